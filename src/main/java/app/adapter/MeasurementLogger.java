/*
 * Writes to the Android log under the tag "Measurement" through two channels, at warn and error
 * priority. Each line reads "message: first, second", with ", third" added by the three-value
 * form.
 */
package app.adapter;

import android.util.Log;

/** The measurement service's log channels. */
public final class MeasurementLogger {
    public final Channel warnLog = new Channel(Log.WARN);
    public final Channel errorLog = new Channel(Log.ERROR);

    public static Object redact(String value) {
        return value;
    }

    public static final class Channel {
        private final int priority;

        Channel(int priority) {
            this.priority = priority;
        }

        public void log(Object first, Object second, String message) {
            Log.println(priority, "Measurement", message + ": " + first + ", " + second);
        }

        public void log(Object first, Object second, Object third, String message) {
            Log.println(priority, "Measurement", message + ": " + first + ", " + second + ", " + third);
        }
    }
}
