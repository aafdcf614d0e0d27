package com.valvirex.android.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.os.Message;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.valvirex.android.AppSession;
import com.valvirex.android.business.DatabaseAccessor;
import com.valvirex.android.department.api.ContactApiManager;

import io.jalrovik.rtc.internal.api.RequestUrls;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The signed-in session through the app's service: logging out at the server (the screens that
 * wait for it: SetServerActivityTest, PasswordScreensTest).
 */
@RunWith(RobolectricTestRunner.class)
public class SessionServiceTest {

    private AppSession session;

    @After
    public void tearDown() {
        session.close();
    }

    @Test
    public void logoutEndsTheSessionAtTheServerAndTheNextUserSignsTheEngineInWithTheirKey() throws Exception {
        session = AppSession.signedIn("alice@example.test", "alice-pass-1");
        session.aidl.logout();
        Message reply = session.awaitReply(4086, 10000);
        assertEquals(200, reply.arg1);
        assertNull(new DatabaseAccessor().getLoginResponse());
        // The meeting engine has signed out too: it no longer acts for the user.
        AppSession.idleUntil(() -> RequestUrls.buildLogoutUrl().contains("/sdk/0/logout"), 10000);

        // Bob signs in next: the engine's requests carry his key, so the server takes its network
        // test reports (sent on the server config, before the engine's login is done) as his.
        session.signInOnLoginScreen("bob@example.test", "bob-pass-2");
        AppSession.idleUntil(() -> networkReportsOf(1002) > 0, 10000);
    }

    private int networkReportsOf(long userId) {
        int reports = 0;
        JsonElement uploads = JsonParser.parseString(session.server.data("uploads"));
        for (JsonElement upload : uploads.isJsonArray() ? uploads.getAsJsonArray() : new JsonArray()) {
            JsonObject kept = upload.getAsJsonObject();
            if ("networktopology".equals(kept.get("kind").getAsString()) && kept.get("userId").getAsLong() == userId) {
                reports++;
            }
        }
        return reports;
    }
}
