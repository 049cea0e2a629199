// Stand-in for media3's MediaCodecUtil under its short name.
package d2;

public final class x_2 {
    private x_2() {
    }

    // getAlternativeCodecMimeType: the base format a decoder of which can also play this one.
    public static String b(r1.o_2 format) {
        if ("audio/eac3-joc".equals(format.n)) {
            return "audio/eac3";
        }
        if ("video/dolby-vision".equals(format.n)) {
            return "video/hevc";
        }
        return null;
    }
}
