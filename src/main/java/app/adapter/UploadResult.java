package app.adapter;

/** The outcome of one sGTM upload row. */
public final class UploadResult {
    public final int code;
    public final long rowId;
    public final long timestamp;

    public UploadResult(int code, long rowId, long timestamp) {
        this.code = code;
        this.rowId = rowId;
        this.timestamp = timestamp;
    }
}
