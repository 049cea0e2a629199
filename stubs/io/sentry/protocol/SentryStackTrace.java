// Stand-in for Sentry's SentryStackTrace.
package io.sentry.protocol;

import java.util.List;

public class SentryStackTrace {
    /**
     * This is final here, while Sentry's has a setter.
     */
    public final List frames;
    public Boolean snapshot;

    public SentryStackTrace(List frames) {
        this.frames = frames;
    }
}
