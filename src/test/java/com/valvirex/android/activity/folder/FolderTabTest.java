/*
 * Robolectric tests that drive the main screen's folder tab and the screens its five rows open.
 * Each test signs in through openFolder, which also builds MainActivity into the controller field.
 * It then launches the intents that taps recorded, using open, and waits with AppSession.idleUntil
 * for the screens' view models or the test server's stored data to reach expected values. Shared
 * helpers read laid-out rows (row, name, page), drive the topmost dialog (enter, confirm) and
 * consume started intents (nextScreen). Because each nextScreen call takes one queued intent, the
 * order of taps and reads matters. tearDown releases the session and controller and restores the
 * process-wide storage state and FileProvider cache between tests.
 */
package com.valvirex.android.activity.folder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.FileProvider;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.dalralia.call.activity.ImageViewerActivity;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.jalrovik.net.manager.UrlManager;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.valvirex.android.AppSession;
import com.valvirex.android.DeviceMediaStore;
import com.valvirex.android.R;
import com.valvirex.android.activity.MainActivity;
import com.valvirex.android.activity.business.DeviceDetailActivity;
import com.valvirex.android.activity.business.KeyNemoEventActivity;
import com.valvirex.android.activity.business.MultipleImageChooserActivity;
import com.valvirex.android.activity.business.SaveToNemoCircleAlbum;
import com.valvirex.android.activity.folder.activity.ExpandFolderActivity;
import com.valvirex.android.activity.folder.activity.FolderPlayerActivity;
import com.valvirex.android.activity.folder.activity.GuideFolderActivity;
import com.valvirex.android.activity.folder.activity.JalroVikFolderActivity;
import com.valvirex.android.activity.folder.activity.MyFolderActivity;
import com.valvirex.android.activity.folder.activity.ShareFolderActivity;
import com.valvirex.android.activity.folder.fragment.PictureListFragment;
import com.valvirex.android.activity.folder.fragment.VideoListFragment;
import com.valvirex.android.activity.folder.model.MyFolderEntity;
import com.valvirex.android.activity.folder.model.ShareFolderCenterBean;
import com.valvirex.android.activity.folder.model.XyPictureBean;
import com.valvirex.android.activity.folder.viewmodel.MyFolderViewModel;
import com.valvirex.android.activity.folder.viewmodel.ShareFolderViewModel;
import com.valvirex.android.activity.folder.viewmodel.VideoPlayerViewModel;
import com.valvirex.android.activity.folder.viewmodel.XyTerminalViewModel;
import com.valvirex.android.view.TabPageIndicator;
import com.valvirex.android.view.dialog.ShareSelectDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.Map;
import java.util.function.Supplier;
import java.util.stream.Collectors;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

/**
 * The folder tab of the main screen, after a sign-in on the login screen: an enterprise user's
 * folders (my folder, the share centre, the guide and extension videos, each terminal) and what
 * their rows open, against the server replacement.
 */
@RunWith(RobolectricTestRunner.class)
public class FolderTabTest {

    /**
     * Set only by openFolder, so every test must reach openFolder before tearDown can close it.
     */
    private AppSession session;
    /**
     * The main screen built in openFolder; tests go back to its folder list through
     * controller.get() after other screens have opened.
     */
    private ActivityController<MainActivity> controller;
    /**
     * Captured when JUnit constructs the test instance, which happens once per test method, so
     * tearDown restores whatever state that test started with.
     */
    private final String storageState = Environment.getExternalStorageState();

    /**
     * Order matters: the main screen is destroyed before the session it talks to is closed.
     */
    @After
    public void tearDown() throws Exception {
        // Destroying the main screen's controller runs its full teardown lifecycle.
        controller.destroy();
        session.close();
        // The ShadowEnvironment storage state is static and survives into later tests, so the
        // value saved at construction is put back here.
        ShadowEnvironment.setExternalStorageState(storageState);
        // the next test's app has other directories: the file provider forgets the paths it read
        Field paths = FileProvider.class.getDeclaredField("sCache");
        // sCache is a private static map inside FileProvider, so reflection is the only way to
        // reach it; if the field were renamed, getDeclaredField would throw and this tearDown
        // would fail.
        paths.setAccessible(true);
        ((Map<?, ?>) paths.get(null)).clear();
    }

    /** The row at position, the list scrolled to it, as its screen lays the list out. */
    private static View row(RecyclerView list, int position) {
        // Scrolling first makes the RecyclerView bind a holder for positions that start off
        // screen, such as row 4 of the folder list.
        list.scrollToPosition(position);
        // Idling the main looper lets the scroll and the layout pass run before the holder lookup.
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        // Null when the adapter has no such position or has not laid it out yet; callers inside
        // idleUntil treat null as "not ready" rather than failing.
        return holder == null ? null : holder.itemView;
    }

    /**
     * Returns the folder name text at the position, or null when the row is not bound. This lets
     * openFolder's wait condition stay false instead of throwing while the list is still loading.
     */
    private static String name(RecyclerView list, int position) {
        View row = row(list, position);
        return row == null ? null : ((TextView) row.findViewById(R.id.tv_folder_name)).getText().toString();
    }

    /**
     * Pops the next intent recorded by the application's shadow and returns null when none is
     * queued, which is why waits poll it inside idleUntil. Each call consumes one intent, so a
     * stray unread start would be returned by a later call.
     */
    private static Intent nextScreen() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /**
     * setClass rewrites the intent's component to the given screen before building it, and the
     * passed intent itself is changed. setup() runs create, start and resume, and the activity is
     * returned.
     */
    private static <T extends Activity> T open(Class<T> screen, Intent intent) {
        return Robolectric.buildActivity(screen, intent.setClass(RuntimeEnvironment.getApplication(), screen)).setup().get();
    }

