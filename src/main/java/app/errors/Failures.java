package app.errors;

public final class Failures {
    private Failures() {
    }

    // The failure of an encoder that has no way to write the value.
    public static RuntimeException unexpected(Object value) {
        return new IllegalArgumentException(
                "Couldn't find encoder for type " + value.getClass().getCanonicalName());
    }
}
