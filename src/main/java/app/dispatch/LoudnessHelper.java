package app.dispatch;

import android.media.LoudnessCodecController;
import android.media.MediaCodec;

import java.util.HashSet;

/**
 * Keeps the codecs that joined loudness control. controller is an android.media
 * LoudnessCodecController (API 35+), or null when none is used.
 */
public final class LoudnessHelper {
    public Object controller;
    public final HashSet<MediaCodec> codecs = new HashSet<>();

    public void unregisterCodec(MediaCodec codec) {
        if (codecs.remove(codec) && controller != null) {
            ((LoudnessCodecController) controller).removeMediaCodec(codec);
        }
    }
}
