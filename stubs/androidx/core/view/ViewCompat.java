// Stand-in for androidx.core's ViewCompat: one animator per view, and requestApplyInsets.
package androidx.core.view;

import android.view.View;

import java.util.WeakHashMap;

public final class ViewCompat {
    /**
     * Public here, whereas androidx keeps its animator map private.
     */
    public static WeakHashMap<View, ViewPropertyAnimatorCompat> viewAnimators = new WeakHashMap<>();

    public static ViewPropertyAnimatorCompat animate(View view) {
        return viewAnimators.computeIfAbsent(view, ViewPropertyAnimatorCompat::new);
    }

    public static void requestApplyInsets(View view) {
        view.requestApplyInsets();
    }
}
