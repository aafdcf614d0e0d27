package com.valvirex.android.activity.business;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.jalrovik.net.manager.UrlManager;
import com.valvirex.android.AppSession;
import com.valvirex.android.R;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * Settings' service phone (the Me tab's about row opens the settings): the row stays hidden; the new features row opens its page and the service tells the screens it was read; the new
 * features, licence and privacy pages are served.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingServicePhoneTest {

    @Test
    public void theServicePhoneRowStaysHiddenAndTheAboutPagesAreServed() throws Exception {
        try (AppSession session = AppSession.signedInOnLoginScreen("alice@example.test", "alice-pass-1")) {
            // the login screen fetched the server config before the main screen; the Me tab's about row
            AppSession.idleUntil(() -> UrlManager.getServerConfig() != null, 10000);
            ActivityController<SettingActivity> controller = AppSession.openFromMeTab(R.id.action_aboutnemo, SettingActivity.class);
            SettingActivity settings = controller.get();
            // the settings hide the service phone row, and the client config can't show it again
            assertEquals(View.GONE, settings.findViewById(R.id.layout_service_phone).getVisibility());

            View newFeatureTip = settings.findViewById(R.id.newfeature_redtip);
            AppSession.assertShown(newFeatureTip);
            assertPageServed(settings, R.id.layout_newfeature);
            session.awaitReply(4504, 10000);
            assertEquals(View.GONE, newFeatureTip.getVisibility());
            assertPageServed(settings, R.id.settting_service_lisence);
            assertPageServed(settings, R.id.setting_service_privacy);
            // the title bar's labelled back closes the screen
            View back = settings.findViewById(R.id.image_back_close);
            assertEquals(settings.getString(R.string.close), back.getContentDescription());
            AppSession.tap(back);
            assertTrue(settings.isFinishing());
            controller.pause().stop().destroy();
        }
    }

    /** Taps the row: it opens the web page screen on a page that the server serves (as the web view fetches it). */
    private static void assertPageServed(SettingActivity settings, int row) throws Exception {
        AppSession.tap(settings.findViewById(row));
        Intent page = shadowOf(settings).getNextStartedActivity();
        assertEquals(WebPageActivity.class.getName(), page.getComponent().getClassName());
        String url = page.getStringExtra("webpageactivity.key.url");
        try (Response served = new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute()) {
            assertEquals(url, 200, served.code());
        }
    }
}
