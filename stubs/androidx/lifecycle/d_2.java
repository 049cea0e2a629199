// Stand-in for media3's MediaPeriodQueueTracker (filed here by its short name): the queue and the current, playing and reading periods.
package androidx.lifecycle;

public final class d_2 {
    public Object a = new playback.TimelinePeriod();
    public Object b = collect.ItemList.copyOf(java.util.Collections.emptyList());
    public Object d;
    public Object e;
    public Object f;
    public Object timeline;

    // findCurrentPlayerMediaPeriodInQueue: the player's period when queued, else the playing one.
    public static Object l(playback.PlaybackControl player, collect.ItemList queue, media.PeriodId playing, playback.TimelinePeriod period) {
        media.PeriodId current = player.currentPeriod();
        return queue.contains(current) ? current : playing;
    }

    // updateMediaPeriodTimelines
    public void v(Object timeline) {
        this.timeline = timeline;
    }
}
