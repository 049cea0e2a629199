// Stand-in for Sentry's ITransaction under its short name.
package io.sentry;

public interface f1_2 {
}
