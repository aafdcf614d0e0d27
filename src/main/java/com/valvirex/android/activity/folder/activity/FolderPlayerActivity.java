/*
 * Plays one shared video passed in through EXTRA_VIDEO_PLAYER_INFO and lets the user rename,
 * delete or share it. onCreate picks the portrait or landscape layout and creates
 * VideoPlayerViewModel. initView then copies the intent data into the view model, and initData
 * starts playback and subscribes to its LiveData. User actions flow from bottom sheets, dialog
 * fragments and player action codes into view-model calls. The results come back as LiveData that
 * update the title, show toasts or close the screen. On rotation, constraints copied from the
 * other orientation's layout are applied to the existing views.
 */
package com.valvirex.android.activity.folder.activity;

import app.remote.IServiceAidl;
import android.app.Dialog;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.RemoteException;
import android.text.InputType;
import android.utils.imagecache.ImageLoader;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModelProvider;

import com.valvirex.android.R;
import com.valvirex.android.activity.BaseMobileActivity;
import com.valvirex.android.activity.folder.viewmodel.VideoPlayerViewModel;
import com.valvirex.android.bean.VideoPlayerInfo;
import com.valvirex.android.rest.model.CloudMeetingRoom;
import com.valvirex.android.utils.ScreenSwitchUtils;
import com.valvirex.android.view.dialog.ExpandedBottomSheetDialog;
import com.valvirex.android.view.dialog.OperateDialogFragment;
import com.valvirex.android.view.dialog.ShareDialogFragment;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.jalrovik.common.widget.dialog.DoubleButtonDialog;
import com.jalrovik.common.widget.dialog.InputDialog;
import com.jalrovik.common.widget.toast.ToastUtil;
import com.jalrovik.player.JZVideoPlayer;
import com.jalrovik.player.JZVideoPlayerStandard;
import com.jalrovik.player.PlayerActionListener;
import com.jalrovik.player.PlayerScreenUtils;
import com.jalrovik.player.PlayerStatus;

/**
 * 文件分享中心和文件管理中播放分享文件窗口
 */
public class FolderPlayerActivity extends BaseMobileActivity implements PlayerActionListener, JZVideoPlayerStandard.OnUserFullScreenListener {

    private static final String TAG = "FolderVideoPlayerActivity";

    /**
     * Intent key for the Parcelable VideoPlayerInfo. initView dereferences it without a null
     * check, so every launch must supply it.
     */
    public static final String EXTRA_VIDEO_PLAYER_INFO = "videoPlayerInfo";
    public static final String EXTRA_OPERATE_TYPE = "operateType";

    /**
     * Cleared after the first play report, so a share-center video reports at most once per
     * activity instance.
     */
    private boolean pendingShareCenter = true;

    private JZVideoPlayerStandard videoPlayer;
    private TextView titleView;
    private TextView timeView;
    private ImageButton shareButton;
    private ImageButton optionsButton;

    private ConstraintLayout rootLayout;
    private ConstraintLayout playerLayout;
    private ConstraintLayout toolBarLayout;

    /**
     * Toolbar and status-bar colour used in landscape; portraitBarColor below is used in every
     * other orientation.
     */
    private int landscapeBarColor = Color.rgb(56, 56, 64);
    private int portraitBarColor = Color.rgb(34, 34, 43);

    private ScreenSwitchUtils screenSwitchUtils;

    /**
     * The two dialog fragments are created on first use and then reused, so each listener is bound
     * only once. The two bottom sheets, by contrast, are rebuilt on every open.
     */
    private OperateDialogFragment operateDialog;
    private ShareDialogFragment shareDialog;
    private BottomSheetDialog shareSheet;
    private BottomSheetDialog optionsSheet;
    private InputDialog renameDialog;
    /**
     * Package-private. It is created in onCreate before initView, which writes the intent data
     * into it.
     */
    VideoPlayerViewModel viewModel;

