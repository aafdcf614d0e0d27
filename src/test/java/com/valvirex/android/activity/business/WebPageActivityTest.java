package com.valvirex.android.activity.business;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.valvirex.android.AppSession;
import com.valvirex.android.R;
import com.valvirex.android.activity.MainActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Method;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * The web page screen: the cloud meeting room page that the Me tab's room row opens is served by
 * the configured server, loads in the WebView, and the page's "jalrovik" bridge sets the title and
 * the title bar's action, whose tap runs the page's function.
 */
@RunWith(RobolectricTestRunner.class)
public class WebPageActivityTest {

    private AppSession session;

    @After
    public void tearDown() {
        session.close();
    }

    @Test
    public void loadsTheCloudMeetingPageAndTakesItsTitleAndAction() throws Exception {
        session = AppSession.signedInOnLoginScreen("alice@example.test", "alice-pass-1");
        MainActivity main = AppSession.mainOnTab(R.string.user_myself);
        // the tab shows the user once it has the service's answers
        AppSession.idleUntil(() -> "Alice".equals(((TextView) main.findViewById(R.id.action_item_name_tv)).getText().toString()), 10000);
        main.findViewById(R.id.my_cloud_meeting_room).performClick();
        Intent intent = AppSession.awaitStarted(main, WebPageActivity.class, 10000);
        String url = intent.getStringExtra(WebPageActivity.KEY_URL);
        assertTrue(url, url.startsWith(session.server.url() + "page/h5/cloud-meeting-room.html") && url.endsWith("&id=3001"));
        try (Response page = new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute()) {
            assertEquals(200, page.code());
        }

        // onCreate loads the page; onResume then runs "Javascript:onResume()" in it, which the shadow
        // also records as the last loaded url, so the page load is checked before resuming.
        ActivityController<WebPageActivity> controller = Robolectric.buildActivity(WebPageActivity.class, intent).create();
        WebPageActivity activity = controller.get();
        WebView webView = activity.findViewById(R.id.webview);
        assertTrue(shadowOf(webView).getLastLoadedUrl(), shadowOf(webView).getLastLoadedUrl().startsWith(url));
        controller.start().postCreate(null).resume().visible();
        assertEquals("Javascript:onResume()", shadowOf(webView).getLastLoadedUrl());

        Object bridge = shadowOf(webView).getJavascriptInterface("jalrovik");
        assertNotNull(bridge);
        Method setTitle = bridge.getClass().getMethod("setWebViewTitle", String.class);
        setTitle.setAccessible(true);
        setTitle.invoke(bridge, "Room settings");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Room settings", ((TextView) activity.findViewById(R.id.web_title)).getText().toString());
        AppSession.assertShown(activity.findViewById(R.id.web_title));

        Method setAction = bridge.getClass().getMethod("setAction", String.class, boolean.class, String.class, int.class);
        setAction.setAccessible(true);
        setAction.invoke(bridge, "Edit", true, "onEdit", 0);
        shadowOf(Looper.getMainLooper()).idle();
        AppSession.tap(activity.findViewById(R.id.tv_right));
        assertEquals("Javascript:onEdit()", shadowOf(webView).getLastLoadedUrl());

        // the title bar's labelled close leaves the page
        View close = activity.findViewById(R.id.web_close);
        assertEquals(activity.getString(R.string.close), close.getContentDescription());
        AppSession.tap(close);
        assertTrue(activity.isFinishing());
    }
}
