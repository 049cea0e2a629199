// Stand-in for Kotlin's Ref.ObjectRef: a variable that a lambda shares with its maker.
package refs;

public final class ValueRef {
    public Object element;
}
