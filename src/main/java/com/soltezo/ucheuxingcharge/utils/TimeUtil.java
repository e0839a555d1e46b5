/*
 * Counts calendar days between two timestamps and parses date strings.
 */
package com.soltezo.ucheuxingcharge.utils;

import android.text.TextUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class TimeUtil {

    /**
     * Both arguments are epoch seconds as strings, and appending "000" makes them milliseconds.
     * Empty input returns 0, and a base later than today returns -1. Within one year the result is
     * the day-of-year difference in the default time zone, so day 45 minus day 10 gives 35.
     */
    public static int daysBetween(String today, String baseDay) {
        if (TextUtils.isEmpty(today) || TextUtils.isEmpty(baseDay))
            return 0;
        int flag = -1;
        long todayLong = Long.valueOf(today + "000");
        long baseDayLong = Long.valueOf(baseDay + "000");
        if (baseDayLong > todayLong)
            return flag;
        Calendar cal1 = Calendar.getInstance();
        cal1.setTimeInMillis(todayLong);

        Calendar cal2 = Calendar.getInstance();
        cal2.setTimeInMillis(baseDayLong);
        int result = 0;

        int todayYear = cal1.get(Calendar.YEAR);
        int baseDayYear = cal2.get(Calendar.YEAR);

        int todayDay = cal1.get(Calendar.DAY_OF_YEAR);
        int baseDay1 = cal2.get(Calendar.DAY_OF_YEAR);

        int timeDistance = todayYear - baseDayYear;
        if (timeDistance > 0) {
            result = countDaysAcrossYears(result, todayDay, baseDay1, todayYear, baseDayYear, cal2);
        } else {
            result = todayDay - baseDay1;
        }
        return result;
    }

    /**
     * Sums the lengths of the years after the base year through today's year. It adds 1 if the
     * base year is leap and subtracts 1 if today's year is, which equals summing the base year up
     * to the year before today. For example, base 31 Dec of a 365-day year and today 1 Jan of a
     * leap year give 1-365=-364, then -1 and +366, so the result is 1. cal2's year is advanced in
     * place.
     */
    public static int countDaysAcrossYears(int result, int todayDay, int baseDay1, int todayYear, int baseDayYear, Calendar cal2) {
        result = todayDay - baseDay1;
        int timeDistance = todayYear - baseDayYear;
        List<Integer> dayOfYears = new ArrayList<Integer>();
        int maximum = cal2.getActualMaximum(Calendar.DAY_OF_YEAR);
        if (maximum == 366) {
            System.out.println(cal2.getActualMaximum(Calendar.DAY_OF_YEAR));
            result++;
        }
        for (int i = 0; i < timeDistance; i++) {
            cal2.set(Calendar.YEAR, (cal2.get(Calendar.YEAR)+1));
            int actualMaximum = cal2.getActualMaximum(Calendar.DAY_OF_YEAR);
            if (actualMaximum != 366)
                result += actualMaximum;
            else
                dayOfYears.add(actualMaximum);
            if(i==(timeDistance-1)&&actualMaximum==366)
                result--;
        }
        for (int i = 0; i < dayOfYears.size(); i++) {
            if (dayOfYears.size() >= 1)
                result += dayOfYears.get(i);
        }
        return result;
    }

    public static long toMillis(String date) {
        // The date must match yyyyMMdd and resolves to local midnight; otherwise parseDate returns
        // null and getTime throws NullPointerException.
        Date parseDate = parseDate(date, "yyyyMMdd");
        return parseDate.getTime();
    }

    public static Date parseDate(String date, String format) {
        SimpleDateFormat dateFormat = new SimpleDateFormat(format);
        Date parse = null;
        try {
            parse = dateFormat.parse(date);
        } catch (Exception e) {

        }
        return parse;
    }
}
