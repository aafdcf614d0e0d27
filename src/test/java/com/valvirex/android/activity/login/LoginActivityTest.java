package com.valvirex.android.activity.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.Fragment;

import com.jalrovik.net.manager.UrlManager;
import com.valvirex.android.AppSession;
import com.valvirex.android.R;

import io.jalrovik.rtc.XYRTCEngineFactory;

import java.util.ArrayList;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * Logs in through the login screen against the server replacement: the screen asks for the login
 * key and mode, sends the RSA-encrypted password through the app's service, and on success opens
 * the main screen; a wrong password shows the error dialog and stays.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    private AppSession session;
    private ActivityController<LoginActivity> controller;

    @Before
    public void setUp() throws Exception {
        session = AppSession.start();
        controller = AppSession.loginScreen();
    }

    @After
    public void tearDown() {
        controller.pause().stop().destroy();
        session.close();
    }

    private void login(String account, String password) {
        LoginActivity activity = controller.get();
        ((EditText) activity.findViewById(R.id.login_account)).setText(account);
        ((EditText) activity.findViewById(R.id.login_password)).setText(password);
        AppSession.tap(activity.findViewById(R.id.login_confirm_text));
    }

    /** Runs the main thread until the screen starts another one or shows the dialog with this tag. */
    private Intent await(String dialogTag) throws InterruptedException {
        long end = System.currentTimeMillis() + 20000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(200));
            Intent next = shadowOf(controller.get()).getNextStartedActivity();
            Fragment dialog = dialogTag == null ? null
                    : controller.get().getSupportFragmentManager().findFragmentByTag(dialogTag);
            if (next != null || dialog != null) {
                return next;
            }
            Thread.sleep(20);
        }
        fail("the login screen neither went on nor showed a dialog " + dialogTag);
        return null;
    }

    @Test
    public void rightPasswordOpensTheMainScreen() throws Exception {
        login("alice@example.test", "alice-pass-1");

        Intent next = await(null);

        assertEquals("com.valvirex.android.activity.MainActivity",
                RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(next, 0).activityInfo.name);
    }

    /** After the sign-in the app hands its login to the meeting engine, which connects its push socket. */
    @Test
    public void rightPasswordSignsTheEngineInWithPushConnected() throws Exception {
        AppSession.awaitEngineSignIn(() -> login("alice@example.test", "alice-pass-1"));

        assertTrue(XYRTCEngineFactory.getEngine().isConnected());
        assertEquals("Alice", XYRTCEngineFactory.getEngine().getUserInfo().name);
        // the server config is fetched too (the chat, host control and network test need it)
        AppSession.idleUntil(() -> UrlManager.getServerConfig() != null, 10000);
    }

    /** A later start: the guide's first page shows its title, and its labelled button opens the login screen. */
    @Test
    public void aLaterStartsGuideLeadsToTheLoginScreen() {
        LaunchUserGuideActivity guide = Robolectric.buildActivity(LaunchUserGuideActivity.class).setup().get();
        View root = guide.getWindow().getDecorView();
        ArrayList<View> title = new ArrayList<>();
        AppSession.idleUntil(() -> {
            root.findViewsWithText(title, guide.getString(R.string.string_vide_meeting_tip), View.FIND_VIEWS_WITH_TEXT);
            return !title.isEmpty();
        }, 5000);
        AppSession.assertShown(title.get(0));

        AppSession.tapLabelled(root, guide.getString(R.string.guide_login_register));
        AppSession.awaitStarted(guide, LoginActivity.class, 5000);
    }

    @Test
    public void wrongPasswordShowsTheErrorAndStays() throws Exception {
        String message = controller.get().getString(R.string.login_failure_accound_pwd_no_match);
        login("alice@example.test", "wrong");

        assertNull(await(message));
        assertTrue(!controller.get().isFinishing());
    }
}
