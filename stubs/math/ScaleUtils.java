// Stand-in for Kotlin's kotlin.math rounding functions under a short name (hands on to the stdlib).
package math;

import kotlin.math.MathKt;

public final class ScaleUtils {
    private ScaleUtils() {
    }

    public static long roundToLong(double value) {
        return MathKt.roundToLong(value);
    }

    public static int roundToInt(float value) {
        return MathKt.roundToInt(value);
    }
}
