package com.valvirex.android.activity.business;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import com.valvirex.android.AppSession;
import com.valvirex.android.R;
import com.valvirex.android.activity.MainActivity;
import com.valvirex.android.business.DatabaseAccessor;
import com.valvirex.android.preferences.UserPreferences;

import java.lang.reflect.Method;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * The enterprise creation page, as the contacts tab opens it: when the page tells the app of the
 * enterprise (its "jalrovik" bridge, "createEntp"), the app refreshes its contacts through the
 * service, which fetches the departments, their members and the groups' members into the
 * contact tables, and asks the server for the characters a display name may hold.
 */
@RunWith(RobolectricTestRunner.class)
public class CreateEnterprisePageTest {

    private AppSession session;
    private ActivityController<WebPageActivity> page;

    @After
    public void tearDown() {
        page.pause().stop().destroy();
        session.close();
    }

    @Test
    public void theCreatedEnterprisesContactsAreFetched() throws Exception {
        session = AppSession.signedInOnLoginScreen("alice@example.test", "alice-pass-1");
        // the contacts tab's create-enterprise button, with the page that the server config named
        AppSession.idleUntil(() -> UserPreferences.getInstance().getUrlBean() != null, 10000);
        MainActivity main = AppSession.mainOnTab(R.string.tongxunllu);
        main.findViewById(R.id.bt_create_enterprise).performClick();
        Intent opened = AppSession.awaitStarted(main, WebPageActivity.class, 10000);
        assertEquals(session.server.url() + "page/createEntpIndex", opened.getStringExtra(WebPageActivity.KEY_URL));
        page = Robolectric.buildActivity(WebPageActivity.class, opened).setup();
        Object bridge = shadowOf((WebView) page.get().findViewById(R.id.webview)).getJavascriptInterface("jalrovik");
        Method notice = bridge.getClass().getMethod("noticeNative", String.class);
        notice.setAccessible(true);
        notice.invoke(bridge, "{\"type\":\"createEntp\",\"content\":{\"enterpriseId\":\"ent-1\"}}");

        DatabaseAccessor tables = new DatabaseAccessor();
        AppSession.idleUntil(() -> tables.queryDepartmentData(0, "0", false).getDepartments().size() == 1
                && tables.queryMembersByDepartmentId("12", 10, 0).size() == 1
                && tables.queryMembersByGroupId("g1", 10, 0).size() == 2, 10000);
        assertEquals("Head office", tables.queryDepartmentData(0, "0", false).getDepartments().get(0).getName());
        assertEquals("Bob", tables.queryMembersByDepartmentId("12", 10, 0).get(0).getName());
        // ...and the characters a display name may hold
        session.awaitReply(5210, 10000);
        assertEquals("a-z;0-9; ;._-", UserPreferences.getInstance().getDisplayNameSupportCharacters());
    }
}
