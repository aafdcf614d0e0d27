package com.valvirex.android.enterprise;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.valvirex.android.AppSession;
import com.valvirex.android.bean.EnterpriseInfo;
import com.valvirex.android.preferences.EnterprisePreferences;
import com.valvirex.android.rest.model.EnterpriseParams;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * An enterprise created through the app's service (the create screen's call; the screen tests
 * cover a name that is taken) is the user's, as the enterprise screen asks for it.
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
}