    /**
     * Alice signs in on the login screen; on the main screen (which syncs the rooms) her folder tab
     * shows my folder, the share centre under the enterprise's name, the guide videos, the
     * extension videos (she is a distributor) and her terminal. The row at position is tapped.
     */
    private Intent openFolder(int position) throws Exception {
        // Signing in on the login screen leaves the session and its test server running for the
        // rest of the test.
        session = AppSession.signedInOnLoginScreen("alice@example.test", "alice-pass-1");
        // MainActivity is built without an intent and kept in the controller field so tearDown can
        // destroy it.
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        // Blocks until the session sees the reply it knows as 4520, with a 10000 ms limit, before
        // the tab is touched.
        session.awaitReply(4520, 10000);
        MainActivity activity = controller.get();
        // The tab is found by its label text, so the lookup follows the localised string rather
        // than a view id.
        ArrayList<View> tab = new ArrayList<>();
        ((TabPageIndicator) activity.findViewById(R.id.indicator)).findViewsWithText(tab,
                activity.getString(R.string.jalrovik_file_page_tab_text), View.FIND_VIEWS_WITH_TEXT);
        AppSession.tap(tab.get(0));
        RecyclerView folders = activity.findViewById(R.id.recycle_folder);
        // The folder list must show five rows with names bound at positions 1 and 4 before the
        // fixed-position checks below run. Checking position 4 forces a scroll, so the wait also
        // covers off-screen binding.
        AppSession.idleUntil(() -> folders.getAdapter() != null && folders.getAdapter().getItemCount() == 5
                && "Example Trading Ltd".equals(name(folders, 1)) && "Meeting room terminal".equals(name(folders, 4)), 10000);
        assertEquals(activity.getString(R.string.cmr_enterprise_folder), name(folders, 0));
        assertEquals(activity.getString(R.string.string_operate_guide), name(folders, 2));
        assertEquals(activity.getString(R.string.string_extention_video), name(folders, 3));
        // The tapped row only records the intent it starts; nothing is launched here, so callers
        // pass the returned intent to open.
        AppSession.tap(row(folders, position));
        return nextScreen();
    }

    /** The plays the server counted of the item whose field has this value, in a collection (or its folders' files). */
    private long plays(String collection, String field, String value) {
        // The top-level items and their nested files are flattened into one list, so both a folder
        // entry and a file inside it can match.
        List<JsonElement> items = new ArrayList<>();
        // session.server.data returns the collection as JSON text whose root must be an array,
        // otherwise getAsJsonArray throws.
        for (JsonElement item : JsonParser.parseString(session.server.data(collection)).getAsJsonArray()) {
            items.add(item);
            if (item.getAsJsonObject().has("files")) {
                // Only one level of "files" is flattened; files nested deeper are not searched.
                item.getAsJsonObject().getAsJsonArray("files").forEach(items::add);
            }
        }
        for (JsonElement item : items) {
            JsonObject o = item.getAsJsonObject();
            // The field is compared through getAsString, so a numeric id such as 5002 still
            // matches the string "5002".
            if (o.has(field) && value.equals(o.get(field).getAsString())) {
                // A matched item with no playCount counts as 0 plays. The -1 below is kept for no
                // match at all, so a wait for a count fails clearly rather than matching an absent
                // item.
                return o.has("playCount") ? o.get("playCount").getAsLong() : 0;
            }
        }
        return -1;
    }

