// TEMPORARY placeholder until issue 9 merge.
package refs;

public final class ValueRef {
    public Object element;
}
