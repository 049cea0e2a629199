// Stand-in for androidx.core's ActivityOptionsCompat under its short name.
package c0;

import android.os.Bundle;

public class c_2 {
    private final Bundle bundle;

    public c_2(Bundle bundle) {
        this.bundle = bundle;
    }

    public Bundle b() {
        return bundle;
    }
}
