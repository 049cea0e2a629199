/*
 * Helpers for a null check over the first length entries of an array, reporting the first null
 * index, and a 32-bit hash mixer.
 */
package app.upload;

import app.format.Utilities;

public abstract class HashUtils {
    public static void requireNonNullElements(int length, Object[] array) {
        for (int i = 0; i < length; i++) {
            if (array[i] == null) {
                throw new NullPointerException(Utilities.withNumber(i, "at index "));
            }
        }
    }

    // Scrambles the value with the MurmurHash3 mixing constants.
    public static int mixHash(int value) {
        // Both operands are int, so the product wraps in 32 bits before widening; the long holds
        // only that wrapped value.
        long times = (-862048943) * value;
        int left = Integer.rotateLeft((int) times, 15);
        return (int) (461845907 * left);
    }
}
