package com.valvirex.android.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;


import com.valvirex.android.AppSession;
import com.valvirex.android.R;
import com.valvirex.android.activity.folder.fragment.FolderFragment;
import com.valvirex.android.contact.EnterpriseContactFragment;
import com.valvirex.android.fragment.MainFragment;
import com.valvirex.android.fragment.MySelfFragment;
import com.valvirex.android.view.TabPageIndicator;


import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;


/**
 * After a login through the app's service, the main screen opens on its home tab; its tab bar
 * holds the home, contacts, folder and "me" tabs, in that order, and a tap on each shows its page.
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private AppSession session;
    private ActivityController<MainActivity> controller;

    @After
    public void tearDown() {
        if (controller != null) {
            controller.destroy();
        }
        session.close();
    }

    @Test
    public void opensOnTheHomeTabAfterALogin() throws Exception {
        session = AppSession.signedIn("alice@example.test", "alice-pass-1");
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
        MainActivity activity = controller.get();

        ViewPager pager = activity.findViewById(R.id.pager);
        assertEquals(0, pager.getCurrentItem());
        assertTrue(activity.getSupportFragmentManager().findFragmentByTag("MainFragment") instanceof MainFragment);
        TabPageIndicator tabs = activity.findViewById(R.id.indicator);
        int[] titles = {R.string.conference_text, R.string.tongxunllu, R.string.jalrovik_file_page_tab_text, R.string.user_myself};
        Class<?>[] pages = {MainFragment.class, EnterpriseContactFragment.class, FolderFragment.class, MySelfFragment.class};
        for (int i = 0; i < titles.length; i++) {
            ArrayList<View> tab = new ArrayList<>();
            tabs.findViewsWithText(tab, activity.getString(titles[i]), View.FIND_VIEWS_WITH_TEXT);
            assertEquals(1, tab.size());
            tab.get(0).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(i, pager.getCurrentItem());
            Fragment page = activity.getSupportFragmentManager().findFragmentByTag(pages[i].getSimpleName());
            assertTrue(pages[i].isInstance(page) && page.isResumed() && page.getView() != null);
        }
    }
}
