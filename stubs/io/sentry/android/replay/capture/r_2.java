// Stand-in for Sentry replay's SessionCaptureStrategy under its short name.
package io.sentry.android.replay.capture;

import java.util.concurrent.Executor;

public final class r_2 extends e_2 {
    public r_2(io.sentry.r5_2 options, Executor executor, Object onScreenChanged) {
        super(options, executor, onScreenChanged);
    }
}
