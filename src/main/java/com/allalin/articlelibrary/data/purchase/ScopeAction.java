package com.allalin.articlelibrary.data.purchase;

import io.sentry.f1_2;
import io.sentry.u0_2;

// Sentry scope step chosen by kind: 7 puts a transaction on a scope that has none, 12 clears the
// gesture listener's transaction when it is still the scope's one.
public final class ScopeAction implements u0_2.WithTransaction {
    private final Object target;
    private final int kind;
    private final u0_2 scope;

    public ScopeAction(Object target, int kind, u0_2 scope) {
        this.target = target;
        this.kind = kind;
        this.scope = scope;
    }

    @Override
    public void a(f1_2 current) {
        if (kind == 7) {
            if (current == null) {
                scope.setTransaction((f1_2) target);
            }
        } else if (current == ((io.sentry.android.core.internal.gestures.f_2) target).activeTransaction) {
            scope.clearTransaction();
        }
    }
}
