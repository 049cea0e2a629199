// Stand-in for Sentry replay's BaseCaptureStrategy under its short name: replay id, options, screen and executor.
package io.sentry.android.replay.capture;

import java.util.concurrent.Executor;

public abstract class e_2 {
    public final io.sentry.r5_2 a;
    public final c_2 l;
    public Object replayId;
    private final Executor executor;

    protected e_2(io.sentry.r5_2 options, Executor executor, Object onScreenChanged) {
        this.a = options;
        this.executor = executor;
        this.l = new c_2(this, onScreenChanged);
    }

    // getCurrentReplayId
    public Object h() {
        return replayId;
    }

    // the replay executor
    public static Object f(e_2 strategy) {
        return strategy.executor;
    }
}
