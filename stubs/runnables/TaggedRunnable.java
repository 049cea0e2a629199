// Stand-in for a posted library task; kind 16 hands a retrieved typeface to its font callback.
package runnables;

import android.graphics.Typeface;

public final class TaggedRunnable implements Runnable {
    private final Object target;
    private final int kind;
    private final Object arg;

    public TaggedRunnable(Object target, int kind, Object arg) {
        this.target = target;
        this.kind = kind;
        this.arg = arg;
    }

    @Override
    public void run() {
        if (kind == 16) {
            ((callbacks.FontCallback) target).onTypefaceRetrieved((Typeface) arg);
        }
    }
}
