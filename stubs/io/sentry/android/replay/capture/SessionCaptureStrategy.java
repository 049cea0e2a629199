// Stand-in for Sentry replay's SessionCaptureStrategy.
package io.sentry.android.replay.capture;

import java.util.concurrent.Executor;

public final class SessionCaptureStrategy extends BaseCaptureStrategy {
    /**
     * Sends no segments here, unlike Sentry's class.
     */
    public SessionCaptureStrategy(io.sentry.r5_2 options, Executor executor, Object onScreenChanged) {
        super(options, executor, onScreenChanged);
    }
}
