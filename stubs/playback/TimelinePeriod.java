// Stand-in for media3's Timeline.Period.
package playback;

public final class TimelinePeriod {
}
