package com.valvirex.android.activity.business.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import app.remote.IServiceAidl;

import com.jalrovik.net.manager.RestManager;
import com.jalrovik.net.manager.UrlManager;
import com.jalrovik.net.util.EnvironmentConfig;
import com.valvirex.android.R;
import com.valvirex.android.db.helper.DBManager;
import com.valvirex.android.fragment.NetworkTestingResultFragment;
import com.valvirex.android.rest.model.LoginParams;
import com.valvirex.android.service.NemoService;

import io.jalrovik.rtc.internal.manager.CpuInfo;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;

import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import stubserver.StubServer;

/**
 * The network test after a login: the test server named in the server config answers the probes,
 * and the screen shows each direction's quality; with the server gone it gives way to the
 * "network unavailable" screen.
 */
@RunWith(RobolectricTestRunner.class)
public class NetworkTestingActivityTest {

    private StubServer server;
    private ServiceController<NemoService> service;

    @After
    public void tearDown() {
        service.destroy();
        DBManager.release();
        server.close();
    }

    private static void waitFor(BooleanSupplier check) throws InterruptedException {
        for (int i = 0; i < 500 && !check.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue(check.getAsBoolean());
    }

    /** Logs in through the app's service and fetches the server config, which names the test server. */
    private void loginAndFetchConfig() throws Exception {
        server = StubServer.start(0);
        EnvironmentConfig.setSupportHttps(false);
        EnvironmentConfig.setHost("127.0.0.1");
        EnvironmentConfig.setHttpPort(String.valueOf(server.port()));
        UrlManager.reset();
        RestManager.getInstance().init2(RuntimeEnvironment.getApplication());
        CpuInfo.getInstance().attach(RuntimeEnvironment.getApplication());
        service = Robolectric.buildService(NemoService.class).create();
        IServiceAidl aidl = IServiceAidl.Stub.asInterface(service.get().onBind(new Intent()));
        boolean[] configured = new boolean[1];
        aidl.registerClient(new Messenger(new Handler(Looper.getMainLooper(), msg -> {
            configured[0] |= msg.what == 4087;
            return true;
        })));
        aidl.login(new LoginParams("alice@example.test", "alice-pass-1", "1", "model", "15", "sn-test", 1));
        waitFor(() -> aidl.asBinder() != null && new com.valvirex.android.business.DatabaseAccessor().getLoginResponse() != null);
        aidl.fetchServerConfig(true, true);
        waitFor(() -> configured[0]);
        assertEquals("127.0.0.1:" + server.port(), EnvironmentConfig.getNetTestAddress());
    }

    @Test
    public void showsTheQualityOfBothDirections() throws Exception {
        loginAndFetchConfig();
        ActivityController<NetworkTestingActivity> controller =
                Robolectric.buildActivity(NetworkTestingActivity.class).setup();
        NetworkTestingActivity activity = controller.get();

        waitFor(() -> activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container)
                instanceof NetworkTestingResultFragment);
        Fragment result = activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        List<String> qualities = Arrays.asList(activity.getResources().getStringArray(R.array.network_quality));
        String send = ((TextView) result.requireView().findViewById(R.id.txtSend)).getText().toString();
        String recv = ((TextView) result.requireView().findViewById(R.id.txtRecv)).getText().toString();
        String sendPrefix = activity.getString(R.string.network_testing_transmitting) + "：";
        String recvPrefix = activity.getString(R.string.network_testing_receiving) + "：";
        assertTrue(send, send.startsWith(sendPrefix) && qualities.contains(send.substring(sendPrefix.length())));
        assertTrue(recv, recv.startsWith(recvPrefix) && qualities.contains(recv.substring(recvPrefix.length())));
        controller.destroy();
    }

    @Test
    public void unreachableTestServerOpensTheUnavailableScreen() throws Exception {
        loginAndFetchConfig();
        EnvironmentConfig.setNetTestServer("127.0.0.1:1");
        NetworkTestingActivity activity = Robolectric.buildActivity(NetworkTestingActivity.class).setup().get();

        waitFor(activity::isFinishing);
        assertEquals(NetworkUnavailableActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