    /**
     * The fragment is built once, and later calls only refresh its video info. Any fragment still
     * registered under the tag is removed first, so showNow does not add a second copy.
     */
    private void showOperateDialog(){
        if(null == operateDialog){
            operateDialog = new OperateDialogFragment();
            operateDialog.setVideoInfo(viewModel.getVideoPlayerInfo());
            operateDialog.setOnOperateListener(new OperateDialogFragment.OnOperateListener() {
                @Override
                public void rename() {
                    showRenameDialog();
                    operateDialog.dismissAllowingStateLoss();
                    // 操作标识，表示进行了文件操作
                    viewModel.setEnabledFlag(true);
                }

                @Override
                public void deleteVideo() {
                    operateDialog.dismissAllowingStateLoss();
                    // The prompt embeds the title as currently displayed, so a video renamed in
                    // this session shows its new name.
                    String deleteHit = getString(R.string.str_delete_folder_video,titleView.getText().toString().trim());
                    DoubleButtonDialog reDialog = new DoubleButtonDialog.Builder()
                            .withTitle(getString(R.string.vod_list_action_delete))
                            .withContent(deleteHit)
                            .withPrimaryButton(getString(R.string.vod_list_action_delete)).build();
                    reDialog.setCancelable(false);
                    reDialog.show(FolderPlayerActivity.this);
                    reDialog.setListener(new DoubleButtonDialog.ButtonClickListener() {
                        @Override
                        public void onSecondButtonClicked(Button button) {
                        }

                        @Override
                        public void onPrimaryButtonClicked(Button button) {
                            // Deletes using the meeting room id held by the view model. The
                            // outcome arrives through getDeleteResult, whose observer in initData
                            // closes this screen on success.
                            viewModel.deleteVideo(viewModel.getMeetingRoomId());
                        }
                    });
                   // Runs right after the confirm dialog is shown, not after the user answers it.
                   PlayerScreenUtils.restoreScreen(FolderPlayerActivity.this);
                }

                @Override
                public void cancelDialog() {
                    operateDialog.dismissAllowingStateLoss();
                    // Only the cancel path resumes playback. Rename and delete leave the player as
                    // it is.
                    videoPlayer.resumePlayback();
                    PlayerScreenUtils.restoreScreen(FolderPlayerActivity.this);
                }

            });
        }
        // Refreshed on every call, not only when the fragment is created.
        operateDialog.setVideoInfo(viewModel.getVideoPlayerInfo());
        if(!operateDialog.isVisible()){
            FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
            if(getSupportFragmentManager().findFragmentByTag("mOperateDialogFragment") != null){
                fragmentTransaction.remove(getSupportFragmentManager().findFragmentByTag("mOperateDialogFragment")).commit();
            }
            operateDialog.showNow(getSupportFragmentManager(), "mOperateDialogFragment");
        }
    }

    /**
     * Follows the same build-once, tag-guarded pattern as showOperateDialog and is opened from
     * onUserFullScreen.
     */
    private void showShareDialog(){
        if(null == shareDialog){
            shareDialog = new ShareDialogFragment();
            shareDialog.setVideoInfo(viewModel.getVideoPlayerInfo());
            shareDialog.setOnShareListener(new ShareDialogFragment.OnShareListener() {

                @Override
                public void shareWx() {
                    // 发送文件到指定平台
                    viewModel.shareVideo("weixin");
                    // Dismissed without waiting for the share outcome, which comes back through
                    // getShareResult and is shown as a toast.
                    shareDialog.dismissAllowingStateLoss();
                    PlayerScreenUtils.restoreScreen(FolderPlayerActivity.this);
                }

                @Override
                public void shareWxCircle() {
                    viewModel.shareVideo("weixinCircle");
                    shareDialog.dismissAllowingStateLoss();
                    PlayerScreenUtils.restoreScreen(FolderPlayerActivity.this);
                }

                @Override
                public void shareToshareFolder() {
                    viewModel.shareVideo("shareToShareCenter");
                    shareDialog.dismissAllowingStateLoss();
                    PlayerScreenUtils.restoreScreen(FolderPlayerActivity.this);
                }

                @Override
                public void cancelDialog() {
                    shareDialog.dismissAllowingStateLoss();
                    videoPlayer.resumePlayback();
                    PlayerScreenUtils.restoreScreen(FolderPlayerActivity.this);
                }

            });

        }
        shareDialog.setVideoInfo(viewModel.getVideoPlayerInfo());
        if(!shareDialog.isVisible()){
            FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
            if(getSupportFragmentManager().findFragmentByTag("shareDialog") != null){
                fragmentTransaction.remove(getSupportFragmentManager().findFragmentByTag("shareDialog")).commit();
            }
            shareDialog.showNow(getSupportFragmentManager(), "shareDialog");
        }
    }

