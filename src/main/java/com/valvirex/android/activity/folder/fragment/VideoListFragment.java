/*
 * Shows the video entries of one selected id in a two-column grid with pull-to-refresh and paging,
 * and lets the user play, rename or delete each entry. It owns a fragment-scoped
 * XyTerminalViewModel created in onCreate. onViewCreated builds the adapter, then wires the
 * observers, the refresh and load-more callbacks and the item callbacks. While the view exists, a
 * broadcast receiver for action.update.folder forwards player updates to the view model, which
 * keeps the registration flag. Each item's bottom-sheet menu leads to an input dialog for renaming
 * or a confirmation dialog for deleting, and both end in view model calls.
 */
package com.valvirex.android.activity.folder.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.RemoteException;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.remote.IServiceAidl;

import com.valvirex.android.R;
import com.valvirex.android.activity.folder.viewmodel.XyTerminalViewModel;
import com.valvirex.android.activity.base.BaseFragment;
import com.valvirex.android.activity.folder.activity.FolderPlayerActivity;
import com.valvirex.android.activity.folder.model.XyTerminalBean;
import com.valvirex.android.adapter.VideoAdapter;
import com.valvirex.android.bean.VideoPlayerInfo;
import com.valvirex.android.view.RoundedImageView;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.jalrovik.common.widget.dialog.DoubleButtonDialog;
import com.jalrovik.common.widget.dialog.InputDialog;
import com.jalrovik.common.widget.toast.ToastUtil;

public class VideoListFragment extends BaseFragment {
    private SmartRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private RelativeLayout emptyView;
    private RoundedImageView fabPhoto;
    private RelativeLayout titleLayout;
    private VideoAdapter adapter;

    /**
     * Created on first registration and then reused, so onDestroyView unregisters the same
     * instance that was registered.
     */
    private UpdateReceiver updateReceiver;

    //item dialog
    private BottomSheetDialog itemDialog;

    /**
     * Holds the latest rename dialog; each showRenameDialog call replaces it.
     */
    private InputDialog renameDialog;

    /**
     * The view model's receiverRegistered flag marks the receiver as registered. It is set after registering
     * and cleared after unregistering in onDestroyView, so the receiver is never registered twice.
     * RECEIVER_NOT_EXPORTED keeps out broadcasts from other apps.
     */
    private void registerUpdateReceiver() {
        if (!viewModel.isReceiverRegistered()) {
            if (updateReceiver == null) {
                updateReceiver = new UpdateReceiver();
            }
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction("action.update.folder");
            // Registered on the activity context; onDestroyView unregisters it from that same
            // activity.
            ContextCompat.registerReceiver(getActivity(), updateReceiver, intentFilter, ContextCompat.RECEIVER_NOT_EXPORTED);
            viewModel.setReceiverRegistered(true);
        }
    }

    /**
     * Hides the add button, which this file never sets visible itself, then reloads. The null
     * check allows a call before onCreateView has bound the button.
     */
    public void hideFab(){
        if (fabPhoto != null) {
            fabPhoto.setVisibility(View.GONE);
        }
        viewModel.reload();
    }

    /**
     * Package-private so VideoDeleteListener can reach it as fragment.viewModel.
     */
    XyTerminalViewModel viewModel;


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        // Scoped to this fragment, so it outlives view recreation and keeps the receiver flag
        // between onDestroyView and the next onViewCreated. Other fragments asking their own
        // provider get separate instances.
        viewModel = new ViewModelProvider(this).get(XyTerminalViewModel.class);
        viewModel.initData();
        viewModel.init(getActivity());
        // Without arguments the selected id is left unchanged. If arguments exist but lack nemoId,
        // Bundle.getLong yields 0.
        if(bundle != null){
            viewModel.setSelectedId(bundle.getLong("nemoId"));
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_videos_list, container, false);
        refreshLayout = rootView.findViewById(R.id.refreshLayout);
        recyclerView = rootView.findViewById(R.id.recycle_view);
        emptyView = rootView.findViewById(R.id.empty_view);
        fabPhoto = rootView.findViewById(R.id.fab_photo);
        titleLayout = rootView.findViewById(R.id.title_layout);
        // Same layout as the picture list; here only the title bar is hidden, and the add button
        // keeps the visibility set in the layout.
        titleLayout.setVisibility(View.GONE);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Checks the view model's flag because the flag outlives this view. Clearing it lets the
        // next onViewCreated register the receiver again.
        if (viewModel.isReceiverRegistered()) {
            getActivity().unregisterReceiver(updateReceiver);
            viewModel.setReceiverRegistered(false);
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // setupRecyclerView must run first because observeViewModel sets listeners on the adapter.
        setupRecyclerView();
        observeViewModel();

    }

