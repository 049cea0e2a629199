// Stand-in for media3's Player as the analytics collector sees it.
package playback;

import androidx.media3.exoplayer.source.MediaSource.MediaPeriodId;

public interface PlaybackControl {
    // The period the player is in now.
    MediaPeriodId currentPeriod();
}