    /** Types the text into the input dialog on top and confirms it. */
    private static void enter(String text) {
        // Waits until the latest dialog is one that contains the text input, not merely any
        // dialog, since an earlier sheet may still be the latest.
        AppSession.idleUntil(() -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.dialog_input_iv) != null, 5000);
        // The input dialog's view is read only after the wait, so the text goes into the dialog
        // that opened last.
        Dialog input = ShadowDialog.getLatestDialog();
        ((EditText) input.findViewById(R.id.dialog_input_iv)).setText(text);
        // Tapping the primary button submits the text; the caller then waits for the renamed value
        // to reach the view model.
        AppSession.tap(input.findViewById(R.id.dialog_primary_button));
    }

    /** Confirms the two-button dialog on top. */
    private static void confirm() {
        // The dialog_content_tv check tells the two-button confirm dialog apart from the option
        // sheet that opened it.
        AppSession.idleUntil(() -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.dialog_content_tv) != null, 5000);
        // Only the primary button is tapped; no test here takes the cancel path.
        AppSession.tap(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_primary_button));
    }

    /**
     * Row 2 of the folder list opens the guide screen with two guide videos. A guide plays and is
     * shared, the title bar sits above the list, back closes the screen, and row 3 then opens the
     * extension screen with one video.
     */
    @Test
    public void theGuideAndExtensionRowsOpenTheirVideosAndAGuideIsShared() throws Exception {
        // openFolder(2) returns the intent the guide row fired, launched here as
        // GuideFolderActivity.
        GuideFolderActivity guide = open(GuideFolderActivity.class, openFolder(2));
        RecyclerView guides = guide.findViewById(R.id.recycle_guides);
        // The guide count comes in asynchronously, so the list's adapter is polled rather than
        // read once.
        AppSession.idleUntil(() -> guides.getAdapter().getItemCount() == 2, 10000);
        // a guide plays from its player's labelled Play, 48dp
        ArrayList<View> play = new ArrayList<>();
        // The Play control is found by its content description, so the test follows the label a
        // screen reader would announce.
        row(guides, 0).findViewsWithText(play, "Play", View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        AppSession.tap(play.get(0));
        // The height check is in pixels. At density 2.0 the control must be at least 96 px high;
        // at density 1.0, 48 px.
        assertTrue(play.get(0).getHeight() >= 48 * guide.getResources().getDisplayMetrics().density);
        // The player's first child is expected to be a VideoView that is playing after the tap.
        assertTrue(((VideoView) ((ViewGroup) row(guides, 0).findViewById(R.id.jzv_video)).getChildAt(0)).isPlaying());
        // a guide video is shared from its row's share image
        AppSession.tap(row(guides, 0).findViewById(R.id.iv_video_share));
        AppSession.tap(ShadowDialog.getLatestDialog().findViewById(R.id.ll_share_wechat));
        // A one-element array lets the lambda below store the intent, since a lambda may only
        // capture effectively final locals.
        Intent[] sent = new Intent[1];
        // The assignment inside the condition keeps the first non-null intent, because a second
        // nextScreen call would consume a different one.
        AppSession.idleUntil(() -> (sent[0] = nextScreen()) != null, 10000);
        // The assertion message is the shared text itself, so a failure prints what was actually
        // sent.
        assertTrue(sent[0].getStringExtra(Intent.EXTRA_TEXT), sent[0].getStringExtra(Intent.EXTRA_TEXT).startsWith("Start a meeting"));
        // the guide's title bar, above its videos, names it and its back closes it
        TextView title = guide.findViewById(R.id.tv_centet_title);
        int[] titleAt = new int[2];
        int[] listAt = new int[2];
        title.getLocationInWindow(titleAt);
        guides.getLocationInWindow(listAt);
        // The title's bottom edge must not pass the list's top. For example, a title at y=24 with
        // height 56 ends at 80, so the list must start at 80 or below.
        assertTrue(titleAt[1] + title.getHeight() <= listAt[1]);
        assertEquals(guide.getString(R.string.string_operate_guide), title.getText().toString());
        AppSession.tap(guide.findViewById(R.id.image_back_close));
        assertTrue(guide.isFinishing());
        // After the guide screen finishes, the main screen's list is still laid out, and row 3 is
        // tapped there.
        AppSession.tap(row(controller.get().findViewById(R.id.recycle_folder), 3));
        RecyclerView extensions = open(ExpandFolderActivity.class, nextScreen()).findViewById(R.id.recycle_view);
        // The adapter may be set late, so both the null check and the count are polled.
        AppSession.idleUntil(() -> extensions.getAdapter() != null && extensions.getAdapter().getItemCount() == 1, 10000);
    }

    /**
     * The full-screen control of the first guide's player leads to a share sheet whose shared text
     * is the same kind of guide message as the row's share.
     */
    @Test
    public void aGuideSharedFromItsFullScreenIsThatGuide() throws Exception {
        GuideFolderActivity guide = open(GuideFolderActivity.class, openFolder(2));
        RecyclerView guides = guide.findViewById(R.id.recycle_guides);
        AppSession.idleUntil(() -> guides.getAdapter().getItemCount() == 2, 10000);
        // the first guide's player goes full screen (both rows are bound); its share sheet sends it to WeChat
        ArrayList<View> fullScreen = new ArrayList<>();
        // The full-screen control is found by its visible text "[ ]" within the first row only, so
        // the second bound row's control is not picked.
        row(guides, 0).findViewsWithText(fullScreen, "[ ]", View.FIND_VIEWS_WITH_TEXT);
        AppSession.tap(fullScreen.get(0));
        AppSession.tap(ShadowDialog.getLatestDialog().findViewById(R.id.ll_share_wechat));
        Intent[] sent = new Intent[1];
        // The intent sent by the share row is captured exactly once, as in the other share checks.
        AppSession.idleUntil(() -> (sent[0] = nextScreen()) != null, 10000);
        assertTrue(sent[0].getStringExtra(Intent.EXTRA_TEXT), sent[0].getStringExtra(Intent.EXTRA_TEXT).startsWith("Start a meeting"));
    }

    /**
     * The load-more of a list's refresh layout, as its pull up past the footer calls it (this build's
     * layout has no footer to pull, and the layout itself loops when told "no more" while loading).
     */
    private static void pullForMore(View refreshLayout) throws Exception {
        // Idling first lets the screen finish the setup work that installs the load-more listener
        // before the field is read.
        shadowOf(Looper.getMainLooper()).idle();
        // mLoadMoreListener is private in SmartRefreshLayout, so reflection reads it. If no
        // listener was set, the cast value is null and the call below throws.
        Field listener = SmartRefreshLayout.class.getDeclaredField("mLoadMoreListener");
        listener.setAccessible(true);
        ((OnLoadMoreListener) listener.get(refreshLayout)).onLoadMore((SmartRefreshLayout) refreshLayout);
        // Idling afterwards runs whatever the listener posted to the main looper.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * All three lists have load-more pulled while their first page is still pending. The wait then
     * checks that each first page still arrives intact, with one file, two shared items and an
     * empty terminal list.
     */
    @Test
    public void morePulledBeforeTheFirstPageCameWaitsForIt() throws Exception {
        Intent mine = openFolder(0);
        RecyclerView folders = controller.get().findViewById(R.id.recycle_folder);
        // Rows 1 and 4 are tapped on the still-open main screen, and each intent is taken at once
        // so the three intents are not mixed up.
        AppSession.tap(row(folders, 1));
        Intent centre = nextScreen();
        AppSession.tap(row(folders, 4));
        Intent terminal = nextScreen();
        MyFolderViewModel mineModel;
        ShareFolderViewModel centreModel;
        XyTerminalViewModel terminalModel;
        // a slow server (its stand-in answers nothing while held): the user pulls each list for more
        // before its first page has come
        synchronized (session.server) {
            MyFolderActivity myFolder = open(MyFolderActivity.class, mine);
            pullForMore(myFolder.findViewById(R.id.refreshLayout));
            // The view model is taken from the same owner the screen uses, so the test sees the
            // screen's own LiveData instance.
            mineModel = new ViewModelProvider(myFolder).get(MyFolderViewModel.class);
            ShareFolderActivity shareCentre = open(ShareFolderActivity.class, centre);
            pullForMore(shareCentre.findViewById(R.id.refreshLayout));
            centreModel = new ViewModelProvider(shareCentre).get(ShareFolderViewModel.class);
            JalroVikFolderActivity device = open(JalroVikFolderActivity.class, terminal);
            // The recordings page is a fragment inside the terminal screen, so its refresh layout
            // is reached through the fragment's view.
            Fragment recordings = page(device, VideoListFragment.class);
            pullForMore(recordings.getView().findViewById(R.id.refreshLayout));
            // The fragment is the owner here, giving the recordings page's own view model rather
            // than the activity's.
            terminalModel = new ViewModelProvider(recordings).get(XyTerminalViewModel.class);
        }
        // then the first pages come and are shown: the terminal has no recordings yet
        AppSession.idleUntil(() -> mineModel.getVodFiles().getValue() != null && mineModel.getVodFiles().getValue().size() == 1
                && centreModel.getShareFolders().getValue() != null && centreModel.getShareFolders().getValue().size() == 2
                && terminalModel.getTerminalList() != null && terminalModel.getTerminalList().isEmpty(), 10000);
    }

    /** My folder's subfolder, with its two recordings. */
    private MyFolderActivity openMyFolder() throws Exception {
        // Row 0 of the folder list opens my folder at its root level.
        MyFolderActivity root = open(MyFolderActivity.class, openFolder(0));
        MyFolderViewModel rootModel = new ViewModelProvider(root).get(MyFolderViewModel.class);
        // The root holds one entry, and the next line requires that entry to be a directory before
        // it is opened.
        AppSession.idleUntil(() -> rootModel.getVodFiles().getValue() != null && rootModel.getVodFiles().getValue().size() == 1, 10000);
        assertTrue(rootModel.getVodFiles().getValue().get(0).isDir());
        // Tapping the directory row starts another MyFolderActivity for the next level.
        AppSession.tap(row(root.findViewById(R.id.recycle_view), 0));

        MyFolderActivity folder = open(MyFolderActivity.class, nextScreen());
        MyFolderViewModel model = new ViewModelProvider(folder).get(MyFolderViewModel.class);
        // Callers rely on the subfolder holding exactly two files when this returns.
        AppSession.idleUntil(() -> model.getVodFiles().getValue() != null && model.getVodFiles().getValue().size() == 2, 10000);
        return folder;
    }

    /**
     * In my folder's subfolder, the first file is renamed and shared to the share centre, and the
     * second is shared by public link and then deleted. The share centre then lists the renamed
     * file.
     */
    @Test
    public void myFolderOpensAFolderRenamesSharesAndDeletesItsFiles() throws Exception {
        MyFolderActivity folder = openMyFolder();
        MyFolderViewModel model = new ViewModelProvider(folder).get(MyFolderViewModel.class);
        // A supplier re-reads the LiveData on every call, so each wait sees the latest list rather
        // than a stale snapshot.
        Supplier<List<MyFolderEntity.DataBean.VodFileListBean>> files = () -> model.getVodFiles().getValue();
        RecyclerView list = folder.findViewById(R.id.recycle_view);

        // rename the first file, from its "more" sheet
        AppSession.tap(row(list, 0).findViewById(R.id.iv_folder_more));
        AppSession.tap(ShadowDialog.getLatestDialog().findViewById(R.id.ll_video_rename));
        enter("Q4 review");
        // Position 0 keeps pointing at the renamed file, so the list order is expected to survive
        // the rename.
        AppSession.idleUntil(() -> "Q4 review".equals(files.get().get(0).getDisplayName()), 10000);

        // share it to the share centre, then the other one by a public link
        AppSession.tap(row(list, 0).findViewById(R.id.iv_folder_more));
        AppSession.tap(ShadowDialog.getLatestDialog().findViewById(R.id.ll_share_company));
        // Sharing to the share centre is checked through the file's shared flag in the view model.
        AppSession.idleUntil(() -> files.get().get(0).isShared(), 10000);
        AppSession.tap(row(list, 1).findViewById(R.id.iv_folder_more));
        AppSession.tap(ShadowDialog.getLatestDialog().findViewById(R.id.ll_share_wechat));
        Intent[] sent = new Intent[1];
        AppSession.idleUntil(() -> (sent[0] = nextScreen()) != null, 10000);
        // The link must carry the second file's public id, pub-5002, which ties the share to that
        // row.
        assertTrue(sent[0].getStringExtra(Intent.EXTRA_TEXT), sent[0].getStringExtra(Intent.EXTRA_TEXT).contains("/vodpub?public_id=pub-5002"));

        // delete the second one, once confirmed
        AppSession.tap(row(list, 1).findViewById(R.id.iv_folder_more));
        AppSession.tap(ShadowDialog.getLatestDialog().findViewById(R.id.ll_video_delete));
        confirm();
        // Deletion is confirmed once the subfolder's list drops from two files to one.
        AppSession.idleUntil(() -> files.get().size() == 1, 10000);

        // the share centre's row of the tab opens it, with the shared file
        AppSession.tap(row(controller.get().findViewById(R.id.recycle_folder), 1));
        ShareFolderActivity centre = open(ShareFolderActivity.class, nextScreen());
        ShareFolderViewModel centreModel = new ViewModelProvider(centre).get(ShareFolderViewModel.class);
        // The renamed name is matched anywhere in the centre's list, so the check does not depend
        // on item order.
        AppSession.idleUntil(() -> centreModel.getShareFolders().getValue() != null
                && centreModel.getShareFolders().getValue().stream().anyMatch(item -> "Q4 review".equals(item.getDisplayName())), 10000);
    }

    /**
     * The first recording of the subfolder opens in the player, where it is renamed, shared by
     * link and deleted from the player's options.
     */
    @Test
    public void thePlayerOfARecordingRenamesSharesAndDeletesIt() throws Exception {
        MyFolderActivity folder = openMyFolder();
        AppSession.tap(row(folder.findViewById(R.id.recycle_view), 0));
        FolderPlayerActivity player = open(FolderPlayerActivity.class, nextScreen());
        TextView title = player.findViewById(R.id.tv_video_title);
        // The title starts as the seeded file name, so the rename below can be seen in the same
        // TextView.
        assertEquals("Weekly review.mp4", title.getText().toString());

        // its options: rename
        player.findViewById(R.id.iv_video_options).performClick();
        AppSession.tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_rename));
        enter("Weekly review 1");
        // The rename shows up in the player's own title rather than in a list.
        AppSession.idleUntil(() -> "Weekly review 1".equals(title.getText().toString()), 10000);

        // shared to WeChat by its public link
        AppSession.tap(player.findViewById(R.id.iv_video_share));
        AppSession.tap(ShadowDialog.getLatestDialog().findViewById(R.id.ll_share_wechat));
        Intent[] sent = new Intent[1];
        AppSession.idleUntil(() -> (sent[0] = nextScreen()) != null, 10000);
        // The link carries pub-5001, the public id of the first recording, in contrast to pub-5002
        // in the folder test.
        assertTrue(sent[0].getStringExtra(Intent.EXTRA_TEXT), sent[0].getStringExtra(Intent.EXTRA_TEXT).contains("/vodpub?public_id=pub-5001"));

        // deleted once confirmed: the player closes
        player.findViewById(R.id.iv_video_options).performClick();
        AppSession.tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_delete));
        confirm();
        // Deleting from the player makes the screen finish itself.
        AppSession.idleUntil(player::isFinishing, 10000);
        // finish only marks a Robolectric activity as finishing; it is not destroyed here because
        // no controller moves its lifecycle on.
        assertFalse(player.isDestroyed());
    }

    /**
     * The share centre lists a folder and a third party's recording. The folder leads to a
     * playable, counted and shareable recording, and the third party's recording plays from its
     * own url and is then renamed and deleted from its row.
     */
    @Test
    public void theShareCentreOpensItsFoldersAndPlaysRenamesAndDeletesSharedRecordings() throws Exception {
        ShareFolderActivity centre = open(ShareFolderActivity.class, openFolder(1));
        ShareFolderViewModel model = new ViewModelProvider(centre).get(ShareFolderViewModel.class);
        AppSession.idleUntil(() -> model.getShareFolders().getValue() != null && model.getShareFolders().getValue().size() == 2, 10000);
        List<ShareFolderCenterBean.DataBeanX.DataBean> items = model.getShareFolders().getValue();
        assertEquals("Plans", items.get(0).getDisplayName());
        // The first item must be a directory, so tapping it opens another ShareFolderActivity
        // rather than a player.
        assertTrue(items.get(0).isDir());

        // a folder opens the next level, a recording its player
        AppSession.tap(row(centre.findViewById(R.id.recycle_view), 0));
        ShareFolderActivity plans = open(ShareFolderActivity.class, nextScreen());
        ShareFolderViewModel plansModel = new ViewModelProvider(plans).get(ShareFolderViewModel.class);
        AppSession.idleUntil(() -> plansModel.getShareFolders().getValue() != null && plansModel.getShareFolders().getValue().size() == 1, 10000);
        assertEquals("Kick-off.mp4", plansModel.getShareFolders().getValue().get(0).getDisplayName());
        AppSession.tap(row(plans.findViewById(R.id.recycle_view), 0));
        FolderPlayerActivity player = open(FolderPlayerActivity.class, nextScreen());
        VideoPlayerViewModel playerModel = new ViewModelProvider(player).get(VideoPlayerViewModel.class);
        AppSession.idleUntil(() -> playerModel.getVideoUrl().getValue() != null, 10000);
        // The player's url comes through its view model and is checked only by its ending, so the
        // host part can vary.
        assertTrue(playerModel.getVideoUrl().getValue().endsWith("/vod/5002.mp4"));
        // its playing is counted by the server (the seed's recording had two plays)
        AppSession.idleUntil(() -> plays("folders", "id", "5002") == 3, 10000);
        // shared to WeChat by its public link
        AppSession.tap(player.findViewById(R.id.iv_video_share));
        AppSession.tap(ShadowDialog.getLatestDialog().findViewById(R.id.ll_share_wechat));
        Intent[] sent = new Intent[1];
        AppSession.idleUntil(() -> (sent[0] = nextScreen()) != null, 10000);
        assertTrue(sent[0].getStringExtra(Intent.EXTRA_TEXT), sent[0].getStringExtra(Intent.EXTRA_TEXT).contains("/vodpub?public_id=pub-5002"));
        // the player's bar stands above the picture, and its labelled back closes it
        View back = player.findViewById(R.id.iv_back);
        int[] backAt = new int[2];
        int[] pictureAt = new int[2];
        back.getLocationInWindow(backAt);
        player.findViewById(R.id.vp_video).getLocationInWindow(pictureAt);
        // The back button's bottom must not pass the top of the video pager, using the same
        // window-coordinate check as the guide's title bar.
        assertTrue(backAt[1] + back.getHeight() <= pictureAt[1]);
        // The back button's content description is the close string, which is what a screen reader
        // announces.
        assertEquals(player.getString(R.string.close), back.getContentDescription());
        AppSession.tap(back);
        assertTrue(player.isFinishing());

        // a third party's recording plays from the third party's url
        AppSession.tap(row(centre.findViewById(R.id.recycle_view), 1));
        FolderPlayerActivity thirdParty = open(FolderPlayerActivity.class, nextScreen());
        VideoPlayerViewModel thirdModel = new ViewModelProvider(thirdParty).get(VideoPlayerViewModel.class);
        AppSession.idleUntil(() -> thirdModel.getVideoUrl().getValue() != null, 10000);
        assertTrue(thirdModel.getVideoUrl().getValue().endsWith("/vod/launch-2026.mp4"));
        // The third party's recording is counted in the sharedItems collection and found by
        // thirdFileUid. It starts from no count, so one play reads 1.
        AppSession.idleUntil(() -> plays("sharedItems", "thirdFileUid", "launch-2026") == 1, 10000);
        // The third party's player is closed directly before the centre's row sheet is used.
        thirdParty.finish();

        // the same recording renamed, then deleted, from its row's sheet
        RecyclerView rows = centre.findViewById(R.id.recycle_view);
        AppSession.tap(row(rows, 1).findViewById(R.id.iv_video_option));
        AppSession.tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_rename));
        enter("Launch");
        // The rename is checked at position 1 in the view model, so the order of the centre's list
        // must stay stable.
        AppSession.idleUntil(() -> "Launch".equals(model.getShareFolders().getValue().get(1).getDisplayName()), 10000);
        AppSession.tap(row(rows, 1).findViewById(R.id.iv_video_option));
        AppSession.tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_delete));
        confirm();
        // After the delete, only the Plans folder is left in the centre's list.
        AppSession.idleUntil(() -> model.getShareFolders().getValue().size() == 1, 10000);
    }

    /**
     * Returns the first fragment of the given class among the fragment manager's current
     * fragments, or null when none is attached. Callers that open a page by tab must wait for a
     * non-null result.
     */
    private static Fragment page(FragmentActivity activity, Class<? extends Fragment> page) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (page.isInstance(fragment)) {
                return fragment;
            }
        }
        return null;
    }

    /**
     * The terminal's recordings page renames and deletes a recording, and its album shows, shares,
     * uploads and deletes pictures. The test covers the camera, including a late photo and its
     * retry, then the gallery and unmounted storage, and the test finally closes the terminal
     * screen.
     */
    @Test
    public void aTerminalsRecordingsAreRenamedAndDeletedAndItsAlbumTakesAPhoto() throws Exception {
        // Granting camera and storage permissions ahead of time keeps permission prompts out of
        // the album's camera and gallery paths.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Mounted storage lets the camera intent get an EXTRA_OUTPUT file; the unmounted case near
        // the end depends on switching this back.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Bitmap galleryPhoto = Bitmap.createBitmap(16, 12, Bitmap.Config.ARGB_8888);
        galleryPhoto.eraseColor(Color.GREEN);
        // The 16 by 12 bitmap is added to the device media store so the gallery grid has a first
        // child to pick later.
        DeviceMediaStore.install().addPhoto(galleryPhoto);
        // the terminal's row, once the server config that the login screen asked for (it names the album's upload server) came
        Intent terminalRow = openFolder(4);
        // The album needs the server config before any upload, so the test waits until UrlManager
        // holds it.
        AppSession.idleUntil(() -> UrlManager.getServerConfig() != null, 10000);
        // a clip of the terminal kept in its circle: its first key event, saved on the key event screen from "my devices"
        DeviceDetailActivity device = AppSession.openMyDevice(2002);
        ListView events = device.findViewById(R.id.device_key_events);
        AppSession.idleUntil(() -> events.getAdapter().getCount() == 2, 10000);
        // getChildAt(0) is the first laid-out event row, which opens the key event screen.
        AppSession.tap(events.getChildAt(0));
        KeyNemoEventActivity clip = open(KeyNemoEventActivity.class, shadowOf(device).getNextStartedActivity());
        AppSession.tap(clip.findViewById(R.id.saveOrShareKeyeventBtn));
        // The save-or-share chooser is a DialogFragment found by its tag once it is attached.
        AppSession.idleUntil(() -> clip.getSupportFragmentManager().findFragmentByTag(ShareSelectDialog.TAG) != null, 5000);
        ArrayList<View> save = new ArrayList<>();
        ((DialogFragment) clip.getSupportFragmentManager().findFragmentByTag(ShareSelectDialog.TAG)).getDialog().getWindow()
                .getDecorView().findViewsWithText(save, clip.getString(R.string.save_to_fav), View.FIND_VIEWS_WITH_TEXT);
        // The save entry is found by its label text inside the dialog's window, because that
        // dialog lives outside the activity's view tree.
        AppSession.tap(save.get(0));
        SaveToNemoCircleAlbum saving = open(SaveToNemoCircleAlbum.class, shadowOf(clip).getNextStartedActivity());
        AppSession.tap(saving.findViewById(R.id.album_clip_save));
        // Saving the clip finishes the album screen, so the terminal then holds one recording.
        AppSession.idleUntil(saving::isFinishing, 10000);
        JalroVikFolderActivity terminal = open(JalroVikFolderActivity.class, terminalRow);
        // the recordings' page keeps its own view model, the album's page the screen's
        Fragment recordingsPage = page(terminal, VideoListFragment.class);
        // The fragment is the view model owner here, so this instance is separate from the
        // activity-owned one used for the album.
        XyTerminalViewModel model = new ViewModelProvider(recordingsPage).get(XyTerminalViewModel.class);
        AppSession.idleUntil(() -> model.getTerminalList() != null && model.getTerminalList().size() == 1, 10000);

        RecyclerView recordings = recordingsPage.getView().findViewById(R.id.recycle_view);
        AppSession.tap(row(recordings, 0).findViewById(R.id.iv_folder_more));
        AppSession.tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_rename));
        enter("Board meeting 2");
        AppSession.idleUntil(() -> "Board meeting 2".equals(model.getTerminalList().get(0).getDisplayName()), 10000);
        AppSession.tap(row(recordings, 0).findViewById(R.id.iv_folder_more));
        AppSession.tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_delete));
        confirm();
        // The recording list is empty once the delete is confirmed.
        AppSession.idleUntil(() -> model.getTerminalList().isEmpty(), 10000);

        // the album: its picture, then one the camera takes
        AppSession.tapLabelled(terminal.findViewById(R.id.expand_tab_layout), terminal.getString(R.string.button_share_image));
        // The activity is the owner here, so this view model is the one the album page shares with
        // the terminal screen.
        XyTerminalViewModel albumModel = new ViewModelProvider(terminal).get(XyTerminalViewModel.class);
        // Both the album fragment and its picture list appear only after the tab tap takes effect,
        // so both are polled.
        AppSession.idleUntil(() -> page(terminal, PictureListFragment.class) != null
                && albumModel.getPictureList() != null && albumModel.getPictureList().size() == 1, 10000);
        View albumPage = page(terminal, PictureListFragment.class).getView();
        RecyclerView album = albumPage.findViewById(R.id.recycle_view);
        // its picture opens in the viewer, whose share sheet sends it to WeChat
        AppSession.tap(row(album, 0).findViewById(R.id.iv_folder_thumb));
        // The thumbnail starts the viewer for a result, so the test reads the for-result queue
        // rather than nextScreen.
        ShadowActivity.IntentForResult opened = shadowOf(terminal).getNextStartedActivityForResult();
        ImageViewerActivity viewer = Robolectric.buildActivity(ImageViewerActivity.class, opened.intent).setup().get();
        AppSession.tap(viewer.findViewById(R.id.image_share));
        AppSession.idleUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing(), 10000);
        AppSession.tap(ShadowDialog.getLatestDialog().findViewById(R.id.ll_share_wechat));
        Intent sent = nextScreen();
        // The share intent may arrive wrapped in a chooser; in that case the real intent sits in
        // EXTRA_INTENT.
        Intent share = Intent.ACTION_CHOOSER.equals(sent.getAction()) ? sent.getParcelableExtra(Intent.EXTRA_INTENT) : sent;
        assertEquals("image/*", share.getType());
        // back to the album
        viewer.finish();
        // Robolectric does not pass results between activities built on their own, so the viewer's
        // result is delivered by hand.
        shadowOf(terminal).receiveResult(opened.intent, shadowOf(viewer).getResultCode(), shadowOf(viewer).getResultIntent());
        ShadowActivity.IntentForResult shot = openCamera(terminal, albumPage);
        // The photo is written before the result is delivered, so the upload finds a non-empty
        // file.
        writePhoto(terminal, shot);
        // The data is null because the camera's output goes to the EXTRA_OUTPUT uri rather than
        // back through the result intent.
        shadowOf(terminal).receiveResult(shot.intent, Activity.RESULT_OK, null);
        // After this step, two pictures exist and both have reached state 2.
        AppSession.idleUntil(() -> albumModel.getPictureList().size() == 2
                && albumModel.getPictureList().stream().allMatch(p -> p.getState() == 2), 10000);

        // a camera that answers before it has written its photo: the server refuses the empty picture; once the
        // photo is there, the failed upload's retry sends it again
        ShadowActivity.IntentForResult early = openCamera(terminal, albumPage);
        // The result is delivered before writePhoto, so the upload is sent while the output file
        // is still empty.
        shadowOf(terminal).receiveResult(early.intent, Activity.RESULT_OK, null);
        // Maps each picture to whether its state is 1 and returns the first such index, or -1 when
        // none. For example, the states [2, 2, 1] give index 2.
        Supplier<Integer> failed = () -> albumModel.getPictureList().stream().map(p -> p.getState() == 1).collect(Collectors.toList()).indexOf(true);
        AppSession.idleUntil(() -> albumModel.getPictureList().size() == 3 && failed.get() >= 0, 10000);
        // Writing the photo now means that the retry below sends real content.
        writePhoto(terminal, early);
        // the failed picture's Upload again line, a user's tap high
        View retry = row(album, failed.get()).findViewById(R.id.tv_folder_info);
        AppSession.tap(retry);
        // The retry line's height is checked against 48dp in pixels, as the guide's Play control
        // is.
        assertTrue(retry.getHeight() >= 48 * retry.getResources().getDisplayMetrics().density);
        // The retry asks for confirmation before it uploads again.
        confirm();
        // The count stays at 3 because the retry re-sends the failed picture instead of adding a
        // new one.
        AppSession.idleUntil(() -> albumModel.getPictureList().size() == 3
                && albumModel.getPictureList().stream().allMatch(p -> p.getState() == 2), 10000);

        // a photo of the device picked in the gallery
        AppSession.tap(albumPage.findViewById(R.id.fab_photo));
        AppSession.tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_gallery));
        ShadowActivity.IntentForResult[] gallery = new ShadowActivity.IntentForResult[1];
        // The gallery is also started for a result, so its intent is polled from the for-result
        // queue.
        AppSession.idleUntil(() -> (gallery[0] = shadowOf(terminal).getNextStartedActivityForResult()) != null, 5000);
        // the gallery's toolbar names it, and its up button leaves it
        MultipleImageChooserActivity left = Robolectric.buildActivity(MultipleImageChooserActivity.class, gallery[0].intent).setup().get();
        Toolbar bar = left.findViewById(R.id.toolbar);
        assertEquals(left.getString(R.string.from_local_gallery), bar.getTitle().toString());
        ArrayList<View> up = new ArrayList<>();
        // The up button is found by its navigation content description, as a screen reader would
        // name it.
        bar.findViewsWithText(up, bar.getNavigationContentDescription(), View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        AppSession.tap(up.get(0));
        assertTrue(left.isFinishing());
        MultipleImageChooserActivity chooser = Robolectric.buildActivity(MultipleImageChooserActivity.class, gallery[0].intent).setup().get();
        GridView photos = chooser.findViewById(R.id.gridview);
        AppSession.tap(photos.getChildAt(0));
        AppSession.tap(chooser.findViewById(R.id.send));
        // The chooser's result intent carries the picked photo back to the terminal screen.
        shadowOf(terminal).receiveResult(gallery[0].intent, Activity.RESULT_OK, shadowOf(chooser).getResultIntent());
        AppSession.idleUntil(() -> albumModel.getPictureList().size() == 4
                && albumModel.getPictureList().stream().allMatch(p -> p.getState() == 2), 10000);

        // with the storage not mounted the camera has no file to write to, so no photo is uploaded
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_UNMOUNTED);
        ShadowActivity.IntentForResult unmounted = openCamera(terminal, albumPage);
        // With storage unmounted, the camera intent carries no output uri. The OK result delivered
        // next therefore leaves the picture count at four.
        assertFalse(unmounted.intent.hasExtra(MediaStore.EXTRA_OUTPUT));
        shadowOf(terminal).receiveResult(unmounted.intent, Activity.RESULT_OK, null);
        // Storage is mounted again before the tab switch, so later steps run with storage
        // available.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);

        // the album opened again from the tabs: the server holds all four now; the second is deleted
        AppSession.tapLabelled(terminal.findViewById(R.id.expand_tab_layout), terminal.getString(R.string.recording));
        AppSession.tapLabelled(terminal.findViewById(R.id.expand_tab_layout), terminal.getString(R.string.button_share_image));
        // After the reload, every picture's fromType must equal the HTTP ordinal, so all four now
        // come from the server's listing.
        AppSession.idleUntil(() -> albumModel.getPictureList().size() == 4 && albumModel.getPictureList().stream()
                .allMatch(p -> p.getFromType() == XyPictureBean.BeanFrom.HTTP.ordinal()), 10000);
        AppSession.tap(row(album, 1).findViewById(R.id.iv_folder_more));
        AppSession.tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_delete));
        confirm();
        // The row sheet's delete leaves three pictures.
        AppSession.idleUntil(() -> albumModel.getPictureList().size() == 3, 10000);
        // and the first from the viewer's more
        AppSession.tap(row(album, 0).findViewById(R.id.iv_folder_thumb));
        ShadowActivity.IntentForResult shown = shadowOf(terminal).getNextStartedActivityForResult();
        ImageViewerActivity first = Robolectric.buildActivity(ImageViewerActivity.class, shown.intent).setup().get();
        AppSession.tap(first.findViewById(R.id.image_more));
        AppSession.tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_delete));
        // The deletion from the viewer's more menu reaches the album only when the viewer's result
        // is delivered here.
        shadowOf(terminal).receiveResult(shown.intent, shadowOf(first).getResultCode(), shadowOf(first).getResultIntent());
        AppSession.idleUntil(() -> albumModel.getPictureList().size() == 2, 10000);
        // the terminal's name stands in its title bar, whose back closes it
        assertEquals("Meeting room terminal", ((TextView) terminal.findViewById(R.id.tv_centet_title)).getText().toString());
        AppSession.tap(terminal.findViewById(R.id.image_back_close));
        assertTrue(terminal.isFinishing());
    }

    /** The album page's add button, its camera choice, and the camera asked for a photo. */
    private static ShadowActivity.IntentForResult openCamera(Activity terminal, View albumPage) {
        // The album page's add button opens a sheet whose camera row starts the camera for a
        // result.
        AppSession.tap(albumPage.findViewById(R.id.fab_photo));
        AppSession.tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_camera));
        ShadowActivity.IntentForResult[] camera = new ShadowActivity.IntentForResult[1];
        // Polls up to 5000 ms, because the camera may start only after the sheet's tap has been
        // handled.
        AppSession.idleUntil(() -> (camera[0] = shadowOf(terminal).getNextStartedActivityForResult()) != null, 5000);
        return camera[0];
    }

    /** The camera writes its photo where the file provider's uri points (the external cache). */
    private static void writePhoto(Activity terminal, ShadowActivity.IntentForResult camera) throws Exception {
        // The output uri is the one the app put in EXTRA_OUTPUT; only its last path segment is
        // used, and it is resolved against the external cache directory.
        Uri photo = camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        try (OutputStream out = new FileOutputStream(new File(terminal.getExternalCacheDir(), photo.getLastPathSegment()))) {
            // Writes the fixed bytes decoded from the Base64 literal into that file;
            // try-with-resources closes the stream before the result is delivered.
            out.write(Base64.getDecoder().decode("iVBORw0KGgoAAAANSUhEUgAAABAAAAAGCAIAAABFHomwAAAAEUlEQVR4nGPQqzUiCTGMRA0AmQdS4ejiitMAAAAASUVORK5CYII="));
        }
    }
}
