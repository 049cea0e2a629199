// Stand-in for Sentry replay's property-change task under its short name: calls the change callback.
package io.sentry.android.replay.capture;

import kotlin.jvm.functions.Function2;

public final class b_2 {
    private final Object oldValue;
    private final Object newValue;
    private final Object onChange;

    public b_2(Object oldValue, Object newValue, Object onChange, int kind) {
        this.oldValue = oldValue;
        this.newValue = newValue;
        this.onChange = onChange;
    }

    public void c() {
        ((Function2) onChange).invoke(oldValue, newValue);
    }
}
