/*
 * Formats millisecond times in the app's display styles. timeStamp2Date picks a pattern by style
 * number or hands off to relative, which measures the gap to the current clock. Every path ends in
 * format, which builds a fresh formatter in the device locale.
 */
package com.veldezo.aviation.utils;

import android.widget.ImageView;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class TimeUtils {

    /**
     * A millisecond time as text in one of the app's styles: 1 "yyyy-MM-dd HH:mm", 2 "yyyy-MM-dd",
     * 9 relative to now ("刚刚", "5分钟前", "3小时前", "2天前", then the date); other styles give
     * "yyyy-MM-dd HH:mm:ss".
     */
    public static String timeStamp2Date(long time, int type) {
        switch (type) {
            case 1:
                return format(time, "yyyy-MM-dd HH:mm");
            case 2:
                return format(time, "yyyy-MM-dd");
            case 9:
                return relative(time);
            default:
                return format(time, "yyyy-MM-dd HH:mm:ss");
        }
    }

    /** A time as "MM-dd HH:mm" within this year, "yyyy-MM-dd" for earlier years. */
    public static String timeToText1(long time) {
        Calendar then = Calendar.getInstance();
        then.setTimeInMillis(time);
        // Only the calendar year is compared, so a time from the last day of the previous year
        // already gets the full date.
        if (then.get(Calendar.YEAR) == Calendar.getInstance().get(Calendar.YEAR)) {
            return format(time, "MM-dd HH:mm");
        }
        return format(time, "yyyy-MM-dd");
    }

    /**
     * Sets the state icon's level by the hour, for a level-list drawable: 0 morning (6-12),
     * 1 afternoon (12-18), 2 night.
     */
    public static void getTimeState(ImageView imageView) {
        int hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
        // Example: hour 5 is before 6 and gets 2, the same level as hour 20; hour 12 exactly
        // counts as afternoon.
        int level = hour >= 6 && hour < 12 ? 0 : hour >= 12 && hour < 18 ? 1 : 2;
        imageView.setImageLevel(level);
    }

    private static String relative(long time) {
        // A time in the future gives a negative gap, which is below a minute and shows as "刚刚".
        long diff = System.currentTimeMillis() - time;
        long minute = 60 * 1000L;
        if (diff < minute) {
            return "刚刚";
        }
        if (diff < 60 * minute) {
            // Integer division rounds down, so 90 seconds gives "1分钟前" and 59 minutes 59 seconds
            // gives "59分钟前".
            return diff / minute + "分钟前";
        }
        if (diff < 24 * 60 * minute) {
            return diff / (60 * minute) + "小时前";
        }
        // From seven whole days on, the plain date is shown instead of a count.
        if (diff < 7 * 24 * 60 * minute) {
            return diff / (24 * 60 * minute) + "天前";
        }
        return format(time, "yyyy-MM-dd");
    }

    private static String format(long time, String pattern) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(time));
    }
}
