// Stand-in for androidx.core's WindowInsetsCompat over the platform's insets.
package viewcompat;

import android.view.WindowInsets;

public final class WindowInsetsWrapper {
    public final InsetsImpl impl;

    public WindowInsetsWrapper(WindowInsets insets) {
        this.impl = new InsetsImpl(insets);
    }

    public int getBottomInset() {
        return impl.insets.getSystemWindowInsetBottom();
    }
}
