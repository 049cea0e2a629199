// Stand-in for the compat step that checks a surface joined its sync group.
package compat;

public final class SyncCompat {
    private SyncCompat() {
    }

    public static void onAdded(boolean added) {
        if (!added) {
            android.util.Log.w("SurfaceSync", "Surface not added to sync group");
        }
    }
}
