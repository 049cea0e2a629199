// Stand-in for Sentry's SpanFinishedCallback under its short name.
package io.sentry;

public interface e6_2 {
    void c(c6_2 span);
}
