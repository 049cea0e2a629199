// Stand-in for media3's player listener holder: its analytics collector.
package player;

public final class PlayerEvents {
    public final androidx.media3.exoplayer.analytics.DefaultAnalyticsCollector collector;

    public PlayerEvents(androidx.media3.exoplayer.analytics.DefaultAnalyticsCollector collector) {
        this.collector = collector;
    }
}
