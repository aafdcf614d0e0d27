package com.valvirex.android.enterprise;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.valvirex.android.AppSession;
import com.valvirex.android.bean.EnterpriseInfo;
import com.valvirex.android.net.bean.MeetingChargeResponse;
import com.valvirex.android.net.bean.RestResponse;
import com.valvirex.android.preferences.EnterprisePreferences;
import com.valvirex.android.rest.model.EnterpriseParams;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * An enterprise created through the app's service (the create screen's call; the screen tests
 * cover a name that is taken) is the user's, as the enterprise screen asks for it; the admin's
 * questions about the enterprise (merge, protect list, ownership, charge) answer under the numbers
 * the enterprise screen and the Me tab read.
 */
@RunWith(RobolectricTestRunner.class)
public class EnterpriseServiceTest {

    private AppSession session;

    @After
    public void tearDown() {
        session.close();
    }

    @Test
    public void createdEnterpriseIsTheUsersEnterprise() throws Exception {
        session = AppSession.signedIn("alice@example.test", "alice-pass-1");
        EnterpriseParams params = new EnterpriseParams();
        params.setName("Acme Robotics");
        params.setAdminUserProfileId(1001);
        params.setSource("app");
        session.aidl.createEnterprise(params);
        session.awaitReply(5035, 10000);
        assertTrue(EnterprisePreferences.getInstance().isUserInEnterprise(1001));

        session.aidl.queryEnterpriseInfo();
        EnterpriseInfo info = (EnterpriseInfo) session.awaitReply(5188, 10000).obj;
        assertEquals("Acme Robotics", info.getEnterpriseName());
        assertTrue(info.isSuperAdmin());
    }

    @Test
    public void theAdminAsksAboutTheEnterpriseThroughTheService() throws Exception {
        session = AppSession.signedIn("alice@example.test", "alice-pass-1");
        session.aidl.enterpriseMerge2();
        assertTrue(((RestResponse) session.awaitReply(5061, 10000).obj).getData().isMergePrivilege());
        session.aidl.inProtectEnterpriseList("ent-1");
        assertFalse(((RestResponse) session.awaitReply(5145, 10000).obj).isInProtectList());
        session.aidl.isBusinessOwnership2("ent-1");
        assertEquals(Boolean.TRUE, session.awaitReply(5054, 10000).obj);
        // billing answers unpaid: no resources that expire
        session.aidl.enterpriseCharge2("ent-1");
        assertEquals(0, ((MeetingChargeResponse) session.awaitReply(5068, 10000).obj).getMeetingExpired());
    }
}
