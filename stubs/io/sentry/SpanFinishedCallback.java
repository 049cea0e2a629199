// Stand-in for Sentry's SpanFinishedCallback.
package io.sentry;

public interface SpanFinishedCallback {
    void execute(Span span);
}
