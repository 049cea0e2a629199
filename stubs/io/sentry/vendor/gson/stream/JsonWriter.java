// Stand-in for the JSON writer Sentry vendors from Gson, its state open to the caller.
package io.sentry.vendor.gson.stream;

import java.io.IOException;
import java.io.Writer;

public class JsonWriter {
    // Scopes: 3 empty object, 4 name written, 5 non-empty object, 6 empty document, 7 non-empty document.
    public final Writer out;
    public int[] stack = new int[32];
    public int stackSize;
    public String deferredName;
    public boolean lenient;
    /**
     * Setting this leaves separator at ":", whereas Gson's setIndent makes it ": ".
     */
    public String indent;
    public String separator = ":";

    public JsonWriter(Writer out) {
        this.out = out;
        stack[stackSize++] = 6;
    }

    public void writeDeferredName() throws IOException {
        if (deferredName == null) {
            return;
        }
        int scope = stack[stackSize - 1];
        if (scope == 5) {
            out.write(',');
        } else if (scope != 3) {
            throw new IllegalStateException("Nesting problem.");
        }
        newline();
        stack[stackSize - 1] = 4;
        string(deferredName);
        deferredName = null;
    }

    public void beforeValue() throws IOException {
        switch (stack[stackSize - 1]) {
            case 7:
                if (!lenient) {
                    throw new IllegalStateException("JSON must have only one top-level value.");
                }
            case 6:
                stack[stackSize - 1] = 7;
                return;
            case 4:
                out.append(separator);
                stack[stackSize - 1] = 5;
                return;
            // Array scopes land here, so a value inside an array throws, unlike Gson.
            default:
                throw new IllegalStateException("Nesting problem.");
        }
    }

    public void close(int empty, int nonempty, char closeBracket) throws IOException {
        int scope = stack[stackSize - 1];
        if (scope != nonempty && scope != empty) {
            throw new IllegalStateException("Nesting problem.");
        }
        if (deferredName != null) {
            throw new IllegalStateException("Dangling name: " + deferredName);
        }
        stackSize--;
        if (scope == nonempty) {
            newline();
        }
        out.write(closeBracket);
    }

    public void nullValue() throws IOException {
        writeDeferredName();
        beforeValue();
        out.write("null");
    }

    public void string(String value) throws IOException {
        out.write('"');
        for (int i = 0; i < value.length(); i++) {
            char c = value.charAt(i);
            if (c == '"' || c == '\\') {
                out.write('\\');
                out.write(c);
            } else if (c < 0x20 || c == '\u2028' || c == '\u2029') {
                out.write(String.format("\\u%04x", (int) c));
            } else {
                out.write(c);
            }
        }
        out.write('"');
    }

    private void newline() throws IOException {
        if (indent == null) {
            return;
        }
        out.write('\n');
        for (int i = 1; i < stackSize; i++) {
            out.write(indent);
        }
    }
}
