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
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.valvirex.android.AppSession;
import com.valvirex.android.DeviceMediaStore;
import com.valvirex.android.R;
import com.valvirex.android.activity.folder.activity.ExpandFolderActivity;
import com.valvirex.android.activity.folder.activity.FolderPlayerActivity;
import com.valvirex.android.activity.business.MultipleImageChooserActivity;
import com.valvirex.android.activity.business.StorageSpaceActivity;
import com.valvirex.android.activity.folder.activity.GuideFolderActivity;
import com.valvirex.android.activity.folder.activity.JalroVikFolderActivity;
import com.valvirex.android.activity.folder.fragment.PictureListFragment;
import com.valvirex.android.activity.folder.fragment.VideoListFragment;
import com.valvirex.android.activity.folder.activity.MyFolderActivity;
import com.valvirex.android.activity.folder.activity.ShareFolderActivity;
import com.valvirex.android.activity.folder.model.MyFolderEntity;
import com.valvirex.android.activity.folder.model.XyPictureBean;
import com.valvirex.android.activity.folder.model.ShareFolderCenterBean;
import com.valvirex.android.activity.folder.viewmodel.MyFolderViewModel;
import com.valvirex.android.activity.folder.viewmodel.ShareFolderViewModel;
import com.valvirex.android.activity.folder.viewmodel.VideoPlayerViewModel;
import com.valvirex.android.activity.folder.viewmodel.XyTerminalViewModel;
import com.valvirex.android.rest.model.VodStorageSpace;
import com.valvirex.android.bean.VideoPlayerInfo;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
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
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

/**
 * Folder screens started as the app starts them, against the server replacement: the guide and
 * extension videos, the player's rename and delete of a recording (with its cloud meeting room,
 * as my folder opens it), a terminal's recordings and album, and the storage space.
 */
@RunWith(RobolectricTestRunner.class)
public class FolderScreensTest {

    private AppSession session;
    private final String storageState = Environment.getExternalStorageState();

    @After
    public void tearDown() throws Exception {
        session.close();
        ShadowEnvironment.setExternalStorageState(storageState);
        // the next test's app has other directories: the file provider forgets the paths it read
        Field paths = FileProvider.class.getDeclaredField("sCache");
        paths.setAccessible(true);
        ((Map<?, ?>) paths.get(null)).clear();
    }

    private static <T extends Activity> T open(Class<T> screen, Intent intent) {
        return Robolectric.buildActivity(screen, intent.setClass(RuntimeEnvironment.getApplication(), screen)).setup().get();
    }

    /** The list laid out on a 1080 x 1920 screen, so that its rows have views to tap. */
    private static RecyclerView laidOut(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list;
    }

    private static View row(RecyclerView list, int position) {
        return laidOut(list).findViewHolderForAdapterPosition(position).itemView;
    }

    private static Intent nextScreen() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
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
    public void guideAndExtensionScreensListTheirVideos() throws Exception {
        session = AppSession.signedIn("carol@example.test", "carol-pass-3");
        RecyclerView guides = open(GuideFolderActivity.class, new Intent()).findViewById(R.id.recycle_guides);
        AppSession.idleUntil(() -> guides.getAdapter().getItemCount() == 2, 10000);
        RecyclerView extensions = open(ExpandFolderActivity.class, new Intent()).findViewById(R.id.recycle_view);
        AppSession.idleUntil(() -> extensions.getAdapter() != null && extensions.getAdapter().getItemCount() == 1, 10000);
    }

