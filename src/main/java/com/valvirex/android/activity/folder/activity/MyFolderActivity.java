/*
 * Lists the files and sub-folders of one folder in a two-column grid with pull-to-refresh and
 * paging, and lets the user open, share, rename or delete entries. The intent extras
 * cloudMeetingId, id and folderName set the view model's folder id, its current id and the title.
 * Tapping a directory starts another instance of this activity, so nested folders stack as
 * activities, and tapping a file starts FolderPlayerActivity with a VideoPlayerInfo. Share, rename
 * and delete results come back from view-model LiveData as toasts. A broadcast with action
 * "action.update.folder" is passed to the view model through applyPlayerAction.
 */
package com.valvirex.android.activity.folder.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.valvirex.android.R;
import com.valvirex.android.activity.BaseMobileActivity;
import com.valvirex.android.activity.folder.model.MyFolderEntity;
import com.valvirex.android.activity.video.adapter.MyFolderAdapter;
import com.valvirex.android.activity.folder.viewmodel.MyFolderViewModel;
import com.valvirex.android.bean.VideoPlayerInfo;
import com.valvirex.android.preferences.FolderStatePreferences;
import com.valvirex.android.view.dialog.ExpandedBottomSheetDialog;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.jalrovik.common.widget.dialog.DoubleButtonDialog;
import com.jalrovik.common.widget.dialog.InputDialog;
import com.jalrovik.common.widget.toast.ToastUtil;
import com.jalrovik.net.util.StringUtils;

/**
 * 企业媒体库.
 */
public class MyFolderActivity extends BaseMobileActivity implements MyFolderAdapter.MoreClickListener {

    private static final String TAG = "MyFolderActivity";
    private RecyclerView recyclerView;
    /**
     * Key for the folder id. It is read in initView and passed on to child folder screens and to
     * FolderPlayerActivity. Unlike the other keys, it is public.
     */
    public static final String CLOUD_MEETING_ID_KEY = "cloudMeetingId";
    /**
     * Carries the entry id. initView reads it with getLongExtra and a default of 0 when the extra
     * is absent.
     */
    private static final String ID_KEY = "id";
    private static final String FOLDER_ID_KEY = "folderId";
    /**
     * Carries the title of a child folder screen. When it is missing or empty, the enterprise
     * folder title is used.
     */
    private static final String FOLDER_NAME_KEY = "folderName";
    private MyFolderAdapter folderAdapter;
    private SmartRefreshLayout refreshLayout;
    private RelativeLayout emptyView;
    /**
     * showFileActionSheet replaces this with a new dialog on every more-click, so it always refers
     * to the most recent sheet.
     */
    private com.google.android.material.bottomsheet.BottomSheetDialog bottomSheetDialog;
    MyFolderViewModel viewModel;
    /**
     * Registered at most once per activity instance. Whether it is registered is tracked by the
     * view model's receiverRegistered flag.
     */
    private FolderUpdateReceiver folderUpdateReceiver;
    // 重命令dialog
    private InputDialog renameDialog;
    private ImageView closeImage;
    private TextView titleView;

