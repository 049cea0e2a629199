// Stand-in for Sentry's ObjectWriter (marker).
package io.sentry;

public interface ObjectWriter {
}
