/*
 * Produces an instance through get; callers cast the returned Object.
 */
package app.di;

public interface InstanceFactory {
    Object get();
}
