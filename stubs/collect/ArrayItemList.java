// Stand-in for Guava's RegularImmutableList as media3 uses it.
package collect;

public final class ArrayItemList extends ItemList {
    private final Object[] items;

    ArrayItemList(Object[] items) {
        this.items = items;
    }

    @Override
    public Object get(int index) {
        return items[index];
    }

    @Override
    public int size() {
        return items.length;
    }
}
