package com.valvirex.android.activity.login;

import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;

import com.valvirex.android.AppSession;
import com.valvirex.android.R;
import com.valvirex.android.activity.MainActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * Confirming a QR login from another device: a signed-in user opens the screen with the scanned
 * token, confirms, the server records the grant, and the screen goes to the main screen.
 */
@RunWith(RobolectricTestRunner.class)
public class ScanLoginActivityTest {

    private AppSession session;
    private ActivityController<ScanLoginActivity> controller;

    @After
    public void tearDown() {
        controller.destroy();
        session.close();
    }

    @Test
    public void confirmingTheTokenGrantsItAndGoesToMain() throws Exception {
        session = AppSession.signedIn("alice@example.test", "alice-pass-1");
        Application app = RuntimeEnvironment.getApplication();
        controller = Robolectric.buildActivity(ScanLoginActivity.class,
                new Intent(app, ScanLoginActivity.class).putExtra(ScanLoginActivity.FLAG_INTENT_TOKEN_KEY, "tok-1")).setup();
        controller.windowFocusChanged(true);

        controller.get().findViewById(R.id.bt_login).performClick();
        AppSession.awaitStarted(controller.get(), MainActivity.class, 20000);

        assertTrue(session.server.data("qrGrants"), session.server.data("qrGrants").toString().contains("\"token\":\"tok-1\""));
        assertTrue(controller.get().isFinishing());
    }
}
