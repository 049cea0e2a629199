// Stand-in for androidx.core's WindowInsetsCompat over the platform's insets, and its Impl: insets of a type mask.
package androidx.core.view;

import android.view.WindowInsets;

import androidx.core.graphics.Insets;

public final class WindowInsetsCompat {
    public static final class Impl {
        final WindowInsets insets;

        Impl(WindowInsets insets) {
            this.insets = insets;
        }

        public Insets getInsets(int typeMask) {
            android.graphics.Insets value = insets.getInsets(typeMask);
            return new Insets(value.left, value.top, value.right, value.bottom);
        }
    }

    public final Impl impl;

    public WindowInsetsCompat(WindowInsets insets) {
        this.impl = new Impl(insets);
    }

    public int getSystemWindowInsetBottom() {
        return impl.insets.getSystemWindowInsetBottom();
    }
}
