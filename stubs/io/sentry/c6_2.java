// Stand-in for Sentry's Span under its short name: finished flag and finish date.
package io.sentry;

public final class c6_2 {
    public boolean f;
    public Object b;
}
