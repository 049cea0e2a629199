// Stand-in for Sentry's TransactionOptions: idle timeout and wait-for-children.
package io.sentry;

public final class TransactionOptions {
    public Object idleTimeout;
    public boolean waitForChildren;
}
