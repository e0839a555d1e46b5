/*
 * Works out how many days ahead a booking lies, measured against the server's clock; the device's
 * time zone decides where each day starts.
 */
package com.soltezo.ucheuxinglibs.util;

import java.util.Calendar;

public class TimeUtil {

    /**
     * Day level of a booking date against the server time, both Unix seconds as text: 0 when
     * bdate falls on the server's day, 1 the day after, 2 the day after that and so on; negative
     * when bdate is on an earlier day (expired).
     * The count is the app's utils.TimeUtil.daysBetween(bdate, start of the server's day).
     */
    public static int getDayLevel(String bdate, String serverTime) {
        Calendar dayStart = Calendar.getInstance();
        dayStart.setTimeInMillis(Long.parseLong(serverTime) * 1000);
        // Truncating to midnight makes the level ignore the hour: by the rule above, a server time
        // of 23:50 and a booking at 00:10 the next day give level 1.
        dayStart.set(Calendar.HOUR_OF_DAY, 0);
        dayStart.set(Calendar.MINUTE, 0);
        dayStart.set(Calendar.SECOND, 0);
        dayStart.set(Calendar.MILLISECOND, 0);
        return com.soltezo.ucheuxingcharge.utils.TimeUtil.daysBetween(bdate,
                String.valueOf(dayStart.getTimeInMillis() / 1000));
    }
}
