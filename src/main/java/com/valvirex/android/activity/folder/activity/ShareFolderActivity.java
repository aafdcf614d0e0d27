/*
 * Lists one shared folder's items in a two-column grid with pull-to-refresh and paging. It opens
 * sub-folders as new instances of this screen and videos in FolderPlayerActivity. onCreate gets
 * the ShareFolderViewModel, then initView selects the folder the intent names and
 * setupRecyclerView builds the adapter. Last, initData registers the broadcast receiver, observes
 * the view model's LiveData and wires the refresh and click listeners, and each step needs the one
 * before it. Rename and delete start from an item's action sheet, and their outcomes come back as
 * toasts through the view model's rename and delete results.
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

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.valvirex.android.R;
import com.valvirex.android.activity.BaseMobileActivity;
import com.valvirex.android.activity.video.adapter.ShareFolderVideoAdapter;
import com.valvirex.android.activity.folder.viewmodel.ShareFolderViewModel;
import com.valvirex.android.activity.folder.model.ShareFolderCenterBean;
import com.valvirex.android.bean.VideoPlayerInfo;
import com.valvirex.android.preferences.FolderStatePreferences;
import com.valvirex.android.view.dialog.ExpandedBottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.jalrovik.common.widget.dialog.DoubleButtonDialog;
import com.jalrovik.common.widget.dialog.InputDialog;
import com.jalrovik.common.widget.toast.ToastUtil;
import com.jalrovik.net.util.StringUtils;

public class ShareFolderActivity extends BaseMobileActivity implements ShareFolderVideoAdapter.ShareFolderItemActionListener {
    private static final String TAG = "ShareFolderActivity";
    private static final String EXTRA_ID = "id";

    /**
     * Package-private so ShareFolderDeleteListener can call deleteFolder on it.
     */
    ShareFolderViewModel viewModel;
    private ShareFolderVideoAdapter adapter;
    private RecyclerView recyclerView;
    private SmartRefreshLayout refreshLayout;
    private RelativeLayout emptyView;
    private InputDialog renameDialog;
    private ImageView backButton;
    private TextView titleView;
    public static final String EXTRA_FOLDER_NAME = "folderName";
    private static final String EXTRA_SHARE_FOLDER_ID = "shareFolderId";


    /**
     * Created lazily on first registration and kept so onDestroy can unregister the same instance.
     */
    private FolderUpdateReceiver receiver;

    /**
     * Handles "action.update.folder" broadcasts by passing the operateType string and the
     * "videoPlayerInfo" parcelable to viewModel.applyPlayerAction.
     */
    private class FolderUpdateReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            String exchangeVideo = intent.getStringExtra("operateType");
            VideoPlayerInfo videoPlayerInfo = intent.getExtras().getParcelable("videoPlayerInfo");
            // Only this action is forwarded. The operateType string and the player info are passed
            // to applyPlayerAction as read.
            if (action != null && action.equals("action.update.folder")) {
                viewModel.applyPlayerAction(exchangeVideo, videoPlayerInfo);
            }
        }
    }

    private void initData() {
        registerFolderReceiver();
        // A false value shows a no-network toast, and true does nothing.
        viewModel.getNetworkState().observe(this, connected -> {
            if (!connected) {
                ToastUtil.showMessage(ShareFolderActivity.this, getString(R.string.str_no_net_connect));
            }
        });
        // Each true shows the progress dialog and each false hides it, so the dialog stays up
        // until the view model emits false.
        viewModel.getLoadingState().observe(this, loading -> {
            if (loading) {
                showProgressDialog("");
            } else {
                hideProgressDialog();
            }
        });
        // A non-empty list hides the empty view and replaces the adapter data. A null or empty
        // list shows the empty view and leaves the adapter's previous data in place but hidden.
        viewModel.getShareFolders().observe(this, vodListBeans -> {
            if (vodListBeans != null && vodListBeans.size() > 0) {
                updateEmptyView(true);
                adapter.setDataList(vodListBeans);
                adapter.notifyDataSetChanged();
            } else {
                updateEmptyView(false);
            }
        });
        // Pull-down reloads through refresh and pull-up asks for the next page. Within this class,
        // only the noMoreData observer below stops their spinners.
        refreshLayout.setEnableRefresh(true);
        refreshLayout.setOnRefreshListener(layout -> viewModel.refresh());
        refreshLayout.setEnableLoadMore(true);
        refreshLayout.setOnLoadMoreListener(layout -> viewModel.loadNextPage());

        // Every emission ends both the refresh and the load-more animations. Only a true value
        // also marks the layout as having no more data.
        viewModel.getNoMoreData().observe(this, noMoreData -> {
            if (noMoreData) {
                refreshLayout.setNoMoreData(true);
            }
            refreshLayout.finishRefresh(true);
            refreshLayout.finishLoadMore(true);
        });
        // true shows the rename-success toast and false the failure toast, and the delete result
        // below works the same way.
        viewModel.getRenameResult().observe(this, success -> {
            if (success) {
                ToastUtil.showShort(ShareFolderActivity.this, R.string.string_rename_success);
            } else {
                ToastUtil.showShort(ShareFolderActivity.this, R.string.string_rename_fail);
            }
        });
        viewModel.getDeleteResult().observe(this, success -> {
            if (success) {
                ToastUtil.showShort(ShareFolderActivity.this, R.string.string_delete_success);
            } else {
                ToastUtil.showShort(ShareFolderActivity.this, R.string.string_delete_fail);
            }
        });
        // A directory opens a new ShareFolderActivity with the item's id and display name, so
        // folders nest as a stack of activities. Any other item is copied into a VideoPlayerInfo
        // and played.
        adapter.setOnItemClickListener((position, dataBean) -> {
            if (dataBean.isDir()) {
                Intent intent = new Intent(ShareFolderActivity.this, ShareFolderActivity.class);
                intent.putExtra(EXTRA_ID, dataBean.getId());
                intent.putExtra(EXTRA_FOLDER_NAME, dataBean.getDisplayName());
                startActivity(intent);
            } else {
                VideoPlayerInfo videoPlayerInfo = new VideoPlayerInfo();
                videoPlayerInfo.copyFromShare(dataBean);
                startPlayer(ShareFolderActivity.this, videoPlayerInfo);
            }
        });
    }

    private void setupRecyclerView() {
        adapter = new ShareFolderVideoAdapter(this);
        adapter.setOnItemActionListener(this);
        // Two columns per row.
        GridLayoutManager layoutManager = new GridLayoutManager(this, 2);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
    }

    // The view model remembers whether the receiver is registered
    private void registerFolderReceiver() {
        // The flag check prevents a second registration. onDestroy reverses it by unregistering
        // and resetting the flag.
        if (!viewModel.isReceiverRegistered()) {
            if (receiver == null) {
                receiver = new FolderUpdateReceiver();
            }
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction("action.update.folder");
            // RECEIVER_NOT_EXPORTED keeps broadcasts from other apps out, so only senders inside
            // this app reach the receiver.
            ContextCompat.registerReceiver(this, receiver, intentFilter, ContextCompat.RECEIVER_NOT_EXPORTED);
            viewModel.setReceiverRegistered(true);
        }
    }

    protected void initView() {
        refreshLayout = findViewById(R.id.refreshLayout);
        emptyView = findViewById(R.id.empty_view);
        recyclerView = findViewById(R.id.recycle_view);
        backButton = findViewById(R.id.image_back_close);
        titleView = findViewById(R.id.tv_centet_title);

        backButton.setOnClickListener(v -> finish());

        // Opening the screen clears the shared-folder changed flag in FolderStatePreferences.
        FolderStatePreferences.getInstance().setShareFolderChanged(false);

        // A missing or empty folder name falls back to the enterprise folder title.
        if (StringUtils.isNotEmpty(getIntent().getStringExtra(EXTRA_FOLDER_NAME))) {
            titleView.setText(getIntent().getStringExtra(EXTRA_FOLDER_NAME));
        } else {
            titleView.setText(getString(R.string.enterprise_folder));
        }
        // getStringExtra returns null when EXTRA_ID is absent, so selectFolder then receives null.
        viewModel.selectFolder(getIntent().getStringExtra(EXTRA_ID));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        // From API 23 the status bar is white with dark icons via the light-status-bar flag. Below
        // that, translucency is cleared and bar backgrounds are enabled so the white colour shows.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().setStatusBarColor(getResources().getColor(R.color.WHITE));
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        } else {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            getWindow().setStatusBarColor(getResources().getColor(R.color.WHITE));
        }
        setContentView(R.layout.fragment_videos_list_share_center);
        // The view model must exist before initView, which calls selectFolder on it. initData then
        // needs both the views and the adapter made by the two calls before it.
        viewModel = new ViewModelProvider(this).get(ShareFolderViewModel.class);
        viewModel.initData();
        initView();
        setupRecyclerView();
        initData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters only when the flag says a receiver is registered, then resets it. The view
        // model, and so the flag, can outlive this activity instance, and a recreated activity
        // registers its own receiver again.
        if (viewModel.isReceiverRegistered()) {
            unregisterReceiver(receiver);
            viewModel.setReceiverRegistered(false);
        }
    }

    /**
     * Opens a rename dialog prefilled with the item's current name. A valid name is sent through
     * viewModel.renameFolder along with the item.
     */
    private void showRenameDialog(ShareFolderCenterBean.DataBeanX.DataBean dataBean) {
        // A new dialog is built on each call and stored in renameDialog, with the input prefilled
        // with the item's current display name.
        renameDialog = new InputDialog.Builder()
                .setTitle(getString(R.string.vod_list_action_rename))
                .setInputText(dataBean.getDisplayName())
                .setInputType(InputType.TYPE_CLASS_TEXT)
                .build();
        // Back presses and outside touches do not close it, so only its buttons do.
        renameDialog.setCancelable(false);
        renameDialog.setListener(new InputDialog.NoOpInputListener() {
            @Override
            public void onPrimaryButtonClicked(Button btn, String text) {
                // Names over 30 characters, for example 31, get a toast and are not sent. Names of
                // 30 or fewer go to renameFolder as typed.
                if (text.length() > 30) {
                    ToastUtil.show(ShareFolderActivity.this, R.string.limit_file_name_tip, Toast.LENGTH_SHORT);
                    return;
                }
                viewModel.renameFolder(text, dataBean);
            }

            @Override
            public void onSecondButtonClicked(Button btn) {
            }
        });
        // commitAllowingStateLoss adds the dialog without throwing even after the activity state
        // is saved, but the transaction may be lost if the activity is later restored.
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.add(renameDialog, "renamevodfile");
        transaction.commitAllowingStateLoss();
    }

    /**
     * true shows the list and hides the empty view, and false swaps them. The refresh layout is
     * hidden as well, so pull-to-refresh is unavailable while the empty view shows.
     */
    private void updateEmptyView(boolean hasVideo) {
        if (hasVideo) {
            emptyView.setVisibility(View.GONE);
            refreshLayout.setVisibility(View.VISIBLE);
        } else {
            emptyView.setVisibility(View.VISIBLE);
            refreshLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Holds the sheet last built by showActionSheet, so onItemAction and the sheet's own buttons
     * show and dismiss that instance.
     */
    private BottomSheetDialog bottomSheetDialog;

    private void showActionSheet(ShareFolderCenterBean.DataBeanX.DataBean dataBean) {
        // A new sheet is built for each item action and bound to that item through the click
        // lambdas below.
        bottomSheetDialog = new ExpandedBottomSheetDialog(this, R.style.BottomSheetTransparentDialog);
        bottomSheetDialog.setCanceledOnTouchOutside(true);
        View content = View.inflate(this, R.layout.dialog_delete_item, null);
        bottomSheetDialog.setContentView(content);

        content.findViewById(R.id.tv_rename).setOnClickListener(v -> {
            startRename(dataBean);
            bottomSheetDialog.dismiss();
        });
        content.findViewById(R.id.tv_delete).setOnClickListener(v -> {
            // The sheet closes before the confirm dialog opens, and the dialog text uses the
            // item's display name with surrounding spaces trimmed.
            bottomSheetDialog.dismiss();
            String deleteText = getString(R.string.str_delete_folder_video, dataBean.getDisplayName().trim());
            DoubleButtonDialog deleteVideoDialog = new DoubleButtonDialog.Builder()
                    .withTitle(getString(R.string.vod_list_action_delete))
                    .withContent(deleteText)
                    .withPrimaryButton(getString(R.string.vod_list_action_delete))
                    .build();
            deleteVideoDialog.setCancelable(false);
            deleteVideoDialog.show(ShareFolderActivity.this);
            // The listener is attached after show and holds this item, so confirming passes this
            // exact item to deleteFolder.
            deleteVideoDialog.setListener(new ShareFolderDeleteListener(ShareFolderActivity.this, dataBean));
        });
        content.findViewById(R.id.tv_cancel).setOnClickListener(v -> bottomSheetDialog.dismiss());
    }

    @Override
    public void onItemAction(int position, ShareFolderCenterBean.DataBeanX.DataBean dataBean) {
        // showActionSheet assigns bottomSheetDialog on every call, so the sheet shown is the one
        // just built for this item.
        showActionSheet(dataBean);
        if (bottomSheetDialog != null) {
            bottomSheetDialog.show();
        }
    }

    private void startRename(ShareFolderCenterBean.DataBeanX.DataBean dataBean) {
        // A null item is ignored and no dialog opens.
        if (dataBean != null) {
            showRenameDialog(dataBean);
        }
    }

    private void startPlayer(Context mContext, VideoPlayerInfo videoPlayerInfo) {
        Intent intent = new Intent(mContext, FolderPlayerActivity.class);
        // The item travels under the videoPlayerInfo key, the same extra name FolderUpdateReceiver
        // reads from broadcasts.
        intent.putExtra("videoPlayerInfo", videoPlayerInfo);
        mContext.startActivity(intent);
    }
}
