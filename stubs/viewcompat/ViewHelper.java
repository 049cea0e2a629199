// Stand-in for androidx.core's ViewCompat: one animator per view.
package viewcompat;

import android.view.View;

import java.util.WeakHashMap;

public final class ViewHelper {
    public static WeakHashMap<View, ViewAnimator> viewAnimators = new WeakHashMap<>();

    public static ViewAnimator animate(View view) {
        return viewAnimators.computeIfAbsent(view, ViewAnimator::new);
    }
}
