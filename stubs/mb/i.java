// Stand-in for Kotlin's StringsKt (text search) under its short name.
package mb;

import kotlin.text.StringsKt;

public final class i {
    private i() {
    }

    // contains
    public static boolean m(String text, String other, boolean ignoreCase) {
        return StringsKt.contains(text, other, ignoreCase);
    }

    // substringAfterLast
    public static String G(String text, char delimiter, String missing) {
        return StringsKt.substringAfterLast(text, delimiter, missing);
    }
}
