// Stand-in for Sentry's SpanId under its short name.
package io.sentry;

public final class g6_2 {
}
