/*
 * String helpers: one tests whether a string equals an expected value as is or inside one outer
 * pair of parentheses, the other renders a collection as an indented, comma-separated block closed
 * by a brace.
 */
package app.upload;

import app.collections.Joining;

import java.util.Collection;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public abstract class FormatUtils {
    // True when current equals expected, either directly or once one enclosing pair of parentheses is removed.
    public static final boolean matchesParenthesized(String current, String expected) {
        Intrinsics.checkNotNullParameter(current, "current");
        if (current.equals(expected)) {
            return true;
        }
        if (current.length() == 0) {
            return false;
        }
        // index advances in step with i, so it is always the position of c.
        int depth = 0;
        int index = 0;
        for (int i = 0; i < current.length(); i++) {
            char c = current.charAt(i);
            int nextIndex = index + 1;
            // The first character must open a parenthesis, so ")x" or "x(" fail at once.
            if (index == 0 && c != '(') {
                return false;
            }
            if (c == '(') {
                depth++;
            } else if (c == ')') {
                depth--;
                // Depth returning to zero before the last character means the first pair does not
                // enclose the whole string, e.g. "(a)(b)" fails at position 2.
                if (depth == 0 && index != current.length() - 1) {
                    return false;
                }
            }
            index = nextIndex;
        }
        // Unbalanced input such as "(a" ends with nonzero depth and fails; otherwise the outer
        // pair is dropped and whitespace trimmed, so "( x )" matches "x".
        if (depth == 0) {
            String substring = current.substring(1, current.length() - 1);
            Intrinsics.checkNotNullExpressionValue(substring, "substring(...)");
            return Intrinsics.areEqual(StringsKt.trim(substring).toString(), expected);
        }
        return false;
    }

    public static final String joinLines(Collection collection) {
        Intrinsics.checkNotNullParameter(collection, "collection");
        if (!collection.isEmpty()) {
            // Items are joined with ",\n" between a leading and a trailing newline, each line gets
            // a four-space indent, and "}," closes the block.
            return StringsKt.prependIndent(Joining.join(collection, ",\n", "\n", "\n", null, 56), "    ") + "},";
        }
        // An empty collection renders as " }" with no line breaks.
        return " }";
    }
}
