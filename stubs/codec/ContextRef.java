// Stand-in for a dependency-injection module holding the application context.
package codec;

import android.content.Context;

public final class ContextRef {
    public final Context context;

    public ContextRef(Context context) {
        this.context = context;
    }
}
