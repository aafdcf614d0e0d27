package com.valvirex.android.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Messenger;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import app.remote.IServiceAidl;

import com.jalrovik.net.manager.RestManager;
import com.jalrovik.net.manager.UrlManager;
import com.jalrovik.net.util.EnvironmentConfig;
import com.valvirex.android.R;
import com.valvirex.android.business.DatabaseAccessor;
import com.valvirex.android.db.helper.DBManager;
import com.valvirex.android.fragment.MainFragment;
import com.valvirex.android.fragment.MySelfFragment;
import com.valvirex.android.rest.model.LoginParams;
import com.valvirex.android.service.NemoService;
import com.valvirex.android.view.TabPageIndicator;

import io.jalrovik.rtc.internal.manager.CpuInfo;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;

import java.util.ArrayList;

import stubserver.StubServer;

/**
 * After a login through the app's service, the main screen opens on its home tab, with the
 * "me" tab beside it in the tab bar.
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private StubServer server;
    private ServiceController<NemoService> service;
    private ActivityController<MainActivity> controller;

    @After
    public void tearDown() {
        if (controller != null) {
            controller.destroy();
        }
        service.destroy();
        DBManager.release();
        server.close();
    }

    @Test
    public void opensOnTheHomeTabAfterALogin() throws Exception {
        server = StubServer.start(0);
        EnvironmentConfig.setSupportHttps(false);
        EnvironmentConfig.setHost("127.0.0.1");
        EnvironmentConfig.setHttpPort(String.valueOf(server.port()));
        UrlManager.reset();
        Application app = RuntimeEnvironment.getApplication();
        RestManager.getInstance().init2(app);
        CpuInfo.getInstance().attach(app);
        service = Robolectric.buildService(NemoService.class).create();
        IServiceAidl aidl = IServiceAidl.Stub.asInterface(service.get().onBind(new Intent()));
        aidl.registerClient(new Messenger(new Handler(Looper.getMainLooper(), msg -> true)));
        aidl.login(new LoginParams("alice@example.test", "alice-pass-1", "1", "model", "15", "sn-test", 1));
        for (int i = 0; i < 500 && new DatabaseAccessor().getLoginResponse() == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName(app, NemoService.class.getName()), service.get().onBind(new Intent()));

        controller = Robolectric.buildActivity(MainActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
        MainActivity activity = controller.get();

        ViewPager pager = activity.findViewById(R.id.pager);
        assertEquals(0, pager.getCurrentItem());
        assertTrue(activity.getSupportFragmentManager().findFragmentByTag("MainFragment") instanceof MainFragment);
        assertTrue(activity.getSupportFragmentManager().findFragmentByTag("MySelfFragment") instanceof MySelfFragment);
        TabPageIndicator tabs = activity.findViewById(R.id.indicator);
        for (int title : new int[]{R.string.conference_text, R.string.user_myself}) {
            ArrayList<View> tab = new ArrayList<>();
            tabs.findViewsWithText(tab, activity.getString(title), View.FIND_VIEWS_WITH_TEXT);
            assertEquals(1, tab.size());
        }
    }
}
