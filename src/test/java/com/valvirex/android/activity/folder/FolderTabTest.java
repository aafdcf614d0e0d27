package com.valvirex.android.activity.folder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.valvirex.android.AppSession;
import com.valvirex.android.R;
import com.valvirex.android.activity.MainActivity;
import com.valvirex.android.activity.folder.activity.FolderPlayerActivity;
import com.valvirex.android.activity.folder.activity.MyFolderActivity;
import com.valvirex.android.activity.folder.activity.ShareFolderActivity;
import com.valvirex.android.activity.folder.model.MyFolderEntity;
import com.valvirex.android.activity.folder.model.ShareFolderCenterBean;
import com.valvirex.android.activity.folder.viewmodel.MyFolderViewModel;
import com.valvirex.android.activity.folder.viewmodel.ShareFolderViewModel;
import com.valvirex.android.activity.folder.viewmodel.VideoPlayerViewModel;
import com.valvirex.android.bean.VideoPlayerInfo;
import com.valvirex.android.view.TabPageIndicator;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/**
 * The folder tab of the main screen: an enterprise user's folders (my folder, the share centre,
 * each terminal) and what they open; a user without an enterprise gets the guide videos.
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

    /** Signs in, opens the main screen (which syncs the rooms), then its folder tab. */
    private RecyclerView openFolderTab(String account, String password) throws Exception {
        session = AppSession.signedIn(account, password);
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        session.awaitReply(4520, 10000);
        MainActivity activity = controller.get();
        ArrayList<View> tab = new ArrayList<>();
        ((TabPageIndicator) activity.findViewById(R.id.indicator)).findViewsWithText(tab,
                activity.getString(R.string.jalrovik_file_page_tab_text), View.FIND_VIEWS_WITH_TEXT);
        tab.get(0).performClick();
        return activity.findViewById(R.id.recycle_folder);
    }

    /** The list laid out on a 1080 x 1920 screen, so that its rows have views to tap. */
    private static RecyclerView laidOut(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list;
    }

    private static View row(RecyclerView list, int position) {
        RecyclerView.ViewHolder holder = laidOut(list).findViewHolderForAdapterPosition(position);
        return holder == null ? null : holder.itemView;
    }

    private static String name(RecyclerView list, int position) {
        View row = row(list, position);
        return row == null ? null : ((TextView) row.findViewById(R.id.tv_folder_name)).getText().toString();
    }

    private static Intent nextScreen() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    private static <T extends Activity> T open(Class<T> screen, Intent intent) {
        return Robolectric.buildActivity(screen, intent.setClass(RuntimeEnvironment.getApplication(), screen)).setup().get();
    }

    /** The folder tab with the user's three folders, the one at position opened. */
    private Intent openFolder(int position) throws Exception {
        RecyclerView folders = openFolderTab("alice@example.test", "alice-pass-1");
        // the share centre's row takes the enterprise's name when the server's answer comes
        AppSession.idleUntil(() -> folders.getAdapter() != null && folders.getAdapter().getItemCount() == 3
                && "Meeting room terminal".equals(name(folders, 2)) && "Example Trading Ltd".equals(name(folders, 1)), 10000);
        assertEquals(controller.get().getString(R.string.cmr_enterprise_folder), name(folders, 0));
        row(folders, position).performClick();
        return nextScreen();
    }

    /** The plays the server counted of the item whose field has this value, in a collection (or its folders' files). */
    private long plays(String collection, String field, String value) {
        List<JsonElement> items = new ArrayList<>();
        for (JsonElement item : JsonParser.parseString(session.server.data(collection)).getAsJsonArray()) {
            items.add(item);
            if (item.getAsJsonObject().has("files")) {
                item.getAsJsonObject().getAsJsonArray("files").forEach(items::add);
            }
        }
        for (JsonElement item : items) {
            JsonObject o = item.getAsJsonObject();
            if (o.has(field) && value.equals(o.get(field).getAsString())) {
                return o.has("playCount") ? o.get("playCount").getAsLong() : 0;
            }
        }
        return -1;
    }

    /** Types the text into the input dialog on top and confirms it. */
    private static void enter(String text) {
        AppSession.idleUntil(() -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.dialog_input_iv) != null, 5000);
        Dialog input = ShadowDialog.getLatestDialog();
        ((EditText) input.findViewById(R.id.dialog_input_iv)).setText(text);
        input.findViewById(R.id.dialog_primary_button).performClick();
    }

    /** Confirms the two-button dialog on top. */
    private static void confirm() {
        AppSession.idleUntil(() -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.dialog_content_tv) != null, 5000);
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_primary_button).performClick();
    }

    @Test
    public void aUserWithoutAnEnterpriseGetsTheGuideVideos() throws Exception {
        RecyclerView videos = openFolderTab("carol@example.test", "carol-pass-3");
        AppSession.idleUntil(() -> videos.getAdapter() != null && videos.getAdapter().getItemCount() == 2, 10000);
    }

    @Test
    public void myFolderOpensAFolderRenamesSharesAndDeletesItsFiles() throws Exception {
        MyFolderActivity root = open(MyFolderActivity.class, openFolder(0));
        MyFolderViewModel rootModel = new ViewModelProvider(root).get(MyFolderViewModel.class);
        AppSession.idleUntil(() -> rootModel.getVodFiles().getValue() != null && rootModel.getVodFiles().getValue().size() == 1, 10000);
        assertTrue(rootModel.getVodFiles().getValue().get(0).isDir());
        row(root.findViewById(R.id.recycle_view), 0).performClick();

        MyFolderActivity folder = open(MyFolderActivity.class, nextScreen());
        MyFolderViewModel model = new ViewModelProvider(folder).get(MyFolderViewModel.class);
        Supplier<List<MyFolderEntity.DataBean.VodFileListBean>> files = () -> model.getVodFiles().getValue();
        AppSession.idleUntil(() -> files.get() != null && files.get().size() == 2, 10000);
        RecyclerView list = folder.findViewById(R.id.recycle_view);

        // rename the first file, from its "more" sheet
        row(list, 0).findViewById(R.id.iv_folder_more).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.ll_video_rename).performClick();
        enter("Q4 review");
        AppSession.idleUntil(() -> "Q4 review".equals(files.get().get(0).getDisplayName()), 10000);

        // share it to the share centre, then the other one by a public link
        row(list, 0).findViewById(R.id.iv_folder_more).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.ll_share_company).performClick();
        AppSession.idleUntil(() -> files.get().get(0).isShared(), 10000);
        row(list, 1).findViewById(R.id.iv_folder_more).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.ll_share_wechat).performClick();
        Intent[] sent = new Intent[1];
        AppSession.idleUntil(() -> (sent[0] = nextScreen()) != null, 10000);
        assertTrue(sent[0].getStringExtra(Intent.EXTRA_TEXT), sent[0].getStringExtra(Intent.EXTRA_TEXT).contains("/vodpub?public_id=pub-5002"));

        // delete the second one, once confirmed
        row(list, 1).findViewById(R.id.iv_folder_more).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.ll_video_delete).performClick();
        confirm();
        AppSession.idleUntil(() -> files.get().size() == 1, 10000);

        // the share centre holds the shared file now
        ShareFolderActivity centre = open(ShareFolderActivity.class, new Intent());
        ShareFolderViewModel centreModel = new ViewModelProvider(centre).get(ShareFolderViewModel.class);
        AppSession.idleUntil(() -> centreModel.getShareFolders().getValue() != null
                && centreModel.getShareFolders().getValue().stream().anyMatch(item -> "Q4 review".equals(item.getDisplayName())), 10000);
    }

    @Test
    public void theShareCentreOpensItsFoldersAndPlaysSharedRecordings() throws Exception {
        ShareFolderActivity centre = open(ShareFolderActivity.class, openFolder(1));
        ShareFolderViewModel model = new ViewModelProvider(centre).get(ShareFolderViewModel.class);
        AppSession.idleUntil(() -> model.getShareFolders().getValue() != null && model.getShareFolders().getValue().size() == 2, 10000);
        List<ShareFolderCenterBean.DataBeanX.DataBean> items = model.getShareFolders().getValue();
        assertEquals("Plans", items.get(0).getDisplayName());
        assertTrue(items.get(0).isDir());

        // a folder opens the next level, a recording its player
        row(centre.findViewById(R.id.recycle_view), 0).performClick();
        ShareFolderActivity plans = open(ShareFolderActivity.class, nextScreen());
        ShareFolderViewModel plansModel = new ViewModelProvider(plans).get(ShareFolderViewModel.class);
        AppSession.idleUntil(() -> plansModel.getShareFolders().getValue() != null && plansModel.getShareFolders().getValue().size() == 1, 10000);
        assertEquals("Kick-off.mp4", plansModel.getShareFolders().getValue().get(0).getDisplayName());
        row(plans.findViewById(R.id.recycle_view), 0).performClick();
        FolderPlayerActivity player = open(FolderPlayerActivity.class, nextScreen());
        VideoPlayerViewModel playerModel = new ViewModelProvider(player).get(VideoPlayerViewModel.class);
        AppSession.idleUntil(() -> playerModel.getTitleState().getValue() != null, 10000);
        assertTrue(playerModel.getTitleState().getValue().endsWith("/vod/5002.mp4"));
        // its playing is counted by the server (the seed's recording had two plays)
        AppSession.idleUntil(() -> plays("folders", "id", "5002") == 3, 10000);
        player.finish();

        // a third party's recording plays from the third party's url
        row(centre.findViewById(R.id.recycle_view), 1).performClick();
        FolderPlayerActivity thirdParty = open(FolderPlayerActivity.class, nextScreen());
        VideoPlayerViewModel thirdModel = new ViewModelProvider(thirdParty).get(VideoPlayerViewModel.class);
        AppSession.idleUntil(() -> thirdModel.getTitleState().getValue() != null, 10000);
        assertTrue(thirdModel.getTitleState().getValue().endsWith("/vod/launch-2026.mp4"));
        AppSession.idleUntil(() -> plays("sharedItems", "thirdFileUid", "launch-2026") == 1, 10000);
        thirdParty.finish();
    }
}
