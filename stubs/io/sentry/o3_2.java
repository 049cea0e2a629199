// Stand-in for Sentry's ScopeCallback under its short name.
package io.sentry;

public interface o3_2 {
    void i(u0_2 scope);
}
