// Stand-in for androidx.core's ViewPropertyAnimatorCompat over the view's own animator.
package viewcompat;

import android.animation.Animator;
import android.view.View;

public final class ViewAnimator {
    private final View view;

    public ViewAnimator(View view) {
        this.view = view;
    }

    public void cancel() {
        view.animate().cancel();
    }

    public ViewAnimator alpha(float value) {
        view.animate().alpha(value);
        return this;
    }

    public ViewAnimator setListener(Animator.AnimatorListener listener) {
        view.animate().setListener(listener);
        return this;
    }
}
