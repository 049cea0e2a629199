// Stand-in for media3's DefaultAnalyticsCollector: period tracker, player and the load events it got.
package analytics;

import androidx.media3.exoplayer.source.MediaLoadData;
import androidx.media3.exoplayer.source.MediaSource.MediaPeriodId;

import java.util.ArrayList;
import java.util.List;

public final class EventCollector {
    public final androidx.media3.exoplayer.analytics.MediaPeriodQueueTracker periodTracker = new androidx.media3.exoplayer.analytics.MediaPeriodQueueTracker();
    public final playback.PlaybackControl playerControl;
    public final List<Object[]> loads = new ArrayList<>();

    public EventCollector(playback.PlaybackControl playerControl) {
        this.playerControl = playerControl;
    }

    // onDownstreamFormatChanged / onLoadCompleted
    public void onLoadData(Integer windowIndex, MediaPeriodId period, MediaLoadData data) {
        loads.add(new Object[]{windowIndex, period, data});
    }
}
