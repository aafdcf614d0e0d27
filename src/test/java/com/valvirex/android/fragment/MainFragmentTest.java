package com.valvirex.android.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.valvirex.android.AppSession;
import com.valvirex.android.R;
import com.valvirex.android.activity.MainActivity;
import com.valvirex.android.activity.business.actions.JoinMeetingActivity;
import com.valvirex.android.activity.business.actions.WebBusinessActivity;
import com.valvirex.android.adapter.RecentCallAdapter;
import com.valvirex.android.business.CallRecord;

import java.lang.reflect.Method;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * The home tab after a sign-in: the server's banner, the card of the user's next scheduled
 * meeting, and the recent calls with the user's call history from the server, one deleted from its
 * long press; on the join screen that its Join meeting entry opens, a recent call is picked and joined;
 * the Schedule meeting entry's page runs the action it names in its toolbar, and opens a link to
 * another site in the browser.
 */
@RunWith(RobolectricTestRunner.class)
public class MainFragmentTest {

    private AppSession session;
    private ActivityController<MainActivity> controller;

    @After
    public void tearDown() {
        controller.destroy();
        session.close();
    }

    @Test
    public void showsTheBannerTheNextMeetingAndTheCallHistoryWhoseCallIsDeleted() throws Exception {
        View home = homeTab();

        AppSession.idleUntil(() -> home.findViewById(R.id.rela_banner).getVisibility() == View.VISIBLE
                && home.findViewById(R.id.rela_schedule_meeting).getVisibility() == View.VISIBLE, 10000);
        assertEquals("Daily stand-up", ((TextView) home.findViewById(R.id.meeting_subject)).getText().toString());
        // the banner's labelled Close, 48dp, closes it
        AppSession.assertShown(home.findViewById(R.id.rela_close_banner));
        assertTrue(home.findViewById(R.id.rela_close_banner).getHeight() >= 48 * home.getResources().getDisplayMetrics().density);
        AppSession.tapLabelled(home.findViewById(R.id.rela_banner), home.getContext().getString(R.string.close));
        AppSession.idleUntil(() -> home.findViewById(R.id.rela_banner).getVisibility() == View.GONE, 10000);

        // the server's history (a call to the sales room) besides the user's own room
        RecentCallAdapter recents = (RecentCallAdapter) ((RecyclerView) home.findViewById(R.id.list_recents)).getAdapter();
        AppSession.idleUntil(() -> salesRoomRow(recents) >= 0, 10000);

        // the list scrolled to that call's row, a long press on it, then Delete on the popup beside it
        salesRoomRowShown(home.findViewById(R.id.list_recents)).performLongClick();
        AppSession.tapLabelled(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(),
                home.getContext().getString(R.string.recent_call_delete));
        assertEquals(-1, salesRoomRow(recents));
    }

    @Test
    public void aRecentCallPickedOnTheJoinScreenIsJoined() throws Exception {
        homeTab();
        tapEntry(R.string.join_meeting);
        ActivityController<JoinMeetingActivity> joinScreen = Robolectric.buildActivity(JoinMeetingActivity.class,
                AppSession.awaitStarted(controller.get(), JoinMeetingActivity.class, 5000)).setup();
        JoinMeetingActivity dialler = joinScreen.get();

        // the sales room's row in its recent calls gives the number, which join dials: the room asks for its password
        RecyclerView list = dialler.findViewById(R.id.list_recents);
        RecentCallAdapter recents = (RecentCallAdapter) list.getAdapter();
        AppSession.idleUntil(() -> salesRoomRow(recents) >= 0, 10000);
        AppSession.tap(salesRoomRowShown(list));
        assertEquals("9100002", ((TextView) dialler.findViewById(R.id.call_number)).getText().toString());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        AppSession.tap(dialler.findViewById(R.id.join_meeting));
        AppSession.idleUntil(() -> dialler.getSupportFragmentManager().findFragmentByTag("roomPassword") != null, 10000);
        // the title bar's labelled back leaves the join screen
        View back = dialler.findViewById(R.id.image_back_close);
        assertEquals(dialler.getString(R.string.close), back.getContentDescription());
        AppSession.tap(back);
        assertTrue(dialler.isFinishing());
        joinScreen.pause().stop().destroy();
    }

