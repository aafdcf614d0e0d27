/*
 * Drives the home tab: a grid of up to four shortcuts, a recent call list, a card for today's next
 * scheduled meeting, a banner chosen among several kinds, and a delayed no-network tip. Data
 * arrives by several routes. onServiceConnected pulls login, cloud room and call records from the
 * bound service; service replies come back as coded messages to MainMessageHandler; a broadcast
 * receiver reloads calls when the call state changes; and the activity-scoped ViewModel feeds
 * headers, user data and network state through LiveData. Banner choice runs through refreshBanner,
 * chooseBannerType and showBannerByType, and bannerType records the banner shown so that clicks
 * and closes act on it. The schedule card keeps a Timer that runs updateRecentSchedule again when
 * the shown meeting ends.
 */
package com.valvirex.android.fragment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.log.L;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;
import android.text.Html;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import unnamed.DeviceInfo;
import android.utils.SafeHandler;
import android.utils.VersionUtil;
import android.utils.imagecache.ImageLoader;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.valvirex.android.R;
import com.valvirex.android.activity.MainActivity;
import com.valvirex.android.activity.MobileApplication;
import com.valvirex.android.activity.base.BaseFragment;
import com.valvirex.android.activity.viewmodel.MainViewModel;
import com.valvirex.android.activity.business.OpenMeetingSpaceActivity;
import com.valvirex.android.activity.business.WebPageActivity;
import com.valvirex.android.activity.business.actions.JoinMeetingActivity;
import com.valvirex.android.activity.business.actions.StartMeetingActivity;
import com.valvirex.android.activity.business.actions.WebBusinessActivity;
import com.valvirex.android.activity.business.rank.ConferenceRankActivity;
import com.valvirex.android.activity.business.rank.WeekSummaryActivity;
import com.valvirex.android.activity.business.setting.NetworkUnavailableActivity;
import com.valvirex.android.adapter.RecentCallAdapter;
import com.valvirex.android.business.CallRecord;
import com.valvirex.android.business.DatabaseAccessor;
import com.valvirex.android.business.H5PageManager;
import com.valvirex.android.business.MakeCallManager;
import com.valvirex.android.db.po.RecentScheduled;
import com.valvirex.android.intent.IntentActions;
import com.valvirex.android.manager.BannerManager;
import com.valvirex.android.manager.CallManager;
import com.valvirex.android.manager.ContactManager;
import com.valvirex.android.model.UIConfigModel;
import com.valvirex.android.net.bean.ConferenceRankBean;
import com.valvirex.android.preferences.AppVersionPreferences;
import com.valvirex.android.preferences.EnterprisePreferences;
import com.valvirex.android.preferences.EpidemicPreferences;
import com.valvirex.android.preferences.FolderStatePreferences;
import com.valvirex.android.preferences.UiConfigPreferences;
import com.valvirex.android.preferences.UserPreferences;
import com.valvirex.android.preferences.VulturePreferences;
import com.valvirex.android.share.InviteShareHelper;
import com.valvirex.android.rest.model.BannerData;
import com.valvirex.android.rest.model.CloudMeetingRoom;
import com.valvirex.android.rest.model.HeaderModel;
import com.valvirex.android.rest.model.LoginResponse;
import com.valvirex.android.rest.model.MeetingCountResponse;
import com.valvirex.android.rest.model.UserInfoOFWebPage;
import com.valvirex.android.rest.model.UserProfile;
import com.valvirex.android.rest.model.WebRecentCallModel;
import com.valvirex.android.utils.DateUtils;
import com.valvirex.android.utils.DeviceUtil;
import com.valvirex.android.utils.Formatter;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.gson.Gson;
import com.dalralia.call.activity.JalrovikMeetingActivity;
import com.dalralia.call.manager.floatwindow.FloatWindowManager;
import com.jalrovik.common.popup.GuideBubble;
import com.jalrovik.common.utils.DensityUtils;
import com.jalrovik.net.util.EnvironmentConfig;
import com.jalrovik.net.util.StringUtils;
import com.jalrovik.net.manager.UrlManager;
import custom.app.analytics.EventTracker;
import unnamed.JsonUtils;
import common.android.network.util.NetworkChecker;
import io.jalrovik.rtc.XYRTCEngineFactory;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableOnSubscribe;
import app.remote.IServiceAidl;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;

public class MainFragment extends BaseFragment implements H5PageManager.OnH5PageUpDateListener {

    private static final String TAG = "MainFragment";

    /**
     * The what code of the delayed message that shows the no-network tip; updateNoNetworkTip both
     * sends it and removes it by this code.
     */
    private static final int MSG_SHOW_NO_NETWORK = 1;

    /**
     * The bound call service, set in onServiceConnected. loadRecentCallRecords returns at once
     * while it is null, and the login, call record and cloud room reads below go through it.
     */
    private IServiceAidl callService;
    private ProgressBar progressBar;
    private String homePageUrl = "http://devcdn.example/noa/home.html?1323324";
    private String localHomePageUrl = "file:///android_asset/native/home.html";
    /**
     * Filled in onServiceConnected from the login response, the cloud room and the UI config JSON,
     * then handed to H5PageManager for the web pages.
     */
    private UserInfoOFWebPage webUserInfo = new UserInfoOFWebPage();
    private CloudMeetingRoom cloudMeetingRoom;
    /**
     * Web-page copies of the records from the last loadRecentCallRecords run, cleared and rebuilt
     * on every load.
     */
    private ArrayList<WebRecentCallModel> recentCallModels = new ArrayList<>();
    private LoginResponse loginResponse;
    /**
     * True from onViewCreated until the first onResume after it, which clears it and skips the
     * schedule refresh that later resumes run.
     */
    private boolean viewJustCreated;
    private boolean spaceEnabled;
    private boolean callMuteVideo;
    private boolean callMuteAudio;
    /**
     * Counts UI config retries since the last service connection; onServiceConnected resets it to
     * zero and retryAggregationIfNeeded stops after three.
     */
    private int retryCount;
    private RelativeLayout noNetworkTip;
    private View loadErrorView;
    private RelativeLayout scheduleMeetingLayout;
    private TextView meetingSubjectView;
    private TextView meetingTimeView;
    private Button goToMeetingButton;
    private RelativeLayout bannerLayout;
    private ImageView bannerImage;
    private TextView bannerTitle;
    private TextView bannerContent;
    private RelativeLayout closeBannerButton;
    private Button enterpriseButton;
    private boolean pendingRefresh = false;
    /**
     * Callback names read by updateRecentCall; whether "recentCallUpdate" is present only changes
     * what it logs.
     */
    private Set<String> registeredCallbacks = new HashSet<>();

