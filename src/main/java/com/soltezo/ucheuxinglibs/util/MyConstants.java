/*
 * Holds text constants that are read by index, such as a day level.
 */
package com.soltezo.ucheuxinglibs.util;

public class MyConstants {

    /** Tags of day levels 0, 1 and 2 (TimeUtil.getDayLevel): today, tomorrow, the day after. */
    public static final String[] DAY_TAGS = {"今天", "明天", "后天"};
}
