// Kotlin's roundToLong under a short name, handing on to the stdlib.
package util;

public final class Rounding {
    private Rounding() {
    }

    public static long round(double value) {
        return kotlin.math.MathKt.roundToLong(value);
    }
}
