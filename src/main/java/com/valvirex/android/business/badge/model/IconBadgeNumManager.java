package com.valvirex.android.business.badge.model;

import android.app.Notification;
import android.content.Context;

/**
 * Puts a count on the app's launcher icon through the notification that carries it.
 */
public class IconBadgeNumManager {

    /**
     * Launchers take the icon's count from the posted notification's number; the notification
     * given is returned with it set, to be posted by the caller.
     */
    public Notification setIconBadgeNum(Context context, Notification notification, int count) {
        notification.number = count;
        return notification;
    }
}
