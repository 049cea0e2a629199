// Stand-in for Sentry's atomic client-report storage: one counter per (reason, category) pair.
package io.sentry.android.core.internal.util;

import io.sentry.DataCategory;
import io.sentry.clientreport.ClientReportKey;
import io.sentry.clientreport.DiscardReason;
import io.sentry.util.LazyEvaluator;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

public final class g_2 {
    public final int kind;
    public final Object lostEventCounts = new LazyEvaluator(() -> {
        Map<ClientReportKey, AtomicLong> counters = new ConcurrentHashMap<>();
        for (DiscardReason reason : DiscardReason.values()) {
            for (DataCategory category : DataCategory.values()) {
                counters.put(new ClientReportKey(reason.getReason(), category.getCategory()), new AtomicLong());
            }
        }
        return counters;
    });

    public g_2(int kind) {
        this.kind = kind;
    }
}
