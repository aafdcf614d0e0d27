/*
 * Builds the settings screen: onCreate colours the status bar white, wires each row to a web page,
 * dialog or other activity, hides a fixed set of rows, and then lets loadClientResource apply the
 * enterprise logo and the UI config's visibility flags. Some views carry hidden gestures. Holding
 * the logo over five seconds zips and uploads recent logs, holding the feedback row two seconds
 * turns on audio debug config, and long-pressing the version label opens the debugging screen.
 * Tapping the version row starts an upgrade check and sets isShowNoNewVersionHint and
 * clickCheckTime, which onMessage reads to decide whether and when to toast that the version is
 * newest. uploadLogUtil is only created in onViewAndServiceReady, so the log gesture does nothing
 * before that.
 */
package com.valvirex.android.activity.business;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.log.L;
import android.log.LogFormData;
import android.log.upload.UploadLogUtil;
import android.log.upload.UploadType;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.Log;
import android.utils.AudioDebugConfig;
import android.utils.PixelUtils;
import android.utils.VersionUtil;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.RequiresApi;
import androidx.fragment.app.FragmentTransaction;

import com.valvirex.android.AppConstants;
import com.valvirex.android.R;
import com.valvirex.android.activity.BaseMobileActivity;
import com.valvirex.android.activity.MobileApplication;
import com.valvirex.android.activity.business.actions.RecommendDownloadActivity;
import com.valvirex.android.activity.business.actions.WebBusinessActivity;
import com.valvirex.android.business.DatabaseAccessor;
import com.valvirex.android.business.H5PageManager;
import com.valvirex.android.business.MakeCallManager;
import com.valvirex.android.preferences.AppConfigPreference;
import com.valvirex.android.preferences.AppVersionPreferences;
import com.valvirex.android.preferences.UiConfigPreferences;
import com.valvirex.android.rest.model.LoginResponse;
import com.valvirex.android.utils.ClientConfigUtils;
import com.valvirex.android.utils.NewFeatureUtils;
import com.valvirex.android.view.BadgeView;
import com.jalrovik.app.module.update.UpgradeHelper;
import com.jalrovik.common.widget.toast.ToastUtil;
import com.jalrovik.common.widget.dialog.DoubleButtonDialog;
import com.jalrovik.net.util.EnvironmentConfig;
import com.jalrovik.net.manager.UrlManager;
import app.remote.IServiceAidl;
import custom.app.analytics.EventTracker;

/**
 * activity to process settings.
 *
 */
public class SettingActivity extends BaseMobileActivity {

    /**
     * Page opened by the FAQ row in WebBusinessActivity.
     */
    public static final String USER_GUIDE_URL = "http://www.vendor.example/support/tutorial#";

    /**
     * Tracks whether a new feature is still unread; drives the red tip shown in
     * onViewAndServiceReady and cleared in updateNewfeature2Read.
     */
    private NewFeatureUtils newFeatureUtils;

    private ImageView mNewFeatureRedtipView;

    private LinearLayout mDebugLayout;

    private LinearLayout mSettingVersionLayout;

    /**
     * Created in onCreate on the main thread; only used to post and cancel audioCfgRunnable for
     * the feedback-row hold gesture.
     */
    private Handler mHandler;

    /**
     * Set by a tap on the version row and cleared once onMessage has shown the "newest" toast, so
     * the toast appears once per tap and never without a tap.
     */
    private boolean isShowNoNewVersionHint = false;
    /**
     * Time of the last version-row tap; onMessage compares it with the current time to delay its
     * toast when less than 2000 ms have passed.
     */
    private long clickCheckTime;

    private ImageView imageBackClose;
    private TextView tvCenterTitle;

    /**
     * Null until onViewAndServiceReady runs; the logo gesture checks for null before use.
     */
    private UploadLogUtil uploadLogUtil;

    @Override
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On M and later the light-status-bar flag makes the bar icons dark so they show on the
        // white bar; below M the bar is made opaque and drawn by the window before the white
        // colour is set.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