    @Override
    protected void onServiceConnected(IServiceAidl service){
        super.onServiceConnected(service);
        // The adapter exists only after onViewCreated; if the service connects earlier, this step
        // is skipped. A RemoteException is logged and ignored.
        if(adapter!= null) {
            try {
                adapter.setServiceInfo(service.getLoginUser());
            }catch (RemoteException e){
                e.printStackTrace();
            }
        }
    }

    private void observeViewModel() {
        //注册视频更新广播
        if(!viewModel.isReceiverRegistered()){
            registerUpdateReceiver();
        }
        viewModel.getNetworkState().observe(getViewLifecycleOwner(), error -> {
            // A toast appears every time the value is false, whether or not entries are already
            // shown.
            if (!error) {
                ToastUtil.show(getActivity(), getString(R.string.str_no_net_connect));
            }
        });
        //观察加载状态
        viewModel.getLoadingState().observe(getViewLifecycleOwner(), loading -> {
            // The spinner shows only while loading with a missing or empty list. Example: four
            // entries are on screen and true arrives; this leads to hideLoading.
            if (loading && (viewModel.getTerminalList() == null || viewModel.getTerminalList().size() <= 0)) {
                showLoading("");
            } else {
                hideLoading();
            }
        });
        //观察数据
        viewModel.getTerminals().observe(getViewLifecycleOwner(), dataBeans -> {
            // A null or empty list switches to the empty view and leaves the adapter's earlier
            // data in place.
            if (dataBeans != null && dataBeans.size() > 0) {
                setListVisible(true);
                adapter.setData(dataBeans);
                adapter.refresh();
            } else {
                setListVisible(false);
            }
        });
        //观察重命名
        viewModel.getRenameResult().observe(getViewLifecycleOwner(), hasHasView -> {
            if (hasHasView) {
                ToastUtil.showShort(getActivity(), R.string.string_rename_success);
            } else {
                ToastUtil.showShort(getActivity(), R.string.string_rename_fail);
            }
        });
        //观察删除
        viewModel.getDeleteResult().observe(getViewLifecycleOwner(), result->{
            if (result){
                ToastUtil.showShort(getActivity(),R.string.string_delete_success);
            }else{
                ToastUtil.showShort(getActivity(),R.string.string_delete_fail);
            }
        });
        // Pulling down starts over through resetAndReload; pulling up asks for the next page
        // through loadNextPage.
        refreshLayout.setEnableRefresh(true);
        refreshLayout.setOnRefreshListener(refreshlayout -> {
            viewModel.resetAndReload();
        });
        refreshLayout.setEnableLoadMore(true);
        refreshLayout.setOnLoadMoreListener(refreshlayout -> {
            viewModel.loadNextPage();
        });
        // Each emission, true or false, ends both the refresh and the load-more indicators. True
        // also marks the footer as having no more data.
        viewModel.getNoMoreData().observe(getViewLifecycleOwner(), noMore -> {
            if (noMore) {
                refreshLayout.setNoMoreData(true);
            }
            refreshLayout.finishRefresh(true);
            refreshLayout.finishLoadMore(true);
        });
        // Tapping an item plays it; the item's menu callback opens the bottom sheet for rename and
        // delete.
        adapter.setOnItemClickListener((position, bean)-> {
            playVideo(bean);
        });
        adapter.setOnItemMenuListener((position, bean)-> {
            showItemMenu(bean);
        });

    }


