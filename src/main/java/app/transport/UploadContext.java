/*
 * Describes one upload target by backend name, priority and optional extras bytes; toString shows
 * the extras as Base64 so the bytes print as text.
 */
package app.transport;

import android.util.Base64;
import app.priority.UploadPriority;

/** The backend, priority and extras that events are uploaded for. */
public class UploadContext {
    public final String backendName;
    public final UploadPriority priority;
    public final byte[] extras;

    public UploadContext(String backendName, UploadPriority priority, byte[] extras) {
        this.backendName = backendName;
        this.priority = priority;
        this.extras = extras;
    }

    @Override
    public String toString() {
        // Flag 2 is Base64.NO_WRAP, keeping the text on one line; null extras leave the third part
        // empty.
        return "UploadContext(" + backendName + ", " + priority + ", " + (extras == null ? "" : Base64.encodeToString(extras, 2)) + ")";
    }
}
