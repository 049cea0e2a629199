// Stand-in for media3's DefaultTrackSelector: its Parameters, TrackInfo.Factory and ImageTrackInfo.
package androidx.media3.exoplayer.trackselection;

import androidx.media3.common.TrackGroup;

/**
 * Parameters holds no settings here, unlike media3's, whose instances carry the track selection
 * constraints.
 */
public class DefaultTrackSelector {
    public static final class Parameters {
    }

    public abstract static class TrackInfo {
        public interface Factory {
            j8.v0_2 create(int rendererIndex, TrackGroup trackGroup, int[] formatSupport);
        }
    }

    public static final class ImageTrackInfo extends TrackInfo {
        public final int rendererIndex;
        public final TrackGroup trackGroup;
        public final int trackIndex;
        public final Parameters parameters;
        public final int formatSupport;

        public ImageTrackInfo(int rendererIndex, TrackGroup trackGroup, int trackIndex, Parameters parameters, int formatSupport) {
            this.rendererIndex = rendererIndex;
            this.trackGroup = trackGroup;
            this.trackIndex = trackIndex;
            this.parameters = parameters;
            this.formatSupport = formatSupport;
        }
    }
}
