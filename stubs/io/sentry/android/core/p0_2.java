// Stand-in for a Sentry Android holder under its short name: the app start timestamp.
package io.sentry.android.core;

import java.util.concurrent.atomic.AtomicLong;

public final class p0_2 {
    public final AtomicLong a = new AtomicLong();
}
