// Stand-in for Kotlin's Intrinsics.stringPlus under a short name (null becomes "null").
package text;

public final class Strings {
    private Strings() {
    }

    public static String plus(String self, Object other) {
        return kotlin.jvm.internal.Intrinsics.stringPlus(self, other);
    }
}