            getWindow().setStatusBarColor(getResources().getColor(R.color.WHITE));
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }else{

            getWindow().clearFlags(android.view.WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            getWindow().addFlags(android.view.WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            getWindow().setStatusBarColor(getResources().getColor(R.color.WHITE));
        }
        setContentView(R.layout.activity_settings);
        imageBackClose = findViewById(R.id.image_back_close);
        imageBackClose.setOnClickListener(v -> finish());
        tvCenterTitle = findViewById(R.id.tv_centet_title);
        tvCenterTitle.setText(getString(R.string.setting_label));
        mHandler = new Handler();
        newFeatureUtils = new NewFeatureUtils(this);
        setTitle(R.string.setting_label);
        mNewFeatureRedtipView = findViewById(R.id.newfeature_redtip);
        findViewById(R.id.nemo_logo).setOnTouchListener(new View.OnTouchListener() {
            // Press-down time for this listener alone; ACTION_UP measures the hold against it.
            long then = 0;

            @SuppressLint("ClickableViewAccessibility")
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    then = System.currentTimeMillis();
                } else if (event.getAction() == MotionEvent.ACTION_UP) {
                    long now = System.currentTimeMillis();
                    long dt = now - then;
                    // Only holds longer than 5000 ms upload, e.g. down at 1000 and up at 6500
                    // gives 5500 and uploads, while up at 5900 gives 4900 and does nothing.
                    if (dt > 5000 ) {
                        LoginResponse loginResponse = new DatabaseAccessor().getLoginResponse();
                        // All five checks are needed because the ids and both display names are
                        // dereferenced below; a missing login, profile, device or name skips the
                        // upload silently.
                        if (loginResponse != null && loginResponse.getUserProfile() != null && loginResponse.getUserDevice() != null
                            && loginResponse.getUserProfile().getDisplayName() != null && loginResponse.getUserDevice().getDisplayName() != null)  {
                            // Display names go in with spaces removed, e.g. "Living Room" becomes
                            // "LivingRoom"; the cell phone value fills two fields.
                            LogFormData logFormData = new LogFormData("from settings", loginResponse.getUserDevice().getDeviceSN(), "" + loginResponse.getUserProfile().getId(), ""
                                    + loginResponse.getUserDevice().getId(), loginResponse.getUserProfile().getDisplayName().replace(" ",""), loginResponse
                                    .getUserDevice().getDisplayName().replace(" ",""), "userSubmit",
                                loginResponse.getUserProfile().getCellPhone(), loginResponse.getUserProfile().getCellPhone(), "102.1.2",
                                Build.VERSION.SDK_INT + "", System.currentTimeMillis());
                            logFormData.setDeviceType("AndroidApp");
                            if (uploadLogUtil != null) {
                                uploadLogUtil.startZipLast2Logs(logFormData);
                            }
                        }
                    }
                }
                // Returning false leaves the event to the view, so the long-click toast below
                // still fires during the same hold.
                return false;
            }
        });

        findViewById(R.id.nemo_logo).setOnLongClickListener(v -> {
            L.i("on logo long clicked");
            // Long-pressing the logo shows the H5 page manager's current version in a toast.
            ToastUtil.showToast(SettingActivity.this, "当前h5页面版本号：" + H5PageManager.getInstance().getCurrentVersion(), Toast.LENGTH_SHORT);
            return true;
        });

        // Starts the upgrade service when the screen opens, with the same arguments as the version
        // row except the second flag, which the row sets to true.
        UpgradeHelper.startUpgradeService(this, false, false, 0,null);

        findViewById(R.id.layout_newfeature).setOnClickListener(v -> {
            // Marks the feature as read before opening the page, so the red tip is already gone
            // when the user comes back.
            updateNewfeature2Read();
            String newFeatureUrl = UrlManager.getInstance().getNewFeatureUrl();
            Intent intent = new Intent(SettingActivity.this, WebPageActivity.class);
            intent.putExtra("webpageactivity.key.url", newFeatureUrl);
            intent.putExtra("webpageactivity.key.title", getString(R.string.newfeature));
            startActivity(intent);
        });
        findViewById(R.id.layout_service_phone).setOnClickListener(v -> alartServicePhone());
        findViewById(R.id.layout_service_vidoe).setOnClickListener(v -> alertServiceVideo());
        findViewById(R.id.layout_live_service).setOnClickListener(v -> {
            String version = VersionUtil.getAppVersionName(getApplicationContext());
            // The help URL is built with two empty arguments and the app's version name.
            String servicehelpUrl = UrlManager.getInstance().getServiceHelpUrl("", "", version);
            Intent intent = new Intent(SettingActivity.this, WebPageActivity.class);
            intent.putExtra("webpageactivity.key.url", servicehelpUrl);
            startActivity(intent);
        });

        findViewById(R.id.action_item_faq).setOnClickListener(view -> {
            Intent intent = new Intent(this, WebBusinessActivity.class);
            intent.putExtra("web_business_url", USER_GUIDE_URL);
            intent.putExtra("web_business_title", getString(R.string.nemo_faq));
            startActivity(intent);
        });
        findViewById(R.id.action_recommend_download).setOnClickListener(view -> {
            startActivity(new Intent(this, RecommendDownloadActivity.class));
        });

        findViewById(R.id.action_vote).setOnClickListener(view -> {
            EventTracker.trackEvent(this, "about_page_rate");
            goToMarket();
        });

        mDebugLayout = findViewById(R.id.layout_profile_debug);
        // Hidden here and never shown again in this class; the debugging screen is reached through
        // a long press on the version label instead.
        mDebugLayout.setVisibility(View.GONE);
        mDebugLayout.setOnClickListener(v -> {
            Intent intent = new Intent(SettingActivity.this, SettingDebuggingActivity.class);
            startActivity(intent);
        });

        findViewById(R.id.settting_service_lisence).setOnClickListener(
                v -> {
                    String url = AppConstants.CUSTOM_LICENSE_URL;
                    if(TextUtils.isEmpty(AppConstants.CUSTOM_LICENSE_URL)) {
                        url = UrlManager.getInstance().getServiceLicenseUrl();
                    }
                    startWebPager(UrlManager.getInstance().getServiceLicenseUrl());
                }
        );

        // Wires the privacy row; it must run after setContentView because it looks up views.
        initPolicy();

        findViewById(R.id.setting_layout_feedback).setOnClickListener(v -> {
            Intent intent = new Intent(SettingActivity.this, FeedbackActivity.class);
            startActivity(intent);
        });

        // Hold gesture on the feedback row: a two-second hold turns on audio debug config instead
        // of opening feedback.
        findViewById(R.id.setting_layout_feedback).setOnTouchListener(new View.OnTouchListener() {
            long then = 0;

            @SuppressLint("ClickableViewAccessibility")
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    then = System.currentTimeMillis();
                    // Queued on every press; if the finger stays down 2000 ms the runnable runs
                    // before the release is seen.
                    mHandler.postDelayed(audioCfgRunnable, 2000);
                } else if (event.getAction() == MotionEvent.ACTION_UP) {
                    long now = System.currentTimeMillis();
                    long dt = now - then;
                    // A short press cancels the queued runnable and returns false, so the normal
                    // click still opens FeedbackActivity.
                    if (dt < 2000) {
                        mHandler.removeCallbacks(audioCfgRunnable);
                    } else {
                        // A hold of 2000 ms or more consumes the release, which keeps the click
                        // listener from also opening FeedbackActivity.
                        return true;
                    }
                }
                return false;
            }
        });

        mSettingVersionLayout = findViewById(R.id.setting_version_layout);
        mSettingVersionLayout.setOnClickListener(view -> {
            // Arms the "newest version" toast in onMessage and stamps the tap time it compares
            // against.
            isShowNoNewVersionHint = true;
            clickCheckTime = System.currentTimeMillis();
            ToastUtil.show(SettingActivity.this, R.string.string_chekc_new_version_hint, Toast.LENGTH_SHORT);
            //检测当前是否有更新
            AppVersionPreferences.getInstance().setHasNewVersion(false);
            UpgradeHelper.startUpgradeService(this, false, true, 0,null);
            L.i("sync h5 page by click new version clicked");
        });

        TextView mSettingCurrentVersion = findViewById(R.id.setting_version_current);
        // The flag is read once here, so a version found later does not change this label until
        // the screen is recreated.
        if(AppVersionPreferences.getInstance().hasNewVersion()) {
            mSettingCurrentVersion.setText("");
            BadgeView badgeView = new BadgeView(SettingActivity.this, mSettingCurrentVersion, false);
            badgeView.setText("NEW");
            badgeView.setBadgePosition(5);
            badgeView.show();
        } else {
            mSettingCurrentVersion.setText(R.string.string_version_newest);
        }

        String version = VersionUtil.getAppVersionName(SettingActivity.this);
        TextView apkVersionView = findViewById(R.id.setting_version_label);
        apkVersionView.setText(getString(R.string.string_nemo_at_home, version));
        apkVersionView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                Intent intent = new Intent(SettingActivity.this, SettingDebuggingActivity.class);
                // This extra is the only difference from the hidden debug row's launch, which
                // passes no extras.
                intent.putExtra("isReleaseDebug", true);
                startActivity(intent);
                return false;
            }
        });


        String userSupportNumber = UrlManager.getInstance().getServiceNumber();
        // The number label keeps its layout text when the server config has no number.
        if (!PixelUtils.isEmpty(userSupportNumber)) {
            TextView serviceNumberText = findViewById(R.id.service_number_text);
            serviceNumberText.setText(userSupportNumber);
        }

        //清空所有其他clientconfig要决定显示的放外面
        findViewById(R.id.action_item_faq).setVisibility(View.GONE);
        // These rows are hidden unconditionally; loadClientResource only hides further, so nothing
        // in this class makes them visible again.
        findViewById(R.id.view_server_phone_divide).setVisibility(View.GONE);
        findViewById(R.id.layout_service_phone).setVisibility(View.GONE);
        findViewById(R.id.view_video_divide).setVisibility(View.GONE);
        findViewById(R.id.layout_service_vidoe).setVisibility(View.GONE);
        findViewById(R.id.action_recommend_download).setVisibility(View.GONE);
        findViewById(R.id.action_vote).setVisibility(View.GONE);
        findViewById(R.id.ll_copyright).setVisibility(View.VISIBLE);

        findViewById(R.id.action_vote).setVisibility(View.GONE);
        findViewById(R.id.view_share_divide).setVisibility(View.GONE);
        findViewById(R.id.layout_live_service).setVisibility(View.GONE);
        findViewById(R.id.setting_version_layout).setVisibility(View.VISIBLE);
        findViewById(R.id.view_version_divide).setVisibility(View.GONE);

        // Runs after the rows above are set, so the UI-config checks act on the final layout.
        loadClientResource();
    }

    private void initPolicy() {

        policyUri = TextUtils.isEmpty(AppConstants.CUSTOM_PRIVACY_URL) ? UrlManager.getInstance().getPrivacyPolicyUrl() : AppConstants.CUSTOM_PRIVACY_URL;

        findViewById(R.id.privacy_policy_line);
        TextView policyTextView = findViewById(R.id.setting_service_privacy);


        String scheme = EnvironmentConfig.useHttps ? "https://" : "http://";
        // The URL is built once when onCreate calls initPolicy; a later change to
        // EnvironmentConfig does not reach this click handler.
        String url = scheme + EnvironmentConfig.getHost() + ":"
                + (EnvironmentConfig.useHttps ? EnvironmentConfig.getHttpsPort() : EnvironmentConfig.getHttpPort())
                + "/agreement/privacy-agreement.html";
        policyTextView.setOnClickListener(view -> {
            startWebPager(url);
        });

    }

    private String policyUri;

    /**
     * Opens the given URL in WebPageActivity without a title extra, unlike the new-feature row,
     * which passes one.
     */
    private void startWebPager(String url) {
        Log.e("TAG", "initPolicy: " + url);
        Intent intent = new Intent(SettingActivity.this, WebPageActivity.class);
        intent.putExtra("webpageactivity.key.url", url);
        startActivity(intent);
    }

    /**
     * Loads the enterprise logo from the UI config, with local path and MD5, falling back to the
     * splash drawable, then hides the guide, phone-service and video-service rows when the config
     * turns them off.
     */
    private void loadClientResource() {
        ClientConfigUtils.loadClientImage((ImageView) findViewById(R.id.nemo_logo),
                UiConfigPreferences.getInstance().getCustomizedEnterpriseLogo(), UiConfigPreferences.getInstance().getCustomizedLocalEnterpriseLogo(),
                UiConfigPreferences.getInstance().getCustomizedEnterpriseLogoMd5(),
                R.drawable.image_splash, "customizedLocalEnterpriseLogo");

        if (!UiConfigPreferences.getInstance().isShowUseGuide()) {
            findViewById(R.id.action_item_faq).setVisibility(View.GONE);
        }


        if (!UiConfigPreferences.getInstance().isShowPhoneService()) {
            findViewById(R.id.layout_service_phone).setVisibility(View.GONE);
        }

        if (!UiConfigPreferences.getInstance().isShowVideoService()) {
            findViewById(R.id.layout_service_vidoe).setVisibility(View.GONE);
        }

    }

    /**
     * Offers the service number of the server config for dialling; the dialler opens with it filled in.
     */
    private void alartServicePhone() {
        final String number = UrlManager.getInstance().getServiceNumber();
        DoubleButtonDialog dialog = new DoubleButtonDialog.Builder().withContent(number)
                .withPrimaryButton(getString(R.string.service_phone_daile)).withSecondButton(getString(R.string.action_cancel))
                .build();
        dialog.setListener(new DoubleButtonDialog.ButtonClickListener() {
            @Override
            public void onPrimaryButtonClicked(Button button) {
                try {
                    // ACTION_DIAL only opens the dialer with the number filled in and places no
                    // call; when no app handles it the user gets a toast instead of a crash.
                    startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + number)));
                } catch (ActivityNotFoundException e) {
                    ToastUtil.showToast(SettingActivity.this, R.string.grant_make_call);
                }
            }

            @Override
            public void onSecondButtonClicked(Button button) {

            }
        });
        // The dialog is added by a fragment transaction; commitAllowingStateLoss keeps a tap after
        // state is saved from throwing, at the cost of the dialog not coming back if state is
        // restored.
        FragmentTransaction fm = getSupportFragmentManager().beginTransaction();
        fm.add(dialog, "Call Phone");
        fm.commitAllowingStateLoss();
    }

    /**
     * Shows a confirmation dialog whose text and number come from string resources; the primary
     * button places the call through MakeCallManager with the resource number.
     */
    private void alertServiceVideo() {
        DoubleButtonDialog dialog = new DoubleButtonDialog.Builder().withTitle(getString(R.string.service_video))
                .withContent(getString(R.string.make_video_service, getString(R.string.service_video_number)))
                .withPrimaryButton(getString(R.string.make_call_text)).withSecondButton(getString(R.string.action_cancel))
                .build();
        dialog.setListener(new DoubleButtonDialog.ButtonClickListener() {
            @Override
            public void onPrimaryButtonClicked(Button button) {
                // The number is read again from resources at tap time, the same string that the
                // dialog text uses.
                final String number = getString(R.string.service_video_number);
                MakeCallManager callManager = new MakeCallManager(SettingActivity.this);
                callManager.callWithSettings(number,false,false,false, null);
            }

            @Override
            public void onSecondButtonClicked(Button button) {

            }
        });

        FragmentTransaction fm = getSupportFragmentManager().beginTransaction();
        fm.add(dialog, "Call Video");
        // Committed the same way as the phone dialog, allowing state loss.
        fm.commitAllowingStateLoss();
    }

    /**
     * Opens this app's own store page through a market URI; with no store app installed only a
     * stack trace is printed and the user sees nothing.
     */
    private void goToMarket() {
        Uri uri = Uri.parse("market://details?id=" + getPackageName());
        Intent goToMarket = new Intent("android.intent.action.VIEW", uri);
        try {
            startActivity(goToMarket);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }

    private void updateNewfeature2Read() {
        // The tip is hidden even when nothing is unread; state and service are only touched when a
        // new feature exists.
        mNewFeatureRedtipView.setVisibility(View.GONE);
        if (newFeatureUtils.hasNewFeature()) {
            newFeatureUtils.updateNewfeature2Read();
            IServiceAidl serviceAidl = getAIDLService();
            // The service may not be bound yet; then only local state is updated and the service
            // is not told.
            if (serviceAidl != null) {
                try {
                    serviceAidl.notifyNewFeatureRead();
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Posted on mHandler, which runs on the main thread, so runOnUiThread here runs the toast at
     * once.
     */
    private Runnable audioCfgRunnable = () -> {
        AudioDebugConfig.open();
        runOnUiThread(() -> ToastUtil.show(SettingActivity.this, R.string.audio_debug_open_aeconfig, Toast.LENGTH_SHORT));
    };

    @Override
    protected void onViewAndServiceReady(IServiceAidl serviceAidl) {
        // Created here rather than in onCreate, so the log-upload gesture only works once this
        // callback has run.
        uploadLogUtil = new UploadLogUtil(UrlManager.getInstance().getLogUploadUrl(), UploadType.UploadTypeLog,null);
        mNewFeatureRedtipView.setVisibility(newFeatureUtils.hasNewFeature() ? View.VISIBLE : View.GONE);
    }

    @Override
    protected void onMessage(Message msg) {
        super.onMessage(msg);

        switch (msg.what) {
            case 4401:
                // The else pairs with the inner time check, so both branches need no new version
                // and a pending hint; within 2000 ms of the tap the toast is delayed 2000 ms, e.g.
                // tap at 0 and message at 500 gives a toast at 2500, so it does not overlap the
                // tap's own toast.
                if(!AppVersionPreferences.getInstance().hasNewVersion() && isShowNoNewVersionHint)
                    if (System.currentTimeMillis() - clickCheckTime < 2000) {
                        new Handler(Looper.getMainLooper()).postDelayed(() -> {

                            // The application context is used because the activity may have
                            // finished before the delayed toast runs.
                            ToastUtil.showToast(MobileApplication.getAppContext(), R.string.string_version_newest);

                            isShowNoNewVersionHint = false;
                        }, 2000);
                    } else {
                        ToastUtil.showToast(this, R.string.string_version_newest);

                        isShowNoNewVersionHint = false;
                    }

                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-checked on every resume so the policy red tip follows the current user's stored state
        // after returning from other screens.
        findViewById(R.id.policy_redtip).setVisibility(
                AppConfigPreference.getInstance().isPolicyTip(UrlManager.getCurrentUserId()) ? View.VISIBLE : View.GONE
        );
    }
}
