// Stand-in for media3's DefaultTrackSelector TrackInfo under its short name.
package h2;

public final class h {
    public final int rendererIndex;
    public final androidx.media3.common.TrackGroup group;
    public final int trackIndex;
    public final k_2 parameters;
    public final int formatSupport;

    public h(int rendererIndex, androidx.media3.common.TrackGroup group, int trackIndex, k_2 parameters, int formatSupport) {
        this.rendererIndex = rendererIndex;
        this.group = group;
        this.trackIndex = trackIndex;
        this.parameters = parameters;
        this.formatSupport = formatSupport;
    }
}
