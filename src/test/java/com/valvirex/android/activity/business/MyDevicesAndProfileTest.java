package com.valvirex.android.activity.business;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Messenger;
import android.widget.ListView;
import android.widget.TextView;

import app.remote.IServiceAidl;

import com.jalrovik.net.manager.RestManager;
import com.jalrovik.net.manager.UrlManager;
import com.jalrovik.net.util.EnvironmentConfig;
import com.valvirex.android.R;
import com.valvirex.android.activity.business.actions.DeviceListActivity;
import com.valvirex.android.activity.business.actions.UserProfileActivity;
import com.valvirex.android.activity.business.actions.UserProfileQRCodeActivity;
import com.valvirex.android.db.helper.DBManager;
import com.valvirex.android.rest.model.LoginParams;
import com.valvirex.android.rest.model.UserDevice;
import com.valvirex.android.service.NemoService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import stubserver.StubServer;

/**
 * The logged-in user's own screens, bound to the app's service: the devices ("my devices" of the
 * contacts tab) with one device's details, and the profile.
 */
@RunWith(RobolectricTestRunner.class)
public class MyDevicesAndProfileTest {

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
        IBinder binder = controller.get().onBind(new Intent());
        IServiceAidl service = IServiceAidl.Stub.asInterface(binder);
        boolean[] loggedIn = new boolean[1];
        service.registerClient(new Messenger(new Handler(Looper.getMainLooper(), msg -> loggedIn[0] |= msg.what == 4080)));
        service.login(new LoginParams("alice@example.test", "alice-pass-1", "1", "model", "15", "sn-test", 1));
        for (int i = 0; i < 500 && !loggedIn[0]; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, NemoService.class.getName()), binder);
    }

    @After
    public void tearDown() {
        controller.destroy();
        DBManager.release();
        server.close();
    }

    @Test
    public void listsTheUsersDevicesAndOpensOne() {
        DeviceListActivity list = Robolectric.buildActivity(DeviceListActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        ListView devices = list.findViewById(R.id.device_list);
        // the two devices of the seed and the one this login registered
        assertEquals(3, devices.getAdapter().getCount());
        int room = -1;
        for (int i = 0; i < devices.getAdapter().getCount(); i++) {
            if ("Meeting room terminal".equals(((UserDevice) devices.getAdapter().getItem(i)).getDisplayName())) {
                room = i;
            }
        }
        shadowOf(devices).performItemClick(room);

        Intent detail = shadowOf(list).getNextStartedActivity();
        DeviceDetailActivity activity = Robolectric.buildActivity(DeviceDetailActivity.class, detail).setup().get();
        assertEquals("Meeting room terminal", ((TextView) activity.findViewById(R.id.device_name)).getText().toString());
        assertEquals("600001", ((TextView) activity.findViewById(R.id.device_number)).getText().toString());
    }

    @Test
    public void profileShowsTheUserAndLeadsToTheQrCode() {
        UserProfileActivity profile = Robolectric.buildActivity(UserProfileActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Alice", ((TextView) profile.findViewById(R.id.profile_name)).getText().toString());
        assertEquals("+86-13800000001", ((TextView) profile.findViewById(R.id.profile_phone)).getText().toString());

        profile.findViewById(R.id.profile_qrcode).performClick();
        assertEquals(UserProfileQRCodeActivity.class.getName(),
                shadowOf(profile).getNextStartedActivity().getComponent().getClassName());
    }
}
