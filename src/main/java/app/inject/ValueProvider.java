/*
 * Provides a value through get; the result is an untyped Object.
 */
package app.inject;

public interface ValueProvider {
    Object get();
}
