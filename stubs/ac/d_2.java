// Stand-in for a library's outlined runnable under its short name; kind 22 runs a replay change task.
package ac;

public final class d_2 implements Runnable {
    private final int kind;
    private final Object target;

    public d_2(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void run() {
        if (kind == 22) {
            ((io.sentry.android.replay.capture.b_2) target).c();
        }
    }
}
