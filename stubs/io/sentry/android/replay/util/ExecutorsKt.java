// Stand-in for Sentry replay's executor helper (submitSafely): runs a task on an executor, logging failures.
package io.sentry.android.replay.util;

import java.util.concurrent.Executor;

public final class ExecutorsKt {
    private ExecutorsKt() {
    }

    public static void submitSafely(Object executor, io.sentry.r5_2 options, String taskName, Runnable task) {
        try {
            ((Executor) executor).execute(task);
        } catch (Throwable error) {
            options.getLogger().f(io.sentry.SentryLevel.ERROR, "Failed to submit task " + taskName, error);
        }
    }
}
