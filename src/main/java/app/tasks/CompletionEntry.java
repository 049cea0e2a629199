package app.tasks;

/** A listener with the executor it runs on once its task completes. */
public final class CompletionEntry {
    final TaskExecutor executor;
    final TaskListener listener;

    public CompletionEntry(TaskExecutor executor, TaskListener listener) {
        this.executor = executor;
        this.listener = listener;
    }
}
