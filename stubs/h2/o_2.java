// Stand-in for media3's DefaultTrackSelector TrackInfo.Factory under its short name.
package h2;

public interface o_2 {
    j8.v0_2 create(int rendererIndex, r1.q0_2 group, int[] formatSupport);
}
