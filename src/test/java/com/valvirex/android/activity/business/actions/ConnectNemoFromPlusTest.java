package com.valvirex.android.activity.business.actions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;

import com.valvirex.android.AppSession;
import com.valvirex.android.R;
import com.valvirex.android.rest.model.NemoCircle;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * Connect a device: the user picks one of the devices they manage, then asks in its name to
 * connect with another device by number. The screen opens directly after a sign-in on the login
 * screen: nothing in the app starts it (the main screen's "+" menu lists only the meeting entries).
 */
@RunWith(RobolectricTestRunner.class)
public class ConnectNemoFromPlusTest {

    private AppSession session;

    @After
    public void tearDown() {
        session.close();
    }

    @Test
    public void picksAManagedDeviceAndSendsItsConnectRequest() throws Exception {
        session = AppSession.signedInOnLoginScreen("alice@example.test", "alice-pass-1");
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
        AppSession.tap(circles.getChildAt(room - circles.getFirstVisiblePosition()));

        Intent next = AppSession.awaitStarted(select, NemoConnectNemoFromPlusActivity.class, 5000);
        assertEquals(2002L, next.getLongExtra("m_requester_id", 0));
        NemoConnectNemoFromPlusActivity connect = Robolectric.buildActivity(NemoConnectNemoFromPlusActivity.class, next).setup().get();
        ((EditText) connect.findViewById(R.id.et_nemo_number)).setText("600002");
        AppSession.tap(connect.findViewById(R.id.btn_send_request));
        AppSession.idleUntil(connect::isFinishing, 5000);
        assertEquals(connect.getString(R.string.nemo_connect_sent), ShadowToast.getTextOfLatestToast());
    }
}
