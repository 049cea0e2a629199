/*
 * Gives the current wall-clock time as a java.util.Date.
 */
package app.upload;

import java.util.Date;

public final class DateUtil {
    public static Date currentDate() {
        return new Date(System.currentTimeMillis());
    }
}
