package app.collections;

import java.util.Collection;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;

public final class Joining {
    private Joining() {
    }

    /**
     * Joins the items as Kotlin's joinToString does; a set bit of mask leaves that argument at its
     * default (1 separator, 2 prefix, 4 postfix, 32 transform; limit and truncation keep theirs).
     */
    public static String join(Collection items, CharSequence separator, CharSequence prefix,
            CharSequence postfix, Object transform, int mask) {
        return CollectionsKt.joinToString(items,
                (mask & 1) != 0 ? ", " : separator,
                (mask & 2) != 0 ? "" : prefix,
                (mask & 4) != 0 ? "" : postfix,
                -1, "...", (mask & 32) != 0 ? null : (Function1) transform);
    }
}
