package com.valvirex.android.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

/**
 * Dates and times as the screens show and read them. The meeting time that the user picks is
 * "yyyy-MM-dd HH:mm" in the device's time zone.
 */
public final class DateUtils {

    private static final String MINUTE_PATTERN = "yyyy-MM-dd HH:mm";
    private static final long DAY_MS = TimeUnit.DAYS.toMillis(1);

    private DateUtils() {
    }

    private static String format(String pattern, long time) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(time));
    }

    /** Parses "yyyy-MM-dd HH:mm"; 0 when the text is not such a time. */
    public static long timeToStamp(String time) {
        try {
            return new SimpleDateFormat(MINUTE_PATTERN, Locale.getDefault()).parse(time).getTime();
        } catch (ParseException | NullPointerException e) {
            return 0L;
        }
    }

    /** timeToStamp as text. */
    public static String dateToStamp(String time) {
        return String.valueOf(timeToStamp(time));
    }

    public static String longToStringDate(long time) {
        return format(MINUTE_PATTERN, time);
    }

    public static String stringToDate(long time) {
        return format(MINUTE_PATTERN, time);
    }

    public static String stringToDate(String time) {
        return stringToDate(Long.parseLong(time));
    }

    /** The time of day only, for an end on the same day as its start. */
    public static String stampToDate(long time) {
        return format("HH:mm", time);
    }

    /** Month, day and time, for an end in the same year as its start. */
    public static String longToDate(long time) {
        return format("MM-dd HH:mm", time);
    }

    public static String lognToStringTime(long time) {
        return format(MINUTE_PATTERN, time);
    }

    public static String longTimeToString(long time) {
        return format("yyyy-MM-dd HH:mm:ss", time);
    }

    public static String timeToStringMinuteSecond(Date date) {
        return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(date);
    }

    /** A duration in the pattern's fields, e.g. 3725000 ms with "HH:mm:ss" is "01:02:05". */
    public static String longToString(long duration, String pattern) throws ParseException {
        SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.getDefault());
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format.format(new Date(duration));
    }

    /** A countdown as minutes and seconds, e.g. 65000 ms is "01:05". */
    public static String formatTime(long millis) {
        long seconds = millis / 1000;
        return String.format(Locale.ROOT, "%02d:%02d", seconds / 60, seconds % 60);
    }

    /** The time of a chat message: only the time of day for today's messages. */
    public static String getChatTime(long time) {
        return isSampleDay(System.currentTimeMillis(), time) ? format("HH:mm", time) : format("MM-dd HH:mm", time);
    }

    /** The day of the week, in the device's language. */
    public static String getWeek(long time) {
        return format("EEEE", time);
    }

    /** Whole days between the two times. */
    public static long dayInterval(long time1, long time2) {
        return Math.abs(time1 - time2) / DAY_MS;
    }

    public static boolean isSampleDay(long time1, long time2) {
        Calendar c1 = calendar(time1);
        Calendar c2 = calendar(time2);
        return c1.get(Calendar.YEAR) == c2.get(Calendar.YEAR)
                && c1.get(Calendar.DAY_OF_YEAR) == c2.get(Calendar.DAY_OF_YEAR);
    }

    public static boolean isSampleYear(long time1, long time2) {
        return calendar(time1).get(Calendar.YEAR) == calendar(time2).get(Calendar.YEAR);
    }

    /** Whether time falls on the day before now. */
    public static boolean isYesToDaySchedule(long now, long time) {
        Calendar yesterday = calendar(now);
        yesterday.add(Calendar.DAY_OF_YEAR, -1);
        return isSampleDay(yesterday.getTimeInMillis(), time);
    }

    private static Calendar calendar(long time) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(time);
        return calendar;
    }
}
