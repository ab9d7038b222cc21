/*
 * Maps the month and day of a birthday string to a Chinese star sign name with two parallel
 * tables.
 */
package com.veldezo.aviation.utils;

public class ZodiacUtils {

    /**
     * There are 13 names: the sign at index 0 is repeated at index 12, so December days on or
     * after the 22nd wrap back to it.
     */
    private static final String[] CONSTELLATIONS = {"摩羯座", "水瓶座", "双鱼座", "白羊座", "金牛座", "双子座",
            "巨蟹座", "狮子座", "处女座", "天秤座", "天蝎座", "射手座", "摩羯座"};
    /** The day in each month on which the next sign begins. */
    private static final int[] START_DAYS = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};

    /** The star sign of a "yyyy-MM-dd" birthday; "未知" when it cannot be read. */
    public static String date2Constellation(String birthday) {
        if (birthday == null || birthday.length() < 10) {
            return "未知";
        }
        try {
            int month = Integer.parseInt(birthday.substring(5, 7));
            int day = Integer.parseInt(birthday.substring(8, 10));
            if (month < 1 || month > 12 || day < 1 || day > 31) {
                return "未知";
            }
            // Before the start day the sign is the month's own entry, and otherwise the next one:
            // month 3, day 25 against START_DAYS[2] = 21 gives "白羊座". The day is only checked
            // against the range 1 to 31.
            return day < START_DAYS[month - 1] ? CONSTELLATIONS[month - 1] : CONSTELLATIONS[month];
        } catch (NumberFormatException e) {
            return "未知";
        }
    }
}
