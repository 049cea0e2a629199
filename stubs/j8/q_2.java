// Stand-in for Guava's Lists under its short name.
package j8;

import java.util.ArrayList;
import java.util.List;

public final class q_2 {
    private q_2() {
    }

    // transform
    public static List s(List from, i8.e_2 function) {
        List to = new ArrayList(from.size());
        for (Object item : from) {
            to.add(function.apply(item));
        }
        return to;
    }
}
