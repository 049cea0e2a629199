// Stand-in for media3's MediaPeriodQueueTracker: the queue and the current, playing and reading periods.
package androidx.media3.exoplayer.analytics;

import androidx.media3.common.Player;
import androidx.media3.common.Timeline;
import androidx.media3.exoplayer.source.MediaSource.MediaPeriodId;

public final class MediaPeriodQueueTracker {
    public Timeline.Period period = new Timeline.Period();
    public collect.ItemList mediaPeriodQueue = collect.ItemList.copyOf(java.util.Collections.emptyList());
    public MediaPeriodId currentPlayerMediaPeriod;
    public MediaPeriodId playingMediaPeriod;
    public MediaPeriodId readingMediaPeriod;
    public Object timeline;

    // The player's period when queued, else the playing one.
    public static MediaPeriodId findCurrentPlayerMediaPeriodInQueue(Player player, collect.ItemList queue, MediaPeriodId playing, Timeline.Period period) {
        MediaPeriodId current = player.currentPeriod();
        return queue.contains(current) ? current : playing;
    }

    public void updateMediaPeriodTimelines(Object timeline) {
        this.timeline = timeline;
    }
}
