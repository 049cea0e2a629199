// Stand-in for androidx.core's WindowInsetsCompat.Impl: insets of a type mask.
package viewcompat;

import android.graphics.Insets;
import android.view.WindowInsets;

public final class InsetsImpl {
    final WindowInsets insets;

    InsetsImpl(WindowInsets insets) {
        this.insets = insets;
    }

    public graphics.EdgeInsets getInsets(int typeMask) {
        Insets value = insets.getInsets(typeMask);
        return new graphics.EdgeInsets(value.left, value.top, value.right, value.bottom);
    }
}
