// Stand-in for Kotlin's Ref.BooleanRef.
package runtime;

public final class BoolRef {
    public boolean element;
}
