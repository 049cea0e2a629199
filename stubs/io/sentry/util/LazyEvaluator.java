// Stand-in for Sentry's LazyEvaluator: computes its value once, on first use.
package io.sentry.util;

import java.util.function.Supplier;

public final class LazyEvaluator {
    private final Supplier factory;
    private Object value;

    public LazyEvaluator(Supplier factory) {
        this.factory = factory;
    }

    public synchronized Object getValue() {
        if (value == null) {
            value = factory.get();
        }
        return value;
    }
}
