// Stand-in for Sentry's SentryTracer under its short name: children, options and how it was finished.
package io.sentry;

import java.util.ArrayList;
import java.util.List;

public final class z5_2 {
    public k_2 q;
    public final y5_2 f = new y5_2();
    public final n6_2 r = new n6_2();
    public final List c = new ArrayList();
    public int idleFinishes;
    public Object finishedStatus;
    public boolean finished;

    // Schedules the idle finish.
    public void n() {
        idleFinishes++;
    }

    // finish(status, timestamp)
    public void s(Object status, Object timestamp) {
        finished = true;
        finishedStatus = status;
    }
}
