// Stand-in for Sentry replay's BufferCaptureStrategy.
package io.sentry.android.replay.capture;

import java.util.concurrent.Executor;

public final class BufferCaptureStrategy extends BaseCaptureStrategy {
    /**
     * No buffering here, unlike Sentry's class.
     */
    public BufferCaptureStrategy(io.sentry.r5_2 options, Executor executor, Object onScreenChanged) {
        super(options, executor, onScreenChanged);
    }
}
