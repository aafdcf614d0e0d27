package com.valvirex.android.enterprise;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;
import android.os.Message;

import app.remote.IServiceAidl;

import com.valvirex.android.AppSession;
import com.valvirex.android.bean.EnterpriseInfo;
import com.valvirex.android.business.DatabaseAccessor;
import com.valvirex.android.net.bean.MeetingChargeResponse;
import com.valvirex.android.net.bean.RestResponse;
import com.valvirex.android.preferences.EnterprisePreferences;
import com.valvirex.android.rest.model.EnterpriseParams;
import com.valvirex.android.rest.model.MessageData;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * Enterprise jobs through the app's service; the answers come back to the registered Messenger.
 */
@RunWith(RobolectricTestRunner.class)
public class EnterpriseServiceTest {

    private static final MediaType JSON = MediaType.get("application/json");

    private AppSession session;
    private IServiceAidl service;

    @Before
    public void setUp() throws Exception {
        session = AppSession.signedIn("alice@example.test", "alice-pass-1");
        service = session.aidl;
        session.replies.clear();
    }

    @After
    public void tearDown() {
        session.close();
    }

    private Message awaitReply(int what) throws InterruptedException {
        long end = System.currentTimeMillis() + 15000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            for (Message message : session.replies) {
                if (message.what == what) {
                    session.replies.remove(message);
                    return message;
                }
            }
            Thread.sleep(20);
        }
        fail("no reply " + what + ", got " + session.replies);
        return null;
    }

    private static EnterpriseParams enterprise(String name) {
        EnterpriseParams params = new EnterpriseParams();
        params.setName(name);
        params.setAdminUserProfileId(1001);
        params.setSource("app");
        return params;
    }

    @Test
    public void createdEnterpriseIsTheUsersEnterprise() throws Exception {
        service.createEnterprise(enterprise("Acme Robotics"));
        awaitReply(5035);
        assertTrue(EnterprisePreferences.getInstance().isUserInEnterprise(1001));

        service.queryEnterpriseInfo();
        EnterpriseInfo info = (EnterpriseInfo) awaitReply(5188).obj;
        assertEquals("Acme Robotics", info.getEnterpriseName());
        assertTrue(info.isSuperAdmin());
    }

    @Test
    public void refusedCreationAnswersTheServersError() throws Exception {
        service.createEnterprise(enterprise(""));

        Bundle failure = (Bundle) awaitReply(5037).obj;
        assertTrue(failure.getBoolean("isJSON"));
        assertTrue(failure.getString("data").contains("4000"));
    }

    @Test
    public void theAdminAsksAboutTheEnterpriseThroughTheService() throws Exception {
        service.enterpriseMerge2();
        assertTrue(((RestResponse) awaitReply(5061).obj).getData().isMergePrivilege());
        service.inProtectEnterpriseList("ent-1");
        assertFalse(((RestResponse) awaitReply(5145).obj).isInProtectList());
        service.isBusinessOwnership2("ent-1");
        assertEquals(Boolean.TRUE, awaitReply(5054).obj);
        // billing answers unpaid: no resources that expire
        service.enterpriseCharge2("ent-1");
        assertEquals(0, ((MeetingChargeResponse) awaitReply(5068).obj).getMeetingExpired());
    }

    @Test
    public void theAdminRejectsAnApplicationToJoinOnce() throws Exception {
        service.isAdminOrPrivacy2("ent-1", true);
        awaitReply(5052);
        // carol asks to join from her own phone
        OkHttpClient client = new OkHttpClient();
        String carol = session.keyOfAnotherClient("carol@example.test", "carol-pass-3");
        client.newCall(new Request.Builder().url(session.server.url() + "api/rest/v3/user/ent-1/join?securityKey=" + carol)
                .put(RequestBody.create("{\"enterpriseNumber\":\"Carol\"}", JSON)).build()).execute().close();

        service.fetchNewsMessages(1001, "");
        awaitReply(5036);
        String application = null;
        for (MessageData message : new DatabaseAccessor().getNewsDBHelper().selectAllNewsMessage()) {
            if (message.getMsgType() == 3) {
                application = message.getMsgId();
            }
        }
        service.agreeOrRejectJoinEnterprise2(application, "2", "ent-1");
        awaitReply(5048);
        service.agreeOrRejectJoinEnterprise2(application, "1", "ent-1");
        assertTrue(((Bundle) awaitReply(5049).obj).getString("data").contains("3066"));
    }
}
