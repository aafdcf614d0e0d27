/*
 * Drives a manager handover through a signed-in session. Device 2002's detail screen opens the
 * change-manager screen, which is built from the intent it started. The test waits for the member
 * list, taps its only member and accepts the confirm dialog, then reads the circle back through
 * the session's aidl handle to check the new manager.
 */
package com.valvirex.android.activity.business.actions;

import static org.junit.Assert.assertEquals;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.ListView;

import com.valvirex.android.AppSession;
import com.valvirex.android.R;
import com.valvirex.android.activity.business.DeviceDetailActivity;
import com.valvirex.android.model.WrappedUserNemoCircle;
import com.valvirex.android.rest.model.NemoCircle;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * Changing a device's manager, from the terminal's screen in "my devices": its circle lists its
 * member, and the one picked and confirmed becomes the manager on the server.
 */
@RunWith(RobolectricTestRunner.class)
public class ChangeManagerActivityTest {

    private AppSession session;

    @After
    public void tearDown() {
        session.close();
    }

    @Test
    public void listsTheCircleAndHandsTheTerminalToTheMemberPicked() throws Exception {
        session = AppSession.signedInOnLoginScreen("alice@example.test", "alice-pass-1");
        DeviceDetailActivity device = AppSession.openMyDevice(2002);
        AppSession.tap(device.findViewById(R.id.device_change_manager));
        ChangeManagerActivity activity = Robolectric.buildActivity(ChangeManagerActivity.class,
                AppSession.awaitStarted(device, ChangeManagerActivity.class, 10000)).setup().get();
        ListView members = activity.findViewById(R.id.members_list);
        // The list fills asynchronously, so the test waits for exactly one entry; getItem(0) and
        // getChildAt(0) below then both refer to that member.
        AppSession.idleUntil(() -> members.getAdapter().getCount() == 1, 10000);
        assertEquals("Bob", ((WrappedUserNemoCircle) members.getAdapter().getItem(0)).getUserNemoCircle().getUser().getDisplayName());

        AppSession.tap(members.getChildAt(0));
        AppSession.idleUntil(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog, 10000);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The screen finishing marks the change as done, so the circle is only read after it.
        AppSession.idleUntil(activity::isFinishing, 10000);
        NemoCircle circle = session.aidl.getNemoCircle(2002);
        // 1002 is the id the test expects for the member picked above.
        assertEquals(1002, circle.getManager().getId());
    }
}
