package com.valvirex.android.activity.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;

import com.valvirex.android.AppSession;
import com.valvirex.android.R;
import com.valvirex.android.activity.MainActivity;
import com.valvirex.android.business.DatabaseAccessor;
import com.valvirex.android.preferences.EnterprisePreferences;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/**
 * SMS-code login: the screen has the server send a code to the phone, and the code typed in signs
 * the phone's account in; a wrong code is told and nobody is signed in.
 *
 * The login screen hides its entry to this screen (its own code hides every sign-in but the
 * password), and nothing else that a user reaches opens it: the test opens it as that entry does.
 */
@RunWith(RobolectricTestRunner.class)
public class VerificationLoginActivityTest {

    private static final String PHONE = "13800000002";

    private AppSession session;
    private ActivityController<VerificationLoginActivity> controller;

    @Before
    public void setUp() throws Exception {
        session = AppSession.start();
        controller = Robolectric.buildActivity(VerificationLoginActivity.class).setup();
        controller.windowFocusChanged(true);
    }

    @After
    public void tearDown() {
        controller.pause().stop().destroy();
        session.close();
    }

    private void loginWithCode(boolean right) {
        VerificationLoginActivity activity = controller.get();
        ((EditText) activity.findViewById(R.id.et_phone_number)).setText(PHONE);
        AppSession.tap(activity.findViewById(R.id.tv_send_code));
        // the screen has heard that the code went out (the countdown takes the send label's place)
        AppSession.idleUntil(() -> session.server.smsCode("+86-" + PHONE) != null
                && activity.findViewById(R.id.tv_send_code).getVisibility() == View.GONE, 10000);
        ((EditText) activity.findViewById(R.id.et_verify)).setText(right ? session.server.smsCode("+86-" + PHONE) : "x");
        AppSession.tap(activity.findViewById(R.id.bt_login));
    }

    @Test
    public void theRightCodeSignsThePhoneInAndGoesOn() {
        loginWithCode(true);
        AppSession.awaitStarted(controller.get(), MainActivity.class, 20000);

        assertEquals(1002, new DatabaseAccessor().getLoginResponse().getUserProfile().getId());
        assertTrue(EnterprisePreferences.getInstance().isUserInEnterprise(1002));
    }

    @Test
    public void aWrongCodeIsToldAndNobodySignsIn() {
        loginWithCode(false);
        String told = controller.get().getString(R.string.string_vertification_code_error);
        AppSession.idleUntil(() -> told.equals(ShadowToast.getTextOfLatestToast()), 20000);

        assertNull(new DatabaseAccessor().getLoginResponse());
    }
}
