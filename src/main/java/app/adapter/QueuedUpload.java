/*
 * Holds the row id and timestamp of one stored sGTM upload, both immutable.
 */
package app.adapter;

/** A stored sGTM upload row. */
public final class QueuedUpload {
    public final long rowId;
    public final long timestamp;

    public QueuedUpload(long rowId, long timestamp) {
        this.rowId = rowId;
        this.timestamp = timestamp;
    }
}
