// Stand-in for media3's Format: mime type, codecs and size.
package androidx.media3.common;

public final class Format {
    public final String sampleMimeType;
    public final String codecs;
    public final int width;
    public final int height;

    public Format(String sampleMimeType, String codecs, int width, int height) {
        this.sampleMimeType = sampleMimeType;
        this.codecs = codecs;
        this.width = width;
        this.height = height;
    }
}
