// Stand-in for Kotlin's StringsKt (comparison) under its short name.
package mb;

import kotlin.text.StringsKt;

public final class p_2 {
    private p_2() {
    }

    // equals
    public static boolean f(String text, String other, boolean ignoreCase) {
        return StringsKt.equals(text, other, ignoreCase);
    }
}
