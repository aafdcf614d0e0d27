/*
 * Shows a paged grid of guide videos with pull-to-refresh and load-more, hands playback events to
 * the player library and offers sharing. onCreate styles the status bar, creates the
 * ExtensionViewModel and calls its initData and init, then runs initView, setupRecyclerView and
 * initData. Values flow from the view model's LiveData into observers that switch between the list
 * and the empty view, show or hide the progress dialog and end the refresh or load-more spinners.
 * Player events set the view model's out-of-full-screen flag, which onResume and onBackPressed
 * later read. Sharing goes through either a bottom sheet or a ShareDialogFragment, and both send
 * the chosen channel and the current shareBean to the view model.
 */
package com.valvirex.android.activity.folder.activity;

import android.app.Activity;
import android.content.res.Configuration;
import android.log.L;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.valvirex.android.R;
import com.valvirex.android.activity.BaseMobileActivity;
import com.valvirex.android.activity.folder.model.GuideVideoBean;
import com.valvirex.android.activity.video.adapter.GuideVideoAdapter;
import com.valvirex.android.activity.folder.viewmodel.ExtensionViewModel;
import com.valvirex.android.bean.VideoPlayerInfo;
import com.valvirex.android.preferences.FolderStatePreferences;
import com.valvirex.android.utils.ScreenSwitchUtils;
import com.valvirex.android.view.dialog.ExpandedBottomSheetDialog;
import com.valvirex.android.view.dialog.ShareDialogFragment;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.jalrovik.common.utils.DensityUtils;
import com.jalrovik.common.widget.toast.ToastUtil;
import com.jalrovik.player.JZVideoPlayer;
import com.jalrovik.player.PlayerEventListener;
import com.jalrovik.player.PlayerManager;
import com.jalrovik.player.PlayerUtils;

/**
 * Passes itself to the adapter as its VideoActionListener in setupRecyclerView, and as a
 * PlayerEventListener to JZVideoPlayer.a in initView.
 */
public class GuideFolderActivity extends BaseMobileActivity implements GuideVideoAdapter.VideoActionListener, PlayerEventListener {

    private static final String TAG = "GuideFolderActivity";
    private ImageView closeImage;
    private TextView titleView;
    private RecyclerView guideRecyclerView;
    private GuideVideoAdapter guideAdapter;
    private LinearLayout contentLayout;
    private RelativeLayout emptyView;
    private SmartRefreshLayout refreshLayout;
    private ScreenSwitchUtils screenSwitchUtils;
    // 分享dialog
    private ShareDialogFragment shareDialogFragment;
    /**
     * Created on the first "normal" video action and reused after that, with shareView as its
     * content.
     */
    private com.google.android.material.bottomsheet.BottomSheetDialog bottomSheetDialog;
    /**
     * Inflated once by initShareSheet. Its click handlers dismiss bottomSheetDialog, so it is only
     * built after that dialog has been assigned.
     */
    private View shareView;
    // 当前分享的视频
    private GuideVideoBean.PageBean.DataBean shareBean;
    private ExtensionViewModel viewModel;

