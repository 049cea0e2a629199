// Stand-in for media3's Player as the analytics collector sees it.
package playback;

public interface PlaybackControl {
    // The period the player is in now.
    media.PeriodId currentPeriod();
}
