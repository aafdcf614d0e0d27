/*
 * Shows a screen that switches between a grid of folder cards and a grid of guide videos, both in
 * one RecyclerView, driven by LiveData from an activity-scoped FolderViewModel. onCreate builds
 * the view model and onCreateView finds the views. onViewCreated then calls observeViewModel,
 * whose observers choose the adapter, the span count, and whether the list or the empty layout is
 * shown. Tapping a folder opens an activity for its type, and tapping a video opens a bottom sheet
 * or a dialog for sharing. A static video player reports events through onPlayerEvent, and the
 * player is stopped, released and unhooked as the fragment stops or loses its view.
 */
package com.valvirex.android.activity.folder.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.log.L;
import android.os.Bundle;
import android.os.Messenger;
import android.os.RemoteException;
import android.text.Html;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.valvirex.android.R;
import com.valvirex.android.activity.video.adapter.FolderAdapter;
import com.valvirex.android.activity.video.adapter.GuideVideoAdapter;
import com.valvirex.android.activity.folder.repository.FolderRepository;
import com.valvirex.android.activity.folder.viewmodel.FolderViewModel;
import com.valvirex.android.activity.base.BaseFragment;
import app.remote.IServiceAidl;
import com.valvirex.android.activity.folder.activity.ExpandFolderActivity;
import com.valvirex.android.activity.folder.activity.GuideFolderActivity;
import com.valvirex.android.activity.folder.activity.MyFolderActivity;
import com.valvirex.android.activity.folder.activity.ShareFolderActivity;
import com.valvirex.android.activity.folder.activity.JalroVikFolderActivity;
import com.valvirex.android.activity.folder.model.GuideVideoBean;
import com.valvirex.android.bean.FolderTypeInfo;
import com.valvirex.android.bean.VideoPlayerInfo;
import com.valvirex.android.business.DatabaseAccessor;
import com.valvirex.android.preferences.EnterprisePreferences;
import com.valvirex.android.preferences.FolderStatePreferences;
import com.valvirex.android.rest.model.CloudMeetingRoom;
import com.valvirex.android.rest.model.UserProfile;
import com.valvirex.android.utils.ScreenSwitchUtils;
import com.valvirex.android.view.dialog.ExpandedBottomSheetDialog;
import com.valvirex.android.view.dialog.ShareDialogFragment;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.jalrovik.common.utils.DensityUtils;
import com.jalrovik.net.manager.UrlManager;
import com.jalrovik.player.JZVideoPlayer;
import com.jalrovik.player.PlayerEventListener;

