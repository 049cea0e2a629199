package app.text;

import kotlin.text.StringsKt;

public final class Indentation {
    private Indentation() {
    }

    // Prepends four spaces to every line.
    public static String indent(String text) {
        return StringsKt.prependIndent(text, "    ");
    }
}
