/*
 * Drives a QR login confirmation from start to finish under Robolectric. A signed-in session with
 * camera permission opens the scanner from the main screen's scan action. The test types the token
 * into the scanner and submits it, then confirms on the confirm screen. Each screen is built from
 * the intent its predecessor started, as returned by awaitStarted. The test passes once the
 * server's stored grants hold the token and the confirm screen is finishing.
 */
package com.valvirex.android.activity.login;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.view.ViewGroup;
import android.widget.EditText;

import com.valvirex.android.AppSession;
import com.valvirex.android.R;
import com.valvirex.android.activity.MainActivity;
import com.valvirex.android.activity.business.actions.QrCodeCaptureActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * Confirming a QR login from another device: a signed-in user taps scan on the main screen, the
 * scanner reads the token, the user confirms, the server records the grant, and the screen goes to
 * the main screen.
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
        // Granted before the scan tap, so the permission is already held when the main screen
        // opens the scanner.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        MainActivity main = AppSession.mainOnTab(R.string.conference_text);
        AppSession.tap(main.findViewById(R.id.action_item_scan));
        QrCodeCaptureActivity scanner = Robolectric.buildActivity(QrCodeCaptureActivity.class,
                AppSession.awaitStarted(main, QrCodeCaptureActivity.class, 5000)).setup().get();
        // Child 0 of the scanner's content layout is the token field and child 1 the view whose
        // tap submits it.
        ViewGroup root = (ViewGroup) ((ViewGroup) scanner.findViewById(android.R.id.content)).getChildAt(0);
        ((EditText) root.getChildAt(0)).setText("tok-1");
        AppSession.tap(root.getChildAt(1));
        controller = Robolectric.buildActivity(ScanLoginActivity.class,
                AppSession.awaitStarted(scanner, ScanLoginActivity.class, 5000)).setup();
        controller.windowFocusChanged(true);

        AppSession.tapLabelled(controller.get().getWindow().getDecorView(), controller.get().getString(R.string.login_button));
        AppSession.awaitStarted(controller.get(), MainActivity.class, 20000);

        // The recorded grants double as the failure message, so a miss shows what the server
        // stored; the token must appear as a JSON field.
        assertTrue(session.server.data("qrGrants"), session.server.data("qrGrants").toString().contains("\"token\":\"tok-1\""));
        assertTrue(controller.get().isFinishing());
    }
}
