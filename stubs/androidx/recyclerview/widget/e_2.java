// Stand-in for a library lambda filed under RecyclerView's short names: kind 6 records a telemetry report time.
package androidx.recyclerview.widget;

import app.tasks.TaskImpl;
import app.tasks.TaskListener;
import app.upload.TaskHandler;
import java.util.concurrent.atomic.AtomicLong;

public final class e_2 implements TaskListener {
    private final Object owner;
    private final long time;
    private final int kind;

    public e_2(Object owner, long time, int kind) {
        this.owner = owner;
        this.time = time;
        this.kind = kind;
    }

    @Override
    public void onComplete(TaskImpl task) {
        if (kind == 6) {
            ((AtomicLong) ((TaskHandler) owner).tertiary).set(time);
        }
    }
}
