// Stand-in for Guava's ImmutableList.Builder as media3 uses it.
package collect;

import java.util.ArrayList;

public final class ItemListBuilder {
    private final ArrayList items = new ArrayList();

    public ItemListBuilder add(Object item) {
        items.add(item);
        return this;
    }

    public ArrayItemList build() {
        return new ArrayItemList(items.toArray());
    }
}
