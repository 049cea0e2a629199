// Stand-in for a Sentry Android outlined runnable under its short name; kind 2 marks a finished surface sync.
package io.sentry.android.core.internal.util;

public final class e_2 implements Runnable {
    public static volatile int synced;
    private final int kind;

    public e_2(int kind) {
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind == 2) {
            synced++;
        }
    }
}
