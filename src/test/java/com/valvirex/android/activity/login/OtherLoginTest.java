package com.valvirex.android.activity.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.EditText;
import android.widget.TextView;

import com.valvirex.android.AppSession;
import com.valvirex.android.R;
import com.valvirex.android.activity.MainActivity;
import com.valvirex.android.business.DatabaseAccessor;

import java.util.Collections;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/**
 * Other sign-ins from the login screen's chooser: a third-party platform (OAuth) and a company's
 * directory (LDAP). The screen opens the authorization page the server names in the browser; the
 * browser comes back to the screen with the platform's code, which signs its user in; a code that
 * nobody is bound to is refused.
 *
 * The login screen hides its entry to the chooser (its own code hides every sign-in but the
 * password), and nothing else that a user reaches opens it: the test opens it as that entry does,
 * then taps the chooser's row.
 */
@RunWith(RobolectricTestRunner.class)
public class OtherLoginTest {

    private AppSession session;
    private ActivityController<OtherLoginActivity> chosen;
    private ActivityController<OtherLoginActivity> back;

    @Before
    public void setUp() throws Exception {
        session = AppSession.start();
    }

    @After
    public void tearDown() {
        chosen.pause().stop().destroy();
        back.pause().stop().destroy();
        session.close();
    }

    /** Taps the chooser's row of this way of signing in; gives the screen that it opens. */
    private OtherLoginActivity choose(int row) {
        OtherLoginChooseActivity chooser = Robolectric.buildActivity(OtherLoginChooseActivity.class).setup().get();
        AppSession.tap(chooser.findViewById(row));
        chosen = Robolectric.buildActivity(OtherLoginActivity.class,
                AppSession.awaitStarted(chooser, OtherLoginActivity.class, 5000)).setup();
        return chosen.get();
    }

    /** Taps continue; the page the browser opens, then the browser's way back with the platform's answer. */
    private String continueInBrowser(OtherLoginActivity screen, String answer) {
        AppSession.tapLabelled(screen.getWindow().getDecorView(), screen.getString(R.string.action_continue));
        Intent[] page = new Intent[1];
        AppSession.idleUntil(() -> (page[0] = shadowOf(screen).getNextStartedActivity()) != null, 10000);
        String url = page[0].getDataString();
        // the system's task list: the screen the browser comes back to is on top
        ActivityManager.RunningTaskInfo top = new ActivityManager.RunningTaskInfo();
        top.topActivity = new ComponentName(screen, OtherLoginActivity.class);
        shadowOf((ActivityManager) screen.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Collections.singletonList(top));
        back = Robolectric.buildActivity(OtherLoginActivity.class, new Intent(Intent.ACTION_VIEW,
                Uri.parse(url + (url.contains("?") ? "&" : "?") + answer)).setClass(screen, OtherLoginActivity.class)).setup();
        return url;
    }

    @Test
    public void aPlatformsCodeSignsItsUserIn() {
        OtherLoginActivity screen = choose(R.id.login_author);
        TextView platform = screen.findViewById(R.id.tv_platform);
        AppSession.idleUntil(() -> "Example ID".equals(platform.getText().toString()), 10000);

        String page = continueInBrowser(screen, "type=exampleid&code=idp-code-bob&personId=bob-at-idp");
        AppSession.awaitStarted(back.get(), MainActivity.class, 20000);
        assertTrue(page, page.contains("/thirdAuth/exampleid/authorize"));
        assertEquals(1002, new DatabaseAccessor().getLoginResponse().getUserProfile().getId());
    }

    @Test
    public void aCompanysDirectorySignsItsUserIn() {
        OtherLoginActivity screen = choose(R.id.login_sso);
        ((EditText) screen.findViewById(R.id.et_company)).setText("example.test");

        String page = continueInBrowser(screen, "type=ldap&code=ldap-code-alice");
        AppSession.awaitStarted(back.get(), MainActivity.class, 20000);
        assertTrue(page, page.contains("/thirdAuth/ldap/authorize?domain=example.test"));
        assertEquals(1001, new DatabaseAccessor().getLoginResponse().getUserProfile().getId());
    }

    @Test
    public void aCodeTheDirectoryDoesNotKnowIsRefused() {
        OtherLoginActivity screen = choose(R.id.login_sso);
        ((EditText) screen.findViewById(R.id.et_company)).setText("example.test");

        continueInBrowser(screen, "type=ldap&code=ldap-code-nobody");
        String told = screen.getString(R.string.text_user_not_exist);
        AppSession.idleUntil(() -> told.equals(ShadowToast.getTextOfLatestToast()), 20000);
        assertNull(new DatabaseAccessor().getLoginResponse());
    }
}
