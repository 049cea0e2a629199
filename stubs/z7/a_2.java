// Stand-in for Sentry's executor helper under its short name: runs a task on an executor, logging failures.
package z7;

import java.util.concurrent.Executor;

public final class a_2 {
    private a_2() {
    }

    public static void e(Object executor, io.sentry.r5_2 options, String taskName, Runnable task) {
        try {
            ((Executor) executor).execute(task);
        } catch (Throwable error) {
            options.getLogger().f(io.sentry.v4.ERROR, "Failed to submit task " + taskName, error);
        }
    }
}
