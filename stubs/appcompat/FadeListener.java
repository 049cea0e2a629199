// Stand-in for AppCompat's fade-out listener: hides the context view once the fade ends.
package appcompat;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

public final class FadeListener extends AnimatorListenerAdapter {
    private final int kind;
    private final Object owner;

    public FadeListener(int kind, Object owner) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        CompatDelegate delegate = (CompatDelegate) ((app.adapter.TaggedHolder) owner).secondary;
        delegate.contextView.setVisibility(View.GONE);
        delegate.fadeAnimator = null;
    }
}
