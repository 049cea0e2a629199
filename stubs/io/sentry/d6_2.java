// Stand-in for Sentry's SpanContext under its short name: trace id, span id, operation and origin.
package io.sentry;

public final class d6_2 {
    public final io.sentry.protocol.SentryId traceId;
    public final g6_2 spanId;
    public final String operation;
    public String i;

    public d6_2(io.sentry.protocol.SentryId traceId, g6_2 spanId, String operation, Object parentSpanId) {
        this.traceId = traceId;
        this.spanId = spanId;
        this.operation = operation;
    }
}
