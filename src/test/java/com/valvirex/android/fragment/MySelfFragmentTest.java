package com.valvirex.android.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import com.valvirex.android.AppSession;
import com.valvirex.android.R;
import com.valvirex.android.activity.MainActivity;
import com.valvirex.android.view.TabPageIndicator;

import java.util.ArrayList;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * The "me" tab after a sign-in on the login screen: the entrance rows the server's UI config allows
 * show, a row opens its page, the own room's and the enterprise's charges show their tips, and the promotion opened once
 * stays read when it is synced again.
 */
@RunWith(RobolectricTestRunner.class)
public class MySelfFragmentTest {

    private AppSession session;
    private ActivityController<MainActivity> controller;

    @After
    public void tearDown() {
        controller.destroy();
        session.close();
    }

    private static int count(AppSession session, int what) {
        int n = 0;
        for (Message m : session.replies) {
            n += m.what == what ? 1 : 0;
        }
        return n;
    }

    @Test
    public void entranceRowsAndThePromotionOpenTheirPages() throws Exception {
        session = AppSession.signedInOnLoginScreen("alice@example.test", "alice-pass-1");
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();
        ArrayList<View> tab = new ArrayList<>();
        ((TabPageIndicator) activity.findViewById(R.id.indicator)).findViewsWithText(tab,
                activity.getString(R.string.user_myself), View.FIND_VIEWS_WITH_TEXT);
        AppSession.tap(tab.get(0));
        View me = activity.getSupportFragmentManager().findFragmentByTag("MySelfFragment").getView();

        int[] rows = {R.id.action_item_tickets, R.id.rela_dealers_enter, R.id.rela_factory_enter, R.id.rela_traing_enter,
                R.id.action_item_promotion};
        AppSession.idleUntil(() -> {
            for (int row : rows) {
                if (me.findViewById(row).getVisibility() != View.VISIBLE) {
                    return false;
                }
            }
            return true;
        }, 10000);
        // each row, a user's tap high
        for (int row : rows) {
            AppSession.assertShown(me.findViewById(row));
            assertTrue(me.findViewById(row).getHeight() >= 48 * activity.getResources().getDisplayMetrics().density);
        }
        // the own room's charge answer (nothing paid: the upgrade tip)
        TextView roomState = me.findViewById(R.id.tv_meeting_room_state);
        AppSession.idleUntil(() -> activity.getString(R.string.string_update_tip).equals(roomState.getText().toString()), 10000);
        // the enterprise's charge answer (no resource runs out) takes the resource row's red tip away
        AppSession.idleUntil(() -> me.findViewById(R.id.image_resource_redtip).getVisibility() == View.GONE, 10000);
        Application app = RuntimeEnvironment.getApplication();
        AppSession.tap(me.findViewById(R.id.rela_traing_enter));
        Intent training = shadowOf(app).getNextStartedActivity();
        assertTrue(training.getStringExtra("webpageactivity.key.url").contains("/page/training?securityKey="));
        // the tickets and dealers pages are those the server config names
        AppSession.tap(me.findViewById(R.id.action_item_tickets));
        assertTrue(shadowOf(app).getNextStartedActivity().getStringExtra("webpageactivity.key.url").contains("/page/appVoucherUrl?securityKey="));
        AppSession.tap(me.findViewById(R.id.rela_dealers_enter));
        assertTrue(shadowOf(app).getNextStartedActivity().getStringExtra("webpageactivity.key.url").contains("/page/appCrmUrl?userId=1001&"));

        assertEquals(View.VISIBLE, me.findViewById(R.id.promotion_redtip).getVisibility());
        int synced = count(session, 4211);
        AppSession.tap(me.findViewById(R.id.action_item_promotion));
        Intent promotion = shadowOf(app).getNextStartedActivity();
        assertTrue(promotion.getStringExtra("webpageactivity.key.url").contains("/page/promotion/7001"));
        AppSession.idleUntil(() -> count(session, 4211) > synced, 10000);
        assertNotEquals(View.VISIBLE, me.findViewById(R.id.promotion_redtip).getVisibility());
    }
}
