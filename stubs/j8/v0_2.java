// Stand-in for Guava's RegularImmutableList under its short name.
package j8;

import java.util.Collection;

public final class v0_2 extends g0_2 {
    v0_2(Collection items) {
        super(items);
    }
}
