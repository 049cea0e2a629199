package app.adapter;

/** One entry of the upload queue. */
public final class UploadEntry {
    public final long id;
    public final byte[] payload;

    public UploadEntry(long id, byte[] payload) {
        this.id = id;
        this.payload = payload;
    }
}
