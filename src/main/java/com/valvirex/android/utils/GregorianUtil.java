/*
 * Compares two GregorianCalendar instants: whether they are within five minutes of each other, or
 * fall on the same, previous or next calendar day. Days are compared as the yyyy-mm-dd text of
 * java.sql.Date in the default time zone.
 */
package com.valvirex.android.utils;

import java.sql.Date;
import java.util.Calendar;
import java.util.GregorianCalendar;

public class GregorianUtil {
    /**
     * 阈值 5分钟之内
     */
    private static final int MOMENT_AGO_MILLIS = 5 * 60 * 1000;

    /**
     * Null on either side counts as different.
     */
    private static boolean sameText(String first, String second) {
        if (first == null || second == null) {
            return false;
        }

        return first.equals(second);
    }

    public static boolean isMomentAgo(GregorianCalendar from, GregorianCalendar to) {
        long diff = Math.abs(from.getTimeInMillis() - to.getTimeInMillis()); //计算两个时间之间的差值
        return diff <= MOMENT_AGO_MILLIS;
    }

    public static boolean isSameDay(GregorianCalendar from, GregorianCalendar to) {
        return sameText(new Date(from.getTime().getTime()).toString(),
                new Date(to.getTime().getTime()).toString());
    }

    /**
     * True when from's date equals to's date plus one day, meaning to is the day before from. The
     * copy leaves to unchanged.
     */
    public static boolean isYesterday(GregorianCalendar from, GregorianCalendar to) {
        String time1 = new Date(from.getTime().getTime()).toString();
        GregorianCalendar c = new GregorianCalendar();
        c.setTimeInMillis(to.getTimeInMillis());
        c.add(Calendar.DATE, 1);
        String time2 = new Date(c.getTime().getTime()).toString();

        return sameText(time1, time2);
    }

    /**
     * Mirror of isYesterday: true when to is the day after from.
     */
    public static boolean isTomorrow(GregorianCalendar from, GregorianCalendar to) {
        String time1 = new Date(from.getTime().getTime()).toString();
        GregorianCalendar c = new GregorianCalendar();
        c.setTimeInMillis(to.getTimeInMillis());
        c.add(Calendar.DATE, -1);
        String time2 = new Date(c.getTime().getTime()).toString();

        return sameText(time1, time2);
    }
}
