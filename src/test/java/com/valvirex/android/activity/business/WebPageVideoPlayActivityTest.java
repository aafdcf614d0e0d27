package com.valvirex.android.activity.business;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.util.Base64;
import android.view.MotionEvent;
import android.webkit.WebView;
import android.widget.VideoView;

import com.valvirex.android.AppSession;
import com.valvirex.android.R;

import java.time.Duration;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowVideoView;

/**
 * A video that a web page links to ("jalrovik://play?playurl=" and the video's address in base64)
 * plays full screen: here from the new features page of the settings (the Me tab's about row).
 */
@RunWith(RobolectricTestRunner.class)
public class WebPageVideoPlayActivityTest {

    private AppSession session;

    @After
    public void tearDown() {
        session.close();
    }

    @Test
    public void aPagesVideoLinkPlaysTheVideo() throws Exception {
        session = AppSession.signedInOnLoginScreen("alice@example.test", "alice-pass-1");
        SettingActivity settings = AppSession.openFromMeTab(R.id.action_aboutnemo, SettingActivity.class).get();
        settings.findViewById(R.id.layout_newfeature).performClick();
        WebPageActivity page = Robolectric.buildActivity(WebPageActivity.class,
                AppSession.awaitStarted(settings, WebPageActivity.class, 10000)).setup().get();

        // the user taps the page's video link: the web view asks the screen before it follows it
        WebView web = page.findViewById(R.id.webview);
        String video = session.server.url() + "page/v.mp4";
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web,
                "jalrovik://play?playurl=" + Base64.encodeToString(video.getBytes(), Base64.NO_WRAP)));
        WebPageVideoPlayActivity player = Robolectric.buildActivity(WebPageVideoPlayActivity.class,
                AppSession.awaitStarted(page, WebPageVideoPlayActivity.class, 10000)).setup().get();
        VideoView view = player.findViewById(R.id.video_player);
        assertEquals(video, shadowOf(view).getVideoURIString());
        assertEquals(ShadowVideoView.START, shadowOf(view).getCurrentVideoState());
        assertFalse(player.isFinishing());

        // its back button fades away as it starts; a touch on the screen brings it back, and it closes the player
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertFalse(player.findViewById(R.id.video_player_back).isShown());
        player.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 100, 300, 0));
        AppSession.tap(player.findViewById(R.id.video_player_back));
        assertTrue(player.isFinishing());
    }
}
