// Stand-in for Sentry's TransactionOptions under its short name: idle timeout and wait-for-children.
package io.sentry;

public final class n6_2 {
    public Object g;
    public boolean f;
}
