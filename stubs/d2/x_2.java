// Stand-in for media3's MediaCodecUtil under its short name.
package d2;

public final class x_2 {
    private x_2() {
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
