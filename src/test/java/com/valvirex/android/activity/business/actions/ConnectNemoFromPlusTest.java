package com.valvirex.android.activity.business.actions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Messenger;
import android.widget.EditText;
import android.widget.ListView;

import app.remote.IServiceAidl;

import com.jalrovik.net.manager.RestManager;
import com.jalrovik.net.manager.UrlManager;
import com.jalrovik.net.util.EnvironmentConfig;
import com.valvirex.android.R;
import com.valvirex.android.db.helper.DBManager;
import com.valvirex.android.rest.model.LoginParams;
import com.valvirex.android.rest.model.NemoCircle;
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

import stubserver.StubServer;

/**
 * "+" menu, connect a device: the user picks one of the devices they manage, then asks in its name
 * to connect with another device by number.
 */
@RunWith(RobolectricTestRunner.class)
public class ConnectNemoFromPlusTest {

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
    public void picksAManagedDeviceAndSendsItsConnectRequest() throws Exception {
        AddNemoSelectNemoActivity select = Robolectric.buildActivity(AddNemoSelectNemoActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        ListView circles = select.findViewById(R.id.nemo_circle_list);
        int room = -1;
        for (int i = 0; i < circles.getAdapter().getCount(); i++) {
            if ("Meeting room terminal".equals(((NemoCircle) circles.getAdapter().getItem(i)).getNemo().getDisplayName())) {
                room = i;
            }
        }
        assertTrue(room >= 0);
        shadowOf(circles).performItemClick(room);

        Intent next = shadowOf(select).getNextStartedActivity();
        assertEquals(2002L, next.getLongExtra("m_requester_id", 0));
        NemoConnectNemoFromPlusActivity connect = Robolectric.buildActivity(NemoConnectNemoFromPlusActivity.class, next).setup().get();
        ((EditText) connect.findViewById(R.id.et_nemo_number)).setText("600002");
        connect.findViewById(R.id.btn_send_request).performClick();
        for (int i = 0; i < 250 && !connect.isFinishing(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue(connect.isFinishing());
        assertEquals(connect.getString(R.string.nemo_connect_sent), ShadowToast.getTextOfLatestToast());
    }
}