public class FolderFragment extends BaseFragment implements PlayerEventListener, GuideVideoAdapter.VideoActionListener {
    private static final String TAG = "FolderFragment";
    private LinearLayout emptyLayout;
    private TextView emptyText;
    private SmartRefreshLayout refreshLayout;
    private RecyclerView folderRecycler;
    private FolderAdapter folderAdapter;
    private ScreenSwitchUtils screenSwitchUtils;
    private GuideVideoAdapter videoAdapter;
    private FolderViewModel viewModel;
    /**
     * Built once, on the first normal video action that has a context, and reused after that.
     */
    private BottomSheetDialog shareSheet;
    private View shareSheetView;
    private ShareDialogFragment shareDialogFragment;
    /**
     * Video the bottom sheet shares. It is replaced on each normal action, so the reused sheet's
     * buttons act on the last video tapped rather than the first one.
     */
    private GuideVideoBean.PageBean.DataBean sheetVideo;
    /**
     * Same role for the share dialog, whose listener is built once and reads this field at click
     * time.
     */
    private GuideVideoBean.PageBean.DataBean dialogVideo;
    private RelativeLayout tempUserLayout;
    private View loadingView;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // If the fragment is not attached, no view is made, and none of the view fields below are
        // set.
        if (!isAdded()) {
            return null;
        }
        View root = inflater.inflate(R.layout.fragment_circle_album_list_proxy, container, false);
        loadingView = root.findViewById(R.id.data_loading);
        // The loading view starts visible and is hidden later by showList or by the
        // extension-visible observer.
        loadingView.setVisibility(View.VISIBLE);
        emptyText = root.findViewById(R.id.no_nemo_items_text);
        emptyLayout = root.findViewById(R.id.no_nemo_items_linearlayout);
        refreshLayout = root.findViewById(R.id.refreshLayout);
        folderRecycler = root.findViewById(R.id.recycle_folder);
        tempUserLayout = root.findViewById(R.id.rl_folder_temp);
        return root;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // The view model is scoped to the activity, so fragments of the same activity share one
        // instance and it outlives recreation of this fragment. It is made before super.onCreate,
        // which registers the Messenger of createMessenger that hands messages to its repository.
        viewModel = new ViewModelProvider(getActivity()).get(FolderViewModel.class);
        viewModel.initRepositories();
        viewModel.init(getActivity());
        super.onCreate(savedInstanceState);
    }

    private void observeViewModel() {
        // Registers this fragment on the static player; onDestroyView clears it so events stop
        // reaching a fragment that has no view.
        JZVideoPlayer.setPlayerEventListener(this);
        // Recreated each time a view is created, because onDestroyView drops it.
        screenSwitchUtils = ScreenSwitchUtils.init();

        loadFolderList();

        // Observers are tied to the view lifecycle, so they go away with the view and are added
        // again the next time observeViewModel runs.
        viewModel.getExtensionVisible().observe(getViewLifecycleOwner(), (isVisible) -> {
            if (isVisible) {
                loadingView.setVisibility(View.VISIBLE);
            } else {
                loadingView.setVisibility(View.GONE);
            }
        });

        // True selects folder mode, where pull-to-refresh and load-more are off. False selects
        // video mode, where both are on.
        viewModel.getFolderVisible().observe(getViewLifecycleOwner(), (isVisible) -> {
            if (isVisible) {
                refreshLayout.setEnableLoadMore(false);
                refreshLayout.setEnableRefresh(false);
                setupFolderGrid();

            } else {
                if (this.resetListObserver()) return;
                refreshLayout.setEnableLoadMore(true);
                refreshLayout.setEnableRefresh(true);
                // In video mode only a 5 dp bottom padding is kept, replacing the 8 dp padding
                // that setupFolderGrid sets on every side.
                folderRecycler.setPadding(0, 0, 0, DensityUtils.dp2px(5));
                setupVideoGrid();
            }
        });

        viewModel.getGuideVideos().observe(getViewLifecycleOwner(), (guideVideoList) -> {
            // In folder mode a guide video list is never shown, and this observer removes itself.
            if (this.resetListObserver()) return;

            // A null or empty list shows the empty layout instead of the grid.
            if (guideVideoList != null && guideVideoList.size() > 0) {
                showList(true);
                setupVideoGrid();
                // setupVideoGrid on the line above creates videoAdapter if needed, so it is
                // non-null here.
                videoAdapter.setDataList(guideVideoList);
                videoAdapter.notifyDataSetChanged();
            } else {
                showList(false);
            }
        });

        /*
         * 刷新、加载监听
         * */
        refreshLayout.setOnRefreshListener((refreshlayout) -> {
            // Pull-to-refresh reloads through refreshExtension, while load-more asks for data
            // through initData.
            viewModel.refreshExtension();
        });

        refreshLayout.setOnLoadMoreListener((refreshLayout) -> {
            viewModel.initData();
        });

        viewModel.getLoadState().observe(getViewLifecycleOwner(), hasMore -> {
            // A true value marks that no more pages exist. In either case both spinners are
            // finished, so a refresh or load that returns nothing new still stops spinning.
            if (hasMore) refreshLayout.setNoMoreData(true);
            refreshLayout.finishRefresh(true);
            refreshLayout.finishLoadMore(true);
        });

        viewModel.getFolderTypes().observe(getViewLifecycleOwner(), folderList -> {
            if (folderList != null && folderList.size() > 0) {
                showList(true);
                setupFolderGrid();
                // setupFolderGrid has just created folderAdapter if needed, so it is non-null
                // here.
                folderAdapter.setDataList(folderList);
                folderAdapter.notifyDataSetChanged();
            } else {
                showList(false);
            }
        });
        UserProfile userProfile = new DatabaseAccessor().getLoginUser();
        // Temporary users get the temp layout. loadFolderList also returns early for them, so no
        // folder refresh is requested.
        if (userProfile != null && userProfile.isTempUser()) {
            tempUserLayout.setVisibility(View.VISIBLE);
        }
    }

    private void setupFolderGrid() {
        // The adapter and its click listener are built once and kept across switches between
        // modes.
        if (folderAdapter == null) {
            folderAdapter = new FolderAdapter(getActivity());
            folderAdapter.setOnFolderClickListener((position, folderTypeInfo) -> {
                this.openFolder(position, folderTypeInfo);
            });
        }

        // Padding and layout manager are reset only when the adapter actually changes, so repeated
        // emissions in the same mode do not replace the layout manager.
        if (folderRecycler.getAdapter() != folderAdapter) {
            folderRecycler.setPadding(DensityUtils.dp2px(8), DensityUtils.dp2px(8), DensityUtils.dp2px(8), DensityUtils.dp2px(5));
            // Cards aim for 170 dp each, with 2 as the fallback. On a 1080 px wide screen where
            // 170 dp is 510 px, 1080 / 510 gives 2 columns.
            int columns = this.calcSpanCount(getActivity(), DensityUtils.dp2px(170), 2);
            GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), columns);
            folderRecycler.setLayoutManager(layoutManager);
            folderRecycler.setAdapter(folderAdapter);
        }
    }

    private void setupVideoGrid() {
        if (videoAdapter == null) {
            videoAdapter = new GuideVideoAdapter(getActivity());
            videoAdapter.setVideoActionListener(this);
        }

        if (folderRecycler.getAdapter() != videoAdapter) {
            // Videos aim for 400 dp each. If that is 1200 px on a 1080 px screen, the quotient is
            // 0 and calcSpanCount falls back to 1 column.
            int columns = this.calcSpanCount(getActivity(), DensityUtils.dp2px(400), 1);
            GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), columns);
            folderRecycler.setLayoutManager(layoutManager);
            folderRecycler.setAdapter(videoAdapter);
        }
    }

    private boolean resetListObserver() {
        // Acts only in folder mode. A null or false value returns false, so the caller carries on.
        if (!Boolean.TRUE.equals(viewModel.getFolderVisible().getValue())) return false;
        showList(false);
        // After this, later guide video lists are ignored until a new view runs observeViewModel
        // again.
        viewModel.getGuideVideos().removeObservers(getViewLifecycleOwner());
        return true;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        observeViewModel();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Playback is stopped whenever the fragment stops, so video does not keep playing off
        // screen.
        JZVideoPlayer.stopPlayback();
    }


    @Override
    public void onResume() {
        super.onResume();
        // The visible-to-user flag follows setUserVisibleHint, so the list is only reloaded on resume
        // when the page was marked visible.
        if (viewModel.isVisibleToUser()) {
            this.loadFolderList();
        }
    }

    public void pauseVideoPlayer() {
        JZVideoPlayer.pausePlayback();
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Configuration changes can arrive while detached or before onCreateView has set the
        // recycler; both cases are skipped.
        if (!isAdded()) {
            return;
        }
        if (folderRecycler == null) {
            return;
        }
        EnterprisePreferences enterprisePreferences = EnterprisePreferences.getInstance();
        String enterpriseId = enterprisePreferences.getEnterpriseId(UrlManager.getPreferenceKey());
        boolean isJalroVikAccount = Boolean.TRUE.equals(viewModel.getFolderVisible().getValue());
        // The cast holds because both setup methods install a GridLayoutManager. The value is null
        // until one of them has run.
        GridLayoutManager gridLayoutManager = (GridLayoutManager) folderRecycler.getLayoutManager();
        // The span is chosen from the account, not from the adapter in use: with no enterprise id
        // and no JalroVik account it uses the video sizing, otherwise the folder sizing.
        int spanCount = TextUtils.isEmpty(enterpriseId) && !isJalroVikAccount ? this.calcSpanCount(getActivity(), DensityUtils.dp2px(400), 1) : this.calcSpanCount(getActivity(), DensityUtils.dp2px(170), 2);
        if (gridLayoutManager != null) {
            gridLayoutManager.setSpanCount(spanCount);
            // Both adapters are rebound so their items lay out again against the new column count.
            if (videoAdapter != null) {
                videoAdapter.notifyDataSetChanged();
            }
            if (folderAdapter != null) {
                folderAdapter.notifyDataSetChanged();
            }
        }
    }

    public boolean canBackPress() {
        // True between player event 7 and events 8 or 13, which set and clear the full-screen flag.
        return viewModel.isFullScreen();
    }

    public void loadFolderList() {
        // Called from observeViewModel and onResume. The viewModel null check covers calls made
        // before onCreate.
        DatabaseAccessor databaseAccessor = new DatabaseAccessor();
        UserProfile userProfile = databaseAccessor.getLoginUser();
        if (userProfile != null && userProfile.isTempUser()) {
            return;
        }
        if (viewModel != null) {
            viewModel.refreshFolder();
        }
    }

    @Override
    protected Messenger createMessenger() {
        // The handler passes incoming messages to the view model's folder repository, so
        // initRepositories must have run before this is called.
        return new Messenger(new FolderRepository.RepositoryHandler(viewModel.getFolderRepository()));
    }

    @Override
    protected void onServiceConnected(IServiceAidl service) {
        super.onServiceConnected(service);
        // The attach check comes after super, so the base class always sees the connection even if
        // this fragment is detached.
        if (!isAdded()) {
            return;
        }
        try {
            CloudMeetingRoom meetingRoom = service.getCloudMeetingRoom();
            if (meetingRoom != null) {
                // The id is later passed to MyFolderActivity when the me folder opens. On a null
                // room or a RemoteException, the previous value stays.
                viewModel.setCloudMeetingId(meetingRoom.getId());
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onPlayerEvent(int what, Object o, int i1, Object... objects) {
        // Only events 7, 8, 13 and 6 are handled; any other value is ignored.
        if (what == 7) {//进入全屏
            L.i(TAG, "enterfullscreen: ");
            // Setting the full-screen flag here makes canBackPress return true.
            viewModel.setFullScreen(true);
            screenSwitchUtils.setQuteFullScrren(false);
            screenSwitchUtils.openOriention(getActivity());

        } else if (what == 8) {
            L.i(TAG, "quitefullscreen: ");
            viewModel.setFullScreen(false);
            screenSwitchUtils.setQuteFullScrren(true);

        } else if (what == 13) {
            L.i(TAG, "back-quitefullscreen: ");
            viewModel.setFullScreen(false);
            screenSwitchUtils.setQuteFullScrren(true);

        } else if (what == 6) {
            L.i(TAG, "auto_complete");
            // Event 6 resets the screen-switch flag like 8 and 13, but leaves the view model's
            // full-screen flag unchanged.
            screenSwitchUtils.setQuteFullScrren(true);
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // This can run before onCreate builds the view model. In that case the hint is not stored,
        // and onResume reads whatever the view model already holds.
        if (viewModel != null) {
            viewModel.setVisibleToUser(isVisibleToUser);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releasing and resetting the player before unhooking the listener keeps player callbacks
        // from reaching this fragment once its view is gone.
        JZVideoPlayer.releaseAll();
        JZVideoPlayer.resetAll();
        JZVideoPlayer.setPlayerEventListener(null);
        if (screenSwitchUtils != null) {
            screenSwitchUtils = null;
        }
    }

    @Override
    public void onVideoAction(GuideVideoBean.PageBean.DataBean data, String type) {
        // A normal action opens the bottom sheet, and a fullScreen action opens the share dialog
        // fragment. Any other type does nothing.
        if ("normal".equals(type)) {
            sheetVideo = data;
            // The sheet and its view are built only once. Later actions just update sheetVideo and
            // show the same sheet again.
            if (shareSheet == null && getContext() != null) {
                shareSheet = new ExpandedBottomSheetDialog(getContext(), R.style.BottomSheetTransparentDialog);
                if (shareSheetView == null) {
                    initShareSheet(data);
                }
                shareSheet.setContentView(shareSheetView);
                shareSheet.setCancelable(true);
            }
            // Checking isShowing keeps repeated taps from calling show on a sheet that is already
            // up.
            if (shareSheet != null && !shareSheet.isShowing()) {
                shareSheet.show();
            }

        } else if ("fullScreen".equals(type)) {
            this.showShareDialog(data);
        }
    }

    private void showShareDialog(GuideVideoBean.PageBean.DataBean data) {
        VideoPlayerInfo videoInfo = new VideoPlayerInfo();
        videoInfo.copyFromGuideExtention(data, false);
        dialogVideo = data;
        // The dialog and its listener are created once. Each button reads dialogVideo when
        // clicked, so the reused dialog shares the latest video.
        if (shareDialogFragment == null) {
            shareDialogFragment = new ShareDialogFragment();
            shareDialogFragment.setVideoInfo(videoInfo);
            shareDialogFragment.setOnShareListener(new ShareDialogFragment.OnShareListener() {
                @Override
                public void cancelDialog() {
                    shareDialogFragment.dismissAllowingStateLoss();
                }
                @Override
                public void shareToshareFolder() {
                    // Sharing to the shared folder only closes the dialog here; no view model call
                    // is made.
                    shareDialogFragment.dismissAllowingStateLoss();

                }
                @Override
                public void shareWx() {
                    viewModel.shareGuideVideo("weixin", dialogVideo);
                    shareDialogFragment.dismissAllowingStateLoss();

                }
                @Override
                public void shareWxCircle() {
                    viewModel.shareGuideVideo("weixinCircle", dialogVideo);
                    shareDialogFragment.dismissAllowingStateLoss();
                }
            });
        }

        // The video info is set on every call, so a reused dialog shows the video just passed in.
        shareDialogFragment.setVideoInfo(videoInfo);
        if (!shareDialogFragment.isVisible()) {
            FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
            // Any fragment already held under the same tag, such as one the child fragment manager
            // restored, is removed before showNow adds this one.
            if (getChildFragmentManager().findFragmentByTag("guideShareDialog") != null) {
                transaction.remove(getChildFragmentManager().findFragmentByTag("guideShareDialog")).commit();
            }
            shareDialogFragment.showNow(getChildFragmentManager(), "guideShareDialog");
        }
    }

    private void initShareSheet(GuideVideoBean.PageBean.DataBean data) {
        // Inflated with no parent; the sheet takes it through setContentView.
        shareSheetView = View.inflate(getActivity(), R.layout.pop_video_share, null);
        shareSheetView.findViewById(R.id.ll_share_wechat).setOnClickListener((v) -> {
            // Both share buttons use sheetVideo rather than a captured video, so they follow the
            // latest normal action.
            viewModel.shareGuideVideo("weixin", sheetVideo);
            shareSheet.dismiss();
        });
        shareSheetView.findViewById(R.id.ll_share_wechat_circle).setOnClickListener((v) -> {
            viewModel.shareGuideVideo("weixinCircle", sheetVideo);
            shareSheet.dismiss();
        });

        // The company share option is hidden, leaving only the two share buttons and cancel.
        shareSheetView.findViewById(R.id.ll_share_company).setVisibility(View.GONE);

        shareSheetView.findViewById(R.id.btn_share_cancel).setOnClickListener((v) -> {
            shareSheet.dismiss();
        });

    }

    private void showList(boolean show) {
        // Without this guard, getString and the view fields could be used while detached.
        if (!isAdded())
            return;
        if (show) {
            // The loading view is hidden in both branches, since either result ends the loading
            // state.
            loadingView.setVisibility(View.GONE);
            refreshLayout.setVisibility(View.VISIBLE);
            emptyLayout.setVisibility(View.GONE);
        } else {
            loadingView.setVisibility(View.GONE);
            refreshLayout.setVisibility(View.GONE);
            emptyLayout.setVisibility(View.VISIBLE);
            try {
                String tip = getString(R.string.string_file_empty_tip);
                // The tip string is rendered as HTML. A failure is printed and the text is left as
                // it was.
                emptyText.setText(Html.fromHtml(tip));
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }


    private void openFolder(int position, FolderTypeInfo data) {
        String folderType = data.getFolderType();
        Intent intent;
        switch (folderType) {
            case "share":
                // Opening share, guide or extension records in FolderStatePreferences that the
                // folder was clicked, keyed by UrlManager's preference key. Opening me or jalrovik
                // records nothing.
                FolderStatePreferences.getInstance().setClickShareFolder(UrlManager.getPreferenceKey(), true);
                intent = new Intent(getActivity(), ShareFolderActivity.class);
                intent.putExtra("folderName", viewModel.getEnterpriseFolderName());

                break;
            case "guide":
                FolderStatePreferences.getInstance().setClickGuideFolder(UrlManager.getPreferenceKey(), true);
                intent = new Intent(getActivity(), GuideFolderActivity.class);

                break;
            case "extension":
                FolderStatePreferences.getInstance().setClickExtenFolder(UrlManager.getPreferenceKey(), true);
                intent = new Intent(getActivity(), ExpandFolderActivity.class);

                break;
            case "me":
                intent = new Intent(getActivity(), MyFolderActivity.class);
                // The id comes from onServiceConnected and is whatever the view model holds at the
                // moment of the tap.
                intent.putExtra("cloudMeetingId", viewModel.getCloudMeetingId());

                break;
            case "jalrovik":
                intent = new Intent(getActivity(), JalroVikFolderActivity.class);
                // A jalrovik folder passes its own name and nemoId from the tapped item instead of
                // values from the view model.
                intent.putExtra("flag_intent_jalrovikName", data.getFolderName());
                intent.putExtra("nemoId", data.getNemoId());
                break;
            default:
                intent = null;
        }
        startActivity(intent);
    }

    // Number of columns that fit the screen width, falling back to the default when none fit or on error
    private int calcSpanCount(Activity activity, int contentWidth, int defaultSpanCount) {
        int column;
        try {
            DisplayMetrics dm = new DisplayMetrics();
            activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
            int screenWidth = dm.widthPixels;
            // Integer division runs before the multiply by 1.0f, so the result is already
            // truncated. For example, 1440 / 510 gives 2, not 2.8.
            column = (int) (screenWidth / contentWidth * 1.0f);
        } catch (Exception e) {
            e.printStackTrace();
            // Any failure reading the display metrics uses the caller's default.
            column = defaultSpanCount;
        }
        // Zero means not even one item of the target width fits, so the default is used instead.
        if (column == 0) column = defaultSpanCount;
        return column;
    }
}
