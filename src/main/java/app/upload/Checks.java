/*
 * Throws IllegalArgumentException with the message on null; otherwise returns the value.
 */
package app.upload;

public final class Checks {
    public static <T> T requireNonNull(T value, String message) {
        if (value == null) {
            throw new IllegalArgumentException(message);
        }
        return value;
    }
}
