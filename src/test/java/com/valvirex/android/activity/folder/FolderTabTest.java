package com.valvirex.android.activity.folder;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.valvirex.android.AppSession;
import com.valvirex.android.R;
import com.valvirex.android.activity.MainActivity;
import com.valvirex.android.activity.folder.activity.MyFolderActivity;
import com.valvirex.android.activity.folder.activity.ShareFolderActivity;
import com.valvirex.android.view.TabPageIndicator;

import java.util.ArrayList;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * The folder tab of the main screen: an enterprise user's folders (my folder, the share centre,
 * each terminal) that open their screens; a user without an enterprise gets the guide videos.
 */
@RunWith(RobolectricTestRunner.class)
public class FolderTabTest {

    private AppSession session;
    private ActivityController<MainActivity> controller;

    @After
    public void tearDown() {
        controller.destroy();
        session.close();
    }

    private RecyclerView openFolderTab(String account, String password) throws Exception {
        session = AppSession.signedIn(account, password);
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();
        ArrayList<View> tab = new ArrayList<>();
        ((TabPageIndicator) activity.findViewById(R.id.indicator)).findViewsWithText(tab,
                activity.getString(R.string.jalrovik_file_page_tab_text), View.FIND_VIEWS_WITH_TEXT);
        tab.get(0).performClick();
        return activity.findViewById(R.id.recycle_folder);
    }

    /** The row's name once the list has laid it out (on a 1080 x 1920 screen). */
    private static String name(RecyclerView list, int row) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(row);
        return holder == null ? null : ((TextView) holder.itemView.findViewById(R.id.tv_folder_name)).getText().toString();
    }

    @Test
    public void anEnterpriseUsersFoldersOpenTheirScreens() throws Exception {
        RecyclerView folders = openFolderTab("alice@example.test", "alice-pass-1");
        AppSession.idleUntil(() -> folders.getAdapter() != null && folders.getAdapter().getItemCount() == 3
                && "Meeting room terminal".equals(name(folders, 2)), 10000);
        assertEquals(controller.get().getString(R.string.cmr_enterprise_folder), name(folders, 0));
        assertEquals("Example Trading Ltd", name(folders, 1));

        folders.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent mine = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(MyFolderActivity.class.getName(), mine.getComponent().getClassName());
        folders.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent share = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ShareFolderActivity.class.getName(), share.getComponent().getClassName());
    }

    @Test
    public void aUserWithoutAnEnterpriseGetsTheGuideVideos() throws Exception {
        RecyclerView videos = openFolderTab("carol@example.test", "carol-pass-3");
        AppSession.idleUntil(() -> videos.getAdapter() != null && videos.getAdapter().getItemCount() == 2, 10000);
    }
}
