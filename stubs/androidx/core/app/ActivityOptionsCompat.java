// Stand-in for androidx.core's ActivityOptionsCompat.
package androidx.core.app;

import android.os.Bundle;

public class ActivityOptionsCompat {
    private final Bundle bundle;

    /**
     * androidx keeps this constructor protected; its static factories build the options.
     */
    public ActivityOptionsCompat(Bundle bundle) {
        this.bundle = bundle;
    }

    public Bundle toBundle() {
        return bundle;
    }
}
