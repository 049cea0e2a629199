// Stand-in for media3's MediaPeriodQueueTracker: the queue and the current, playing and reading periods.
package androidx.media3.exoplayer.analytics;

public final class MediaPeriodQueueTracker {
    public playback.TimelinePeriod period = new playback.TimelinePeriod();
    public collect.ItemList mediaPeriodQueue = collect.ItemList.copyOf(java.util.Collections.emptyList());
    public media.PeriodId currentPlayerMediaPeriod;
    public media.PeriodId playingMediaPeriod;
    public media.PeriodId readingMediaPeriod;
    public Object timeline;

    // The player's period when queued, else the playing one.
    public static media.PeriodId findCurrentPlayerMediaPeriodInQueue(playback.PlaybackControl player, collect.ItemList queue, media.PeriodId playing, playback.TimelinePeriod period) {
        media.PeriodId current = player.currentPeriod();
        return queue.contains(current) ? current : playing;
    }

    public void updateMediaPeriodTimelines(Object timeline) {
        this.timeline = timeline;
    }
}
