// Stand-in for the holder of a surface view's current sync group.
package surface;

import android.window.SurfaceSyncGroup;

public final class SyncHolder {
    public SurfaceSyncGroup syncGroup;
}
