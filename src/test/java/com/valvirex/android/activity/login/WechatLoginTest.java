package com.valvirex.android.activity.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.EditText;

import com.valvirex.android.AppSession;
import com.valvirex.android.R;
import com.valvirex.android.activity.MainActivity;
import com.valvirex.android.business.DatabaseAccessor;
import com.valvirex.android.wxapi.WechatAuthActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/**
 * WeChat sign-in from the login screen: WeChat (its stand-in) hands back a code; a code bound to an
 * account signs it in, one not yet bound leads to binding a phone, which signs that phone in; an
 * unknown code is refused.
 *
 * The login screen hides its entry to this screen (its own code hides every sign-in but the
 * password), and nothing else that a user reaches opens it: the test opens it as that entry does.
 */
@RunWith(RobolectricTestRunner.class)
public class WechatLoginTest {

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

    /** Taps the WeChat button, and WeChat's consent hands back this code to the login screen. */
    private void wechatAnswers(String code) {
        controller.get().findViewById(R.id.ll_login_wechat).performClick();
        Intent ask = AppSession.awaitStarted(controller.get(), WechatAuthActivity.class, 5000);
        WechatAuthActivity wechat = Robolectric.buildActivity(WechatAuthActivity.class, ask).setup().get();
        ViewGroup root = (ViewGroup) ((ViewGroup) wechat.findViewById(android.R.id.content)).getChildAt(0);
        ((EditText) root.getChildAt(0)).setText(code);
        root.getChildAt(1).performClick();
        Intent back = shadowOf(wechat).getNextStartedActivity();
        controller.pause().newIntent(back).resume();
        controller.windowFocusChanged(true);
    }

    @Test
    public void aBoundCodeSignsItsAccountIn() {
        wechatAnswers("wx-code-alice");
        AppSession.awaitStarted(controller.get(), MainActivity.class, 20000);

        assertEquals(1001, new DatabaseAccessor().getLoginResponse().getUserProfile().getId());
    }

    @Test
    public void anUnboundCodeBindsAPhoneThatSignsIn() throws Exception {
        wechatAnswers("wx-code-dave");
        Intent bind = AppSession.awaitStarted(controller.get(), BindPhoneActivity.class, 20000);
        assertEquals("wx-dave", bind.getStringExtra("uuid"));

        ActivityController<BindPhoneActivity> bindPhone = Robolectric.buildActivity(BindPhoneActivity.class, bind).setup();
        bindPhone.windowFocusChanged(true);
        BindPhoneActivity activity = bindPhone.get();
        ((EditText) activity.findViewById(R.id.et_phone_number)).setText("13900000077");
        AppSession.tapLabelled(activity.getWindow().getDecorView(), activity.getString(R.string.login_send_code));
        AppSession.idleUntil(() -> session.server.smsCode("+86-13900000077") != null, 10000);
        // a wrong code is told as one, and the screen stays for the right one
        ((EditText) activity.findViewById(R.id.et_sms_code)).setText("x");
        AppSession.tapLabelled(activity.getWindow().getDecorView(), activity.getString(R.string.action_continue));
        String wrong = activity.getString(R.string.invalid_activation_code);
        AppSession.idleUntil(() -> wrong.equals(ShadowToast.getTextOfLatestToast()), 20000);
        Thread.sleep(1000); // the button takes one tap a second
        ((EditText) activity.findViewById(R.id.et_sms_code)).setText(session.server.smsCode("+86-13900000077"));
        AppSession.tapLabelled(activity.getWindow().getDecorView(), activity.getString(R.string.action_continue));
        AppSession.awaitStarted(activity, MainActivity.class, 20000);

        assertEquals("+86-13900000077", new DatabaseAccessor().getLoginResponse().getUserProfile().getCellPhone());
        assertTrue(session.server.data("thirdAuth"), session.server.data("thirdAuth").contains("\"uuid\":\"wx-dave\",\"nickname\":\"Dave\",\"userId\":"
                + new DatabaseAccessor().getLoginResponse().getUserProfile().getId()));
        bindPhone.pause().stop().destroy();
    }

    @Test
    public void anUnknownCodeIsRefused() {
        wechatAnswers("wx-code-nobody");
        String told = controller.get().getString(R.string.http_connect_failure_exception);
        AppSession.idleUntil(() -> told.equals(ShadowToast.getTextOfLatestToast()), 20000);

        assertNull(new DatabaseAccessor().getLoginResponse());
    }
}