    @Test
    public void theScheduleMeetingPageRunsItsToolbarAction() throws Exception {
        homeTab();
        tapEntry(R.string.schedule_meeting);
        ActivityController<WebBusinessActivity> page = Robolectric.buildActivity(WebBusinessActivity.class,
                AppSession.awaitStarted(controller.get(), WebBusinessActivity.class, 5000)).setup();
        AppSession.assertShown(page.get().findViewById(R.id.web_title));

        // the page names its Save action through its bridge; the toolbar's action runs the page's function
        WebView web = page.get().findViewById(R.id.web_view);
        Object bridge = shadowOf(web).getJavascriptInterface("jalrovik");
        Method setAction = bridge.getClass().getMethod("setAction", String.class, boolean.class, String.class, int.class);
        setAction.setAccessible(true);
        setAction.invoke(bridge, "Save", true, "onSave", WebBusinessActivity.WEB_ACTION_TYPE_TEXT);
        AppSession.tap(page.get().findViewById(R.id.web_action_container));
        assertEquals("Javascript:onSave()", shadowOf(web).getLastLoadedUrl());
        assertEquals(page.get().getString(R.string.close), page.get().findViewById(R.id.web_cancel).getContentDescription());
        AppSession.tap(page.get().findViewById(R.id.web_cancel));
        assertTrue(page.get().isFinishing());
        page.pause().stop().destroy();
    }

    @Test
    public void theScheduleMeetingPageOpensAnotherSitesLinkInTheBrowser() throws Exception {
        homeTab();
        tapEntry(R.string.schedule_meeting);
        ActivityController<WebBusinessActivity> page = Robolectric.buildActivity(WebBusinessActivity.class,
                AppSession.awaitStarted(controller.get(), WebBusinessActivity.class, 5000)).setup();
        WebView web = page.get().findViewById(R.id.web_view);

        // a link to another page of the app's server loads in the page
        String own = session.server.url() + "page/h5/my-schedule.html";
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, own);
        assertEquals(own, shadowOf(web).getLastLoadedUrl());

        // a link to another site opens in the browser, and the page stays as it was
        String other = "https://elsewhere.example/news.html";
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, other);
        assertEquals(own, shadowOf(web).getLastLoadedUrl());
        Intent browser = shadowOf(page.get()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals(other, browser.getDataString());
        page.pause().stop().destroy();
    }

    /** Alice signed in on the login screen, on the main screen's home tab. */
    private View homeTab() throws Exception {
        session = AppSession.signedInOnLoginScreen("alice@example.test", "alice-pass-1");
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        return controller.get().getSupportFragmentManager().findFragmentByTag("MainFragment").getView();
    }

    /** Taps the home grid's entry of this label, a user's tap high, once the client config has set the grid. */
    private void tapEntry(int label) {
        View cell = session.tapHomeEntry(controller.get(), label);
        assertTrue(cell.getHeight() >= 48 * cell.getResources().getDisplayMetrics().density);
    }

    /** The sales room's recent call row, the list scrolled to it. */
    private static View salesRoomRowShown(RecyclerView list) throws Exception {
        RecentCallAdapter recents = (RecentCallAdapter) list.getAdapter();
        list.scrollToPosition(salesRoomRow(recents));
        AppSession.idleUntil(() -> list.findViewHolderForAdapterPosition(salesRoomRow(recents)) != null, 5000);
        return list.findViewHolderForAdapterPosition(salesRoomRow(recents)).itemView;
    }

    private static int salesRoomRow(RecentCallAdapter recents) {
        for (int i = 0; i < recents.getData().size(); i++) {
            CallRecord record = recents.getData().get(i);
            if ("9100002".equals(record.getDailNumber()) && "Sales room".equals(record.getDisplayName())) {
                return i;
            }
        }
        return -1;
    }
}
