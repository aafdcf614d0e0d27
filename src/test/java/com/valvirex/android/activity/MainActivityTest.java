package com.valvirex.android.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;


import com.dalralia.call.activity.JalrovikMeetingActivity;
import com.dalralia.call.manager.sharecontent.RecordService;
import com.google.gson.JsonParser;
import com.valvirex.android.AppSession;
import com.valvirex.android.R;
import com.valvirex.android.activity.folder.fragment.FolderFragment;
import com.valvirex.android.business.DatabaseAccessor;
import com.valvirex.android.contact.EnterpriseContactFragment;
import com.valvirex.android.fragment.MainFragment;
import com.valvirex.android.fragment.MySelfFragment;
import com.valvirex.android.view.TabPageIndicator;


import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;
import okio.Buffer;
import okio.ByteString;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;


/**
 * After a login through the app's service, the main screen opens on its home tab; its tab bar
 * holds the home, contacts, folder and "me" tabs, in that order, and a tap on each shows its page
 * under its title.
 * A call missed while it is open counts on the launcher icon.
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private AppSession session;
    private ActivityController<MainActivity> controller;

    @After
    public void tearDown() {
        if (controller != null) {
            controller.destroy();
        }
        session.close();
    }

    @Test
    public void opensOnTheHomeTabAfterALogin() throws Exception {
        session = AppSession.signedIn("alice@example.test", "alice-pass-1");
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
        MainActivity activity = controller.get();

        ViewPager pager = activity.findViewById(R.id.pager);
        assertEquals(0, pager.getCurrentItem());
        assertTrue(activity.getSupportFragmentManager().findFragmentByTag("MainFragment") instanceof MainFragment);
        TabPageIndicator tabs = activity.findViewById(R.id.indicator);
        // the tab bar, 48dp high, stands below the pages at the screen's foot
        AppSession.assertShown(tabs);
        int[] pagesAt = new int[2];
        int[] tabsAt = new int[2];
        pager.getLocationInWindow(pagesAt);
        tabs.getLocationInWindow(tabsAt);
        assertTrue(tabsAt[1] >= pagesAt[1] + pager.getHeight());
        assertTrue(tabs.getHeight() >= 48 * activity.getResources().getDisplayMetrics().density);
        int[] titles = {R.string.conference_text, R.string.tongxunllu, R.string.jalrovik_file_page_tab_text, R.string.user_myself};
        Class<?>[] pages = {MainFragment.class, EnterpriseContactFragment.class, FolderFragment.class, MySelfFragment.class};
        for (int i = 0; i < titles.length; i++) {
            ArrayList<View> tab = new ArrayList<>();
            tabs.findViewsWithText(tab, activity.getString(titles[i]), View.FIND_VIEWS_WITH_TEXT);
            assertEquals(1, tab.size());
            // each tab stands whole within the bar
            int[] tabAt = new int[2];
            tab.get(0).getLocationInWindow(tabAt);
            assertTrue(tabAt[0] + tab.get(0).getWidth() <= tabsAt[0] + tabs.getWidth());
            AppSession.tap(tab.get(0));
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(i, pager.getCurrentItem());
            Fragment page = activity.getSupportFragmentManager().findFragmentByTag(pages[i].getSimpleName());
            assertTrue(pages[i].isInstance(page) && page.isResumed() && page.getView() != null);
            // the contacts' and the folder's titles stand in the toolbar, which the Me tab hides
            TextView title = activity.findViewById(R.id.tv_center);
            assertEquals(i == 1 || i == 2, title.isShown());
        }
    }

    /**
     * Opened from a push (its service type and token in the extras), the main screen reports the
     * push accepted to the server's event report, once the app's service is bound.
     */
    @Test
    public void aPushLaunchReportsTheAcceptEvent() throws Exception {
        session = AppSession.signedIn("alice@example.test", "alice-pass-1");
        Intent push = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)
                .putExtra("service-type", "call").putExtra("token", "push-token-1");
        controller = Robolectric.buildActivity(MainActivity.class, push).setup();
        AppSession.idleUntil(() -> session.server.uploads("eventReport").stream()
                .anyMatch(b -> b.contains("\"accept\"") && b.contains("push-token-1")), 10000);
    }

    /**
     * Back on the home tab from two tabs away (the contacts tab, then the folder tab, which lets the
     * home page go), the home page shows again in the pager.
     */
    @Test
    public void theHomeTabShowsItsPageAgainFromTwoTabsAway() throws Exception {
        session = AppSession.signedIn("alice@example.test", "alice-pass-1");
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();
        for (int label : new int[] {R.string.tongxunllu, R.string.jalrovik_file_page_tab_text, R.string.conference_text}) {
            AppSession.tapLabelled(activity.findViewById(R.id.indicator), activity.getString(label));
        }
        shadowOf(Looper.getMainLooper()).idle();
        View home = activity.getSupportFragmentManager().findFragmentByTag("MainFragment").getView();
        assertTrue("the home page has no view", home != null && home.getParent() == activity.findViewById(R.id.pager));
        AppSession.assertShown(home);
    }

    /**
     * Bob calls Alice after her sign-in on the login screen and hangs up before she answers: the main
     * screen opens the ringing meeting screen, the app keeps the missed call, and the main screen,
     * opened again from the launcher, counts it on the launcher icon.
     */
    @Test
    public void aMissedCallCountsOnTheLauncherIcon() throws Exception {
        session = AppSession.signedInOnLoginScreen("alice@example.test", "alice-pass-1");
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        // Bob's phone: his sign-in, then a call to Alice's call URI on his push socket
        OkHttpClient http = new OkHttpClient();
        String token;
        try (Response login = http.newCall(new Request.Builder().url(session.server.url() + "api/rest/iauth/v5/en/login")
                .put(RequestBody.create("{\"account\":\"bob@example.test\",\"password\":\"bob-pass-2\"}",
                        MediaType.get("application/json"))).build()).execute()) {
            token = JsonParser.parseString(login.body().string()).getAsJsonObject().get("securityKey").getAsString();
        }
        WebSocket bob = http.newWebSocket(new Request.Builder().url("ws://127.0.0.1:" + session.server.port()
                + "/en/websocket/message?securityKey=" + token).build(), new WebSocketListener() { });
        bob.send(bobsCall("join"));
        Intent ringing = AppSession.awaitStarted(controller.get(), JalrovikMeetingActivity.class, 10000);
        // The system hands a bound service's binder to the screen; Robolectric is told which.
        Intent record = new Intent(controller.get(), RecordService.class);
        shadowOf(controller.get().getApplication()).setComponentNameAndServiceForBindServiceForIntent(record,
                new ComponentName(controller.get(), RecordService.class), Robolectric.buildService(RecordService.class).create().get().onBind(record));
        ActivityController<JalrovikMeetingActivity> meeting = Robolectric.buildActivity(JalrovikMeetingActivity.class, ringing).setup();
        bob.send(bobsCall("leave"));
        AppSession.idleUntil(() -> meeting.get().isFinishing() && !new DatabaseAccessor().queryCallRecord().isEmpty(), 10000);
        meeting.pause().stop().destroy();

        controller.destroy();
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        NotificationManager notifications = controller.get().getSystemService(NotificationManager.class);
        AppSession.idleUntil(() -> shadowOf(notifications).getNotification(32154) != null
                && shadowOf(notifications).getNotification(32154).number == 1, 10000);
    }

    private static ByteString bobsCall(String type) {
        String sig = "{\"type\":\"" + type + "\",\"callIndex\":0,\"remoteUri\":\"1001@SOFT\",\"uri\":\"1002@SOFT\",\"name\":\"Bob\"}";
        return new Buffer().writeByte(0xe1).writeUtf8(sig).readByteString();
    }
}
