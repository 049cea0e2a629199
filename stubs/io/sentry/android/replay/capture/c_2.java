// Stand-in for Sentry replay's observed current-screen property under its short name.
package io.sentry.android.replay.capture;

import java.util.concurrent.atomic.AtomicReference;

public final class c_2 {
    public final AtomicReference b = new AtomicReference();
    public final BaseCaptureStrategy c;
    // The change callback, a function of (old, new).
    public final Object d;

    c_2(BaseCaptureStrategy owner, Object onChange) {
        this.c = owner;
        this.d = onChange;
    }
}
