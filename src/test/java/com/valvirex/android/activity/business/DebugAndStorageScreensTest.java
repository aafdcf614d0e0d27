/*
 * Three Robolectric tests drive the settings' debugging screens and two screens reached by their
 * intent actions, each against an AppSession that the test creates and tearDown closes. The first
 * test opens the debugging screen from the settings opened from the Me tab, changes its switches,
 * and opens the ICE details screen. Because that screen is built as a separate activity, the test
 * hands its result code back to the debugging screen by hand. The other two tests resolve each
 * action through the package manager before building the screen, then check what the screen stores
 * or shows.
 */
package com.valvirex.android.activity.business;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.valvirex.android.AppSession;
import com.valvirex.android.R;
import com.valvirex.android.activity.business.setting.DebugH5Activity;
import com.valvirex.android.preferences.UserPreferences;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The debugging screens of the settings (from the Me tab's about row, the ICE details open from the
 * debugging screen and report back), and the screens that other apps and pages open by their actions: the H5 address
 * override and the recording storage.
 */
@RunWith(RobolectricTestRunner.class)
public class DebugAndStorageScreensTest {

    /**
     * Assigned at the start of every test, so that tearDown closes the session of the test that
     * just ran.
     */
    private AppSession session;

    @After
    public void tearDown() {
        session.close();
    }

    @Test
    public void iceDetailsOpenFromTheDebuggingScreenAndReportBack() throws Exception {
        session = AppSession.signedInOnLoginScreen("alice@example.test", "alice-pass-1");
        // The helper returns a controller, and get() yields the settings activity it started.
        SettingActivity settings = AppSession.openFromMeTab(R.id.action_aboutnemo, SettingActivity.class).get();
        // A long press on the version label starts the debugging screen, and
        // getNextStartedActivity hands that intent to the builder below.
        settings.findViewById(R.id.setting_version_label).performLongClick();
        SettingDebuggingActivity debugging = Robolectric.buildActivity(SettingDebuggingActivity.class,
                shadowOf(settings).getNextStartedActivity()).setup().get();
        AppSession.tapLabelled(debugging.getWindow().getDecorView(), debugging.getString(R.string.debug_auto_answer));
        // A fresh DebugPreferences is made for each read, so every check reads the stored value
        // rather than the screen.
        assertTrue(new app.ralmerio.DebugPreferences(debugging).isAutoAnswer());
        // the automation switch turned on with no room id typed keeps the stored one
        int roomId = new app.ralmerio.DebugPreferences(debugging).getAutotestRoomId();
        ((EditText) debugging.findViewById(R.id.automation_roomid)).setText("");
        AppSession.tap(debugging.findViewById(R.id.enable_automation_test));
        assertTrue(new app.ralmerio.DebugPreferences(debugging).isAutomationTest());
        assertEquals(roomId, new app.ralmerio.DebugPreferences(debugging).getAutotestRoomId());
        TextView ice = debugging.findViewById(R.id.ice_is_enabled);
        // ICE reads "off" before the tap, and this is the baseline that the "on" check after the
        // result is compared with.
        assertEquals("off", ice.getText().toString());
        AppSession.tap(ice);

        // The request intent is kept so that the result delivered later is matched to this same
        // request.
        Intent request = shadowOf(debugging).getNextStartedActivity();
        SettingDebuggingICEActivity details = Robolectric.buildActivity(SettingDebuggingICEActivity.class, request).setup().get();
        // the ICE details show once the labelled switch turns ICE on
        EditText stun = details.findViewById(R.id.ice_stun_server);
        // The STUN field stays hidden until the ICE switch is turned on.
        assertFalse(stun.isShown());
        AppSession.tapLabelled(details.findViewById(R.id.enable_ice), details.getString(R.string.debug_ice_enable));
        AppSession.assertShown(stun);
        stun.setText("stun.test:3478");
        // a number field left empty keeps its stored value
        EditText rto = details.findViewById(R.id.ice_rto);
        // The value the screen loaded is read before the field is cleared, so the final check
        // compares against what was stored.
        int storedRto = Integer.parseInt(rto.getText().toString());
        rto.setText("");
        // The details screen's options item with id 3 is clicked, and idling the main looper lets
        // the work it posts run before the result code is read.
        shadowOf(details).clickMenuItem(3);
        shadowOf(Looper.getMainLooper()).idle();
        // The two activities are not linked, so the details screen's result code is given to the
        // debugging screen against the original request, and the debugging screen then refreshes
        // its ICE label.
        shadowOf(debugging).receiveResult(request, shadowOf(details).getResultCode(), null);
        assertEquals("on", ice.getText().toString());
        assertEquals("stun.test:3478", new app.ralmerio.DebugPreferences(debugging).getIceStunServer());
        assertEquals(storedRto, new app.ralmerio.DebugPreferences(debugging).getIceRto());
    }

