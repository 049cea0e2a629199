// Stand-in for Guava's ImmutableList.Builder under its short name.
package j8;

import java.util.ArrayList;

public final class d0_2 {
    private final ArrayList items = new ArrayList();

    // add
    public d0_2 a(Object item) {
        items.add(item);
        return this;
    }

    // build
    public v0_2 f() {
        return new v0_2(items);
    }
}
