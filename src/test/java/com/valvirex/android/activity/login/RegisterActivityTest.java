package com.valvirex.android.activity.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.valvirex.android.AppSession;
import com.valvirex.android.R;
import com.valvirex.android.activity.business.SetServerActivity;
import com.valvirex.android.business.DatabaseAccessor;
import com.valvirex.android.view.PasswordView;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/**
 * Registering a phone: the screen first asks which server the phone belongs on, has that server
 * send the SMS code, and with the right code goes on to fill in the user's details, which register
 * the phone and sign it in; a wrong code is told.
 *
 * The login screen hides its entry to this screen (its own code hides every sign-in but the
 * password), and nothing else that a user reaches opens it: the test opens it as that entry does.
 */
@RunWith(RobolectricTestRunner.class)
public class RegisterActivityTest {

    private static final String PHONE = "13900000009";

    private AppSession session;
    private ActivityController<RegisterActivity> controller;

    @Before
    public void setUp() throws Exception {
        session = AppSession.start();
        // The user picks the public cloud on the server screen of the login screen.
        ActivityController<LoginActivity> login = AppSession.loginScreen();
        AppSession.tap(login.get().findViewById(R.id.set_server));
        ActivityController<SetServerActivity> server = Robolectric.buildActivity(SetServerActivity.class,
                AppSession.awaitStarted(login.get(), SetServerActivity.class, 5000)).setup();
        ((EditText) server.get().findViewById(R.id.server_address)).setText("public.cloud.example");
        ((EditText) server.get().findViewById(R.id.server_httpport_value)).setText(String.valueOf(session.server.port()));
        ((EditText) server.get().findViewById(R.id.server_httpsport_value)).setText("7443");
        AppSession.tap(server.get().findViewById(R.id.set_server_confirm));
        AppSession.awaitStarted(server.get(), LoginActivity.class, 10000);
        server.pause().stop().destroy();
        login.pause().stop().destroy();
        controller = Robolectric.buildActivity(RegisterActivity.class).setup();
    }

    @After
    public void tearDown() {
        controller.pause().stop().destroy();
        session.close();
    }

    private void await(String what, BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 20000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("no " + what);
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            Thread.sleep(20);
        }
    }

    /** Has the server send the phone its SMS code, types this code (the one sent when null) and goes on. */
    private RegisterActivity sendCodeAndGoOn(String code) throws Exception {
        RegisterActivity activity = controller.get();
        ((EditText) activity.findViewById(R.id.et_phone_number)).setText(PHONE);
        AppSession.tapLabelled(activity.getWindow().getDecorView(), activity.getString(R.string.login_send_code));
        await("SMS code", () -> session.server.smsCode("+86-" + PHONE) != null
                && activity.findViewById(R.id.tv_resend_code).getVisibility() == View.VISIBLE);

        ((EditText) activity.findViewById(R.id.et_sms_code)).setText(code == null ? session.server.smsCode("+86-" + PHONE) : code);
        AppSession.tapLabelled(activity.getWindow().getDecorView(), activity.getString(R.string.update_phone_next));
        return activity;
    }

    @Test
    public void smsCodeFromTheAccountsServerLeadsToTheUserDetails() throws Exception {
        RegisterActivity activity = sendCodeAndGoOn(null);
        Intent[] next = new Intent[1];
        await("next screen", () -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null);

        assertNotNull(next[0].getComponent());
        assertEquals(FillUserInfoActivity.class.getName(), next[0].getComponent().getClassName());
        assertEquals("+86-" + PHONE, next[0].getStringExtra("flag_intent_phone"));

        // the details screen registers the phone with the code and signs it in
        ActivityController<FillUserInfoActivity> fill = Robolectric.buildActivity(FillUserInfoActivity.class, next[0]).setup();
        fill.windowFocusChanged(true);
        ((EditText) fill.get().findViewById(R.id.et_account)).setText("Dora");
        ((PasswordView) fill.get().findViewById(R.id.et_password)).getEditText().setText("Dora-pass-12");
        AppSession.tap(((ViewGroup) fill.get().findViewById(R.id.cb_agree_layout)).getChildAt(0));
        AppSession.tapLabelled(fill.get().getWindow().getDecorView(), fill.get().getString(R.string.action_done));
        AppSession.awaitStarted(fill.get(), GuideAfterRegisterActivity.class, 20000);
        assertEquals("+86-" + PHONE, new DatabaseAccessor().getLoginResponse().getUserProfile().getCellPhone());
        // the new account keeps the name typed on the details screen
        assertEquals("Dora", new DatabaseAccessor().getLoginResponse().getUserProfile().getDisplayName());
        fill.pause().stop().destroy();
    }

    @Test
    public void aWrongSmsCodeIsToldAndTheScreenStays() throws Exception {
        RegisterActivity activity = sendCodeAndGoOn("x");
        String told = activity.getString(R.string.invalid_activation_code);
        await("the wrong code told", () -> told.equals(ShadowToast.getTextOfLatestToast()));

        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
