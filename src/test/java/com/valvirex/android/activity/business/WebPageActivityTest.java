package com.valvirex.android.activity.business;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.TextView;

import com.jalrovik.net.manager.UrlManager;
import com.jalrovik.net.util.EnvironmentConfig;
import com.valvirex.android.R;
import com.valvirex.android.business.H5PageManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Method;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import stubserver.StubServer;

/**
 * The web page screen: the cloud meeting room page that H5PageManager names is served by the
 * configured server, loads in the WebView, and the page's "jalrovik" bridge sets the title.
 */
@RunWith(RobolectricTestRunner.class)
public class WebPageActivityTest {

    private StubServer server;

    @Before
    public void setUp() {
        server = StubServer.start(0);
        EnvironmentConfig.setSupportHttps(false);
        EnvironmentConfig.setHost("127.0.0.1");
        EnvironmentConfig.setHttpPort(String.valueOf(server.port()));
        UrlManager.reset();
    }

    @After
    public void tearDown() {
        server.close();
    }

    @Test
    public void loadsTheCloudMeetingPageAndTakesItsTitle() throws Exception {
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        H5PageManager.getInstance().gotoCloudMeeting(home, "3001");
        Intent intent = shadowOf(home).getNextStartedActivity();
        String url = intent.getStringExtra(WebPageActivity.KEY_URL);
        assertTrue(url, url.startsWith(server.url() + "page/h5/cloud-meeting-room.html"));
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
    }
}
