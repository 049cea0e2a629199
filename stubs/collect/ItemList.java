// Stand-in for Guava's ImmutableList as media3 uses it.
package collect;

import java.util.AbstractList;
import java.util.Collection;

public abstract class ItemList extends AbstractList {
    public static ItemList copyOf(Collection items) {
        return new ArrayItemList(items.toArray());
    }
}
