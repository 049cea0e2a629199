// Stand-in for media3's TrackGroup under its short name: its length and track type.
package r1;

public final class q0_2 {
    public final int length;
    public final int type;

    public q0_2(int type, int length) {
        this.type = type;
        this.length = length;
    }
}