    @Override protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        // On API 23 and up, the light status bar flag draws dark status icons so they stay visible
        // on the white bar. On older releases only the bar colour is set.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().setStatusBarColor(getResources().getColor(R.color.WHITE));
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        } else {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            getWindow().setStatusBarColor(getResources().getColor(R.color.WHITE));
        }
        setContentView(R.layout.fragment_videos_guide_meeting);
        viewModel = new ViewModelProvider(this).get(ExtensionViewModel.class);
        // LiveData gives each observer the latest value when it is attached in initData, so a
        // value these calls have already set is still delivered.
        viewModel.initData();
        viewModel.init(this);
        // The order matters: initView binds refreshLayout and the other views, setupRecyclerView
        // creates guideAdapter, and initData uses both.
        initView();
        setupRecyclerView();
        initData();
    }

    @Override protected void onDestroy() {
        super.onDestroy();
        // The player calls run after super.onDestroy. JZVideoPlayer.O is called only while
        // PlayerManager reports an active player, but JZVideoPlayer.Q is called every time.
        if (PlayerManager.hasActivePlayer()) {
            JZVideoPlayer.O();
        }
        JZVideoPlayer.Q();
        // Drops the activity's reference to the ScreenSwitchUtils instance created in initView.
        if (null != screenSwitchUtils) {
            screenSwitchUtils = null;
        }
    }

    private void setupRecyclerView() {
        guideAdapter = new GuideVideoAdapter(this);
        guideAdapter.setVideoActionListener(this);
        // The item width passed in is DensityUtils.dpToPx(400F). calculateSpanCount divides the
        // window width by it and falls back to one column.
        int spanCount = calculateSpanCount(this, DensityUtils.dpToPx(400F), 1);
        GridLayoutManager manager = new GridLayoutManager(this, spanCount);
        guideRecyclerView.setLayoutManager(manager);
        guideRecyclerView.setAdapter(guideAdapter);
    }

    @Override protected void onResume() {
        super.onResume();
        // The out-of-full-screen flag is cleared by event 7 and set again by events 8 and 13. So the player is
        // only told about the resume while that flag is false.
        if (!viewModel.isOutOfFullScreen()) {
            PlayerUtils.onActivityResume(this);
        }
    }

    protected void initData() {
        // A false value shows the no-connection toast, and a true value does nothing.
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
        viewModel.getGuideVideos().observe(this, dataBeans -> {
            // A null or empty list shows the empty view. A non-empty list is passed to setDataList
            // and then redrawn in full with notifyDataSetChanged.
            if (dataBeans != null && dataBeans.size() > 0) {
                // 列表
                setContentVisible(true);
                guideAdapter.setDataList(dataBeans);
                guideAdapter.notifyDataSetChanged();
            } else {
                setContentVisible(false);
            }
        });
        // 下拉刷新
        refreshLayout.setEnableRefresh(true);
        // Pull-down calls refresh and load-more calls loadNextPage. Keep this pairing in step
        // with the view model.
        refreshLayout.setOnRefreshListener(layout -> {
            // Both listeners only forward to the view model. The spinners they start are stopped
            // in the noMoreData observer below.
            viewModel.refresh();
        });
        // 加载更多
        refreshLayout.setEnableLoadMore(true);
        refreshLayout.setOnLoadMoreListener(layout -> {
            viewModel.loadNextPage();
        });
        // In this file, finishRefresh and finishLoadMore are called only here, on every emission
        // and whatever its value. So the view model has to post to this LiveData after each page
        // request, or the spinner keeps running. Only a true value is passed on to setNoMoreData.
        viewModel.getNoMoreDataState().observe(this, noMoreData -> {
            if (noMoreData) {
                refreshLayout.setNoMoreData(true);
            }
            refreshLayout.finishRefresh(true);
            refreshLayout.finishLoadMore(true);
        });
    }

    protected void initView() {
        emptyView = findViewById(R.id.empty_view);
        contentLayout = findViewById(R.id.linear_content);
        guideRecyclerView = findViewById(R.id.recycle_guides);
        refreshLayout = findViewById(R.id.refreshLayout);
        closeImage = findViewById(R.id.image_back_close);
        titleView = findViewById(R.id.tv_centet_title);
        titleView.setText(getString(R.string.string_operate_guide));
        closeImage.setOnClickListener(v -> finish());
        // Resets the manual-changed flag in FolderStatePreferences every time this screen is
        // created.
        FolderStatePreferences.getInstance().setManualChanged(false);
        // The explicit cast selects the overload of JZVideoPlayer.a that takes a
        // PlayerEventListener.
        JZVideoPlayer.a((PlayerEventListener) this);
        // onPlayerEvent uses this instance for every handled event code and calls openOriention
        // only on event 7.
        screenSwitchUtils = ScreenSwitchUtils.init();
    }

    @Override public void onBackPressed() {
        L.i(TAG, "onBackPressed: " + viewModel.isOutOfFullScreen());
        // While the out-of-full-screen flag is true the back press closes the screen. Otherwise it goes to the
        // player and the activity stays open.
        if (viewModel.isOutOfFullScreen()) {
            finish();
        } else {
            JZVideoPlayer.J();
        }
    }

    @Override public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Returns early if the list view is not bound yet.
        if (guideRecyclerView == null) {
            return;
        }
        // Recomputes the columns with the same 400dp item width. For example, with 1100 px items,
        // rotating a 1080x2400 screen to landscape moves from 1 column (1080 / 1100 = 0, then the
        // fallback) to 2 (2400 / 1100 = 2).
        int spanCount = calculateSpanCount(this, DensityUtils.dpToPx(400F), 1);
        GridLayoutManager layoutManager = (GridLayoutManager) guideRecyclerView.getLayoutManager();
        if (layoutManager != null) {
            layoutManager.setSpanCount(spanCount);
            // A full rebind lays out the existing item views again at the new column width.
            guideAdapter.notifyDataSetChanged();
        }
    }

    @Override protected void onStop() {
        super.onStop();
        JZVideoPlayer.K();
    }

    /**
     * The fragment and its listener are built once and then reused. The listener reads the
     * shareBean field when a button is clicked, not the bean from the first call, so shareBean is
     * updated on every call. setVideoInfo runs again below so a reused fragment shows the newest
     * video.
     */
    private void showShareDialog(GuideVideoBean.PageBean.DataBean bean) {
        VideoPlayerInfo info = new VideoPlayerInfo();
        info.copyFromGuideExtention(bean, false);
        shareBean = bean;
        if (null == shareDialogFragment) {
            shareDialogFragment = new ShareDialogFragment();
            shareDialogFragment.setVideoInfo(info);
            shareDialogFragment.setOnShareListener(new ShareDialogFragment.OnShareListener() {
                @Override public void cancelDialog() {
                    shareDialogFragment.dismissAllowingStateLoss();
                }

                // Only closes the dialog; this option sends no share request.
                @Override public void shareToshareFolder() {
                    shareDialogFragment.dismissAllowingStateLoss();
                }

                @Override public void shareWx() {
                    viewModel.shareGuideVideo("weixin", shareBean);
                    shareDialogFragment.dismissAllowingStateLoss();
                }

                @Override public void shareWxCircle() {
                    viewModel.shareGuideVideo("weixinCircle", shareBean);
                    shareDialogFragment.dismissAllowingStateLoss();
                }
            });
        }
        shareDialogFragment.setVideoInfo(info);
        // Nothing is shown while the fragment is already visible. Any fragment already registered
        // under the tag is removed before showNow adds this one under that tag.
        if(!shareDialogFragment.isVisible()){
            FragmentTransaction transaction = GuideFolderActivity.this.getSupportFragmentManager().beginTransaction();
            if (GuideFolderActivity.this.getSupportFragmentManager().findFragmentByTag("guideShareDialog") != null) {
                transaction.remove(this.getSupportFragmentManager().findFragmentByTag("guideShareDialog")).commit();
            }
            shareDialogFragment.showNow(getSupportFragmentManager(), "guideShareDialog");
        }
    }

    /**
     * Event codes as logged below: 7 enters full screen, 8 and 13 leave it, and 6 is auto
     * completion. Event 6 updates the screen switch state but leaves the out-of-full-screen flag unchanged.
     * Other codes are ignored.
     */
    @Override public void onPlayerEvent(int what, Object type, int extra, Object... obj) {
        if (what == 7) {
            L.i(TAG, "enterfullscreen");
            viewModel.setOutOfFullScreen(false);
            // Passing false to setQuteFullScrren marks the switch into full screen, and only this
            // event calls openOriention.
            screenSwitchUtils.setQuteFullScrren(false);
            screenSwitchUtils.openOriention(this);
        } else if (what == 8) {
            // quitefullscreen
            L.i(TAG, "quitefullscreen");
            viewModel.setOutOfFullScreen(true);
            screenSwitchUtils.setQuteFullScrren(true);
        } else if (what == 6) {
            // auto_complete
            L.i(TAG, "auto_complete");
            screenSwitchUtils.setQuteFullScrren(true);
        } else if (what == 13) {
            // back-quitefullscreen
            L.i(TAG, "back-quitefullscreen");
            viewModel.setOutOfFullScreen(true);
            screenSwitchUtils.setQuteFullScrren(true);
        }
    }

    /**
     * After each call, exactly one of the list container and the empty view is visible.
     */
    private void setContentVisible(boolean visible) {
        if (visible) {
            contentLayout.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
        } else {
            contentLayout.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * "normal" opens the bottom-sheet share menu and "fullScreen" opens the ShareDialogFragment.
     * Any other action string is ignored. shareBean is set first because the sheet's click
     * handlers read it when clicked.
     */
    @Override public void onVideoAction(GuideVideoBean.PageBean.DataBean bean, String action) {
        if ("normal".equals(action)) {
            shareBean = bean;
            if (null == bottomSheetDialog) {
                bottomSheetDialog = new ExpandedBottomSheetDialog(this,
                    R.style.BottomSheetTransparentDialog);
                // shareView has to exist before setContentView. Its handlers refer to
                // bottomSheetDialog, which has just been assigned above.
                if (null == shareView) {
                    initShareSheet();
                }
                bottomSheetDialog.setContentView(shareView);
                bottomSheetDialog.setCancelable(true);
            }
            // Reusing the dialog keeps a single sheet, and show is skipped while it is already
            // showing.
            if (null != bottomSheetDialog && !bottomSheetDialog.isShowing()) {
                bottomSheetDialog.show();
            }
        } else if ("fullScreen".equals(action)) {
            showShareDialog(bean);
        }
    }

    private void initShareSheet() {
        shareView = View.inflate(this, R.layout.pop_video_share, null);
        shareView.findViewById(R.id.ll_share_wechat).setOnClickListener(v -> {
            viewModel.shareGuideVideo("weixin", shareBean);
            bottomSheetDialog.dismiss();
        });
        shareView.findViewById(R.id.ll_share_wechat_circle).setOnClickListener(v -> {
            viewModel.shareGuideVideo("weixinCircle", shareBean);
            bottomSheetDialog.dismiss();
        });
        // The company share row is hidden in this sheet, so only the two chat channels and cancel
        // remain.
        shareView.findViewById(R.id.ll_share_company).setVisibility(View.GONE);
        shareView.findViewById(R.id.btn_share_cancel).setOnClickListener(v -> bottomSheetDialog.dismiss());
    }

    /**
     * 根据屏幕宽度计算RecyclerView的列.
     *
     * @param activity     Activity.
     * @param itemWidth    childview的每一项的显示宽度.
     * @param defaultColum 默认列.
     * @return 列
     */
    private int calculateSpanCount(Activity activity, int itemWidth, int defaultColum) {
        int spanCount;
        try {
            DisplayMetrics dm = new DisplayMetrics();
            activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
            // Both operands are ints, so the division truncates before the float multiply. For
            // example, 2400 px wide with 1100 px items gives 2400 / 1100 = 2 columns, and 1080 px
            // gives 0.
            spanCount = (int) (dm.widthPixels / itemWidth * 1.0F);
        } catch (Exception e) {
            e.printStackTrace();
            spanCount = defaultColum;
        }
        // A zero result, such as a screen narrower than one item, becomes defaultColum, so a zero
        // span count is not passed on to GridLayoutManager.
        return spanCount != 0 ? spanCount : defaultColum;
    }

}
