package app.format;

import java.util.AbstractMap;

// Small builders for encoder field descriptors and messages.
public final class Utilities {
    private Utilities() {
    }

    // A value registered under a type.
    public static Object keyed(Class type, Object value) {
        return new AbstractMap.SimpleImmutableEntry<>(type, value);
    }

    // A value given a field tag.
    public static Object tagged(Object value, int tag) {
        return new AbstractMap.SimpleImmutableEntry<>(tag, value);
    }

    public static Object finish(Object descriptor) {
        return descriptor;
    }

    public static String withNumber(int number, String prefix) {
        return prefix + number;
    }
}
