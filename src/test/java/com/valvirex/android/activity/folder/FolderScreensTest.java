package com.valvirex.android.activity.folder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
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

import com.valvirex.android.AppSession;
import com.valvirex.android.R;
import com.valvirex.android.activity.folder.activity.ExpandFolderActivity;
import com.valvirex.android.activity.folder.activity.FolderPlayerActivity;
import com.valvirex.android.activity.folder.activity.GuideFolderActivity;
import com.valvirex.android.activity.folder.activity.MyFolderActivity;
import com.valvirex.android.activity.folder.activity.ShareFolderActivity;
import com.valvirex.android.activity.folder.model.MyFolderEntity;
import com.valvirex.android.activity.folder.model.ShareFolderCenterBean;
import com.valvirex.android.activity.folder.viewmodel.MyFolderViewModel;
import com.valvirex.android.activity.folder.viewmodel.ShareFolderViewModel;
import com.valvirex.android.activity.folder.viewmodel.VideoPlayerViewModel;
import com.valvirex.android.bean.VideoPlayerInfo;

import java.util.List;
import java.util.function.Supplier;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * Folder screens started as the app starts them, against the server replacement: the guide and
 * extension videos, and the player's rename and delete of a recording (with its cloud meeting
 * room, as my folder opens it).
 */
@RunWith(RobolectricTestRunner.class)
public class FolderScreensTest {

    private AppSession session;

    @After
    public void tearDown() {
        session.close();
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
