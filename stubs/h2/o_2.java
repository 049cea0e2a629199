// Stand-in for media3's DefaultTrackSelector TrackInfo.Factory under its short name.
package h2;

public interface o_2 {
    j8.v0_2 create(int rendererIndex, androidx.media3.common.TrackGroup group, int[] formatSupport);
}
