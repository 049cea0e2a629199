// Stand-in for media3's MediaCodecUtil and its ScoreProvider.
package androidx.media3.exoplayer.mediacodec;

public final class MediaCodecUtil {
    private MediaCodecUtil() {
    }

    public interface ScoreProvider {
        int getScore(Object codecInfo);
    }

    // The base format a decoder of which can also play this one.
    public static String getAlternativeCodecMimeType(androidx.media3.common.Format format) {
        if ("audio/eac3-joc".equals(format.sampleMimeType)) {
            return "audio/eac3";
        }
        if ("video/dolby-vision".equals(format.sampleMimeType)) {
            return "video/hevc";
        }
        return null;
    }
}
