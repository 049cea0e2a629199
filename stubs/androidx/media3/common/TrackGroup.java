// Stand-in for media3's TrackGroup: its length and track type.
package androidx.media3.common;

public final class TrackGroup {
    public final int length;
    public final int type;

    public TrackGroup(int type, int length) {
        this.type = type;
        this.length = length;
    }
}
