/*
 * Static helpers that turn millisecond values into display text: a clock-style duration, a
 * duration rounded up to whole minutes, a relative phrase for a timestamp taken from string
 * resources, and a start-end range for the previous Monday-to-Sunday week. The methods share no
 * state. formatMinutes and formatTimestamp use the millisecond constants declared below, and
 * formatTimestamp and getLastWeekStage read the device clock and default time zone through
 * Calendar.
 */
package com.valvirex.android.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;

import com.valvirex.android.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * This class provides methods for pre formatting value
 */
public final class Formatter {

    /**
     * hide constructor
     */
    private Formatter() {
    }

    /**
     * Format the show time
     *
     * @param duration the time you want to format.
     * @return the time format "mm:ss" or "HH:mm:ss"
     */
    public static String formatDuration(long duration) {
        // The long is narrowed to int before the integer arithmetic. For 3725000 ms this gives
        // totalSeconds 3725, totalMinutes 62, hours 1, m 2 and s 5, so the result is "01:02:05".
        int d = Long.valueOf(duration).intValue();
        int totalSeconds = d / 1000;
        int totalMinutes = totalSeconds / 60;
        int hours = totalMinutes / 60;
        int s = totalSeconds % 60;
        int m = totalMinutes % 60;
        StringBuffer sb = new StringBuffer();
        if (hours > 0) {
            sb.append(hours < 10 ? "0" + hours : hours).append(":");
            sb.append(m < 10 ? "0" + m : m).append(":");
        } else {
            // With no full hour, totalMinutes is below 60 and equals m, so 125000 ms yields
            // "02:05". Each field is padded to two digits.
            sb.append(totalMinutes < 10 ? "0" + totalMinutes : totalMinutes).append(":");
        }
        sb.append(s < 10 ? "0" + s : s);
        return sb.toString();
    }

    /**
     * Format the show time
     *
     * @param duration the time you want to format.
     * @return the time format in minutes, 59000ms returns 1m
     */
    public static String formatMinutes(long duration) {
        // Rounds up to whole minutes: an exact multiple such as 120000 returns "2", while 59000
        // falls through and returns 0 + 1 = "1".
        if (duration == 0 || duration % (MINUTE * 1) == 0) {
            return String.valueOf((int) (duration / (MINUTE * 1)));
        }
        return String.valueOf((int) (duration / (MINUTE * 1) + 1));
    }

    public static final int FIVE_MINS = 5 * 60 * 1000;
    public static final int MINUTE = 60 * 1000;
    public static final int HOUR = 60 * 60 * 1000;
    public static final int DAY = 24 * 60 * 60 * 1000;


    /**
     * @param context
     * @param timestamp The number of milliseconds since the epoch/1970
     * @param simple    Whether a time within five minutes is shown as a moment ago
     * @return The FriendlyTime
     */
    public static String formatTimestamp(Context context, long timestamp, boolean simple) {
        long now = System.currentTimeMillis();
        Calendar       calendar     = Calendar.getInstance();
        calendar.setTimeInMillis(now);
        int            nowYear      = calendar.get(Calendar.YEAR);
        int            nowMonth     = calendar.get(Calendar.MONTH);
        int            nowDay       = calendar.get(Calendar.DAY_OF_MONTH);
        calendar.setTimeInMillis(timestamp);
        int            displayYear  = calendar.get(Calendar.YEAR);
        int            displayMonth = calendar.get(Calendar.MONTH);
        int            displayDay   = calendar.get(Calendar.DAY_OF_MONTH);

        // Only timestamps in the current year and month get a phrase; any other timestamp returns
        // null, which callers must handle.
        if (nowYear != displayYear) {
            return null;
        } else if (nowMonth != displayMonth) {
            return null;
        }

        // A plain difference of day-of-month numbers, valid because year and month already match.
        // A future timestamp gives a negative value here and a negative duration.
        int daysBetween = nowDay - displayDay;
        long duration = (now - timestamp);

        String result ;
        Resources resources = context.getResources();
        // When simple is set, anything under five minutes old, including a future timestamp,
        // becomes "moment ago" before the day is checked.
        if (duration < FIVE_MINS && simple) {
            result = resources.getString(R.string.vod_list_item_moment_ago);
        } else if (daysBetween == 0) {
            // Same-day examples: 1500000 ms is at least a minute and under an hour, so it becomes
            // 25 minutes; 9000000 ms is divided by HOUR to give 2 hours.
            if (duration < HOUR) {
                if (duration >= MINUTE) {
                    duration /= MINUTE;
                    result = resources.getString(R.string.vod_list_item_minutes_ago,
                            duration);
                } else {
                    result = resources.getString(R.string.vod_list_item_moment_ago);
                }
            } else {
                duration /= HOUR;
                result = resources.getString(R.string.vod_list_item_hours_ago,
                        duration);
            }
        } else if (daysBetween == 1) {
            result = resources.getString(R.string.vod_list_item_yesterday);
        } else if(daysBetween == 2){
            result = resources.getString(R.string.vod_list_item__day_before_yesterday);
        }else{
            // Three or more days back returns null, as does a later day when simple is false.
            result = null;
        }

        return result;
    }

    /**
     * @return Last week Gregorian Stage
     */
    @SuppressLint("SimpleDateFormat")
    public static String getLastWeekStage(String pattern) {
        StringBuilder result = new StringBuilder();
        Calendar calendar = Calendar.getInstance();
        // With Sunday as the first day, setting DAY_OF_WEEK to SUNDAY below moves to the Sunday
        // that opens the current week, which is the last day of the previous Monday-to-Sunday
        // week. On a Sunday that would be today, so the calendar first steps back one week.
        calendar.setFirstDayOfWeek(Calendar.SUNDAY);
        int week = calendar.get(Calendar.DAY_OF_WEEK);
        if (week == Calendar.SUNDAY) {
            calendar.add(Calendar.WEEK_OF_MONTH, -1);
        }
        calendar.set(Calendar.DAY_OF_WEEK, Calendar.SUNDAY);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        Date endDate = calendar.getTime();
        // One week back from that Sunday, then set to MONDAY, gives the Monday six days before it.
        // Run on a Wednesday, the range ends on the Sunday three days earlier.
        calendar.add(Calendar.WEEK_OF_MONTH, -1);
        calendar.set(Calendar.DAY_OF_WEEK, Calendar.MONDAY);
        Date startDate = calendar.getTime();
        // SimpleDateFormat is built without an explicit Locale, hence the SuppressLint. The two
        // dates are joined with a hyphen.
        SimpleDateFormat sf = new SimpleDateFormat(pattern);
        result.append(sf.format(startDate)).append("-").append(sf.format(endDate));
        return result.toString();
    }
}