    private void setupRecyclerView() {
        adapter = new VideoAdapter(getActivity());
        // Two columns per row.
        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 2);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
    }


    /**
     * 显示重命名弹窗
     */
    private void showRenameDialog(XyTerminalBean.DataBeanX.DataBean bean){
        // Prefilled with the current display name. The primary button passes the typed text and
        // the entry to renameFolder. Not cancelable; added under the tag "renamevodfile".
        renameDialog = new InputDialog
                .Builder()
                .setTitle(getString(R.string.vod_list_action_rename))
                .setInputText(bean.getDisplayName())
                .setInputType(InputType.TYPE_CLASS_TEXT)
                .build();
        renameDialog.setCancelable(false);
        renameDialog.setListener(new InputDialog.NoOpInputListener() {
            @Override
            public void onPrimaryButtonClicked(Button button, String s) {
                // s is the typed text exactly as entered; it is passed on as is, with no check for
                // an empty or unchanged name at this point.
                viewModel.renameFolder(s,bean);
            }

            @Override
            public void onSecondButtonClicked(Button button) {
            }
        });
        // commitAllowingStateLoss adds the dialog even after the state has been saved, at the cost
        // of the dialog not being restored with that state.
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        transaction.add(renameDialog, "renamevodfile");
        transaction.commitAllowingStateLoss();
    }

    /**
     * 播放视频
     */
    private void playVideo(XyTerminalBean.DataBeanX.DataBean bean){
        // The entry is copied into a VideoPlayerInfo sent under the key videoPlayerInfo, the same
        // key UpdateReceiver reads from broadcasts. It is started without a request code, so no
        // result comes back to this fragment.
        VideoPlayerInfo videoPlayerInfo = new VideoPlayerInfo();
        videoPlayerInfo.copyFromNemoVideo(bean);
        Intent intent = new Intent(getActivity(), FolderPlayerActivity.class);
        intent.putExtra("videoPlayerInfo", videoPlayerInfo);
        getActivity().startActivity(intent);
    }

    /**
     * 显示选择框
     */
    private void showItemMenu(XyTerminalBean.DataBeanX.DataBean bean) {
        createItemMenu(bean);
        if (itemDialog != null) {
            itemDialog.show();
        }
    }

    /**
     * 创建选择对话框
     */
    private void createItemMenu(XyTerminalBean.DataBeanX.DataBean bean) {
        // A fresh sheet is built for each entry and replaces itemDialog; touches outside it do not
        // close it.
        itemDialog = new BottomSheetDialog(getContext(), R.style.BottomSheetTransparentDialog);
        itemDialog.setCanceledOnTouchOutside(false);
        View dialogView = View.inflate(getContext(), R.layout.dialog_delete_item, null);
        itemDialog.setContentView(dialogView);
        dialogView.findViewById(R.id.tv_rename).setOnClickListener(view ->{
            // The rename dialog is added before the menu sheet closes.
            showRenameDialog(bean);
            if (itemDialog != null && itemDialog.isShowing()) {
                itemDialog.dismiss();
            }
        });
        dialogView.findViewById(R.id.tv_delete).setOnClickListener(view-> {
            // Here the sheet closes first, then a confirmation naming the entry opens that back
            // and outside touches cannot close. Its listener, attached after show, deletes the
            // entry through the view model's deleteFolder.
            if (itemDialog != null && itemDialog.isShowing()) {
                itemDialog.dismiss();
            }
            String content = getString(R.string.str_delete_folder_video,bean.getDisplayName());
            DoubleButtonDialog dialog = new DoubleButtonDialog
                    .Builder()
                    .withTitle(getString(R.string.vod_list_action_delete))
                    .withContent(content)
                    .withPrimaryButton(getString(R.string.vod_list_action_delete))
                    .build();
            dialog.setCancelable(false);
            dialog.show(getActivity());
            dialog.setListener(new VideoDeleteListener(this,bean));
        });
        dialogView.findViewById(R.id.tv_cancel).setOnClickListener(view ->{
            if (itemDialog != null && itemDialog.isShowing()) {
                itemDialog.dismiss();
            }
        });

    }

    /**
     * True shows the refresh layout and the grid and hides the empty view; false does the reverse.
     * The data observer passes true only for a non-empty list.
     */
    private void setListVisible(boolean showEmpty) {
        if (showEmpty) {
            refreshLayout.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
        } else {
            refreshLayout.setVisibility(View.GONE);
            recyclerView.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Acts only on "action.update.folder" and passes operateType and videoPlayerInfo unchanged to
     * the view model's applyPlayerAction.
     */
    private class UpdateReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            String operateType = intent.getStringExtra("operateType");
            VideoPlayerInfo videoPlayerInfo = intent.getExtras().getParcelable("videoPlayerInfo");
            if (action != null && action.equals("action.update.folder")) {
                viewModel.applyPlayerAction(operateType, videoPlayerInfo);
            }
        }
    }
}
