// Stand-in for media3's Format under its short name: mime type, codecs and size.
package r1;

public final class o_2 {
    public final String sampleMimeType;
    public final String codecs;
    public final int width;
    public final int height;

    public o_2(String sampleMimeType, String codecs, int width, int height) {
        this.sampleMimeType = sampleMimeType;
        this.codecs = codecs;
        this.width = width;
        this.height = height;
    }
}
