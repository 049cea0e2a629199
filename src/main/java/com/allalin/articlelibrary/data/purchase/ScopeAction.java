package com.allalin.articlelibrary.data.purchase;

import io.sentry.ITransaction;
import io.sentry.Scope;

// Sentry scope step chosen by kind: 7 puts a transaction on a scope that has none, 12 clears the
// gesture listener's transaction when it is still the scope's one.
public final class ScopeAction implements Scope.IWithTransaction {
    private final Object target;
    private final int kind;
    private final Scope scope;

    public ScopeAction(Object target, int kind, Scope scope) {
        this.target = target;
        this.kind = kind;
        this.scope = scope;
    }

    @Override
    public void accept(ITransaction current) {
        if (kind == 7) {
            if (current == null) {
                scope.setTransaction((ITransaction) target);
            }
        } else if (current == ((io.sentry.android.core.internal.gestures.f_2) target).activeTransaction) {
            scope.clearTransaction();
        }
    }
}
