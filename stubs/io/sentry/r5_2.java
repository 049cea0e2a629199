// Stand-in for Sentry's SentryOptions under its short name: thread checker, logger and replay controller.
package io.sentry;

import android.os.Looper;
import android.util.Log;

public class r5_2 {
    public interface ThreadChecker {
        // isMainThread
        boolean c();
    }

    public interface Logger {
        // log(level, message, throwable)
        void f(SentryLevel level, String message, Throwable throwable);
    }

    private ThreadChecker threadChecker = () -> Looper.myLooper() == Looper.getMainLooper();
    private Logger logger = (level, message, throwable) -> Log.println(level == SentryLevel.ERROR ? Log.ERROR : Log.DEBUG, "Sentry", message + ": " + throwable);
    private final Object replayController = new Object();

    public ThreadChecker getThreadChecker() {
        return threadChecker;
    }

    public Logger getLogger() {
        return logger;
    }

    /**
     * Stores the logger unwrapped, null too; Sentry wraps it in DiagnosticLogger and turns null
     * into a no-op.
     */
    public void setLogger(Logger logger) {
        this.logger = logger;
    }

    public Object getReplayController() {
        return replayController;
    }
}
