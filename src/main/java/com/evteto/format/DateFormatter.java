package com.evteto.format;

import com.evteto.utils.DateTimeUtils;

/** The same formatting as DateTimeUtils.formatDateTime. */
public final class DateFormatter {

    private DateFormatter() {
    }

    public static String format(String dateTime, boolean withTime) {
        return DateTimeUtils.formatDateTime(dateTime, withTime);
    }
}
