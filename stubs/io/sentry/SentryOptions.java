// Stand-in for Sentry's SentryOptions: logger, serializer and stack trace choice.
package io.sentry;

public class SentryOptions {
    /**
     * Logs every level to logcat by default, where Sentry's default logger does nothing.
     */
    private ILogger logger = new ILogger() {
        @Override
        public void log(SentryLevel level, String message, Object... args) {
            android.util.Log.println(level == SentryLevel.ERROR ? android.util.Log.ERROR : android.util.Log.DEBUG, "Sentry", String.format(message, args));
        }

        @Override
        public void log(SentryLevel level, Throwable throwable, String message, Object... args) {
            log(level, String.format(message, args) + ": " + throwable);
        }
    };
    private final Object serializer = new Object();
    private boolean attachStacktrace;

    public ILogger getLogger() {
        return logger;
    }

    public void setLogger(ILogger logger) {
        this.logger = logger;
    }

    public Object getSerializer() {
        return serializer;
    }

    // No discard callback is configured in this stand-in.
    public Object getOnDiscard() {
        return null;
    }

    public boolean isAttachStacktrace() {
        return attachStacktrace;
    }

    public void setAttachStacktrace(boolean attachStacktrace) {
        this.attachStacktrace = attachStacktrace;
    }
}
