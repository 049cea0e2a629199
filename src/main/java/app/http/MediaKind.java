package app.http;

/** A multipart media type. */
public final class MediaKind {
    public static final MediaKind MIXED = new MediaKind("multipart/mixed");
    private final String type;

    private MediaKind(String type) {
        this.type = type;
    }
}
