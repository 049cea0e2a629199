// Stand-in for the platform surface-sync helper: a new SurfaceSyncGroup.
package shared;

import android.window.SurfaceSyncGroup;

public final class SurfaceSyncs {
    private SurfaceSyncs() {
    }

    public static SurfaceSyncGroup create() {
        return new SurfaceSyncGroup("replay");
    }
}
