// Stand-in for Sentry's PropagationContext holder under its short name: the (trace id, span id) pair.
package io.sentry;

public final class m3_2 {
    public final shared.ValueHolder r;

    public m3_2(shared.ValueHolder r) {
        this.r = r;
    }
}
