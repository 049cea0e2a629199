// Stand-in for Kotlin's StringsKt (comparison, replace) under its short name.
package mb;

import kotlin.text.StringsKt;

public final class p_2 {
    private p_2() {
    }

    // equals
    public static boolean f(String text, String other, boolean ignoreCase) {
        return StringsKt.equals(text, other, ignoreCase);
    }

    // replace(old, new)
    public static String h(String text, String oldValue, String newValue) {
        return StringsKt.replace(text, oldValue, newValue, false);
    }
}
