/*
 * Checks day arithmetic on Unix-second strings built by at(). getDayLevel rates a booking time
 * against server time, including across a year end and into a leap year. daysBetween counts days
 * over several years and for an empty string. getDayLevel is imported from the ucheuxinglibs
 * TimeUtil, while daysBetween resolves to the TimeUtil in this test's own package.
 */
package com.soltezo.ucheuxingcharge.utils;

import com.soltezo.ucheuxingcharge.AppTest;

import org.junit.Test;

import java.util.Calendar;

import static com.soltezo.ucheuxinglibs.util.TimeUtil.getDayLevel;
import static org.junit.Assert.assertEquals;

public class TimeUtilTest extends AppTest {

    /** Unix seconds, as the server sends them, of a local date and hour. */
    private static String at(int year, int month, int day, int hour) {
        Calendar c = Calendar.getInstance();
        // clear() drops the current minutes, seconds and milliseconds, so the value is exact to
        // the hour. The month is 1-based here and shifted down for Calendar; at(2025, 6, 15, 20)
        // is 15 June 2025, 20:00 local time.
        c.clear();
        c.set(year, month - 1, day, hour, 0);
        return String.valueOf(c.getTimeInMillis() / 1000);
    }

    @Test
    public void bookingDayLevelAgainstServerTime() {
        String now = at(2025, 6, 15, 20);
        // From 20:00 on the 15th to 08:00 on the 16th is only 12 hours, but it falls on the next
        // calendar day, so the level is 1.
        assertEquals(1, getDayLevel(at(2025, 6, 16, 8), now));
        // A booking at 23:00 on the 14th is already before the server time of 20:00 on the 15th,
        // so it gives -1.
        assertEquals(-1, getDayLevel(at(2025, 6, 14, 23), now));           // expired
        assertEquals(1, getDayLevel(at(2025, 1, 1, 8), at(2024, 12, 31, 20)));
        assertEquals(1, getDayLevel(at(2024, 1, 1, 8), at(2023, 12, 31, 20)));   // into a leap year
    }

    @Test
    public void daysBetweenSpanningSeveralYears() {
        // The later time comes first. 31 Dec 2022 to 1 Jan 2025 is 1 + 365 (2023) + 366 (2024) =
        // 732 days, and 31 Dec 2021 to 1 Jan 2024 is 1 + 365 + 365 = 731 days.
        assertEquals(732, TimeUtil.daysBetween(at(2025, 1, 1, 0), at(2022, 12, 31, 0)));
        assertEquals(731, TimeUtil.daysBetween(at(2024, 1, 1, 0), at(2021, 12, 31, 0)));
        assertEquals(0, TimeUtil.daysBetween("", at(2022, 12, 31, 0)));
    }
}
