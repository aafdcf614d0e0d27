package com.valvirex.android.activity.business;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import com.valvirex.android.AppSession;
import com.valvirex.android.R;
import com.valvirex.android.activity.MainActivity;
import com.valvirex.android.activity.business.actions.UserProfileActivity;
import com.valvirex.android.activity.business.actions.UserProfileQRCodeActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The logged-in user's own screens, after a sign-in on the login screen: a device from "my devices"
 * of the contacts tab, and the profile from the Me tab.
 */
@RunWith(RobolectricTestRunner.class)
public class MyDevicesAndProfileTest {

    private AppSession session;

    @After
    public void tearDown() {
        session.close();
    }

    @Test
    public void listsTheUsersDevicesAndOpensOne() throws Exception {
        session = AppSession.signedInOnLoginScreen("alice@example.test", "alice-pass-1");
        DeviceDetailActivity activity = AppSession.openMyDevice(2002);
        assertEquals("Meeting room terminal", ((TextView) activity.findViewById(R.id.device_name)).getText().toString());
        assertEquals("600001", ((TextView) activity.findViewById(R.id.device_number)).getText().toString());
    }

    @Test
    public void profileShowsTheUserAndLeadsToTheQrCode() throws Exception {
        session = AppSession.signedInOnLoginScreen("alice@example.test", "alice-pass-1");
        MainActivity main = AppSession.mainOnTab(R.string.user_myself);
        main.findViewById(R.id.action_item_name).performClick();
        UserProfileActivity profile = Robolectric.buildActivity(UserProfileActivity.class,
                AppSession.awaitStarted(main, UserProfileActivity.class, 10000)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Alice", ((TextView) profile.findViewById(R.id.profile_name)).getText().toString());
        assertEquals("+86-13800000001", ((TextView) profile.findViewById(R.id.profile_phone)).getText().toString());

        profile.findViewById(R.id.profile_qrcode).performClick();
        AppSession.awaitStarted(profile, UserProfileQRCodeActivity.class, 10000);
    }
}
