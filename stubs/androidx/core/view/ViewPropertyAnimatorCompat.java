// Stand-in for androidx.core's ViewPropertyAnimatorCompat over the view's own animator.
package androidx.core.view;

import android.animation.Animator;
import android.view.View;

public final class ViewPropertyAnimatorCompat {
    private final View view;

    public ViewPropertyAnimatorCompat(View view) {
        this.view = view;
    }

    public void cancel() {
        view.animate().cancel();
    }

    public ViewPropertyAnimatorCompat alpha(float value) {
        view.animate().alpha(value);
        return this;
    }

    /**
     * androidx takes a ViewPropertyAnimatorListener here, not a platform AnimatorListener.
     */
    public ViewPropertyAnimatorCompat setListener(Animator.AnimatorListener listener) {
        view.animate().setListener(listener);
        return this;
    }
}
