// Stand-in for a posted library task; kind 4 tells a font callback that a request failed.
package com.google.android.material.datepicker;

public final class g_2 implements Runnable {
    private final int status;
    private final int kind;
    private final Object target;

    public g_2(int status, int kind, Object target) {
        this.status = status;
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void run() {
        if (kind == 4) {
            ((callbacks.FontCallback) target).onTypefaceRequestFailed(status);
        }
    }
}
