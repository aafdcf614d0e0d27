package com.valvirex.android.activity.business.actions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Messenger;
import android.widget.EditText;

import com.jalrovik.net.manager.RestManager;
import com.jalrovik.net.manager.UrlManager;
import com.jalrovik.net.util.EnvironmentConfig;
import com.valvirex.android.R;
import com.valvirex.android.db.helper.DBManager;
import com.valvirex.android.rest.model.LoginParams;
import com.valvirex.android.service.NemoService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowToast;

import java.util.function.Supplier;

import app.remote.IServiceAidl;
import stubserver.StubServer;

/**
 * Changing the bound phone, from a tap on the phone of the profile: the new number gets an SMS
 * code from the server, then the code confirms the change.
 */
@RunWith(RobolectricTestRunner.class)
public class UpdatePhoneActivityTest {

    private StubServer server;
    private ServiceController<NemoService> controller;

    @Before
    public void setUp() throws Exception {
        server = StubServer.start(0);
        EnvironmentConfig.setSupportHttps(false);
        EnvironmentConfig.setHost("127.0.0.1");
        EnvironmentConfig.setHttpPort(String.valueOf(server.port()));
        UrlManager.reset();
        Application app = RuntimeEnvironment.getApplication();
        RestManager.getInstance().init2(app);
        controller = Robolectric.buildService(NemoService.class).create();
        IServiceAidl service = IServiceAidl.Stub.asInterface(controller.get().onBind(new Intent()));
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, NemoService.class),
                controller.get().onBind(new Intent()));
        boolean[] loggedIn = new boolean[1];
        service.registerClient(new Messenger(new Handler(Looper.getMainLooper(), msg -> {
            loggedIn[0] |= msg.what == 4080;
            return true;
        })));
        service.login(new LoginParams("alice@example.test", "alice-pass-1", "1", "model", "15", "sn-test", 1));
        await(() -> loggedIn[0] ? true : null);
    }

    @After
    public void tearDown() {
        controller.destroy();
        DBManager.release();
        server.close();
    }

    private static <T> T await(Supplier<T> value) throws InterruptedException {
        long end = System.currentTimeMillis() + 15000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            T found = value.get();
            if (found != null) {
                return found;
            }
            Thread.sleep(20);
        }
        fail("timed out");
        return null;
    }

    @Test
    public void sendsCodeThenConfirmsNewPhone() throws Exception {
        UserProfileActivity profile = Robolectric.buildActivity(UserProfileActivity.class).setup().get();
        profile.findViewById(R.id.profile_phone).performClick();
        UpdatePhoneActivity first = Robolectric.buildActivity(UpdatePhoneActivity.class,
                shadowOf(profile).getNextStartedActivity()).setup().get();
        ((EditText) first.findViewById(R.id.et_phone_number)).setText("13800001111");
        first.findViewById(R.id.bt_continue).performClick();
        Intent next = await(() -> shadowOf(first).getNextStartedActivity());
        assertEquals(UpdatePhoneGetVerifyCodeActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("13800001111", next.getStringExtra(UpdatePhoneGetVerifyCodeActivity.PHONE));

        UpdatePhoneGetVerifyCodeActivity second = Robolectric.buildActivity(UpdatePhoneGetVerifyCodeActivity.class, next)
                .setup().get();
        ((EditText) second.findViewById(R.id.et_sms_code)).setText(server.smsCode("+86-13800001111"));
        second.findViewById(R.id.bt_continue).performClick();
        String toast = await(ShadowToast::getTextOfLatestToast);
        assertEquals(second.getString(R.string.toast_updated_phone), toast);
    }
}
