// Stand-in for media3's TrackGroup under its short name: its length and track type.
package r1;

public final class q0_2 {
    public final int a;
    public final int c;

    public q0_2(int type, int length) {
        this.c = type;
        this.a = length;
    }
}
