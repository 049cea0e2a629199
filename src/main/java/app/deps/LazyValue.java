/*
 * Supplies a value on demand through get, as an untyped Object.
 */
package app.deps;

public interface LazyValue {
    Object get();
}
