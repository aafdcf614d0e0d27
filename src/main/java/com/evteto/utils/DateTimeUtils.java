package com.evteto.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

/** Formats the date and time that the pickers report. */
public final class DateTimeUtils {

    private DateTimeUtils() {
    }

    /**
     * Turns "year-month-day hour:minute" as the pickers build it (no zero padding, month from 1)
     * into "yyyy-MM-dd HH:mm", or "yyyy-MM-dd" without the time. Text that does not parse is
     * returned as it is.
     */
    public static String formatDateTime(String dateTime, boolean withTime) {
        try {
            SimpleDateFormat in = new SimpleDateFormat("y-M-d H:m", Locale.US);
            in.setLenient(false);
            SimpleDateFormat out = new SimpleDateFormat(withTime ? "yyyy-MM-dd HH:mm" : "yyyy-MM-dd", Locale.US);
            return out.format(in.parse(dateTime));
        } catch (ParseException e) {
            return dateTime;
        }
    }
}
