// Stand-in for Sentry's SentryTracer: children, options and how it was finished.
package io.sentry;

import java.util.ArrayList;
import java.util.List;

public final class SentryTracer {
    // Whether the tracer is finishing, and with which status.
    public static final class FinishStatus {
        public boolean isFinishing;
        public Object spanStatus;
    }

    public k_2 q;
    public final FinishStatus finishStatus = new FinishStatus();
    public final TransactionOptions transactionOptions = new TransactionOptions();
    public final List children = new ArrayList();
    public int idleFinishes;
    public Object finishedStatus;
    public boolean finished;

    public void scheduleFinish() {
        idleFinishes++;
    }

    public void finish(Object status, Object timestamp) {
        finished = true;
        finishedStatus = status;
    }
}
