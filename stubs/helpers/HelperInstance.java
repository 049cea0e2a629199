// Stand-in for an injected helper built from a context and its config.
package helpers;

import android.content.Context;

public final class HelperInstance {
    public final Context context;
    public final HelperConfig config;

    public HelperInstance(Context context, HelperConfig config) {
        this.context = context;
        this.config = config;
    }
}
