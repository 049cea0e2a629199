// Stand-in for androidx.core's ViewCompat.requestApplyInsets.
package viewcompat;

import android.view.View;

public final class InsetsHelper {
    public static void requestApplyInsets(View view) {
        view.requestApplyInsets();
    }
}
