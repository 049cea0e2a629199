package app.tasks;

import android.os.Handler;
import android.os.Looper;

public final class TaskExecutors {
    /** Runs listeners on the main thread. */
    public static final TaskExecutor MAIN = command -> new Handler(Looper.getMainLooper()).post(command);

    private TaskExecutors() {
    }
}