    /**
     * Builds a new sheet on every call and stores it in optionsSheet, so dissBottomDialog(false)
     * can close it. The click handler in initData shows it.
     */
    private void showOptionsSheet() {
        optionsSheet = new ExpandedBottomSheetDialog(this, R.style.BottomSheetTransparentDialog);
        optionsSheet.setCanceledOnTouchOutside(true);
        View optionsView = View.inflate(this, R.layout.dialog_delete_item, null);
        optionsSheet.setContentView(optionsView);

        optionsView.findViewById(R.id.tv_rename).setOnClickListener(v -> {
            showRenameDialog();
            // A rename opened from here does not set the enabled flag, so confirming it skips
            // restoreScreen.
            dissBottomDialog(false);
        });

        optionsView.findViewById(R.id.tv_delete).setOnClickListener(v -> {
            dissBottomDialog(false);
            String deleteHint = getString(R.string.str_delete_folder_video, titleView.getText().toString().trim());
            DoubleButtonDialog reDialog = new DoubleButtonDialog.Builder()
                    .withTitle(getString(R.string.vod_list_action_delete))
                    .withContent(deleteHint)
                    .withPrimaryButton(getString(R.string.vod_list_action_delete)).build();
            reDialog.setCancelable(false);
            reDialog.show(FolderPlayerActivity.this);
            // Inside the lambda, this is the activity. The answer goes to a
            // FolderPlayerActionListener built with it, not to an inline listener as in
            // showOperateDialog.
            reDialog.setListener(new FolderPlayerActionListener(this));

        });

        optionsView.findViewById(R.id.tv_cancel).setOnClickListener(v -> {
            dissBottomDialog(false);
        });
    }

    /**
     * Rebuilt on every call and kept in shareSheet for dissBottomDialog(true). The company-share
     * row is hidden, so the user sees the two platform rows and cancel.
     */
    private void showShareSheet() {
        shareSheet = new ExpandedBottomSheetDialog(this, R.style.BottomSheetTransparentDialog);
        shareSheet.setCanceledOnTouchOutside(true);
        View shareView = View.inflate(this, R.layout.pop_video_share, null);
        shareView.findViewById(R.id.ll_share_company).setVisibility(View.GONE);

        shareSheet.setContentView(shareView);

        shareView.findViewById(R.id.ll_share_wechat).setOnClickListener(v -> {
            viewModel.shareVideo("weixin");
            dissBottomDialog(true);
        });

        shareView.findViewById(R.id.ll_share_wechat_circle).setOnClickListener(v -> {
            viewModel.shareVideo("weixinCircle");
            dissBottomDialog(true);
        });

        shareView.findViewById(R.id.ll_share_company).setOnClickListener(v -> {
            viewModel.shareVideo("shareToShareCenter");
            dissBottomDialog(true);
        });

        // Within this sheet, cancel is the only choice that resumes playback.
        shareView.findViewById(R.id.btn_share_cancel).setOnClickListener(v -> {
            dissBottomDialog(true);
            videoPlayer.resumePlayback();
        });

    }

    /**
     * Adds a new dialog on each call, prefilled with the current display name.
     * commitAllowingStateLoss lets the transaction go through even after the activity state has
     * been saved.
     */
    private void showRenameDialog() {
        renameDialog = new InputDialog.Builder().setTitle(getString(R.string.vod_list_action_rename))
                .setInputText(viewModel.getVideoPlayerInfo().getDisplayName())
                .setInputType(InputType.TYPE_CLASS_TEXT).build();
        renameDialog.setCancelable(false);

        renameDialog.setListener(new InputDialog.NoOpInputListener() {
            @Override
            public void onSecondButtonClicked(Button button) {
                PlayerScreenUtils.restoreScreen(FolderPlayerActivity.this);
            }

            @Override
            public void onPrimaryButtonClicked(Button button, String s) {
                // A name over 30 characters (for example, 31) only shows a toast and returns
                // without calling the view model. A name of exactly 30 is accepted.
                if(s.length()>30){
                    ToastUtil.showTextRes(FolderPlayerActivity.this, R.string.limit_file_name_tip,Toast.LENGTH_SHORT);
                    return;
                }
                // The name is stored before the rename request so the result observer can put it
                // into the title on success.
                viewModel.setNewName(s);
                viewModel.renameVideo(s);
                // Only the operate dialog's rename sets this flag, so the screen is restored and
                // the flag cleared only on that path.
                if(viewModel.isEnabledFlag()){
                    PlayerScreenUtils.restoreScreen(FolderPlayerActivity.this);
                    viewModel.setEnabledFlag(false);
                }
            }
        });

        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.add(renameDialog, "renamevodfile");
        transaction.commitAllowingStateLoss();
    }

