// Stand-in for androidx.lifecycle's Lifecycle: an owner's lifecycle, handed to lifecycle-bound calls.
package androidx.lifecycle;

public abstract class Lifecycle {
}
