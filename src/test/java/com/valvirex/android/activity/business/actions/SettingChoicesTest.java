/*
 * Exercises the settings screen of a signed-in user. Before each test the session signs in and the
 * settings open from the Me tab, and after it the session is closed. Pages reached from a row go
 * through open(), which taps the row, pauses the settings and builds the page from the intent it
 * started. A test then finishes and destroys the page and resumes the settings, so the row's text
 * is checked as shown on return. The agent address and the call orientation are checked on a
 * second opening, so their values must come from storage.
 */
package com.valvirex.android.activity.business.actions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.valvirex.android.AppSession;
import com.valvirex.android.R;
import com.valvirex.android.activity.business.AutoObserverSettingActivity;
import com.valvirex.android.preferences.AppVersionPreferences;

import java.util.ArrayList;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/**
 * The settings' own pages (the Me tab's settings row opens the settings): the observer mode and the
 * face filter level chosen on their pages show on the settings' rows, and the agent address and the
 * call orientation picked on its sheet are kept for the page opened again.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingChoicesTest {

    private AppSession session;
    private ActivityController<WarppedSettingActivity> settings;

    @Before
    public void openSettings() throws Exception {
        session = AppSession.signedInOnLoginScreen("alice@example.test", "alice-pass-1");
        settings = AppSession.openFromMeTab(R.id.action_item_setting, WarppedSettingActivity.class);
    }

    @After
    public void tearDown() {
        session.close();
    }

    /** The page opened by this row of the settings, shown; the settings wait behind it. */
    private <T extends android.app.Activity> ActivityController<T> open(int row, Class<T> page) {
        AppSession.tap(settings.get().findViewById(row));
        // Pausing mirrors the settings going behind the new page; each test resumes them after
        // destroying the page.
        settings.pause();
        // Building from the intent the tap started gives the page the same extras the app passed.
        return Robolectric.buildActivity(page, AppSession.awaitStarted(settings.get(), page, 10000)).setup();
    }

    @Test
    public void joinWithTheCameraOffIsSwitchedOnByItsLabelBelowTheTitleBar() {
        View title = settings.get().findViewById(R.id.tv_centet_title);
        // The switch is tapped by its label rather than its id, so the label itself must toggle
        // it.
        AppSession.tapLabelled(settings.get().getWindow().getDecorView(), settings.get().getString(R.string.remind_mute_camera));
        assertTrue(AppVersionPreferences.getInstance().isEnableCloseCamera());
        int[] bar = new int[2];
        int[] row = new int[2];
        title.getLocationInWindow(bar);
        settings.get().findViewById(R.id.switch_close_camera).getLocationInWindow(row);
        // Index 1 of each location is the y coordinate in the window, so the title bar must start
        // above the switch: for example, 24 against 300 passes.
        assertTrue(bar[1] < row[1]);
    }

    @Test
    public void observerModeChosenShowsOnTheSettings() {
        ActivityController<AutoObserverSettingActivity> page = open(R.id.auto_observer, AutoObserverSettingActivity.class);
        // the third mode, by hand
        AppSession.tap(page.get().findViewById(3));
        // Destroying the page and resuming the settings stands in for going back to them.
        page.pause().stop().destroy();
        settings.resume();
        assertEquals(settings.get().getString(R.string.observer_manual),
                ((TextView) settings.get().findViewById(R.id.auto_observer_text)).getText().toString());
    }

    @Test
    public void faceFilterLevelShowsOnTheSettings() {
        // The permission is granted before the page opens, so the page starts with the camera
        // already allowed.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        ActivityController<FaceFilterSettingActivity> page = open(R.id.rl_video_filter_setting, FaceFilterSettingActivity.class);
        // the slider reads its range, 0 to 16, at its ends
        AppSession.assertShown(page.get().findViewById(R.id.start_value));
        assertEquals("16", ((TextView) page.get().findViewById(R.id.seekbar_end_value)).getText().toString());
        AppSession.assertShown(page.get().findViewById(R.id.seekbar_end_value));
        ((SeekBar) page.get().findViewById(R.id.seekBar)).setProgress(5);
        // its close mark, labelled Close, closes the page
        View close = page.get().findViewById(R.id.layout_close);
        // The close area is a group, and its first child carries the Close label.
        assertEquals(settings.get().getString(R.string.close), ((ViewGroup) close).getChildAt(0).getContentDescription());
        AppSession.tap(close);
        assertTrue(page.get().isFinishing());
        page.pause().stop().destroy();
        settings.resume();
        // The level of 5 set above is expected to read as on.
        assertEquals(settings.get().getString(R.string.str_filter_setting_on),
                ((TextView) settings.get().findViewById(R.id.tv_video_filter_setting)).getText().toString());
    }

    @Test
    public void agentAddressIsKeptForThePageOpenedAgain() {
        ActivityController<SocketSettingActivity> page = open(R.id.set_agent_container, SocketSettingActivity.class);
        // The test relies on the page's layout order: child 0 is the address field and child 1 is
        // the confirm button.
        LinearLayout root = agentPage(page);
        ((EditText) root.getChildAt(0)).setText("127.0.0.1:3128");
        AppSession.tap((Button) root.getChildAt(1));
        assertEquals(true, page.get().isFinishing());
        page.pause().stop().destroy();
        settings.resume();
        // This is a new page instance, so the address shown must be the one stored, not the old
        // field's text.
        page = open(R.id.set_agent_container, SocketSettingActivity.class);
        assertEquals("127.0.0.1:3128", ((EditText) agentPage(page).getChildAt(0)).getText().toString());
    }

    @Test
    public void callOrientationPickedIsKeptForTheSettingsOpenedAgain() {
        AppSession.tap(settings.get().findViewById(R.id.rl_orientation_call));
        AppSession.tap(ShadowDialog.getLatestDialog().findViewById(R.id.rb_orientation_system));
        // Picking an orientation closes its sheet.
        assertEquals(false, ShadowDialog.getLatestDialog().isShowing());
        settings.pause().stop().destroy();
        // The settings are reopened from the Me tab as a new screen, so the row reads the stored
        // choice.
        settings = AppSession.openFromMeTab(R.id.action_item_setting, WarppedSettingActivity.class);
        assertEquals(settings.get().getString(R.string.str_settings_call_orientation_system),
                ((TextView) settings.get().findViewById(R.id.tv_orientation_call)).getText().toString());
    }

    @Test
    public void theInfoBesideTheAskToUnmuteSwitchExplainsIt() {
        ArrayList<View> info = new ArrayList<>();
        // The info mark is found by its content description; get(0) fails the test if nothing
        // carries it.
        settings.get().getWindow().getDecorView().findViewsWithText(info,
                settings.get().getString(R.string.str_cancel_audio_mute_about), View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        AppSession.tap(info.get(0));
        ArrayList<View> tip = new ArrayList<>();
        // The tip shows in the application's latest popup window and is searched there by its
        // text.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewsWithText(tip,
                settings.get().getString(R.string.str_cancel_audio_mute_tip), View.FIND_VIEWS_WITH_TEXT);
        AppSession.assertShown(tip.get(0));
    }

    private static LinearLayout agentPage(ActivityController<SocketSettingActivity> page) {
        // The page's root view is the first child of the content frame, and it is expected to be a
        // LinearLayout.
        return (LinearLayout) ((android.view.ViewGroup) page.get().findViewById(android.R.id.content)).getChildAt(0);
    }
}
