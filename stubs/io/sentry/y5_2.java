// Stand-in for Sentry's tracer FinishStatus under its short name: whether finishing and with which status.
package io.sentry;

public final class y5_2 {
    public boolean a;
    public Object b;
}
