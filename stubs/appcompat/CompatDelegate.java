// Stand-in for AppCompat's delegate: the action-mode state its callback wrapper works on.
package appcompat;

import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

public class CompatDelegate {
    public ViewGroup subDecor;
    public Object popupWindow;
    public Window window;
    public Runnable showPopupRunnable;
    public View contextView;
    public androidx.core.view.ViewPropertyAnimatorCompat fadeAnimator;
    public Object callback;
    public actionmode.CompatActionMode actionMode;
    public boolean backCallbackEnabled;

    // Back closes the action mode while one is shown.
    public void updateBackCallback() {
        backCallbackEnabled = actionMode != null;
    }
}
