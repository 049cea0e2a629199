// Stand-in for Sentry replay's BufferCaptureStrategy under its short name.
package io.sentry.android.replay.capture;

import java.util.concurrent.Executor;

public final class i extends e_2 {
    public i(io.sentry.r5_2 options, Executor executor, Object onScreenChanged) {
        super(options, executor, onScreenChanged);
    }
}
