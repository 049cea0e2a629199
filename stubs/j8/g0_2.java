// Stand-in for Guava's ImmutableList under its short name (an unmodifiable copy).
package j8;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class g0_2 extends AbstractList {
    private final List items;

    g0_2(Collection items) {
        this.items = new ArrayList(items);
    }

    // builder
    public static d0_2 j() {
        return new d0_2();
    }

    // copyOf
    public static g0_2 k(Collection items) {
        return new v0_2(items);
    }

    @Override
    public Object get(int index) {
        return items.get(index);
    }

    @Override
    public int size() {
        return items.size();
    }
}
