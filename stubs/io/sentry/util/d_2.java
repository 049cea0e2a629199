// Stand-in for Sentry's lazy holder: computes its value once, on first use.
package io.sentry.util;

import java.util.function.Supplier;

public final class d_2 {
    private final Supplier factory;
    private Object value;

    public d_2(Supplier factory) {
        this.factory = factory;
    }

    public synchronized Object a() {
        if (value == null) {
            value = factory.get();
        }
        return value;
    }
}
