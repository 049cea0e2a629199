// Stand-in for media3's DefaultAnalyticsCollector: period tracker, player and the load events it got.
package androidx.media3.exoplayer.analytics;

import androidx.media3.common.Player;
import androidx.media3.exoplayer.source.MediaLoadData;
import androidx.media3.exoplayer.source.MediaSource.MediaPeriodId;

import java.util.ArrayList;
import java.util.List;

/**
 * Only lists each load as an array; media3's collector passes events to listeners.
 */
public final class DefaultAnalyticsCollector {
    public final MediaPeriodQueueTracker mediaPeriodQueueTracker = new MediaPeriodQueueTracker();
    public final Player player;
    public final List<Object[]> loads = new ArrayList<>();

    public DefaultAnalyticsCollector(Player player) {
        this.player = player;
    }

    // onDownstreamFormatChanged / onLoadCompleted
    public void onLoadData(Integer windowIndex, MediaPeriodId period, MediaLoadData data) {
        loads.add(new Object[]{windowIndex, period, data});
    }
}
