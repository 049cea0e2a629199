/*
 * The outcomes an upload can have, each with its int code: 1, 2, 3.
 */
package app.adapter;

public enum UploadStatus {
    SUCCESS(1),
    BACKOFF(2),
    FAILURE(3);

    public final int code;

    UploadStatus(int code) {
        this.code = code;
    }
}
