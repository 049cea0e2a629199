// Stand-in for Sentry's span-finished listener under its short name.
package io.sentry;

public interface k_2 {
    void b(Span span);
}
