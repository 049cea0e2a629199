/*
 * Writes debug lines under tags prefixed with TRuntime., formatting only when that tag's DEBUG
 * level is loggable.
 */
package app.upload;

import android.util.Log;

/** Debug logging of the transport runtime. */
final class SchedulerLog {
    private SchedulerLog() {
    }

    static void debug(String tag, String format, Object arg) {
        String fullTag = "TRuntime.".concat(tag);
        if (Log.isLoggable(fullTag, Log.DEBUG)) {
            Log.d(fullTag, String.format(format, arg));
        }
    }
}
