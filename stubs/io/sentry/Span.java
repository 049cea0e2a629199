// Stand-in for Sentry's Span: finished flag and finish date.
package io.sentry;

public final class Span {
    public boolean finished;
    public Object finishDate;
}
