// Stand-in for media3's MediaCodecInfo: a decoder's mime type, codecs and largest frame.
package androidx.media3.exoplayer.mediacodec;

import java.util.Set;

/**
 * Tests only codecs and pixel count; media3 asks the platform decoder's capabilities.
 */
public final class MediaCodecInfo {
    public final String mimeType;
    private final Set<String> codecs;
    private final int maxPixels;

    public MediaCodecInfo(String mimeType, Set<String> codecs, int maxPixels) {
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
