package com.valvirex.android.fragment;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.valvirex.android.AppSession;
import com.valvirex.android.R;
import com.valvirex.android.activity.MainActivity;
import com.valvirex.android.adapter.RecentCallAdapter;
import com.valvirex.android.business.CallRecord;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * The home tab after a sign-in: the server's banner, the card of the user's next scheduled
 * meeting, and the recent calls with the user's call history from the server.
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
    public void showsTheBannerTheNextMeetingAndTheCallHistory() throws Exception {
        session = AppSession.signedInOnLoginScreen("alice@example.test", "alice-pass-1");
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        View home = controller.get().getSupportFragmentManager().findFragmentByTag("MainFragment").getView();

        AppSession.idleUntil(() -> home.findViewById(R.id.rela_banner).getVisibility() == View.VISIBLE
                && home.findViewById(R.id.rela_schedule_meeting).getVisibility() == View.VISIBLE, 10000);
        assertEquals("Daily stand-up", ((TextView) home.findViewById(R.id.meeting_subject)).getText().toString());

        // the server's history (a call to the sales room) besides the user's own room
        RecentCallAdapter recents = (RecentCallAdapter) ((RecyclerView) home.findViewById(R.id.list_recents)).getAdapter();
        AppSession.idleUntil(() -> {
            for (CallRecord record : recents.getData()) {
                if ("9100002".equals(record.getDailNumber()) && "Sales room".equals(record.getDisplayName())) {
                    return true;
                }
            }
            return false;
        }, 10000);
    }
}
