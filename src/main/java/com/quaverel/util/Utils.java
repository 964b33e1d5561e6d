/*
 * Date helpers that use the device's default calendar and time zone.
 */
package com.quaverel.util;

import java.util.Calendar;

public class Utils {

    /**
     * Whether the time falls on today's date.
     */
    public static boolean isToday(long time) {
        Calendar then = Calendar.getInstance();
        then.setTimeInMillis(time);
        Calendar now = Calendar.getInstance();
        // Year and day of year are compared together, so the same date in another year does not
        // match.
        return then.get(Calendar.YEAR) == now.get(Calendar.YEAR)
                && then.get(Calendar.DAY_OF_YEAR) == now.get(Calendar.DAY_OF_YEAR);
    }
}
