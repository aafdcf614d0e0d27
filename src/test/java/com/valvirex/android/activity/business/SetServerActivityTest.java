package com.valvirex.android.activity.business;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.jalrovik.net.util.EnvironmentConfig;
import com.valvirex.android.AppSession;
import com.valvirex.android.R;
import com.valvirex.android.activity.business.actions.WarppedSettingActivity;
import com.valvirex.android.activity.login.LoginActivity;
import com.valvirex.android.business.DatabaseAccessor;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * Choosing the server from the login screen on a fresh install (no ports stored yet): the screen
 * opens, keeps the typed host and ports, and goes back to the login screen. Chosen from the
 * settings of a signed-in user (the Me tab's settings row), it signs the user out first.
 */
@RunWith(RobolectricTestRunner.class)
public class SetServerActivityTest {

    private AppSession session;
    private ActivityController<?> login;
    private ActivityController<SetServerActivity> controller;

    /** Types the server replacement's host and ports and confirms. */
    private SetServerActivity choose(Intent open) {
        return choose(open, String.valueOf(session.server.port()), "7443");
    }

    /** Types the server replacement's host and these ports, as typed, and confirms. */
    private SetServerActivity choose(Intent open, String httpPort, String httpsPort) {
        controller = Robolectric.buildActivity(SetServerActivity.class, open).setup();
        SetServerActivity activity = controller.get();
        ((EditText) activity.findViewById(R.id.server_address)).setText("127.0.0.1");
        ((EditText) activity.findViewById(R.id.server_httpport_value)).setText(httpPort);
        ((EditText) activity.findViewById(R.id.server_httpsport_value)).setText(httpsPort);
        AppSession.tapLabelled(activity.findViewById(R.id.set_server_confirm), activity.getString(R.string.sure));
        return activity;
    }

    @After
    public void tearDown() {
        controller.pause().stop().destroy();
        login.pause().stop().destroy();
        session.close();
    }

    @Test
    public void theChosenServerIsKeptAndLoginFollows() throws Exception {
        session = AppSession.start();
        EnvironmentConfig.setHttpPort("");
        login = AppSession.loginScreen();
        // the login screen's Server settings, a user's tap high
        View entry = login.get().findViewById(R.id.set_server);
        AppSession.tapLabelled(entry, login.get().getString(R.string.login_set_server));
        assertTrue(entry.getHeight() >= 48 * entry.getResources().getDisplayMetrics().density);
        SetServerActivity activity = choose(AppSession.awaitStarted(login.get(), SetServerActivity.class, 5000));
        AppSession.awaitStarted(activity, LoginActivity.class, 10000);

        assertEquals("127.0.0.1", EnvironmentConfig.getHost());
        assertEquals(String.valueOf(session.server.port()), EnvironmentConfig.getHttpPort());
    }

    /** Ports typed with a space before or after them are kept without it. */
    @Test
    public void portsTypedWithSpacesAreKeptTrimmed() throws Exception {
        session = AppSession.start();
        login = AppSession.loginScreen();
        AppSession.tapLabelled(login.get().findViewById(R.id.set_server), login.get().getString(R.string.login_set_server));
        SetServerActivity activity = choose(AppSession.awaitStarted(login.get(), SetServerActivity.class, 5000),
                " " + session.server.port(), "7443 ");
        AppSession.awaitStarted(activity, LoginActivity.class, 10000);
        assertEquals(String.valueOf(session.server.port()), EnvironmentConfig.getHttpPort());
        assertEquals("7443", EnvironmentConfig.getHttpsPort());
    }

    @Test
    public void aSignedInUserIsSignedOutAtTheServerThenLogsInAgain() throws Exception {
        session = AppSession.signedIn("alice@example.test", "alice-pass-1");
        login = AppSession.openFromMeTab(R.id.action_item_setting, WarppedSettingActivity.class);
        AppSession.tap(login.get().findViewById(R.id.set_server_container));
        SetServerActivity activity = choose(AppSession.awaitStarted(login.get(), SetServerActivity.class, 5000));
        // the server's answer to the logout (4086) takes the screen back to the login screen
        AppSession.awaitStarted(activity, LoginActivity.class, 10000);
        assertNull(new DatabaseAccessor().getLoginResponse());
    }
}
