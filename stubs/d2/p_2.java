// Stand-in for media3's MediaCodecInfo under its short name: a decoder's mime type, codecs and largest frame.
package d2;

import java.util.Set;

public final class p_2 {
    public final String mimeType;
    private final Set<String> codecs;
    private final int maxPixels;

    public p_2(String mimeType, Set<String> codecs, int maxPixels) {
        this.mimeType = mimeType;
        this.codecs = codecs;
        this.maxPixels = maxPixels;
    }

    public boolean isFormatFunctionallySupported(androidx.media3.common.Format format, boolean checkPerformance) {
        return format.codecs == null || codecs.contains(format.codecs);
    }

    public boolean isFormatSupported(androidx.media3.common.Format format) {
        return isFormatFunctionallySupported(format, true) && format.width * format.height <= maxPixels;
    }
}
