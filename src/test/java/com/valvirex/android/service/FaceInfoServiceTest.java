package com.valvirex.android.service;

import static org.junit.Assert.assertEquals;

import com.jalrovik.net.manager.UrlManager;
import com.valvirex.android.AppSession;
import com.valvirex.android.rest.model.AiUserInfoResponse;

import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The names that recognised faces get come through the service from the server's face data: one
 * participant, or several at once.
 */
@RunWith(RobolectricTestRunner.class)
public class FaceInfoServiceTest {

    private AppSession session;

    @After
    public void tearDown() {
        session.close();
    }

    @Test
    public void faceNamesComeFromTheServerOneOrSeveral() throws Exception {
        // The face lookups go to the face (matrix) server of the server config the login screen asks for.
        session = AppSession.signedInOnLoginScreen("alice@example.test", "alice-pass-1");
        AppSession.idleUntil(() -> UrlManager.getServerConfig() != null, 10000);
        assertEquals(session.server.url(), UrlManager.getServerConfig().getMatrixApplicationServer() + "/");

        assertEquals("Bob", session.aidl.getFaceInfo(1002).getUserName());
        List<AiUserInfoResponse> faces = session.aidl.getMultiFaceInfo2(new long[]{1002, 1001});
        assertEquals(2, faces.size());
        assertEquals(1002, faces.get(0).getUserId());
        assertEquals("Bob", faces.get(0).getUserName());
        assertEquals("Alice", faces.get(1).getUserName());
    }
}
