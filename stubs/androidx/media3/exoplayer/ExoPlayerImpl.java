// Stand-in for media3's ExoPlayer implementation: keeps the media item, play/pause, the current period and timeline,
// position, repeat mode and state, and tells its listeners of changes on the calling thread; decodes nothing.
package androidx.media3.exoplayer;

import android.content.Context;
import android.net.Uri;
import android.os.SystemClock;

import androidx.media3.common.MediaItem;
import androidx.media3.common.PlaybackException;
import androidx.media3.exoplayer.source.MediaSource.MediaPeriodId;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.LinkedHashSet;

public final class ExoPlayerImpl implements ExoPlayer {
    private final LinkedHashSet<Listener> listeners = new LinkedHashSet<>();
    private MediaItem mediaItem;
    private int state = STATE_IDLE;
    private boolean playWhenReady;
    private int repeatMode = REPEAT_MODE_OFF;
    private long positionMs;
    // Uptime at which positionMs was last taken while playing.
    private long positionAt;
    private boolean released;
    public MediaPeriodId period;
    public Object timeline;

    public ExoPlayerImpl(Context context) {
    }

    private Iterable<Listener> listeners() {
        return new ArrayList<>(listeners);
    }

    @Override
    public boolean getPlayWhenReady() {
        return playWhenReady;
    }

    @Override
    public void setPlayWhenReady(boolean value) {
        if (released || value == playWhenReady) {
            return;
        }
        boolean wasPlaying = isPlaying();
        positionMs = getCurrentPosition();
        positionAt = SystemClock.uptimeMillis();
        playWhenReady = value;
        // Listeners hear each change synchronously on the calling thread, and onEvents is never
        // called; media3 delivers callbacks through the application looper and ends each batch
        // with onEvents.
        for (Listener l : listeners()) {
            l.onPlayWhenReadyChanged(value, 1);
        }
        playingChanged(wasPlaying);
    }

    private void playingChanged(boolean wasPlaying) {
        if (wasPlaying != isPlaying()) {
            for (Listener l : listeners()) {
                l.onIsPlayingChanged(isPlaying());
            }
        }
    }

    private void setState(int newState) {
        if (newState == state) {
            return;
        }
        boolean wasPlaying = isPlaying();
        positionMs = getCurrentPosition();
        positionAt = SystemClock.uptimeMillis();
        state = newState;
        for (Listener l : listeners()) {
            l.onPlaybackStateChanged(newState);
        }
        playingChanged(wasPlaying);
    }

    @Override
    public void play() {
        setPlayWhenReady(true);
    }

    @Override
    public void pause() {
        setPlayWhenReady(false);
    }

    @Override
    public boolean isPlaying() {
        return playWhenReady && state == STATE_READY && !released;
    }

    @Override
    public int getPlaybackState() {
        return state;
    }

    @Override
    public void seekTo(long position) {
        if (released) {
            return;
        }
        positionMs = Math.max(0, position);
        positionAt = SystemClock.uptimeMillis();
        if (state == STATE_ENDED) {
            setState(STATE_READY);
        }
    }

    @Override
    public long getCurrentPosition() {
        // Position grows with uptime while playing, with no duration to stop it; the end comes
        // only from reachEnd.
        return isPlaying() ? positionMs + SystemClock.uptimeMillis() - positionAt : positionMs;
    }

    @Override
    public int getRepeatMode() {
        return repeatMode;
    }

    @Override
    public void setRepeatMode(int value) {
        if (released || value == repeatMode) {
            return;
        }
        repeatMode = value;
        for (Listener l : listeners()) {
            l.onRepeatModeChanged(value);
        }
    }

    @Override
    public void setMediaItem(MediaItem item) {
        if (released) {
            return;
        }
        mediaItem = item;
        positionMs = 0;
        positionAt = SystemClock.uptimeMillis();
        for (Listener l : listeners()) {
            l.onMediaItemTransition(item, 3);
        }
    }

    @Override
    public MediaItem getCurrentMediaItem() {
        return mediaItem;
    }

    // Ready at once, unless the item is a local file that does not exist: then an error and idle.
    @Override
    public void prepare() {
        if (released || mediaItem == null) {
            return;
        }
        Uri uri = mediaItem.localConfiguration.uri;
        String scheme = uri.getScheme();
        if ((scheme == null || scheme.equals("file")) && !new File(uri.getPath()).exists()) {
            fail(new FileNotFoundException(uri.getPath()));
            return;
        }
        // media3 passes through BUFFERING on its playback thread first; this stub never reports
        // BUFFERING.
        setState(STATE_READY);
    }

    // Playback reached the end of the media: with a repeat mode it starts over, else it ends.
    public void reachEnd() {
        if (released || state != STATE_READY) {
            return;
        }
        if (repeatMode == REPEAT_MODE_OFF) {
            setState(STATE_ENDED);
        } else {
            // media3 also reports a position discontinuity here; this stub only moves the
            // position.
            seekTo(0);
        }
    }

    // A source or renderer error: listeners get a PlaybackException with the cause, the player goes idle.
    public void fail(Exception cause) {
        // Every error gets the file-not-found code, whatever the cause.
        PlaybackException error = new PlaybackException(cause.getMessage(), cause, PlaybackException.ERROR_CODE_IO_FILE_NOT_FOUND);
        setState(STATE_IDLE);
        for (Listener l : listeners()) {
            l.onPlayerError(error);
            l.onPlayerErrorChanged(error);
        }
    }

    @Override
    public void addListener(Listener listener) {
        listeners.add(listener);
    }

    @Override
    public void removeListener(Listener listener) {
        listeners.remove(listener);
    }

    @Override
    public void release() {
        if (released) {
            return;
        }
        positionMs = getCurrentPosition();
        released = true;
        state = STATE_IDLE;
        listeners.clear();
    }

    @Override
    public MediaPeriodId currentPeriod() {
        return period;
    }

    public Object getCurrentTimeline() {
        return timeline;
    }
}
