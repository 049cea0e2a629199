/*
 * Unit tests for small helpers: a null check over an array prefix, an integer hash mix, matching a
 * string with one enclosing parenthesis pair removed, joining lines into an indented block, and an
 * encoder that rejects the value it is given.
 */
package app.upload;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.util.Arrays;
import java.util.Collections;

import org.junit.Test;

public class UploadHelpersTest {

    @Test
    public void requireNonNullElementsChecksOnlyTheFirstLengthEntriesAndNamesTheFirstNull() {
        // The null sits at index 2, beyond the 2 entries checked, so no exception is thrown.
        HashUtils.requireNonNullElements(2, new Object[] {"a", "b", null});
        try {
            HashUtils.requireNonNullElements(4, new Object[] {"a", null, "c", null});
            fail();
        } catch (NullPointerException expected) {
            assertEquals("at index 1", expected.getMessage());
        }
    }

    @Test
    public void mixHashAppliesTheMurmur3Smear() {
        assertEquals(-1017931171, HashUtils.mixHash(1));
        assertEquals(1846951371, HashUtils.mixHash(0x12345678));
    }

    @Test
    public void matchesParenthesizedDropsOneEnclosingPair() {
        assertTrue(FormatUtils.matchesParenthesized("x", "x"));
        // One outer pair is stripped and the inside trimmed; "(a)(b)" fails because its outer
        // characters are not one enclosing pair, and "x(y)" because it does not start with one.
        assertTrue(FormatUtils.matchesParenthesized("( x )", "x"));
        assertTrue(FormatUtils.matchesParenthesized("((x))", "(x)"));
        assertFalse(FormatUtils.matchesParenthesized("(a)(b)", "a)(b"));
        assertFalse(FormatUtils.matchesParenthesized("(a", "a"));
        assertFalse(FormatUtils.matchesParenthesized("", "x"));
        assertFalse(FormatUtils.matchesParenthesized("x(y)", "y"));
    }

    @Test
    public void joinLinesIndentsTheBlockAndClosesIt() {
        assertEquals(" }", FormatUtils.joinLines(Collections.emptyList()));
        // Each entry sits on its own line indented four spaces, after an indented blank line and
        // before an indented closing brace and comma; an empty list gives just " }".
        assertEquals("    \n    a,\n    b\n    },", FormatUtils.joinLines(Arrays.asList("a", "b")));
    }

    @Test
    public void errorRethrowerAlwaysThrowsAndNeverWrites() {
        StringBuilder target = new StringBuilder();
        try {
            ErrorRethrower.INSTANCE.encode(42, target);
            fail();
        } catch (IllegalArgumentException expected) {
            assertTrue(expected.getMessage().contains("java.lang.Integer"));
        }
        assertEquals(0, target.length());
    }
}
