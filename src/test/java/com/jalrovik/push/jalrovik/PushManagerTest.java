/*
 * Checks which stored push token PushManager hands out for the device manufacturer reported by
 * Build, and that a call notification is posted on a high-importance ring channel.
 */
package com.jalrovik.push.jalrovik;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBuild;

@RunWith(RobolectricTestRunner.class)
public class PushManagerTest {

    @Test
    public void theTokenOfTheDeviceVendorIsHandedOutAndOthersFallBackToXg() {
        // The application has initialised the store at start.
        PushManager push = PushManager.getInstance();
        push.setXmToken("xm-1");
        push.setHwToken("hw-1");
        push.setXgToken("xg-1");

        // The manufacturer changes between calls, so getPushToken must read it on each call for
        // these results to differ.
        ShadowBuild.setManufacturer("Xiaomi");
        assertEquals("xm-1", push.getPushToken());
        ShadowBuild.setManufacturer("HUAWEI");
        assertEquals("hw-1", push.getPushToken());
        // This third manufacturer, which has no token of its own, gets the xg token.
        ShadowBuild.setManufacturer("Google");
        assertEquals("xg-1", push.getPushToken());
    }

    @Test
    public void anIncomingCallIsShownOnTheRingChannel() {
        Context context = RuntimeEnvironment.getApplication();
        PushManager.getInstance().showCallNotification(context);

        NotificationManager manager = context.getSystemService(NotificationManager.class);
        // The notification is looked up under id 0 with no tag.
        Notification notification = shadowOf(manager).getNotification(0);
        assertEquals("jalrovik-call-ring", notification.getChannelId());
        // The channel must exist with high importance; the notification's channel id only names
        // that channel.
        assertEquals(NotificationManager.IMPORTANCE_HIGH, manager.getNotificationChannel("jalrovik-call-ring").getImportance());
    }
}
