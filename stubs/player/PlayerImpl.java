// Stand-in for media3's ExoPlayerImpl as analytics see it: current period and timeline.
package player;

import androidx.media3.exoplayer.source.MediaSource.MediaPeriodId;

public final class PlayerImpl implements playback.PlaybackControl {
    public MediaPeriodId period;
    public Object timeline;

    @Override
    public MediaPeriodId currentPeriod() {
        return period;
    }

    // getCurrentTimeline
    public Object snapshot() {
        return timeline;
    }
}
