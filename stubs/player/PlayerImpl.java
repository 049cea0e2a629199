// Stand-in for media3's ExoPlayerImpl as analytics see it: current period and timeline.
package player;

public final class PlayerImpl implements playback.PlaybackControl {
    public media.PeriodId period;
    public Object timeline;

    @Override
    public media.PeriodId currentPeriod() {
        return period;
    }

    // getCurrentTimeline
    public Object snapshot() {
        return timeline;
    }
}
