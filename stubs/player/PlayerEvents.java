// Stand-in for media3's player listener holder: its analytics collector.
package player;

public final class PlayerEvents {
    public final analytics.EventCollector collector;

    public PlayerEvents(analytics.EventCollector collector) {
        this.collector = collector;
    }
}