    private static Fragment page(FragmentActivity activity, Class<? extends Fragment> page) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (page.isInstance(fragment)) {
                return fragment;
            }
        }
        return null;
    }

    @Test
    public void aTerminalsRecordingsAreRenamedAndDeletedAndItsAlbumTakesAPhoto() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Bitmap galleryPhoto = Bitmap.createBitmap(16, 12, Bitmap.Config.ARGB_8888);
        galleryPhoto.eraseColor(Color.GREEN);
        DeviceMediaStore.install().addPhoto(galleryPhoto);
        // signed in on the login screen, which fetches the server config that names the album's upload server
        session = AppSession.signedInOnLoginScreen("alice@example.test", "alice-pass-1");
        // a clip of the terminal kept in its circle, as the key event screen saves one
        session.aidl.requestFavorites(2002, 5001, "Board meeting", true);
        session.awaitReply(4044, 10000);
        JalroVikFolderActivity terminal = open(JalroVikFolderActivity.class, new Intent()
                .putExtra(JalroVikFolderActivity.EXTRA_JALROVIK_NAME, "Meeting room terminal").putExtra(JalroVikFolderActivity.EXTRA_NEMO_ID, 2002L));
        // the recordings' page keeps its own view model, the album's page the screen's
        Fragment recordingsPage = page(terminal, VideoListFragment.class);
        XyTerminalViewModel model = new ViewModelProvider(recordingsPage).get(XyTerminalViewModel.class);
        AppSession.idleUntil(() -> model.getTerminalList() != null && model.getTerminalList().size() == 1, 10000);

        RecyclerView recordings = recordingsPage.getView().findViewById(R.id.recycle_view);
        row(recordings, 0).findViewById(R.id.iv_folder_more).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_rename).performClick();
        enter("Board meeting 2");
        AppSession.idleUntil(() -> "Board meeting 2".equals(model.getTerminalList().get(0).getDisplayName()), 10000);
        row(recordings, 0).findViewById(R.id.iv_folder_more).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_delete).performClick();
        confirm();
        AppSession.idleUntil(() -> model.getTerminalList().isEmpty(), 10000);

        // the album: its picture, then one the camera takes
        ((ViewPager2) terminal.findViewById(R.id.expand_pager)).setCurrentItem(1);
        XyTerminalViewModel albumModel = new ViewModelProvider(terminal).get(XyTerminalViewModel.class);
        AppSession.idleUntil(() -> page(terminal, PictureListFragment.class) != null
                && albumModel.getPictureList() != null && albumModel.getPictureList().size() == 1, 10000);
        View albumPage = page(terminal, PictureListFragment.class).getView();
        RecyclerView album = albumPage.findViewById(R.id.recycle_view);
        ShadowActivity.IntentForResult shot = openCamera(terminal, albumPage);
        writePhoto(terminal, shot);
        shadowOf(terminal).receiveResult(shot.intent, Activity.RESULT_OK, null);
        AppSession.idleUntil(() -> albumModel.getPictureList().size() == 2
                && albumModel.getPictureList().stream().allMatch(p -> p.getState() == 2), 10000);

        // a camera that answers before it has written its photo: the server refuses the empty picture; once the
        // photo is there, the failed upload's retry sends it again
        ShadowActivity.IntentForResult early = openCamera(terminal, albumPage);
        shadowOf(terminal).receiveResult(early.intent, Activity.RESULT_OK, null);
        Supplier<Integer> failed = () -> albumModel.getPictureList().stream().map(p -> p.getState() == 1).collect(Collectors.toList()).indexOf(true);
        AppSession.idleUntil(() -> albumModel.getPictureList().size() == 3 && failed.get() >= 0, 10000);
        writePhoto(terminal, early);
        row(album, failed.get()).findViewById(R.id.tv_folder_info).performClick();
        confirm();
        AppSession.idleUntil(() -> albumModel.getPictureList().size() == 3
                && albumModel.getPictureList().stream().allMatch(p -> p.getState() == 2), 10000);

        // a photo of the device picked in the gallery
        albumPage.findViewById(R.id.fab_photo).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_gallery).performClick();
        ShadowActivity.IntentForResult[] gallery = new ShadowActivity.IntentForResult[1];
        AppSession.idleUntil(() -> (gallery[0] = shadowOf(terminal).getNextStartedActivityForResult()) != null, 5000);
        MultipleImageChooserActivity chooser = Robolectric.buildActivity(MultipleImageChooserActivity.class, gallery[0].intent).setup().get();
        GridView photos = chooser.findViewById(R.id.gridview);
        photos.performItemClick(null, 0, photos.getAdapter().getItemId(0));
        chooser.findViewById(R.id.send).performClick();
        shadowOf(terminal).receiveResult(gallery[0].intent, Activity.RESULT_OK, shadowOf(chooser).getResultIntent());
        AppSession.idleUntil(() -> albumModel.getPictureList().size() == 4
                && albumModel.getPictureList().stream().allMatch(p -> p.getState() == 2), 10000);

        // the album pulled to refresh: the server holds all four now; the second is deleted
        albumModel.releaseData();
        AppSession.idleUntil(() -> albumModel.getPictureList().size() == 4 && albumModel.getPictureList().stream()
                .allMatch(p -> p.getFromType() == XyPictureBean.BeanFrom.HTTP.ordinal()), 10000);
        row(album, 1).findViewById(R.id.iv_folder_more).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_delete).performClick();
        confirm();
        AppSession.idleUntil(() -> albumModel.getPictureList().size() == 3, 10000);
    }

    /** The album page's add button, its camera choice, and the camera asked for a photo. */
    private static ShadowActivity.IntentForResult openCamera(Activity terminal, View albumPage) {
        albumPage.findViewById(R.id.fab_photo).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_camera).performClick();
        ShadowActivity.IntentForResult[] camera = new ShadowActivity.IntentForResult[1];
        AppSession.idleUntil(() -> (camera[0] = shadowOf(terminal).getNextStartedActivityForResult()) != null, 5000);
        return camera[0];
    }

    /** The camera writes its photo where the file provider's uri points (the external cache). */
    private static void writePhoto(Activity terminal, ShadowActivity.IntentForResult camera) throws Exception {
        Uri photo = camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        try (OutputStream out = new FileOutputStream(new File(terminal.getExternalCacheDir(), photo.getLastPathSegment()))) {
            out.write(Base64.getDecoder().decode("iVBORw0KGgoAAAANSUhEUgAAABAAAAAGCAIAAABFHomwAAAAEUlEQVR4nGPQqzUiCTGMRA0AmQdS4ejiitMAAAAASUVORK5CYII="));
        }
    }

    @Test
    public void theStorageSpaceShowsWhatIsLeft() throws Exception {
        session = AppSession.signedIn("alice@example.test", "alice-pass-1");
        VodStorageSpace storage = session.aidl.getMyStorageSpace2();
        StorageSpaceActivity screen = open(StorageSpaceActivity.class, new Intent().putExtra(StorageSpaceActivity.M_STORAGE, storage));
        // 600 minutes, of which the two recordings (90 minutes) are used
        assertEquals(screen.getString(R.string.vod_duration_unit, 510L),
                ((TextView) screen.findViewById(R.id.text_available_storage)).getText().toString());
        assertEquals(screen.getString(R.string.vod_duration_unit, 600L),
                ((TextView) screen.findViewById(R.id.text_total_storage)).getText().toString());
    }

    @Test
    public void thePlayerRenamesAndDeletesItsRecording() throws Exception {
        session = AppSession.signedIn("alice@example.test", "alice-pass-1");
        MyFolderEntity.DataBean.VodFileListBean file = new com.google.gson.Gson().fromJson(
                "{\"id\":5001,\"displayName\":\"Weekly review.mp4\",\"favoriteId\":5001,\"operator\":1001,\"author\":1001}",
                MyFolderEntity.DataBean.VodFileListBean.class);
        VideoPlayerInfo info = new VideoPlayerInfo();
        info.copyFromPersonalFolder(file);
        FolderPlayerActivity player = open(FolderPlayerActivity.class, new Intent().putExtra(FolderPlayerActivity.EXTRA_VIDEO_PLAYER_INFO, info)
                .putExtra(MyFolderActivity.CLOUD_MEETING_ID_KEY, "3001"));

        // the player's "more" in full screen opens the rename and delete actions
        player.onAction(105, null, 0);
        AppSession.idleUntil(() -> player.getSupportFragmentManager().findFragmentByTag("mOperateDialogFragment") != null, 5000);
        View operate = player.getSupportFragmentManager().findFragmentByTag("mOperateDialogFragment").getView();
        operate.findViewById(R.id.tv_rename).performClick();
        enter("Weekly review 1");
        TextView title = player.findViewById(R.id.tv_video_title);
        AppSession.idleUntil(() -> "Weekly review 1".equals(title.getText().toString()), 10000);

        player.onAction(105, null, 0);
        AppSession.idleUntil(() -> player.getSupportFragmentManager().findFragmentByTag("mOperateDialogFragment").getView() != null, 5000);
        player.getSupportFragmentManager().findFragmentByTag("mOperateDialogFragment").getView().findViewById(R.id.tv_delete).performClick();
        confirm();
        AppSession.idleUntil(player::isFinishing, 10000);
        assertFalse(player.isDestroyed());
    }
}
