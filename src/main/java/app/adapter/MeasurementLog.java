/*
 * Writes measurement messages to the Android log under the tag "FA" through three channels, at
 * verbose, warn and error priority. Each call formats the text as "message: value", with extra
 * values joined by ", ". For example, print(5, "Count") logs "Count: 5", and a null value prints
 * as "null".
 */
package app.adapter;

import android.util.Log;

/** Measurement logging by level; the values are appended to the message. */
public final class MeasurementLog {
    public final Channel verbose = new Channel(Log.VERBOSE);
    public final Channel warning = new Channel(Log.WARN);
    public final Channel error = new Channel(Log.ERROR);

    public static final class Channel {
        private final int priority;

        Channel(int priority) {
            this.priority = priority;
        }

        public void print(Object value, String message) {
            Log.println(priority, "FA", message + ": " + value);
        }

        public void printPair(Object first, Object second, String message) {
            Log.println(priority, "FA", message + ": " + first + ", " + second);
        }

        public void printTriple(Object first, Object second, Object third, String message) {
            Log.println(priority, "FA", message + ": " + first + ", " + second + ", " + third);
        }
    }
}
