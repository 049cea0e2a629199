// Stand-in for Kotlin's MapsKt under its short name.
package qa;

import java.util.Map;

import kotlin.collections.MapsKt;

public final class t_2 {
    private t_2() {
    }

    // toMutableMap
    public static <K, V> Map<K, V> f(Map<? extends K, ? extends V> map) {
        return MapsKt.toMutableMap(map);
    }
}
