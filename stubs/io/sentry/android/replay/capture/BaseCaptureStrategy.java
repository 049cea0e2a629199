// Stand-in for Sentry replay's BaseCaptureStrategy: replay id, options, screen and executor.
package io.sentry.android.replay.capture;

import java.util.concurrent.Executor;

public abstract class BaseCaptureStrategy {
    public final io.sentry.r5_2 options;
    public final c_2 l;
    public Object replayId;
    private final Executor executor;

    protected BaseCaptureStrategy(io.sentry.r5_2 options, Executor executor, Object onScreenChanged) {
        this.options = options;
        this.executor = executor;
        this.l = new c_2(this, onScreenChanged);
    }

    public Object getCurrentReplayId() {
        return replayId;
    }

    // the replay executor
    public static Object f(BaseCaptureStrategy strategy) {
        return strategy.executor;
    }
}