    /**
     * Closes shareSheet when the argument is true and optionsSheet when it is false. A sheet that
     * was never built, or is already hidden, is left alone.
     */
    private void dissBottomDialog(boolean isShareSheet) {
        Dialog mDialog;
        if (isShareSheet) {
            mDialog = shareSheet;
        } else {
            mDialog = optionsSheet;
        }
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }
    }

    @Override
    public void onUserFullScreen() {
        showShareDialog();

    }

    /**
     * Runs after initView because it reads the video info and buttons set there. LiveData hands
     * its latest value to observers added later, so values produced by loadPlayUrl or
     * updateButtons before these observe calls still reach the UI.
     */
    protected void initData() {
        // The action listener is registered on the JZVideoPlayer class rather than on videoPlayer;
        // onAction receives the library's action codes.
        JZVideoPlayer.setActionListener((PlayerActionListener) this);
        videoPlayer.setOnUserFullScreenListener(this);
        screenSwitchUtils =ScreenSwitchUtils.init();
        viewModel.loadPlayUrl();
        viewModel.updateButtons();
        viewModel.getShareEnabled().observe(this,enabled -> {
            shareButton.setVisibility(enabled ?View.VISIBLE :View.GONE);
        });
        viewModel.getDownloadEnabled().observe(this,enabled -> {
            optionsButton.setVisibility(enabled ?View.VISIBLE :View.GONE);
        });

        // Playback starts with the URL already in the video info. Each later value of getVideoUrl
        // sets the player up again with the new URL.
        playVideo(viewModel.getVideoPlayerInfo().getVideoUrl());

        viewModel.getVideoUrl().observe(this,videoUrl -> {
            playVideo(videoUrl);
        });

        ImageLoader.getInstance().displayImage(viewModel.getVideoPlayerInfo().getThumbnail(),videoPlayer.thumbImageView);

        // On success, the title takes the name that setNewName stored before the request.
        viewModel.getRenameResult().observe(this,isSucc -> {
            if(isSucc){
                titleView.setText(viewModel.getNewName());
                ToastUtil.showResult(FolderPlayerActivity.this, R.string.string_rename_success);
            } else {
                ToastUtil.showResult(FolderPlayerActivity.this, R.string.string_rename_fail);
            }
        });
        viewModel.getDeleteResult().observe(this,isSucc -> {
            // A successful delete closes the screen and also shows the success toast.
            if(isSucc){
                finish();
                ToastUtil.showResult(FolderPlayerActivity.this, R.string.string_delete_success);
            } else {
                ToastUtil.showResult(FolderPlayerActivity.this, R.string.string_delete_fail);
            }
        });
        viewModel.getShareResult().observe(this,isSucc -> {
            if(isSucc){
                ToastUtil.showResult(FolderPlayerActivity.this, R.string.errcode_success);
            } else {
                ToastUtil.showResult(FolderPlayerActivity.this, R.string.share_failure);
            }
        });

        // Each tap rebuilds the sheet through showShareSheet and then shows it here.
        shareButton.setOnClickListener(v -> {
            showShareSheet();
            if (shareSheet != null) {
                shareSheet.show();
            }
        });
        optionsButton.setOnClickListener(v -> {
            showOptionsSheet();
            if (optionsSheet != null) {
                optionsSheet.show();
            }
        });

    }

    /**
     * Must run after setContentView and after the view model exists. The intent extras and the
     * Parcelable must be present, because the following lines dereference them.
     */
    protected void initView() {

        rootLayout = findViewById(R.id.csl_root);
        playerLayout = findViewById(R.id.csl_player);
        toolBarLayout = findViewById(R.id.csl_tool_bar);
        videoPlayer = findViewById(R.id.vp_video);
        ImageButton backButton = findViewById(R.id.iv_back);
        titleView = findViewById(R.id.tv_video_title);
        timeView = findViewById(R.id.tv_video_time);
        shareButton = findViewById(R.id.iv_video_share);
        optionsButton = findViewById(R.id.iv_video_options);

        viewModel.setVideoPlayerInfo((VideoPlayerInfo) getIntent().getExtras().getParcelable(EXTRA_VIDEO_PLAYER_INFO));
        // the cloud meeting room whose recording this is, which a delete names (from my folder)
        viewModel.setMeetingRoomId(getIntent().getStringExtra(MyFolderActivity.CLOUD_MEETING_ID_KEY));
        titleView.setText(viewModel.getVideoPlayerInfo().getDisplayName());
        timeView.setText(viewModel.getVideoPlayerInfo().getVideoTime());
        videoPlayer.headerView.setVisibility(View.GONE);

        backButton.setOnClickListener(v -> {
            super.onBackPressed();

        });
    }



    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        try {
            ConstraintSet defaultSet = new ConstraintSet();
            ConstraintSet playerSet = new ConstraintSet();
            if(newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE){
                View tempView = LayoutInflater.from(this).inflate(R.layout.activity_record_player_land, null);
                View tempPlayView = tempView.findViewById(R.id.csl_player);
                // Two sets are needed because the player layout is nested: one holds the root's
                // child constraints and the other the children inside csl_player.
                defaultSet.clone((ConstraintLayout) tempView);
                playerSet.clone((ConstraintLayout) tempPlayView);
                toolBarLayout.setBackgroundColor(landscapeBarColor);

                Window window = getWindow();
                if (window != null) {
                    window.setStatusBarColor(landscapeBarColor);
                }

            } else {
                View tempView = LayoutInflater.from(this).inflate(R.layout.activity_record_player, null);
                View tempPlayView = tempView.findViewById(R.id.csl_player);
                defaultSet.clone((ConstraintLayout) tempView);
                playerSet.clone((ConstraintLayout) tempPlayView);

                toolBarLayout.setBackgroundColor(portraitBarColor);
                Window window = getWindow();
                if (window != null) {
                    window.setStatusBarColor(portraitBarColor);
                }
            }

            defaultSet.applyTo(rootLayout);
            playerSet.applyTo(playerLayout);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Window window = getWindow();
        if (window == null) {
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

            int uiColor;
            Configuration config = getResources().getConfiguration();
            if (config.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                uiColor = landscapeBarColor;
            } else {
                uiColor = portraitBarColor;
            }

            window.setStatusBarColor(uiColor);
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        } else {
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        }

        Configuration config = getResources().getConfiguration();
        if (config.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            /*横屏布局*/
            setContentView(R.layout.activity_record_player_land);
        } else {
            /*竖屏布局*/
            setContentView(R.layout.activity_record_player);
        }

        // initView writes the intent data into the view model and initData reads it back, so the
        // view model must exist first and the two calls must stay in this order.
        viewModel = new ViewModelProvider(this).get(VideoPlayerViewModel.class);
        viewModel.initData();
        viewModel.init(this);
        initView();
        initData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // resetState and releaseAll are static calls, so they act on the player library's shared
        // state rather than only on videoPlayer.
        JZVideoPlayer.resetState();

        if (screenSwitchUtils != null) {
            screenSwitchUtils = null;
        }
        if(PlayerStatus.isActive()){
            JZVideoPlayer.releaseAll();
        }
        JZVideoPlayer.releaseAll();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Every player is released on pause, not merely paused.
        JZVideoPlayer.releaseAll();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reapplies the player screen setting each time the activity returns to the foreground.
        PlayerScreenUtils.applyScreen(this, true);
    }


    @Override
    protected void onServiceConnected(IServiceAidl binder) {
        super.onServiceConnected(binder);
        try {
            // The meeting room id is handed to setMeetingRoomId only when the service returns a room;
            // remote failures are printed and ignored.
            CloudMeetingRoom conf = getAIDLService().getCloudMeetingRoom();
            if(null != conf) {
                viewModel.setMeetingRoomId(conf.getId());
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * Sets up the player with the URL, the duration, the display name and the view model's
     * download and share flags. The third argument is always 0 here.
     */
    private void playVideo(String videoUrl){
        videoPlayer.setUpVideo(videoUrl,viewModel.getVideoPlayerInfo().getDurtion(),0,viewModel.isDownloadEnabled(),viewModel.isShareEnabled(), viewModel.getVideoPlayerInfo().getDisplayName());
    }

    @Override
    public void onAction(int what, Object extras, int widthRatio, Object... objects) {

        if(what == 105){
                showOperateDialog();
        } else if (what == 106 || what == 0) {
            // pendingShareCenter blocks repeats; for example, code 0 followed by code 106 produces
            // one report.
            if(viewModel.getVideoPlayerInfo().isShareCenter() &&pendingShareCenter){
                viewModel.reportPlay();
                pendingShareCenter = false;
            }
        } else if(what == 8) {
            screenSwitchUtils.setQuteFullScrren(true);
        } else if(what == 6) {
            screenSwitchUtils.setQuteFullScrren(true);
        } else if(what == 13) {
            screenSwitchUtils.setQuteFullScrren(true);
        } else if(what == 7) {
            screenSwitchUtils.setQuteFullScrren(false);
            screenSwitchUtils.openOriention(this);
        }
    }
}