    private DatabaseAccessor databaseAccessor = new DatabaseAccessor();
    private View recordTitleView;
    private View noRecentView;
    /**
     * The records last shown in the recent list; the long-press handler and the delete popup index
     * into it by adapter position, so its order must match what the adapter shows.
     */
    private List<CallRecord> callRecords = new ArrayList<>();
    private GridView mainGridView;
    private HeaderGridAdapter gridAdapter;
    private RecentScheduled recentSchedule;
    private BottomSheetDialog inviteDialog;
    /**
     * Time of the last accepted join click, shared by the recent call list (1000 ms gap) and the
     * go-to-meeting button (2000 ms gap), so a click on one also holds back the other.
     */
    private long lastClickTime = 0L;
    private MainViewModel mainViewModel;
    private BannerData bannerData;
    private UiConfigPreferences userPrefs;
    /**
     * Filled by buildUserAgentHeaders in onViewCreated with the n-ua and Accept-Language values.
     */
    private Map<String, String> requestHeaders = new HashMap<>();
    /**
     * Only MSG_SHOW_NO_NETWORK is handled. It shows the tip, and updateNoNetworkTip(true)
     * removes it while it is still pending, so the tip appears only if the network stays down for
     * the whole delay.
     */
    private Handler noNetworkTipHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == MSG_SHOW_NO_NETWORK) {
                if (noNetworkTip != null) {
                    noNetworkTip.setVisibility(View.VISIBLE);
                }
            }
        }
    };

    private VulturePreferences guideHelper;
    private GuideBubble guideBubble;

    private LinearLayout headerContainer;
    private List<HeaderModel> headerModels = new ArrayList<>();
    private MainActivity mainActivity;
    private DisplayMetrics displayMetrics;
    private RecyclerView recentRecyclerView;
    private RecentCallAdapter recentAdapter;
    /**
     * Cleared by handleMeetingCountSuccess when the meeting count reply does not qualify for the
     * open-space banner.
     */
    private boolean openSpaceEnabled = true;
    /**
     * The kind of banner on screen. The banner and close-button listeners dispatch on it, so each
     * show method sets it before the banner becomes visible.
     */
    private String bannerType;

    /**
     * Praise entrance config, read again on every showBannerByType and chooseBannerType call.
     */
    private UIConfigModel.EntranceListBean.EntranceBean entranceBean;
    /**
     * Cleared when the create-permission check answers with a Boolean.
     */
    private boolean meetingCountPending = false;

    /**
     * The timer and its pending task are replaced only under this fragment's monitor, in
     * startEndTimer, cancelEndTimer and EndTimerTask.run. cancelEndTimer sets both to null, and
     * startEndTimer makes a new Timer when needed, because a cancelled Timer cannot schedule
     * again.
     */
    Timer timer = new Timer();
    EndTimerTask timerTask = new EndTimerTask();

    private Gson gson;
    private Context appContext;

    /**
     * Does nothing until initInviteDialog has run in onViewCreated.
     */
    private void showInviteDialog() {
        if (inviteDialog != null) {
            inviteDialog.show();
        }
    }

    /**
     * Shows the start-meeting guide bubble above the first grid shortcut. It runs only while the
     * activity is alive, the grid has laid-out children and the first item is the initiate-meeting
     * shortcut.
     */
    private void showStartMeetingGuide() {
        if (mainActivity != null && !mainActivity.isFinishing()) {
            if (gridAdapter.getCount() <= 0) {
                return;
            }
            if (!((HeaderModel) gridAdapter.getItem(0)).getHeaderType().equals("main_page2_initiate_meeting")) {
                return;
            }
            GridView gridView = mainGridView;
            if (gridView.getChildCount() <= 0) {
                return;
            }
            // Cleared only after every check has passed, so an early return above leaves the guide
            // pending for a later call.
            guideHelper.setShowStartMeetingGuide(false);
            View target = ((ViewGroup) gridView.getChildAt(0)).getChildAt(0);
            View view = LayoutInflater.from(getActivity()).inflate(R.layout.layer_start_meeting_guide, null);
            TextView tvLast = view.findViewById(R.id.tv_last);
            ImageView ivGuide = view.findViewById(R.id.iv_guide);
            tvLast.setText(Html.fromHtml(getString(R.string.guide_start_meeting_third)));
            Button bt = view.findViewById(R.id.bt_meeting);
            String systemLanguage = Locale.getDefault().getLanguage();
            if (!TextUtils.isEmpty(systemLanguage) && systemLanguage.equals("en")) {
                //英文环境下调整按钮宽度和边距
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) bt.getLayoutParams();
                layoutParams.width = DensityUtils.dip2px(120.0F);
                layoutParams.leftMargin = DensityUtils.dip2px(8.0F);
                bt.setLayoutParams(layoutParams);
                //设置字号
                bt.setTextSize(12.0F);
            }
            // The bubble dims the window behind it with black at 0.4 and is dismissed by touches
            // outside it.
            guideBubble = (GuideBubble) ((GuideBubble) GuideBubble.create().setContentView(view)
                    .setOutsideTouchable(true).setDimEnabled(true).setDimValue(0.4F)
                    .setDimColor(Color.BLACK)).apply();
            view.findViewById(R.id.bt_know).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    guideBubble.dismiss();
                    setWindowAlpha(1.0F);
                }
            });
            // The guide image is measured without constraints so that its natural width is known
            // before the bubble is placed.
            ivGuide.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            int w = ivGuide.getMeasuredWidth();
            // Centres the guide image over the anchor and raises it by the anchor's height. A 200
            // px wide, 90 px tall anchor with a 120 px image gives x = (200 − 120) / 2 = 40 and y
            // = −90.
            int x = (target.getWidth() - w) / 2;
            int y = -target.getHeight();
            L.i(TAG, "showStartMeetingGuide : offsetX " + x + " offsetY " + y);
            guideBubble.showAtAnchor(target, x, y);
            // The know button and the dismiss listener both restore full opacity, so the window is
            // not left dimmed however the bubble closes.
            setWindowAlpha(0.4F);
            guideBubble.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    setWindowAlpha(1.0F);
                }
            });
        }
    }

    /**
     * Stops the pending end task and the Timer thread. Both fields are null-checked and then
     * nulled, so calls after the first do nothing. Runs from onDestroy and whenever no schedule
     * card is shown.
     */
    private synchronized void cancelEndTimer() {
        if(timerTask != null) {
            timerTask.cancel();
            timerTask = null;
        }
        if(timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    /**
     * Asks for the UI config again only while none is cached and the no-network tip exists and is
     * hidden. retryCount starts at 0, so calls pass at counts 0, 1 and 2, which allows at most
     * three retries between service connections.
     */
    private void retryAggregationIfNeeded() {
        // 已经连接ws而且内容未缓存成功
        if(!UiConfigPreferences.getInstance().hasCachedUiConfig()&& noNetworkTip != null && noNetworkTip.getVisibility() == View.GONE) {

            L.i(TAG, "updateHeaderView, websocket has active, but ui config has not cached, so just retry it");
            if (retryCount <= 2) {
                ++retryCount;
                L.i(TAG, " retryAggregation： " + retryCount);
                delayedRetryUiConfig();
            }
        }
    }

    /**
     * Called from the message handler. It reloads the customization map from preferences and then
     * retries the config fetch if no config is cached yet.
     */
    private void updateCustomState() {
        L.i(TAG, "updateCustomState called");
        if (getActivity() != null) {
            // While the fragment is detached getActivity is null, and uiCustomData keeps its
            // previous map.
            uiCustomData = UiConfigPreferences.getInstance().getAll();
        }
        L.i(TAG, "updateCustomState: uiCustomData:" + uiCustomData);
        retryAggregationIfNeeded();
    }

    /**
     * Picks the fallback banner by weekday and hour. On Monday from 9:00 (hour > 8) it shows the
     * week summary if the user has an enterprise, is its admin and the praise entrance is
     * displayed. On Wednesday it shows the rank banner. Every other case goes to the enterprise
     * type, which showBannerByType only hides. At 8:59 on Monday the hour is 8, so the enterprise
     * branch runs.
     */
    private void chooseBannerType() {
        bannerImage.setScaleType(ImageView.ScaleType.FIT_START);
        long currentTime = System.currentTimeMillis();
        String week = DateUtils.getWeek(currentTime);
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(currentTime);
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        if (week.equals("周一")) {
            if (hour > 8) {
                String enterpriseId = EnterprisePreferences.getInstance().getEnterpriseId(UrlManager.getCurrentUserId());
                boolean isAdmin = EnterprisePreferences.getInstance().isEnterpriseAdmin();

                entranceBean = UiConfigPreferences.getInstance().getPraise(UrlManager.getCurrentUserId());
                L.i(TAG, "rankModel: " + entranceBean);
                if (StringUtils.isNotEmpty(enterpriseId) && isAdmin
                        && entranceBean != null && entranceBean.isDisplay()) {
                    showBannerByType("week");
                    return;
                }
                showBannerByType("enterprise");
            } else {
                showBannerByType("enterprise");
            }
        } else if (week.equals("周三")) {
            showBannerByType("rank");
        } else {
            showBannerByType("enterprise");
        }
    }

    /**
     * Shows the week-summary banner unless the user closed it. A close is forgotten once more than
     * 7 days have passed since the stored rank time. The close button writes that time for both
     * the week and the rank banner, so closing either one restarts the wait for both.
     */
    private void showWeekSummaryBanner() {
        boolean isClosed = UserPreferences.getInstance().isCloseWeekBanner();
        long lastTime = UserPreferences.getInstance().getRankTime();
        long currentTime = System.currentTimeMillis();
        if (isClosed) {
            long interval = DateUtils.dayInterval(currentTime, lastTime);
            if (interval > 7) {
                UserPreferences.getInstance().setCloseWeekBanner(false);
                // Visibility depends on the environment host: exactly two hosts show the banner,
                // and all others keep it hidden.
                bannerLayout.setVisibility("customer.example".equals(EnvironmentConfig.getHost()) ||
                        "testqa.example".equals(EnvironmentConfig.getHost()) ? View.VISIBLE : View.GONE);
                bannerType = "week";
            } else {
                bannerLayout.setVisibility(View.GONE);
                hideBanner();
            }
        } else {
            //显示一周使用总结活动
            bannerType = "week";
            bannerLayout.setVisibility("customer.example".equals(EnvironmentConfig.getHost()) ||
                    "testqa.example".equals(EnvironmentConfig.getHost()) ? View.VISIBLE : View.GONE);
            L.i(TAG, "phone model: " + Build.MODEL);
            L.i(TAG, "phone devices: " + Build.DEVICE);
            L.i(TAG, "phone manufacurer: " + Build.MANUFACTURER);

            enterpriseButton.setVisibility(View.GONE);
            bannerTitle.setVisibility(View.VISIBLE);
            bannerContent.setVisibility(View.VISIBLE);

            bannerImage.setImageResource(R.drawable.image_week_summary);
            // Title and content margins and sizes are set in code because the rank banner styles
            // the same views with other values.
            RelativeLayout.LayoutParams bannerTextLayoutParams = (RelativeLayout.LayoutParams) bannerTitle.getLayoutParams();
            bannerTextLayoutParams.setMargins(0, DensityUtils.dip2px(16.0F), DensityUtils.dip2px(52.0F), 0);
            bannerTitle.setLayoutParams(bannerTextLayoutParams);
            bannerTitle.setTextSize(20.0F);

            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) bannerContent.getLayoutParams();
            layoutParams.setMargins(0, DensityUtils.dip2px(1.0F), DensityUtils.dip2px(59.0F), DensityUtils.dip2px(14.0F));
            bannerContent.setLayoutParams(layoutParams);
            bannerContent.setTextSize(12.0F);

            bannerTitle.setText("一周使用总结");
            // The content line shows last week's date range in month-day form from Formatter.
            String startTime = Formatter.getLastWeekStage("MM月dd日");
            bannerContent.setText(startTime);
        }
    }

    /**
     * Shows the first banner from the ViewModel list. An empty list keeps the previous bannerData,
     * and with no data at all nothing changes. Tablets use the pad image and a height of one tenth
     * of the screen width in portrait or of its height in landscape, so a 1600 × 2560 portrait
     * screen gives 160 px. Phones use the Android image at 76 dp.
     */
    private void showCommonBanner() {
        if(mainViewModel.getBannerList() != null && mainViewModel.getBannerList().size() > 0) {
            bannerData = mainViewModel.getBannerList().get(0);
        }
        if(bannerData == null) {
            return;
        }
        String imageUrl;
        LinearLayout.LayoutParams bannerLayoutParams = (LinearLayout.LayoutParams) bannerLayout.getLayoutParams();
        if (DeviceUtil.isTabletDevice(getActivity())) {
            imageUrl = bannerData.getPadImageUrl();
            // Metrics are read again here because the orientation may have changed since onCreate
            // filled them.
            getActivity().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
            //竖屏
            if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                bannerLayoutParams.height = displayMetrics.widthPixels / 10;
            } else {
                bannerLayoutParams.height = displayMetrics.heightPixels / 10;
            }
        } else {
            imageUrl = bannerData.getAndroidImageUrl();
            bannerLayoutParams.height = DensityUtils.dip2px(getContext(), 76.0F);
        }
        bannerImage.setScaleType(ImageView.ScaleType.FIT_XY);
        bannerLayout.setLayoutParams(bannerLayoutParams);
        // The type comes from the banner data, and the click and close listeners compare it with
        // their own type names.
        bannerType = bannerData.getBannerType();
        enterpriseButton.setVisibility(View.GONE);
        bannerTitle.setVisibility(View.GONE);
        bannerContent.setVisibility(View.GONE);

        // The image loads asynchronously (for the application, so it can end after this screen). The
        // layout stays hidden until the load succeeds, and the listener callbacks hop to the
        // banner's UI thread before touching views.
        ImageLoader.getInstance().preloadBitmap(imageUrl, new RequestListener<Bitmap>() {
            @Override
            public boolean onLoadFailed(@Nullable GlideException e, Object model,
                                        Target<Bitmap> target, boolean isFirstResource) {
                bannerLayout.post(() -> {
                    bannerLayout.setVisibility(View.GONE);
                });
                return false;
            }

            @Override
            public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target,
                                           DataSource dataSource, boolean isFirstResource) {
                bannerLayout.post(() -> {
                    bannerImage.setImageBitmap(resource);
                    bannerLayout.setVisibility(View.VISIBLE);
                });
                return false;
            }
        });
        bannerLayout.setVisibility(View.GONE);
    }

    /**
     * A failed rank query is only logged, and the rank banner keeps its last content.
     */
    private void onRankFail() {
        L.i(TAG, "dispatchRankFail");
    }

    private void hideBanner() {
        bannerLayout.setVisibility(View.GONE);
    }

    /**
     * Reads the cloud meeting room from the service and joins it when the room exists and
     * spaceEnabled is set. With no room but space enabled, it shows the open-space banner instead.
     * A RemoteException is only printed.
     */
    private void joinCloudMeetingRoom() {
        try {
            cloudMeetingRoom = getAidlService().getCloudMeetingRoom();
            if (cloudMeetingRoom != null && spaceEnabled) {
                joinByNumber(cloudMeetingRoom.getMeetingNumber());
            } else if (spaceEnabled){
                showBannerByType("openSpace");
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * Observers use this fragment's view lifecycle owner, so they are removed when the view is
     * destroyed. Must run after gridAdapter and mainGridView are set in
     * onViewCreated.
     */
    private void observeViewModel() {
        // Shows the start-meeting guide when user data arrives before the ViewModel marks the user
        // as loaded; onResume handles the case where the user is already loaded.
        mainViewModel.getUserLiveData().observe(getViewLifecycleOwner(), d -> {
           if (!mainViewModel.isUserLoaded()) {
               showGuideIfNeeded();
           }
        });
        mainViewModel.getHeaderLiveData().observe(getViewLifecycleOwner(), headers -> {
                headerModels.clear();
                if(headers != null) {
                    // At most four shortcuts fit in one row. Six headers give four columns and
                    // keep the first four, three give three columns, and an empty list gives zero.
                    int maxColumn = Math.min(4, headers.size());
                    mainGridView.setNumColumns(maxColumn);
                    if (headers.size() > maxColumn) {
                        headerModels.addAll(headers.subList(0, maxColumn));
                    } else {
                        headerModels.addAll(headers);
                    }
                }
                gridAdapter.notifyDataSetChanged();
        });
        // A true value hides the tip at once; false only schedules it after the delay.
        mainViewModel.getNetworkAvailableLiveData().observe(getViewLifecycleOwner(), available -> {
                updateNoNetworkTip(available);
        });
    }

    /**
     * Builds the invite sheet once per view. The share item sends the mini program invite and the
     * cancel item closes the sheet.
     */
    private void initInviteDialog() {
        inviteDialog = new BottomSheetDialog(getActivity(), R.style.BottomSheetTransparentDialog);
        inviteDialog.setCanceledOnTouchOutside(true);

        View dialogView = View.inflate(getActivity(), R.layout.dialog_invited_weixin, null);
        inviteDialog.setContentView(dialogView);
        dialogView.findViewById(R.id.invitation_by_weixin).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareInviteWeixin();
            }
        });
        dialogView.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (inviteDialog != null && inviteDialog.isShowing()) {
                    inviteDialog.dismiss();
                }
            }
        });
    }

    /**
     * The shown flag is written to FolderStatePreferences for the current user before drawing
     * starts. showStartMeetingGuide can still return early if the grid is not ready.
     */
    private void showGuideIfNeeded() {
        if (guideHelper.shouldShowStartMeetingGuide()) {
            FolderStatePreferences.getInstance().setStartMeetingGuideShown(UrlManager.getCurrentUserId(), true);
            showStartMeetingGuide();
        }
    }

    /**
     * 展示开放会议空间
     */
    private void showOpenSpaceBanner() {
        // Shows the open-space banner to users created within the last 7 days who have not closed
        // it. Otherwise it turns the space banner off for the user and falls back to
        // chooseBannerType. Without a login profile createTime is 0, the day interval is very
        // large, and the fallback runs.
        boolean isCloseSpaceBanner = EpidemicPreferences.getInstance()
                .isCloseSpaceBanner(UrlManager.getCurrentUserId());
        //显示空间活动banner
        long createTime = loginResponse != null && loginResponse.getUserProfile() != null ?
                loginResponse.getUserProfile().getUserCreateTime() : 0;
        long today = System.currentTimeMillis();
        if (DateUtils.dayInterval(today, createTime) > 7 || isCloseSpaceBanner) {
            //超过7天或者用户已关闭banner 则不显示
            EpidemicPreferences.getInstance().setShowSpaceBanner(false, UrlManager.getCurrentUserId());
            bannerLayout.setVisibility(View.GONE);
            // The fallback applies the weekday rules, so week, rank or enterprise takes over from
            // open space.
            chooseBannerType();
        } else {
            bannerType = "openSpace";
            bannerLayout.setVisibility(View.VISIBLE);
            enterpriseButton.setVisibility(View.GONE);
            bannerTitle.setVisibility(View.GONE);
            bannerContent.setVisibility(View.GONE);
            bannerImage.setImageResource(R.drawable.image_banner_space);
        }
    }

    /**
     * Follows the same close rule and 7-day reopen as the week banner and shares its stored time.
     * On the open path it applies the rank styling and, on the two listed hosts, queries the
     * ranking. The ranking result reaches dispatchRankSuccess through the message handler, which
     * fills the content line.
     */
    private void showRankBanner() {
        boolean isClosed = UserPreferences.getInstance().isCloseRankBanner();
        long lastTime = UserPreferences.getInstance().getRankTime();
        long currentTime = System.currentTimeMillis();
        if (isClosed) {
            long interval = DateUtils.dayInterval(currentTime, lastTime);
            if (interval > 7) {
                UserPreferences.getInstance().setCloseRankBanner(false);
                bannerLayout.setVisibility("customer.example".equals(EnvironmentConfig.getHost()) ||
                        "testqa.example".equals(EnvironmentConfig.getHost()) ? View.VISIBLE : View.GONE);
                bannerType = "rank";
            } else {
                bannerLayout.setVisibility(View.GONE);
                hideBanner();
            }
        } else {
            //显示活动banner
            bannerType = "rank";

            bannerLayout.setVisibility("customer.example".equals(EnvironmentConfig.getHost()) ||
                    "testqa.example".equals(EnvironmentConfig.getHost()) ? View.VISIBLE : View.GONE);
            bannerImage.setImageResource(R.drawable.image_rank_banner);
            enterpriseButton.setVisibility(View.GONE);
            bannerTitle.setVisibility(View.VISIBLE);
            bannerContent.setVisibility(View.VISIBLE);
            RelativeLayout.LayoutParams textLayoutParams = (RelativeLayout.LayoutParams) bannerTitle.getLayoutParams();
            textLayoutParams.setMargins(0, DensityUtils.dip2px(21.0F), DensityUtils.dip2px(37.0F), 0);
            bannerTitle.setLayoutParams(textLayoutParams);
            bannerTitle.setTextSize(17.0F);

            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) bannerContent.getLayoutParams();
            layoutParams.setMargins(0, DensityUtils.dip2px(1.0F), DensityUtils.dip2px(56.0F), DensityUtils.dip2px(18.0F));
            bannerContent.setLayoutParams(layoutParams);
            bannerContent.setTextSize(9.0F);

            bannerTitle.setText("点击查看本周排行榜");
            if ("customer.example".equals(EnvironmentConfig.getHost()) ||
                    "testqa.example".equals(EnvironmentConfig.getHost())) {
                queryRank(UrlManager.getCurrentUserId());
            }
        }
    }

    /**
     * Hides the tip first. It comes back only through updateNoNetworkTip(false) after its
     * delay.
     */
    private void retryConnect() {
        noNetworkTip.setVisibility(View.GONE);
        // Reconnect is requested only when the engine reports no connection, so repeated resumes
        // do not restart a live connection.
        if (!XYRTCEngineFactory.getEngine().isConnected()) {
            L.i(TAG, "retryConnect");
            XYRTCEngineFactory.getEngine().reconnect();
        }
    }

    /**
     * 重试ui config请求
     */
    private void delayedRetryUiConfig() {
        // Runs 500 ms later on the calling thread's looper and checks the login again then, since
        // the user may have signed out in between. The fetch is skipped if a config was cached
        // meanwhile.
        new Handler().postDelayed(() -> {
            DatabaseAccessor dba = new DatabaseAccessor();
            // 如果已经登出 则不重试
            if (dba.checkNeedLogin() || dba.getLoginResponse() == null
                    || dba.getLoginResponse().getUserProfile() == null) {
                return;
            }
            L.i(TAG, "retryUICustomizationState.hasCached ："+UiConfigPreferences.getInstance().hasCachedUiConfig());
            if (!UiConfigPreferences.getInstance().hasCachedUiConfig()) {
                String enterpriseId = EnterprisePreferences.getInstance()
                        .getEnterpriseId(dba.getLoginResponse().getUserProfile().getId());
                CallManager.getInstance().fetchUiConfig(dba.getLoginResponse().getUserProfile().getId(),
                        enterpriseId, "all");
            }
        }, 500L);
    }

    /**
     * Builds the n-ua value as key=value pairs joined by &, for example PL=ANDROID&AV=<version
     * code>&DR=…&RL=1080*2340&MF=…&MO=…&OS=…&API=…&LCLO=&LCLA=. RL is width*height and the last
     * two pairs stay empty.
     */
    private void buildUserAgentHeaders() {
        DeviceInfo.Info dinfo = DeviceInfo.getInfo();
        StringBuffer buffer = new StringBuffer();
        // pl
        buffer.append("PL="+ "ANDROID");
        // av
        buffer.append("&AV=" + VersionUtil.getAppVersionCode(getActivity()));
        // dr
        buffer.append("&DR=" + "18905");
        // rl
        buffer.append("&RL=" + dinfo.getScreenWidth() + "*" + dinfo.getScreenHeight());
        // mf
        buffer.append("&MF=" + dinfo.getManufacturer());
        // mo
        buffer.append("&MO=" + dinfo.getModel());
        // os
        buffer.append("&OS=" + dinfo.getOsVersion());
        // api
        buffer.append("&API=" + dinfo.getApiLevel());
        // lclo
        buffer.append("&LCLO=");
        // lcla
        buffer.append("&LCLA=");
        requestHeaders.put("n-ua", buffer.toString());
        // Locale.toString separates with an underscore, so zh_CN becomes the language tag zh-CN.
        requestHeaders.put("Accept-Language", Locale.getDefault().toString().replace("_", "-"));
    }

    /**
     * Sends the mini program invite built from the logged-in user and the enterprise stored for
     * that user, then closes the sheet; without a login profile nothing happens. Names longer than
     * five characters are cut to four plus an ellipsis, so abcdefg becomes abcd… while abcde stays
     * whole.
     */
    private void shareInviteWeixin() {
        if(loginResponse != null && loginResponse.getUserProfile() != null){
            String enterpriseId = EnterprisePreferences.getInstance().getEnterpriseId(loginResponse.getUserProfile().getId());
            String enterpriseName = EnterprisePreferences.getInstance().getEnterpriseName(loginResponse.getUserProfile().getId());
            String userName = loginResponse.getUserProfile().getDisplayName();
            long userId = loginResponse.getUserProfile().getId();

            String name = userName.length() > 5 ? userName.substring(0,4)+"…" : userName;
            String weixinContent = getString(R.string.string_invate_click_use, name);
            long createTime = System.currentTimeMillis();
            InviteShareHelper.shareToMiniProgram(getActivity(), weixinContent, "", R.drawable.min_app_bg, enterpriseId, enterpriseName, name, createTime, name, userId);
            if (inviteDialog != null && inviteDialog.isShowing()) {
                inviteDialog.dismiss();
            }
        }
    }

    /**
     * Reloads the records first, so the log below shows the rebuilt web models.
     */
    public void updateRecentCall() {
        L.i(TAG, "updateRecentCall called");
        loadRecentCallRecords();
        if(registeredCallbacks != null && registeredCallbacks.contains("recentCallUpdate")) {
            L.i(TAG, "getRecentCallRecord:recentCallJson:" + recentCallModels);
        } else {
            L.i(TAG, "do nothing because no recentCallUpdate callback");
        }

    }

    private Map<String, String> uiCustomData = Collections.emptyMap();

    /**
     * Registers the call-state receiver on the attaching context and keeps that context so
     * onDestroy unregisters on the same one. mainActivity must be set here because onCreate builds
     * the activity-scoped ViewModel from it.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        appContext = context;
        mainActivity = (MainActivity) getActivity();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(IntentActions.Receiver.CALL_STATE_CHANGE);
        context.registerReceiver(callStateReceiver, intentFilter);
    }

    /**
     * Every CALL_STATE_CHANGE broadcast reloads the recent call list.
     */
    private BroadcastReceiver callStateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null) {
                String action = intent.getAction();
                if (!TextUtils.isEmpty(action) && action.equals(IntentActions.Receiver.CALL_STATE_CHANGE)) {
                    updateRecentCall();
                }
            }
        }
    };

    /**
     * A guide that is showing is closed on a configuration change and its flag set again, since
     * its offset came from the old layout. The next showGuideIfNeeded can then draw it afresh.
     */
    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (guideBubble != null && guideBubble.isShowing()) {
            guideBubble.dismiss();
            guideHelper.setShowStartMeetingGuide(true);
        }
    }

    /**
     * The ViewModel is scoped to the hosting activity, so header, user and network data are shared
     * with it. mainActivity comes from onAttach, which runs first.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        userPrefs = UiConfigPreferences.getInstance();
        mainViewModel = new ViewModelProvider(mainActivity).get(MainViewModel.class);
        guideHelper = new VulturePreferences(mainActivity);
        displayMetrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_layout_main, container, false);
    }

    /**
     * Stops the end timer and removes the receiver that onAttach registered.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        cancelEndTimer();
        appContext.unregisterReceiver(callStateReceiver);
    }

    /**
     * Runs when the call service binds. It loads UI config, login and cloud room data, passes them
     * to the web pages, retries the config if needed, loads recent calls and refreshes the banner.
     * Any exception is caught and printed, so a failure partway leaves the later steps undone.
     */
    @Override
    protected void onServiceConnected(IServiceAidl service) {
        L.i(TAG, "onServiceConnected called");

        super.onServiceConnected(service);
        callService = service;
        retryCount = 0;
        try {
            Map<String, String> uiCustom = UiConfigPreferences.getInstance().getAll();
            uiCustomData = uiCustom;
            // The UI config goes into webUserInfo as JSON. Without a cloud room the meeting number
            // is null and no room id or name is set.
            String uiCustomDataValue = JsonUtils.toJson(uiCustomData);
            loginResponse = callService.getLoginResponse();
            cloudMeetingRoom = callService.getCloudMeetingRoom();
            if (cloudMeetingRoom != null) {
                webUserInfo.copyFromLoginResponse(callService.getLoginResponse(),
                        cloudMeetingRoom.getMeetingNumber(), VersionUtil.getRestVersionName(), uiCustomDataValue);
                webUserInfo.setCmrId(cloudMeetingRoom.getId());
                webUserInfo.setCmrName(cloudMeetingRoom.getDisplayName());
            } else {
                webUserInfo.copyFromLoginResponse(callService.getLoginResponse(),
                        null, VersionUtil.getRestVersionName(), uiCustomDataValue);
            }
            //初始化h5相关参数
            H5PageManager.getInstance().saveH5NeedData(getActivity(), webUserInfo);
            retryAggregationIfNeeded();

            // updateRecentCall loads again, so the records are fetched twice here.
            loadRecentCallRecords();
            updateRecentCall();

            refreshBanner();
            // Only a Boolean answer clears meetingCountPending; any other value leaves it
            // unchanged.
            CallManager.getInstance().checkCreatePermission(callback -> {
                if (callback instanceof Boolean) {
                    meetingCountPending = false;
                }
                return null;
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Opens the web business page with the given URL and title as extras.
     */
    private void openWebBusiness(String action, String label) {
        Intent intent = new Intent(getActivity(), WebBusinessActivity.class);
        intent.putExtra("web_business_url", action);
        intent.putExtra("web_business_title", label);
        startActivity(intent);
    }

    /**
     * Decides on the open-space banner from the meeting count reply. A null reply, null data, or
     * type 1 with a count of at most 3 shows it. Anything else, for example type 1 with count 4,
     * turns open space off for the user and falls back to chooseBannerType.
     */
    private void handleMeetingCountSuccess(MeetingCountResponse object) {
        L.i(TAG, "handleMeetingCountSuccess :" + object);
        if(object == null || object.getData() == null) {
            showBannerByType("openSpace");
            return;
        }
        String enterpriseId = EnterprisePreferences.getInstance().getEnterpriseId(UrlManager.getCurrentUserId());
        boolean isAdmin = EnterprisePreferences.getInstance().isEnterpriseAdmin();
        if(object.getData().getType() == 1 && object.getData().getCount() <= 3) {
            showBannerByType("openSpace");
        } else {
            openSpaceEnabled = false;
            EpidemicPreferences.getInstance().setShowSpaceBanner(false, UrlManager.getCurrentUserId());
            chooseBannerType();
        }

    }

    /**
     * Queries the ranking only for a real user id (not -1), with the service bound and an
     * enterprise id stored for the current user. The reply comes back as a message to the handler.
     */
    public void queryRank(long userId) {
        String enterpriseId = EnterprisePreferences.getInstance().getEnterpriseId(UrlManager.getCurrentUserId());
        if (userId != -1L && getAidlService() != null && !TextUtils.isEmpty(enterpriseId)) {
            try {
                getAidlService().queryConferenceRank(userId, false);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * The messenger handed to the service routes its replies into MainMessageHandler, which
     * reaches this fragment through SafeHandler.
     */
    @Override
    protected Messenger createMessenger() {
        return new Messenger(new MainMessageHandler(this));
    }

    /**
     * Maps each service message code to one fragment action. Codes 5017 and 4612 both reload
     * recent calls. Code 5159 passes its payload only when it is a MeetingCountResponse and null
     * otherwise, and handleMeetingCountSuccess answers null with the open-space banner. Code 5139
     * expects a list of ConferenceRankBean in obj. Other codes are ignored.
     */
    private static final class MainMessageHandler extends SafeHandler<MainFragment> {
        @Override
        public void handleMessage(MainFragment ownerInstance, Message msg) {
            L.i(TAG, "handleMessage : " + msg.what);
            switch (msg.what) {
                case 5144:
                    ownerInstance.showBannerByType("week");
                    break;
                case 5101:
                    ownerInstance.updateRecentSchedule(false);
                    break;
                case 5017:
                    ownerInstance.updateRecentCall();
                    break;
                case 4612:
                    ownerInstance.updateRecentCall();
                    break;
                case 5168:
                    ownerInstance.updateCustomState();
                    break;
                case 4520:
                    ownerInstance.joinCloudMeetingRoom();
                    break;
                case 5159:
                    Object object = msg.obj;
                    if(object instanceof MeetingCountResponse) {
                        ownerInstance.handleMeetingCountSuccess((MeetingCountResponse) object);
                    } else {
                        ownerInstance.handleMeetingCountSuccess(null);
                    }
                    break;
                case 5139:
                    ownerInstance.dispatchRankSuccess((List<ConferenceRankBean>)msg.obj);
                    break;
                case 5140:
                    ownerInstance.onRankFail();
                    break;
                case 5160:
                    ownerInstance.handleMeetingCountFail(msg.obj);
                    break;
                default:
                    break;
            }
        }

        private MainMessageHandler(MainFragment reference) {
            super(reference);
        }
    }
    /**
     * A failed count request also shows the open-space banner.
     */
    private void handleMeetingCountFail (Object object) {
        L.i(TAG, "handleMeetingCountFail :" + object);
        showBannerByType("openSpace");
    }


    /**
     * Fills the rank banner's content line with names from the ranking. With one entry it uses
     * that entry; with two or more it uses the entries at index 1 and 2. Any name over five
     * characters is cut to four plus an ellipsis. With no usable name the generic colleague text
     * is shown, and with only one name, just that name.
     */
    private void dispatchRankSuccess(List<ConferenceRankBean> rankList) {
        L.i(TAG, "dispatchRankSuccess");
        if (rankList == null || rankList.size() <= 0) {
            return;
        }
        L.i(TAG, "rankList.size: " + rankList.size());
        int size = rankList.size();
        if (size == 1) {
            String userName = null;
            if (rankList.get(0).getUserName() != null) {
                userName = rankList.get(0).getUserName().length() > 5 ? rankList.get(0).getUserName().substring(0, 4) + "…" : rankList.get(0).getUserName();
            }
            if (TextUtils.isEmpty(userName)) {
                bannerContent.setText("您的同事正在使用");
            } else {
                bannerContent.setText(userName + "正在使用");
            }
        } else {
            String userName1 = null;
            String userName2 = null;
            if (rankList.get(1).getUserName() != null) {
                userName1 = rankList.get(1).getUserName().length() > 5 ? rankList.get(1).getUserName().substring(0, 4) + "…" : rankList.get(1).getUserName();
            }
            if (rankList.size() > 2 && rankList.get(2).getUserName() != null) {
                userName2 = rankList.get(2).getUserName().length() > 5 ? rankList.get(2).getUserName().substring(0, 4) + "…" : rankList.get(2).getUserName();
            }
            // Two non-null names are joined with the Chinese enumeration comma.
            if (userName1 != null && userName2 != null) {
                bannerContent.setText(userName1 + "、" + userName2 + "正在使用");
            } else if (TextUtils.isEmpty(userName1) && !TextUtils.isEmpty(userName2)) {
                bannerContent.setText(userName2 + "正在使用");
            } else if (!TextUtils.isEmpty(userName1) && TextUtils.isEmpty(userName2)) {
                bannerContent.setText(userName1 + "正在使用");
            } else {
                bannerContent.setText("您的同事正在使用");
            }
        }
    }

    /**
     * Does nothing while no service is bound.
     */
    public void joinByNumber(String number) {
        if (getAidlService() != null) {
            // Joins with the user's stored microphone and camera choices.
            new MakeCallManager(getActivity()).callWithSettings(number,
                    AppVersionPreferences.getInstance().isEnableMuteMic(),
                    AppVersionPreferences.getInstance().isEnableCloseCamera());
        }
    }

    /**
     * On every resume the recent calls reload and the connection is retried. The schedule card
     * refreshes on every resume except the first after view creation. The guide may show, and an
     * offline device schedules the no-network tip.
     */
    @Override
    public void onResume() {
        super.onResume();
        if(recentRecyclerView != null) {
            recentRecyclerView.setFocusable(false);
        }
        loadRecentCallRecords();
        L.i(TAG, "MainFragment isCreateView: " + viewJustCreated);
        if (viewJustCreated) {
            viewJustCreated = false;
        } else {
            updateRecentSchedule(false);
        }
        retryConnect();
        if (mainViewModel.isUserLoaded() && mainViewModel.isDataReady()) {
            showGuideIfNeeded();
        }
        if (!NetworkChecker.isNetworkAvailable(getActivity())) {
            updateNoNetworkTip(false);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    /**
     * Schedules one EndTimerTask to run after ms milliseconds and replaces any pending one.
     * updateRecentSchedule passes the time left until the shown meeting ends.
     */
    private synchronized void startEndTimer(long ms) {
        if (timer == null) {
            timer = new Timer();
        }
        if (timerTask != null) {
            timerTask.cancel();
            timerTask = null;
        }
        timerTask = new EndTimerTask();
        Log.i("MainFragment", "begin start timer,interval: " + ms);
        timer.schedule(timerTask, ms);
    }

    /**
     * On firing, it tears down the timer only if it is still the current task, so a task replaced
     * by a later startEndTimer leaves the new timer alone. It then refreshes the schedule card on
     * the UI thread, which drops the meeting once its end has passed and starts a new timer for
     * the next one.
     */
    class EndTimerTask extends TimerTask{
        @Override
        public void run() {
            synchronized (MainFragment.this) {
                if (timerTask == this) {
                    cancelEndTimer();
                }
            }
            // getActivity is null once the fragment is detached, and the refresh is then skipped.
            if (getActivity() != null) {
                getActivity().runOnUiThread(() -> {
                    Log.i("MainFragment", "begin end timer");
                    updateRecentSchedule(false);
                });
            }
        }
    }

    /**
     * True hides the tip and drops any pending show; false posts a show after 5000 ms. Each false
     * call posts another message, and one true call removes them all.
     */
    private void updateNoNetworkTip(boolean networkAvailable) {
        if(networkAvailable) {
            noNetworkTipHandler.removeMessages(MSG_SHOW_NO_NETWORK);
            if (noNetworkTip != null) {
                noNetworkTip.setVisibility(View.GONE);
            }
        } else {
            //delay for 5s
            noNetworkTipHandler.sendEmptyMessageDelayed(MSG_SHOW_NO_NETWORK, 5000L);
        }
    }

    public void logScheduleMessage(String logData) {
        L.i(TAG, "send schedule message, id: " + logData);
    }

    /**
     * Shows a delete popup beside the long-pressed row. Delete looks up the stored record by the
     * number at that position in callRecords, deletes it and reloads the list.
     */
    private void showDeleteRecentPopup(final int position, View anchor) {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.item_delete_recent_call, null);
        final PopupWindow popupWindow = new PopupWindow(view,
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
        );
        popupWindow.setOutsideTouchable(true);
        popupWindow.setTouchable(true);
        // Placed 200 dp to the right of and 15 dp above the drop-down position below the anchor.
        popupWindow.showAsDropDown(anchor, DensityUtils.dip2px(200.0F), DensityUtils.dip2px(-15.0F));
        TextView deleteTextView = view.findViewById(R.id.tv_delete_call);
        deleteTextView.setOnClickListener(v-> {
            String dailNumber = callRecords.get(position).getDailNumber();
            CallRecord callRecord = databaseAccessor.queryCallRecordByNumber(dailNumber);
            databaseAccessor.deleteCallRecord(callRecord);
            loadRecentCallRecords();
            popupWindow.dismiss();
        });
    }

    /**
     * query recent call, update view
     */
    public void loadRecentCallRecords() {
        // Rebuilds the list from the service. Records come newest first, the cloud meeting room is
        // pinned to the top, the room row is dropped for temporary users, and the service numbers
        // are filtered out when they are turned off.
        try {
            if (callService == null) {
                return;
            }
            // The old rows are cleared and the view notified before the service call, so nothing
            // stale stays visible while it runs.
            callRecords.clear();
            if (recentAdapter != null) {
                recentAdapter.notifyDataSetChanged();
            }
            List<CallRecord> records = callService.getCallRecords();
            L.i(TAG, "getRecentCallRecord:records:" + records);
            recentCallModels.clear();
            // A null reply from the service ends the load with both lists empty.
            if (records == null) {
                return;
            }
            //reverse sort, show the new at top
            Collections.reverse(records);
            // Pinning and filtering run only once the adapter exists; without it, the reversed
            // records still become web models.
            if(recentAdapter != null) {
                String cmrNumber = UserPreferences.getInstance().getStringByKey("cloudMeetingNumber");
                L.i(TAG, "cmrNumber: " + cmrNumber);
                CallRecord callRecord = databaseAccessor.queryCallRecordByNumber(cmrNumber);
                if(callRecord != null) {
                    // 云会议室记录存在于列表中时移到首位
                    boolean found = false;
                    for(int i = 0; i<records.size(); i++) {
                        CallRecord record = records.get(i);
                        if(record != null && record.getDailNumber()!= null
                                && record.getDailNumber().equals(callRecord.getDailNumber())) {
                            // The matching entry is removed, and the stored record rather than the
                            // list entry goes to index 0.
                            records.remove(i);
                            found = true;
                            break;
                        }
                    }
                    if (found) {
                        records.add(0, callRecord);
                    }
                } else if (getAidlService() != null) {
                    CloudMeetingRoom room = getAidlService().getCloudMeetingRoom();
                    if (room != null) {
                        UserPreferences.getInstance().saveString("cloudMeetingNumber", room.getMeetingNumber());
                        CallRecord fromRoom = new CallRecord();
                        fromRoom.setDisplayName(room.getDisplayName());
                        fromRoom.setDailNumber(room.getMeetingNumber());
                        fromRoom.setRoompwd(room.getPassword());
                        fromRoom.setCallType(3);
                        records.add(0, fromRoom);
                    }
                }
                UserProfile user = databaseAccessor.getLoginUser();
                // Temporary users do not see their room: the top row is dropped when its number
                // equals the saved room number.
                if(user != null && user.isTempUser() && !records.isEmpty() && !TextUtils.isEmpty(cmrNumber) &&
                        records.get(0).getDailNumber().equals(cmrNumber)) {
                    records.remove(0);
                }
                //不显示小助手号码
                if(!userPrefs.isShowService188()) {
                    Iterator<CallRecord> iterator = records.iterator();
                    while (iterator.hasNext()) {
                        CallRecord record = iterator.next();
                        if (!TextUtils.isEmpty(record.getDailNumber()) && (record.getDailNumber().equals("188188") || record.getDailNumber().equals("288288"))) {
                            iterator.remove();
                        }
                    }
                }

                L.i(TAG,"CALL LIST: " + records.toString());
                callRecords = records;
                recentAdapter.setData(records);
                recentAdapter.notifyDataSetChanged();
                // The empty view shows only when nothing is left after filtering.
                noRecentView.setVisibility(records.size() > 0 ? View.GONE : View.VISIBLE);
            }

            // Web models are built from the list as it ends up here, in the same order.
            for (CallRecord callRecord1 : records) {
                WebRecentCallModel webRecentCallModel = new WebRecentCallModel();
                webRecentCallModel.copyFromCallRecord(callRecord1);
                recentCallModels.add(webRecentCallModel);
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取最近会议
     */
    Observable<List<CallRecord>> queryCallRecordsRx() {
        // Runs the database query on the IO scheduler, delivers the list on the main thread and
        // then completes.
        return Observable.create((ObservableOnSubscribe<List<CallRecord>>) e -> {
            List<CallRecord> recents = databaseAccessor.queryCallRecord();
            e.onNext(recents);
            e.onComplete();
        }).subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())
                .observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread());
    }

    /**
     * Uses the same pattern for scheduled meetings; updateRecentSchedule subscribes to it for the
     * schedule card.
     */
    Observable<List<RecentScheduled>> queryScheduleRx() {
        return Observable.create((ObservableOnSubscribe<List<RecentScheduled>>) e -> {
            List<RecentScheduled> scheduleds = databaseAccessor.getRecentScheduleMeetingData();
            e.onNext(scheduleds);
            e.onComplete();
        }).subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())
                .observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread());
    }

    /**
     * Does nothing before the view exists or while detached. A closed common banner goes straight
     * to chooseBannerType. Otherwise banners are fetched, stored in the ViewModel and the first
     * one shown, with chooseBannerType as the fallback for a null or empty list.
     */
    public void refreshBanner() {
        if(bannerLayout == null || !isAdded()) {
            return;
        }
        if(UserPreferences.getInstance().isCloseCommonBanner()) {
            chooseBannerType();
        } else {
            BannerManager.getInstance().queryBanners(bannerList -> {
                if (bannerList!= null && bannerList.size() > 0) {
                    mainViewModel.setBannerList(bannerList);
                    showCommonBanner();
                } else {
                    chooseBannerType();
                }
                return null;
            });
        }
    }

    /**
     * Sorts in place by start time, earliest first. Collections.sort is stable, so equal times
     * keep their order, and an exception while reading a time counts the pair as equal.
     */
    public void sortSchedules(List<RecentScheduled> scheduleds) {
        Collections.sort(scheduleds, new Comparator<RecentScheduled>() {
            @Override
            public int compare(RecentScheduled o1, RecentScheduled o2) {
                try {
                    Date date1 = new Date(o1.getStartTime());
                    Date date2 = new Date(o2.getStartTime());
                    if (date1.getTime() > date2.getTime()) {
                        return 1;
                    }
                    if (date1.getTime() < date2.getTime()) {
                        return -1;
                    }
                    return 0;
                } catch (Exception e) {
                    e.printStackTrace();
                    return 0;
                }
            }
        });
    }

    /**
     * Finds every view, wires the listeners and builds the grid adapter. Observing the ViewModel
     * comes last because its observers use mainGridView and gridAdapter.
     */
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Lets the first onResume skip its schedule refresh.
        this.viewJustCreated = true;
        progressBar = view.findViewById(R.id.progressBar);
        progressBar.setProgressDrawable(getResources().getDrawable(R.drawable.progress_bar_bg));
        noNetworkTip = view.findViewById(R.id.tip_no_network);
        loadErrorView = view.findViewById(R.id.load_error_page);
        scheduleMeetingLayout = view.findViewById(R.id.rela_schedule_meeting);
        meetingSubjectView = view.findViewById(R.id.meeting_subject);
        meetingTimeView = view.findViewById(R.id.meeting_time);
        goToMeetingButton = view.findViewById(R.id.bt_go_to_meeting);
        bannerLayout = view.findViewById(R.id.rela_banner);
        bannerImage = view.findViewById(R.id.iv_banner);
        bannerTitle = view.findViewById(R.id.tv_banner_title);
        bannerContent = view.findViewById(R.id.tv_banner_content);
        closeBannerButton = view.findViewById(R.id.rela_close_banner);
        enterpriseButton = view.findViewById(R.id.bt_enterprise);
        noRecentView = view.findViewById(R.id.noRecentView);
        recordTitleView = view.findViewById(R.id.record_title);
        gson = new Gson();

        initInviteDialog();
        // Tapping the tip opens the network help page and also asks for a reconnect.
        noNetworkTip.setOnClickListener(v -> {
            startActivity(new Intent(getContext(), NetworkUnavailableActivity.class));
            L.i(TAG, "no network tip bar clicked, reconnectWs");
            retryConnect();
        });
        recentRecyclerView = view.findViewById(R.id.list_recents);
        recentRecyclerView.setFocusable(false);
        // The adapter exists before any load, and loadRecentCallRecords fills it only once it
        // does.
        recentAdapter = new RecentCallAdapter(getActivity());
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        recentRecyclerView.setLayoutManager(manager);
        recentRecyclerView.setAdapter(recentAdapter);
        // A click is checked against the adapter's current data. While a meeting runs in the float
        // window, the click returns to the meeting screen instead of placing a call.
        recentAdapter.setOnItemClickListener((v, position) -> {
            List<CallRecord> recentCallRecords = recentAdapter.getData();
            if(recentCallRecords != null && recentCallRecords.size() > 0
                    && position >= 0 && position < recentCallRecords.size()) {
                //会议中时，点击最近会议，跳转回会议界面
                if(FloatWindowManager.isShowing()) {
                    Intent intent = new Intent(getContext(), JalrovikMeetingActivity.class);
                    startActivity(intent);
                } else {
                    CallRecord record = recentCallRecords.get(position);
                    if (record != null) {
                        // An empty stored password is passed on as the localSavedPwd flag, so a
                        // record without a password calls with that flag true.
                        boolean emptyPwd = TextUtils.isEmpty(record.getRoompwd());
                        long currentTime = System.currentTimeMillis();
                        L.i(TAG, "currentTime: " + currentTime + ",lastClickTime: " + lastClickTime
                                + ",currentTime - lastClickTime: " + (currentTime - lastClickTime));
                        // Clicks within 1000 ms of the last accepted one are ignored: a click at
                        // 10,000 ms after one at 9,400 ms is dropped (600 ms gap).
                        if (currentTime - lastClickTime > 1000L) {
                            lastClickTime = currentTime;
                            callMuteAudio = AppVersionPreferences.getInstance().isEnableMuteMic();
                            callMuteVideo = AppVersionPreferences.getInstance().isEnableCloseCamera();
                            // Marks the mute settings as applied for this user before the call
                            // starts.
                            AppVersionPreferences.getInstance().setHasSetMute(UrlManager.getCurrentUserId(), true);
                            callWithSettings(record.getDailNumber(), callMuteAudio,
                                    callMuteVideo, emptyPwd, "mainRecentCall");
                            EventTracker.trackEvent(MobileApplication.getAppContext(), "main_page2_click_history_join_meeting");
                        }
                    }
                }
            }
        });
        recentAdapter.setOnItemLongClickListener((v, position) -> {
            // A long press needs the cloud room from onServiceConnected and a loaded list.
            if(cloudMeetingRoom == null || callRecords == null || callRecords.size() <= 0) {
                return;
            }
            // The position indexes callRecords, which has the order the adapter shows after a
            // load.
            CallRecord record = callRecords.get(position);
            if(cloudMeetingRoom.getMeetingNumber().equals(record.getDailNumber()) ||
            "188188".equals(record.getDailNumber()) || "288288".equals(record.getDailNumber())) {
                //专属会议室和小助手记录不可删除
                return;
            }
            showDeleteRecentPopup(position, v);
        });

        scheduleMeetingLayout.setOnClickListener(v -> {
            if(recentSchedule != null) {
                UserProfile profile = databaseAccessor.getLoginUser();
                boolean tempUser = profile == null ? false : profile.isTempUser();
                // A random v value from 0 to 9999 makes each opened URL differ; the schedule id
                // and the temp-user flag go as query parameters.
                openWebBusiness(H5PageManager.getInstance().getH5PageHost() + "schedule-details.html?"+"v="+(int)(Math.random()*10000)+"&id="+ recentSchedule.getId() + "&from=order" + "&h5versionCode=1" + "&hideInviteAttendee=false" + "&tempUser=" + tempUser, null);
            }
        });
        goToMeetingButton.setOnClickListener(v -> {
            if (FloatWindowManager.isShowing()) {
                Intent intent = new Intent(getContext(), JalrovikMeetingActivity.class);
                startActivity(intent);
            } else if(recentSchedule != null){
                long currentTime = System.currentTimeMillis();
                // Uses a 2000 ms gap on the shared lastClickTime, then joins the scheduled
                // meeting's number with its id and the user's mute choices.
                if(currentTime - lastClickTime > 2000L) {
                    lastClickTime = currentTime;
                    callMuteAudio = AppVersionPreferences.getInstance().isEnableMuteMic();
                    callMuteVideo = AppVersionPreferences.getInstance().isEnableCloseCamera();
                    new MakeCallManager(getActivity()).callWithSettings(recentSchedule.getConferenceNumber(), callMuteAudio,
                            callMuteVideo, true, recentSchedule.getId(),
                            null, null, "bannerPage");
                }
            }
        });
        // Stores the closed state for the current banner type, with a close time for week, rank
        // and enterprise, then lets refreshBanner choose again.
        closeBannerButton.setOnClickListener(v -> {
            if ("week".equals(bannerType)) {
                EventTracker.trackEventWithParam(getContext(), "main_page2_banner_close", "type", "report");
                UserPreferences.getInstance().setCloseWeekBanner(true);
                UserPreferences.getInstance().setRankTime(System.currentTimeMillis());
            } else if ("rank".equals(bannerType)) {
                EventTracker.trackEventWithParam(getContext(), "main_page2_banner_close", "type", "praise");
                UserPreferences.getInstance().setCloseRankBanner(true);
                UserPreferences.getInstance().setRankTime(System.currentTimeMillis());
            } else if ("enterprise".equals(bannerType)) {
                // The close event records invite or create by admin status, matching the tap
                // actions.
                String enterpriseId = EnterprisePreferences.getInstance().getEnterpriseId(UrlManager.getCurrentUserId());
                boolean isAdmin = EnterprisePreferences.getInstance().isEnterpriseAdmin();
                if(StringUtils.isNotEmpty(enterpriseId) && isAdmin) {
                    EventTracker.trackEventWithParam(getContext(), "main_page2_banner_close", "type", "invite");
                } else {
                    EventTracker.trackEventWithParam(getContext(), "main_page2_banner_close", "type", "create");
                }
                UserPreferences.getInstance().setCloseEnterpriseBanner(true);
                UserPreferences.getInstance().setEnterpriseTime(System.currentTimeMillis());
            } else if ("openSpace".equals(bannerType)) {
                EpidemicPreferences.getInstance().setCloseSpaceBanner(true, UrlManager.getCurrentUserId());
            } else if ("common".equals(bannerType)) {
                // After a common close, refreshBanner skips the banner query and goes to
                // chooseBannerType.
                UserPreferences.getInstance().setCloseCommonBanner(true);
            }
            refreshBanner();
        });
        // The tap action follows bannerType: the report or ranking page, the invite sheet or the
        // create-enterprise page by admin status, the open-space page, or the common banner's web
        // URL.
        bannerLayout.setOnClickListener(v -> {
            if ("week".equals(bannerType)) {
                EventTracker.trackEventWithParam(getContext(), "main_page2_banner_select", "type", "report");
                Intent intent = new Intent(getActivity(), WeekSummaryActivity.class);
                startActivity(intent);
            } else if ("rank".equals(bannerType)) {
                EventTracker.trackEventWithParam(getContext(), "main_page2_banner_select", "type", "praise");
                Intent intent = new Intent(getActivity(), ConferenceRankActivity.class);
                startActivity(intent);
            } else if ("enterprise".equals(bannerType)) {
                String enterpriseId = EnterprisePreferences.getInstance().getEnterpriseId(UrlManager.getCurrentUserId());
                boolean isAdmin = EnterprisePreferences.getInstance().isEnterpriseAdmin();
                if(StringUtils.isNotEmpty(enterpriseId) && isAdmin) {
                    EventTracker.trackEventWithParam(getContext(), "main_page2_banner_select", "type", "invite");
                    showInviteDialog();
                } else {
                    EventTracker.trackEventWithParam(getContext(), "main_page2_banner_select", "type", "create");
                    ContactManager.getInstance().openCreateEnterprisePage(getActivity());
                }
            } else if ("openSpace".equals(bannerType)) {
                startActivity(new Intent(getActivity(), OpenMeetingSpaceActivity.class));
            } else if ("common".equals(bannerType)) {
                if(bannerData != null) {
                    Intent intent = new Intent(getActivity(), WebPageActivity.class);
                    intent.putExtra("webpageactivity.key.url", bannerData.getWebUrl());
                    startActivity(intent);
                }
            }
        });
        // Applies the same admin check as the enterprise banner tap.
        enterpriseButton.setOnClickListener(v -> {
            String enterpriseId = EnterprisePreferences.getInstance().getEnterpriseId(UrlManager.getCurrentUserId());
            boolean isAdmin = EnterprisePreferences.getInstance().isEnterpriseAdmin();
            if(StringUtils.isNotEmpty(enterpriseId) && isAdmin) {
                EventTracker.trackEventWithParam(getContext(), "main_page2_banner_select", "type", "invite");
                showInviteDialog();
            } else {
                EventTracker.trackEventWithParam(getContext(), "main_page2_banner_select", "type", "create");
                ContactManager.getInstance().openCreateEnterprisePage(getContext());
            }
        });
        mainGridView = view.findViewById(R.id.main_gridview);
        gridAdapter = new HeaderGridAdapter();
        mainGridView.setAdapter(gridAdapter);

        buildUserAgentHeaders();

        // The banner starts hidden until a show method or a finished image load reveals it.
        bannerLayout.setVisibility(View.GONE);
        observeViewModel();

    }

    /**
     * 主页入口点击事件
     */
    public void onHeaderClicked(HeaderModel headerModel) {
        // A null header is ignored. Each known header type opens its page; web pages get a random
        // v value and the temp-user flag, and the schedule page also gets hideCreateMeeting from
        // the UI config. Every click, whether its type is known or not, is tracked and logged with
        // the header's name and title.
        if (headerModel == null) {
            return;
        }
        UiConfigPreferences.getInstance().isEnableCreateLive();
        boolean hideCreateMeeting = !UiConfigPreferences.getInstance().isEnableCreateMeeting();
        UserProfile profile = databaseAccessor.getLoginUser();
        boolean tempUser = profile == null ? false : profile.isTempUser();
        if ("main_page2_join_meeting".equals(headerModel.getHeaderType())) {
            startActivity(new Intent(getActivity(), JoinMeetingActivity.class));
        } else if ("main_page2_initiate_meeting".equals(headerModel.getHeaderType())) {
            Intent intent = new Intent(getActivity(), StartMeetingActivity.class);
            intent.putExtra("page_source", "home");
            startActivity(intent);
        } else if ("main_page2_menu_host_meeting".equals(headerModel.getHeaderType())) {
            // 主持会议
            openWebBusiness(H5PageManager.getInstance().getH5PageHost() + "host-meeting.html?"
                    +"v="+(int)(Math.random()*10000)+"&h5versionCode=1&tempUser=" + tempUser, getString(R.string.host_meeting));
        } else if ("main_page_schedule_meeting".equals(headerModel.getHeaderType())) {
            // 预约会议
            openWebBusiness(H5PageManager.getInstance().getH5PageHost() + "order-meeting.html?"
                    +"v="+(int)(Math.random()*10000)+"&h5versionCode=1&hideInviteAttendee=false&tempUser=" + tempUser, getString(R.string.schedule_meeting));
        } else if ("main_page_new_live".equals(headerModel.getHeaderType())) {
            // 创建直播
            openWebBusiness(H5PageManager.getInstance().getH5PageHost() + "new-live.html?"
                    +"v="+(int)(Math.random()*10000)+"&h5versionCode=1&tempUser=" + tempUser, getString(R.string.new_live));
        } else if ("main_page2_my_schedule".equals(headerModel.getHeaderType())) {
            openWebBusiness(H5PageManager.getInstance().getH5PageHost() + "my-schedule.html?"
                    +"v="+(int)(Math.random()*10000)+"&h5versionCode=1&hideInviteAttendee=false"
                    +"&hideNewLive=true"+"&tempUser="+ tempUser + "&hideCreateMeeting=" + hideCreateMeeting, getString(R.string.my_calendar));
        }
        EventTracker.trackEvent(getActivity(), headerModel.getHeaderType());
        logUserAction(headerModel.getName(), getString(headerModel.getTitleId()), "clicked");
    }

    /**
     * Adapter over headerModels, which observeViewModel caps at four entries.
     */
    class HeaderGridAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return headerModels.size();
        }

        @Override
        public Object getItem(int position) {
            return headerModels.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            HeaderViewHolder viewHolder = null;
            View view = null;
            // Each view is inflated once and reused through a holder kept in its tag.
            if (convertView == null) {
                viewHolder = new HeaderViewHolder();
                view = LayoutInflater.from(getActivity()).inflate(R.layout.layout_main_headeritem, null);
                viewHolder.itemLayout = view.findViewById(R.id.layout_item);
                viewHolder.iconView = view.findViewById(R.id.icon);
                viewHolder.nameView = view.findViewById(R.id.name);
                view.setTag(viewHolder);
            } else {
                viewHolder = (HeaderViewHolder) convertView.getTag();
                view = convertView;
            }

            // The listener reads the header from the item's tag, which is set just below on every
            // bind, so a reused view opens the header now bound to it.
            viewHolder.itemLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    HeaderModel header = (HeaderModel) v.getTag();
                    onHeaderClicked(header);
                }
            });
            HeaderModel headerModel = headerModels.get(position);
            viewHolder.itemLayout.setTag(headerModel);
            if (headerModel != null) {
                viewHolder.iconView.setBackgroundResource(headerModel.getExpandImageId());
                viewHolder.nameView.setText(headerModel.getTitleId());
                viewHolder.actionName = headerModel.getName();
            }

            return view;
        }

        class HeaderViewHolder {
            LinearLayout itemLayout;
            ImageView iconView;
            TextView nameView;
            String actionName;
        }

    }

    @Override
    public void onAttach(@NonNull Activity activity) {
        super.onAttach(activity);
        // The activity form of onAttach also sets mainActivity.
        mainActivity = (MainActivity) activity;
    }

    /**
     * Page updates are only logged here.
     */
    @Override
    public void onUpdate() {
        L.i(TAG, "h5 page update, load page url: " + H5PageManager.getInstance().getMainPageUrl());
    }

    /**
     * The server's answer on the next scheduled meeting: with none (empty), the card hides;
     * otherwise it shows the one stored in the database.
     */
    public void showRecentScheduleEmpty(boolean empty) {
        if (scheduleMeetingLayout == null) {
            return;
        }
        if (empty) {
            recentSchedule = null;
            scheduleMeetingLayout.setVisibility(View.GONE);
            // Hiding the card also stops the timer that would refresh it at the meeting's end.
            cancelEndTimer();
        } else {
            updateRecentSchedule(false);
        }
    }

    /** The home tab is shown again: recent calls, the scheduled meeting and the banner are read again. */
    public void refreshPage() {
        if (!isAdded() || recentAdapter == null) {
            return;
        }
        loadRecentCallRecords();
        updateRecentSchedule(false);
        refreshBanner();
    }

    /** An action for the home page from outside (e.g. a link): the shortcut with that event key runs. */
    public void handleEvent(String event) {
        // Only headers in headerModels are searched, so a type beyond the first four shown is not
        // run.
        for (HeaderModel header : headerModels) {
            if (header.getHeaderType().equals(event)) {
                onHeaderClicked(header);
                return;
            }
        }
        L.i(TAG, "handleEvent, no shortcut for " + event);
    }

    /**
     * Reads schedules off the main thread and shows the first same-day meeting, in start order,
     * that has not ended. With outDate true, that meeting is deleted instead of shown. Ended
     * same-day entries and yesterday's entries are deleted as the loop reaches them. A shown
     * meeting gets an end timer for the time left.
     */
    public void updateRecentSchedule(boolean outDate) {
        if(scheduleMeetingLayout == null) {
            return;
        }
        long currentTime = System.currentTimeMillis();
        // currentTime is taken before the query, so every check uses the moment of the call.
        queryScheduleRx().subscribe(scheduleds ->{
            if(scheduleds != null && scheduleds.size() > 0) {
                sortSchedules(scheduleds);
                for (int i = 0; i < scheduleds.size(); i++) {
                    RecentScheduled entity = scheduleds.get(i);
                    if (DateUtils.isSampleDay(currentTime, entity.getStartTime())) {
                        // Together the two tests mean currentTime <= end time. A 10:00–11:00
                        // meeting matches at 9:30 and at 10:30; at 11:05 it fails and is deleted
                        // below.
                        if (currentTime >= entity.getStartTime() && currentTime <= entity.getEndTime()
                                || currentTime <= entity.getStartTime() && currentTime <= entity.getEndTime()) {
                            if (outDate) {
                                recentSchedule = null;
                                databaseAccessor.deleteRecentSchedule(entity);
                            } else {
                                recentSchedule = entity;
                            }
                            break;
                        }
                        if (currentTime > entity.getEndTime()) {
                            //日程的 endTime 早于当前时间，则删除日程
                            recentSchedule = null;
                            databaseAccessor.deleteRecentSchedule(entity);
                            continue;
                        }
                        recentSchedule = null;
                    } else if (DateUtils.isYesToDaySchedule(currentTime, entity.getStartTime())) {
                        //昨天的日程直接删除
                        databaseAccessor.deleteRecentSchedule(entity);
                        recentSchedule = null;
                    } else {
                        // Schedules on other days stay in the database and are not shown.
                        recentSchedule = null;
                    }
                }
            } else {
                recentSchedule = null;
            }
            if (recentSchedule != null) {
                scheduleMeetingLayout.setVisibility(View.VISIBLE);
                meetingSubjectView.setText(recentSchedule.getTitle());
                String startTimeStr = DateUtils.timeToStringMinuteSecond(new Date(recentSchedule.getStartTime()));
                String endTimeStr = DateUtils.timeToStringMinuteSecond(new Date(recentSchedule.getEndTime()));
                meetingTimeView.setText(startTimeStr + "-" + endTimeStr);
                // For example, a meeting ending at 11:00 with currentTime 10:30 gives 1,800,000
                // ms, so the card refreshes at 11:00.
                long leftMillis = recentSchedule.getEndTime() - currentTime;
                if(currentTime <= recentSchedule.getEndTime()) {
                    startEndTimer(leftMillis);
                } else {
                    cancelEndTimer();
                }
            } else {
                scheduleMeetingLayout.setVisibility(View.GONE);
                cancelEndTimer();
            }
        }, e ->L.i(TAG, "queryRecentScheduleData go an error: " + e.getMessage()));
    }

    /**
     * Passes the saved-password flag and the scene name through to MakeCallManager.
     */
    private void callWithSettings(String number, boolean muteAudio,
                                  boolean muteVideo, boolean localSavedPwd, String fromScene) {
        new MakeCallManager(getActivity()).callWithSettings(number, muteAudio, muteVideo, localSavedPwd, fromScene);
    }

    /**
     * Reads the praise entrance config again and dispatches on the id. Week needs the entrance
     * displayed; rank also needs ranking enabled; enterprise only hides; open-space and common
     * apply their own checks. An unknown id changes nothing, and nothing happens before the view
     * exists or while detached.
     */
    private void showBannerByType(String id) {
        if(bannerLayout == null || !isAdded()) {
            return;
        }

        entranceBean = UiConfigPreferences.getInstance().getPraise(UrlManager.getCurrentUserId());
        L.i(TAG, "rankModel: " + entranceBean);
        if ("week".equals(id)) {
            if (entranceBean != null && entranceBean.isDisplay()) {
                showWeekSummaryBanner();
            } else {
                hideBanner();
            }
        } else if ("rank".equals(id)) {
            if (entranceBean != null && entranceBean.isDisplay() && UiConfigPreferences.getInstance()
                    .isShowRanking()) {
                showRankBanner();
            } else {
                hideBanner();
            }
        } else if ("enterprise".equals(id)) {
            hideBanner();
        } else if ("openSpace".equals(id)) {
            showOpenSpaceBanner();
        } else if ("common".equals(id)) {
            showCommonBanner();
        }
    }

    /**
     * Sets the alpha of the whole activity window; the guide uses 0.4 while showing and 1.0
     * afterwards.
     */
    public void setWindowAlpha(float alpha) {
        WindowManager.LayoutParams params = getActivity().getWindow().getAttributes();
        params.alpha = alpha;
        getActivity().getWindow().setAttributes(params);
    }
}
