package app.codec;

import app.priority.UploadPriority;

/** The stored int value of each priority. */
public final class PriorityCodec {
    private PriorityCodec() {
    }

    public static int toValue(UploadPriority priority) {
        return priority.ordinal();
    }
}
