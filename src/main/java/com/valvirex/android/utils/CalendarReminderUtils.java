/*
 * addCalendarEvent gets a calendar id from calendarId, inserts an event row into that calendar,
 * and then inserts a reminder row tied to the new event id. calendarId returns the first id the
 * Calendars query yields. When the query yields none, it creates a local calendar through a
 * sync-adapter uri. A RuntimeException raised in either step ends as -1 from addCalendarEvent.
 */
package com.valvirex.android.utils;

import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.log.L;
import android.net.Uri;
import android.provider.CalendarContract;

import java.util.TimeZone;

/**
 * Writes meetings into the device calendar: an event with a reminder, in the first calendar of
 * the device, or in a local calendar of the app made for it.
 */
public class CalendarReminderUtils {

    private static final String TAG = "CalendarReminderUtils";
    /**
     * Used as the calendar's name, display name, account name and owner, so the created calendar
     * belongs to a local account of this name.
     */
    private static final String ACCOUNT_NAME = "meeting";
    /**
     * The alert fires this many minutes before DTSTART, so a 09:00 start alerts at 08:50.
     */
    private static final int REMINDER_MINUTES = 10;

    /**
     * Adds an event that starts at startMillis and lasts durationMillis.
     *
     * @return the event id, or -1 when it could not be written
     */
    public static long addCalendarEvent(Context context, String title, String description, String location,
            long startMillis, long durationMillis) {
        try {
            // Called inside the try, so a SecurityException from its query or insert (a
            // RuntimeException) also returns -1.
            long calendarId = calendarId(context);
            if (calendarId < 0) {
                return -1;
            }
            ContentValues event = new ContentValues();
            event.put(CalendarContract.Events.CALENDAR_ID, calendarId);
            event.put(CalendarContract.Events.TITLE, title);
            event.put(CalendarContract.Events.DESCRIPTION, description);
            event.put(CalendarContract.Events.EVENT_LOCATION, location);
            event.put(CalendarContract.Events.DTSTART, startMillis);
            // Start plus duration: a start of 1000 with a duration of 3600000 ends at 3601000.
            event.put(CalendarContract.Events.DTEND, startMillis + durationMillis);
            event.put(CalendarContract.Events.HAS_ALARM, 1);
            event.put(CalendarContract.Events.EVENT_TIMEZONE, TimeZone.getDefault().getID());
            Uri uri = context.getContentResolver().insert(CalendarContract.Events.CONTENT_URI, event);
            if (uri == null) {
                return -1;
            }
            // The new event's id is the last segment of the uri the insert returned.
            long eventId = ContentUris.parseId(uri);
            ContentValues reminder = new ContentValues();
            reminder.put(CalendarContract.Reminders.EVENT_ID, eventId);
            reminder.put(CalendarContract.Reminders.MINUTES, REMINDER_MINUTES);
            reminder.put(CalendarContract.Reminders.METHOD, CalendarContract.Reminders.METHOD_ALERT);
            // The result of this insert is not checked, so the event id is returned whether or not
            // a reminder row was written.
            context.getContentResolver().insert(CalendarContract.Reminders.CONTENT_URI, reminder);
            return eventId;
        } catch (RuntimeException e) {
            // no calendar permission or no calendar provider
            L.e(TAG, "add calendar event failed: " + e);
            return -1;
        }
    }

    private static long calendarId(Context context) {
        // try-with-resources closes the cursor on every path, including the early return below. A
        // null cursor falls through to creating a calendar.
        try (Cursor cursor = context.getContentResolver().query(CalendarContract.Calendars.CONTENT_URI,
                new String[]{CalendarContract.Calendars._ID}, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                // Takes whichever calendar the provider lists first, with no filter on account or
                // access level. Once a calendar has been created, later calls find it here.
                return cursor.getLong(0);
            }
        }
        ContentValues calendar = new ContentValues();
        calendar.put(CalendarContract.Calendars.NAME, ACCOUNT_NAME);
        calendar.put(CalendarContract.Calendars.ACCOUNT_NAME, ACCOUNT_NAME);
        calendar.put(CalendarContract.Calendars.ACCOUNT_TYPE, CalendarContract.ACCOUNT_TYPE_LOCAL);
        calendar.put(CalendarContract.Calendars.CALENDAR_DISPLAY_NAME, ACCOUNT_NAME);
        calendar.put(CalendarContract.Calendars.VISIBLE, 1);
        calendar.put(CalendarContract.Calendars.CALENDAR_ACCESS_LEVEL, CalendarContract.Calendars.CAL_ACCESS_OWNER);
        calendar.put(CalendarContract.Calendars.OWNER_ACCOUNT, ACCOUNT_NAME);
        calendar.put(CalendarContract.Calendars.SYNC_EVENTS, 1);
        calendar.put(CalendarContract.Calendars.CALENDAR_TIME_ZONE, TimeZone.getDefault().getID());
        // Inserting into Calendars requires CALLER_IS_SYNCADAPTER together with the account name
        // and type as query parameters.
        Uri uri = CalendarContract.Calendars.CONTENT_URI.buildUpon()
                .appendQueryParameter(CalendarContract.CALLER_IS_SYNCADAPTER, "true")
                .appendQueryParameter(CalendarContract.Calendars.ACCOUNT_NAME, ACCOUNT_NAME)
                .appendQueryParameter(CalendarContract.Calendars.ACCOUNT_TYPE, CalendarContract.ACCOUNT_TYPE_LOCAL).build();
        Uri created = context.getContentResolver().insert(uri, calendar);
        // A null insert result gives -1, which addCalendarEvent treats as failure.
        return created == null ? -1 : ContentUris.parseId(created);
    }
}