    @Override protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        if (Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            getWindow().setStatusBarColor(getResources().getColor(R.color.WHITE));
            getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        } else {
            // 低于6.0使用沉浸式状态栏并设置颜色
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            getWindow().setStatusBarColor(getResources().getColor(R.color.WHITE));
        }
        // This screen uses the fragment_videos_list layout.
        setContentView(R.layout.fragment_videos_list);
        viewModel = new ViewModelProvider(this).get(MyFolderViewModel.class);
        // LiveData gives each observer attached in initData the latest value, so a value these
        // view-model calls have already set is not lost.
        viewModel.initData();
        viewModel.init(this);
        // initView has to run first. It binds refreshLayout and the other views and sets the
        // folder id that the item click handler and openPlayer read. initRecyclerView creates
        // folderAdapter, which initData uses.
        initView();
        initRecyclerView();
        initData();
    }

    private void initData() {
        // Registration depends on the view model's flag, and registerUpdateReceiver checks that
        // flag again before registering.
        if (!viewModel.isReceiverRegistered()) {
            registerUpdateReceiver();
        }
        viewModel.getNetworkState().observe(this, aBoolean -> {
            if (!aBoolean) {
                ToastUtil.showToast(this, getString(R.string.str_no_net_connect));
            }
        });
        viewModel.getLoadingState().observe(this, isLoading -> {
            if (isLoading) {
                showProgressDialog("");
            } else {
                hideProgressDialog();
            }
        });
        // true shows the success toast and false shows the share-failure toast.
        viewModel.getShareState().observe(this, aBoolean -> {
            if (aBoolean) {
                ToastUtil.showResToast(this, R.string.errcode_success);
            } else {
                ToastUtil.showResToast(this, R.string.share_failure);
            }
        });
        viewModel.getVodFiles().observe(this, vodFileListBeans -> {
            // A null or empty list shows the empty view. Otherwise the list is passed to
            // setDataList and the adapter's notifyDataChanged is called.
            if (vodFileListBeans != null && vodFileListBeans.size() > 0) {
                setContentVisible(true);
                folderAdapter.setDataList(vodFileListBeans);
                folderAdapter.notifyDataChanged();
            } else {
                setContentVisible(false);
            }
        });
        // 下拉刷新
        refreshLayout.setEnableRefresh(true);
        refreshLayout.setOnRefreshListener(layout -> {
            viewModel.refresh();
        });
        // 加载更多
        refreshLayout.setEnableLoadMore(true);
        refreshLayout.setOnLoadMoreListener(layout -> {
            viewModel.loadNextPage();
        });
        // Every emission stops both the refresh and load-more spinners; only true turns on the
        // no-more-data state. In this file, these finish calls happen only here.
        viewModel.getNoMoreDataState().observe(this, aBoolean -> {
            if (aBoolean) {
                refreshLayout.setNoMoreData(true);
            }
            refreshLayout.finishRefresh(true);
            refreshLayout.finishLoadMore(true);
        });
        viewModel.getRenameState().observe(this, aBoolean -> {
            if (aBoolean) {
                ToastUtil.showResToast(this, R.string.string_rename_success);
            } else {
                ToastUtil.showResToast(this, R.string.string_rename_fail);
            }
        });
        viewModel.getDeleteState().observe(this, aBoolean -> {
            if (aBoolean) {
                ToastUtil.showResToast(this, R.string.string_delete_success);
            } else {
                ToastUtil.showResToast(this, R.string.string_delete_fail);
            }
        });
        // A directory opens a child MyFolderActivity. Its entry id goes under ID_KEY and becomes
        // the child's current id, while this screen's folder id goes under CLOUD_MEETING_ID_KEY
        // and stays the child's folder id. Any other entry is copied into a VideoPlayerInfo and
        // played.
        folderAdapter.setItemClickListener((pos, dataBean) -> {
            if (dataBean.isDir()) {
                Intent folderIntent = new Intent(this, MyFolderActivity.class);
                folderIntent.putExtra(ID_KEY, dataBean.getId());
                folderIntent.putExtra(CLOUD_MEETING_ID_KEY, viewModel.getFolderId());
                folderIntent.putExtra(FOLDER_NAME_KEY, dataBean.getDisplayName());
                startActivity(folderIntent);
            } else {
                VideoPlayerInfo info = new VideoPlayerInfo();
                info.copyFromPersonalFolder(dataBean);
                openPlayer(this, info);
            }
        });
    }

    private void initView() {
        refreshLayout = findViewById(R.id.refreshLayout);
        recyclerView = findViewById(R.id.recycle_view);
        emptyView = findViewById(R.id.empty_view);
        closeImage = findViewById(R.id.image_back_close);
        titleView = findViewById(R.id.tv_centet_title);
        // The default title is set first, and the check below replaces it when a folderName extra
        // is present.
        titleView.setText(getString(R.string.cmr_enterprise_folder));
        closeImage.setOnClickListener(v -> finish());
        // Resets the my-folder-changed flag in FolderStatePreferences each time the screen is
        // created.
        FolderStatePreferences.getInstance().setMyFolderChanged(false);
        // If the extra is absent, getStringExtra returns null and that null is stored as the
        // folder id.
        viewModel.setFolderId(getIntent().getStringExtra(CLOUD_MEETING_ID_KEY));
        if (StringUtils.isNotEmpty(getIntent().getStringExtra(FOLDER_NAME_KEY))) {
            titleView.setText(getIntent().getStringExtra(FOLDER_NAME_KEY));
        } else {
            titleView.setText(getString(R.string.cmr_enterprise_folder));
        }
        // Defaults to 0 when the id extra is absent.
        viewModel.setCurrentNemoId(getIntent().getLongExtra(ID_KEY, 0L));
    }

    private void dismissBottomSheet() {
        // Does nothing when no sheet exists or it is already hidden, so any action handler can
        // call it.
        if (null != bottomSheetDialog && bottomSheetDialog.isShowing()) {
            bottomSheetDialog.dismiss();
        }
    }

    private void initRecyclerView() {
        folderAdapter = new MyFolderAdapter(this);
        // This activity gets onMoreClick and opens the action sheet for that item.
        folderAdapter.setMoreClickListener(this);
        // 创建一个2列的网格布局管理器
        GridLayoutManager manager = new GridLayoutManager(this, 2);
        recyclerView.setLayoutManager(manager);
        recyclerView.setAdapter(folderAdapter);
    }

    // Activity设置注册广播接收器，方便用于刷新
    private void registerUpdateReceiver() {
        if (!viewModel.isReceiverRegistered()) {
            // An existing receiver object is reused, and only the registration is repeated.
            if (null == folderUpdateReceiver) {
                folderUpdateReceiver = new FolderUpdateReceiver();
            }
            IntentFilter filter = new IntentFilter();
            filter.addAction("action.update.folder");
            // On API 33 and up, RECEIVER_NOT_EXPORTED limits delivery to broadcasts from this app.
            // Earlier releases use the two-argument form.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                registerReceiver(folderUpdateReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
            } else {
                registerReceiver(folderUpdateReceiver, filter);
            }
            // The flag is set only after registerReceiver returns, so onDestroy unregisters only
            // after a registration has happened.
            viewModel.setReceiverRegistered(true);
        }
    }

    /**
     * 广播用于接收，通知刷新列表.
     */
    private class FolderUpdateReceiver extends BroadcastReceiver {

        /**
         * Only the "action.update.folder" action is passed to applyPlayerAction, together with the
         * operateType and videoPlayerInfo extras.
         */
        @Override public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            String operate = intent.getStringExtra("operateType");
            VideoPlayerInfo videoPlayerInfo =
                (VideoPlayerInfo) intent.getExtras().getParcelable("videoPlayerInfo");
            // A broadcast with a null action is skipped by this check before equals is called.
            if (null != action && action.equals("action.update.folder")) {
                viewModel.applyPlayerAction(operate, videoPlayerInfo);
            }
        }
    }

    @Override protected void onDestroy() {
        super.onDestroy();
        // Unregisters only when the flag is set, then clears the flag so the flag and the receiver
        // state match.
        if (viewModel.isReceiverRegistered()) {
            unregisterReceiver(folderUpdateReceiver);
            viewModel.setReceiverRegistered(false);
        }
    }

    /**
     * 显示操作菜单.
     *
     * @param videoInfo 视频item.
     */
    private void showFileActionSheet(int pos, MyFolderEntity.DataBean.VodFileListBean videoInfo) {
        // Each call builds a new dialog and content view, and only builds them; onMoreClick shows
        // the sheet.
        bottomSheetDialog =
            new ExpandedBottomSheetDialog(this, R.style.BottomSheetTransparentDialog);
        bottomSheetDialog.setCanceledOnTouchOutside(true);
        View view = View.inflate(this, R.layout.pop_video_share_edit, null);
        bottomSheetDialog.setContentView(view);
        // Hides the title text, the first share row and the divider line, leaving the three share
        // rows, rename, delete and cancel.
        view.findViewById(R.id.tv_text).setVisibility(View.GONE);
        view.findViewById(R.id.ll_share_fist).setVisibility(View.GONE);
        view.findViewById(R.id.view_line).setVisibility(View.GONE);
        view.findViewById(R.id.ll_share_wechat).setOnClickListener(v -> {
            // The three share rows call shareVodFile with a channel string: "weixin",
            // "weixinCircle" or "shareToShareCenter".
            viewModel.shareVodFile("weixin", videoInfo);
            dismissBottomSheet();
        });
        view.findViewById(R.id.ll_share_wechat_circle).setOnClickListener(v -> {
            viewModel.shareVodFile("weixinCircle", videoInfo);
            dismissBottomSheet();
        });
        view.findViewById(R.id.ll_share_company).setOnClickListener(v -> {
            viewModel.shareVodFile("shareToShareCenter", videoInfo);
            dismissBottomSheet();
        });
        view.findViewById(R.id.ll_video_rename).setOnClickListener(v -> {
            // The rename dialog is a separate fragment, so it is added before the sheet is closed.
            showRenameDialog(pos, videoInfo);
            dismissBottomSheet();
        });
        view.findViewById(R.id.ll_video_delete).setOnClickListener(v -> {
            dismissBottomSheet();
            //删除需要用户确认
            String shareOwnerName = videoInfo.getDisplayName().trim();
            String tip = getString(R.string.str_delete_folder_video, shareOwnerName);
            DoubleButtonDialog
                .Builder builder2 = new DoubleButtonDialog.Builder().withTitle(
                getString(R.string.vod_list_action_delete)).withContent(tip)
                .withPrimaryButton(getString(R.string.vod_list_action_delete));
            DoubleButtonDialog dialog = builder2.build();
            // Not cancelable, so back presses and outside touches do not close it, and the user
            // has to press a button.
            dialog.setCancelable(false);
            dialog.show(MyFolderActivity.this);
            // The listener gets this activity and the item, and the confirmation result is handled
            // there.
            dialog.setListener(new MyFolderDeleteListener(this, videoInfo));
        });
        (view.findViewById(R.id.bt_cancle)).setOnClickListener(v -> {
            if (null != bottomSheetDialog && bottomSheetDialog.isShowing()) {
                bottomSheetDialog.dismiss();
            }
        });
    }

    @Override public void onMoreClick(int pos, MyFolderEntity.DataBean.VodFileListBean bean) {
        showFileActionSheet(pos, bean);
        // The null check guards the show call; showFileActionSheet has just assigned the dialog.
        if (null != bottomSheetDialog) {
            bottomSheetDialog.show();
        }
    }

    private void showRenameDialog(int position,
        MyFolderEntity.DataBean.VodFileListBean dataBean) {
        renameDialog =
            new InputDialog.Builder().setTitle(getString(R.string.vod_list_action_rename))
                .setInputText(dataBean.getDisplayName()).setInputType(InputType.TYPE_CLASS_TEXT)
                .build();
        renameDialog.setCancelable(false);
        // The secondary button override does nothing. The primary button checks the length and
        // then passes the text to renameVodFile together with the item.
        renameDialog.setListener(new InputDialog.NoOpInputListener() {
            @Override public void onSecondButtonClicked(Button button) {
            }

            @Override public void onPrimaryButtonClicked(Button button, String value) {
                // Names over 30 characters are rejected with a toast and are not sent. For
                // example, 31 characters shows limit_file_name_tip, and 30 characters goes to
                // renameVodFile unchanged.
                if (value.length() > 30) {
                    ToastUtil.showToast(MyFolderActivity.this, R.string.limit_file_name_tip,
                        Toast.LENGTH_SHORT);
                    return;
                }
                viewModel.renameVodFile(value, dataBean);
            }
        });
        // commitAllowingStateLoss avoids the IllegalStateException a plain commit throws after the
        // activity state has been saved.
        FragmentTransaction transaction =
            MyFolderActivity.this.getSupportFragmentManager().beginTransaction();
        transaction.add(renameDialog, "renamevodfile");
        transaction.commitAllowingStateLoss();
    }

    private void setContentVisible(boolean shown) {
        if (shown) {
            // refreshLayout is hidden together with the list, so pull-to-refresh is not available
            // while the empty view is showing.
            refreshLayout.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
        } else {
            refreshLayout.setVisibility(View.GONE);
            recyclerView.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
        }
    }

    private void openPlayer(Context context, VideoPlayerInfo infos) {
        Intent intent = new Intent(context, FolderPlayerActivity.class);
        // Passes the info under "videoPlayerInfo", the same key FolderUpdateReceiver reads, and
        // forwards the current folder id under CLOUD_MEETING_ID_KEY.
        intent.putExtra("videoPlayerInfo", infos);
        intent.putExtra(CLOUD_MEETING_ID_KEY, viewModel.getFolderId());
        context.startActivity(intent);
    }
}
