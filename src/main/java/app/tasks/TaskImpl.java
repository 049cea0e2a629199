package app.tasks;

import java.util.ArrayList;
import java.util.List;

/** A task that completes once; listeners added before or after run after completion. */
public final class TaskImpl {
    public final List<CompletionEntry> listeners = new ArrayList<>();
    private boolean complete;

    public synchronized void complete() {
        complete = true;
        flushIfComplete();
    }

    /** Hands the task to each waiting listener on its executor, once. */
    public synchronized void flushIfComplete() {
        if (!complete) {
            return;
        }
        for (CompletionEntry entry : listeners) {
            entry.executor.execute(() -> entry.listener.onComplete(this));
        }
        listeners.clear();
    }
}