    @Test
    public void h5AddressOverrideOpensByItsAction() throws Exception {
        // The session is started without a sign-in before the action is resolved.
        session = AppSession.start();
        Intent intent = new Intent("intent.nemo.activity.debugh5");
        // The manifest must route this implicit action to DebugH5Activity, as it would for a page
        // or another app sending it.
        ResolveInfo target = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0);
        assertEquals(DebugH5Activity.class.getName(), target.activityInfo.name);
        DebugH5Activity screen = Robolectric.buildActivity(DebugH5Activity.class, intent).setup().get();
        ((EditText) screen.findViewById(R.id.et_h5_address)).setText(" http://h5.test/ ");
        // Confirming stores the typed address with its surrounding spaces trimmed, which the next
        // assertion shows.
        AppSession.tapLabelled(screen.getWindow().getDecorView(), screen.getString(R.string.sure));
        assertEquals("http://h5.test/", UserPreferences.getInstance().getH5Address());
    }

    @Test
    public void storageOpensByItsActionWithTheSpaceTheServiceAnswers() throws Exception {
        // A signed-in session is needed because the extra comes from the service's storage call.
        session = AppSession.signedIn("alice@example.test", "alice-pass-1");
        // what its caller hands in: the user's storage as the service asks the server for it
        Intent intent = new Intent("intent.nemo.activity.storagespace")
                .putExtra(StorageSpaceActivity.M_STORAGE, session.aidl.getMyStorageSpace2());
        ResolveInfo target = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0);
        assertEquals(StorageSpaceActivity.class.getName(), target.activityInfo.name);
        Activity screen = Robolectric.buildActivity(StorageSpaceActivity.class, intent).setup().get();
        // 600 minutes, of which the two recordings (90 minutes) are used
        assertEquals(screen.getString(R.string.vod_duration_unit, 510L),
                ((TextView) screen.findViewById(R.id.text_available_storage)).getText().toString());
        // Both figures pass through the same vod_duration_unit format, with the total as 600 and
        // the available figure as 600 - 90 = 510.
        assertEquals(screen.getString(R.string.vod_duration_unit, 600L),
                ((TextView) screen.findViewById(R.id.text_total_storage)).getText().toString());
        // below the toolbar, each figure beside its name, then the labelled Get more storage
        int[] bar = new int[2];
        int[] figure = new int[2];
        // getLocationInWindow fills x then y, so index 1 compares vertical positions, and the
        // available figure must start lower than the toolbar's top.
        screen.findViewById(R.id.toolbar).getLocationInWindow(bar);
        screen.findViewById(R.id.text_available_storage).getLocationInWindow(figure);
        assertTrue(bar[1] < figure[1]);
        Button more = screen.findViewById(R.id.get_more_storage_bt);
        AppSession.assertShown(more);
        assertEquals(screen.getString(R.string.vod_storage_get_more), more.getText().toString());
    }
}
