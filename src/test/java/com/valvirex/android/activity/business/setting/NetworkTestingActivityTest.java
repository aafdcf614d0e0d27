package com.valvirex.android.activity.business.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.jalrovik.net.util.EnvironmentConfig;
import com.valvirex.android.AppSession;
import com.valvirex.android.R;
import com.valvirex.android.activity.business.actions.WarppedSettingActivity;
import com.valvirex.android.fragment.NetworkTestingDetailFragment;
import com.valvirex.android.fragment.NetworkTestingFragment;
import com.valvirex.android.fragment.NetworkTestingResultFragment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The network test after a login, from the Me tab's settings: the test server named in the server
 * config answers the probes, and the screen shows each direction's quality; with the server gone it
 * gives way to the "network unavailable" screen.
 */
@RunWith(RobolectricTestRunner.class)
public class NetworkTestingActivityTest {

    private AppSession session;

    @After
    public void tearDown() {
        session.close();
    }

    /**
     * Signs in on the login screen, which fetches the server config that names the test server; the
     * Me tab's settings row, then the settings' network test row.
     */
    private Intent signInAndOpenTheNetworkTest() throws Exception {
        session = AppSession.signedInOnLoginScreen("alice@example.test", "alice-pass-1");
        assertEquals("127.0.0.1:" + session.server.port(), EnvironmentConfig.getNetTestAddress());
        WarppedSettingActivity settings = AppSession.openFromMeTab(R.id.action_item_setting, WarppedSettingActivity.class).get();
        AppSession.tap(settings.findViewById(R.id.net_testing_container));
        return AppSession.awaitStarted(settings, NetworkTestingActivity.class, 10000);
    }

    @Test
    public void showsTheQualityOfBothDirectionsAndTheirDetails() throws Exception {
        ActivityController<NetworkTestingActivity> controller =
                Robolectric.buildActivity(NetworkTestingActivity.class, signInAndOpenTheNetworkTest()).setup();
        NetworkTestingActivity activity = controller.get();

        AppSession.idleUntil(() -> activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container)
                instanceof NetworkTestingResultFragment, 10000);
        Fragment result = activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        List<String> qualities = Arrays.asList(activity.getResources().getStringArray(R.array.network_quality));
        String send = ((TextView) result.requireView().findViewById(R.id.txtSend)).getText().toString();
        String recv = ((TextView) result.requireView().findViewById(R.id.txtRecv)).getText().toString();
        String sendPrefix = activity.getString(R.string.network_testing_transmitting) + "：";
        String recvPrefix = activity.getString(R.string.network_testing_receiving) + "：";
        assertTrue(send, send.startsWith(sendPrefix) && qualities.contains(send.substring(sendPrefix.length())));
        assertTrue(recv, recv.startsWith(recvPrefix) && qualities.contains(recv.substring(recvPrefix.length())));
        // the labelled Details button shows the figures of both directions
        AppSession.tapLabelled(result.requireView(), activity.getString(R.string.network_testing_detail));
        AppSession.idleUntil(() -> activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container)
                instanceof NetworkTestingDetailFragment, 5000);
        TextView bandwidth = activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container)
                .requireView().findViewById(R.id.txBandwidth);
        assertTrue(bandwidth.getText().toString(), bandwidth.getText().toString().matches("\\d+K"));
        // the title bar stands above the pages: its back closes the details, its labelled Retry tests again
        int[] bar = new int[2];
        int[] page = new int[2];
        activity.findViewById(R.id.tv_title_right).getLocationInWindow(bar);
        activity.findViewById(R.id.fragment_container).getLocationInWindow(page);
        assertTrue(bar[1] < page[1]);
        AppSession.tap(activity.findViewById(R.id.image_back_close));
        AppSession.idleUntil(() -> activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container) == result, 5000);
        AppSession.tapLabelled(activity.findViewById(R.id.tv_title_right), activity.getString(R.string.network_testing_retry));
        AppSession.idleUntil(() -> activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container)
                instanceof NetworkTestingFragment, 5000);
        controller.destroy();
    }

    @Test
    public void unreachableTestServerOpensTheUnavailableScreen() throws Exception {
        Intent networkTest = signInAndOpenTheNetworkTest();
        // the test server goes away
        session.server.close();
        NetworkTestingActivity activity = Robolectric.buildActivity(NetworkTestingActivity.class, networkTest).setup().get();

        AppSession.idleUntil(activity::isFinishing, 10000);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(NetworkUnavailableActivity.class.getName(), next.getComponent().getClassName());
        // its title bar names it above the tip to check the network, and its back closes it
        NetworkUnavailableActivity unavailable = Robolectric.buildActivity(NetworkUnavailableActivity.class, next).setup().get();
        AppSession.assertShown(unavailable.findViewById(R.id.tv_centet_title));
        ArrayList<View> tip = new ArrayList<>();
        unavailable.findViewById(R.id.fragment_container).findViewsWithText(tip,
                unavailable.getString(R.string.network_unavailable_tip), View.FIND_VIEWS_WITH_TEXT);
        AppSession.assertShown(tip.get(0));
        AppSession.tap(unavailable.findViewById(R.id.image_back_close));
        assertTrue(unavailable.isFinishing());
    }
}
