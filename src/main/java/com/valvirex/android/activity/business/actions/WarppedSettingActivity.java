/*
 * Shows a settings screen whose switches and rows read and write user preferences, mostly keyed by
 * the current user id. Some toggles also push the new value straight into the RTC engine or the
 * remote service. onCreate binds the views, loads the stored values, wires the switches that need
 * no service and opens the other settings pages. onViewAndServiceReady runs once the service is
 * available; it loads the remaining service-dependent values and attaches their listeners.
 * onResume refreshes the labels that other pages can change, and onDestroy closes the orientation
 * bottom sheet if it is still open.
 */
package com.valvirex.android.activity.business.actions;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.log.L;
import android.os.Build;
import android.os.Bundle;
import android.os.RemoteException;
import android.utils.PixelUtils;
import android.utils.VersionUtil;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.RequiresApi;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.remote.IServiceAidl;

import com.valvirex.android.R;
import com.valvirex.android.activity.BaseMobileActivity;
import com.valvirex.android.activity.business.AutoObserverSettingActivity;
import com.valvirex.android.activity.business.SetServerActivity;
import com.valvirex.android.activity.business.setting.NetworkTestingActivity;
import com.valvirex.android.activity.call.CallOrientationPolicy;
import com.valvirex.android.bean.SystemInfo;
import com.valvirex.android.preferences.AppConfigPreference;
import com.valvirex.android.preferences.AppVersionPreferences;
import com.valvirex.android.preferences.H5DataPreferences;
import com.valvirex.android.preferences.LocalConfigPreference;
import com.valvirex.android.preferences.UserPreferences;
import com.valvirex.android.rest.model.UserProfile;
import com.valvirex.android.utils.PermissionUtils;
import com.valvirex.android.view.dialog.ExpandedBottomSheetDialog;
import com.valvirex.shared.call.NetworkState;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.gson.Gson;
import com.jalrovik.common.bubble.GuideBubble;
import com.jalrovik.common.utils.DensityUtils;
import com.jalrovik.net.manager.UrlManager;

import io.jalrovik.rtc.XYRTCEngineFactory;
import io.jalrovik.rtc.internal.XYRTCEngineEx;

public class WarppedSettingActivity extends BaseMobileActivity {

    public static final int RESULT_CODE = 1;
    private Switch mSaveNetModeSlip;
    private TextView mObserverModeText;
    private Switch wifiUpdateSb;
    private Switch closeCamera;
    private Switch muteMic;
    private Switch autoEchoCancel;
    private LocalConfigPreference localConfigPreference;
    private ImageView imageBackClose;
    private TextView tvCenterTitle;
    private Switch switchBroadcast;
    private Switch switchFloatMic;
    private View dialogRootView;
    private TextView tvOrientationCall;
    /**
     * Holds an ordinal of CallOrientationPolicy rather than the enum itself, because that is the
     * form AppVersionPreferences stores. It stays AUTO_ORIENTATION only until onCreate loads the
     * saved value.
     */
    private int callOrientationPolicy = CallOrientationPolicy.AUTO_ORIENTATION.ordinal();
    private BottomSheetDialog callOrientationDialog;
    private Switch switchPreview;
    private Switch switchMessage;
    private ConstraintLayout clFilterSetting;
    private TextView tvFilterStatus;
    private Switch switchCancleAudioMute;
    private ImageView imageCancleAudioMute;
    private GuideBubble popCancelAudioMute;
    private RelativeLayout rlBroadcast;

    /**
     * Reports true only when the service returns a state whose type is MOBILE. A missing service,
     * a swallowed RemoteException or a null state all fall through to false, so callers treat the
     * network as not mobile whenever it is unknown.
     */
    private boolean isMobileNetType() {
        if (getAIDLService() != null) {
            NetworkState nemoNetworkState = null;
            try {
                nemoNetworkState = getAIDLService().getNetworkState();
            } catch (RemoteException e) {
            }
            if(nemoNetworkState != null) {
                return nemoNetworkState.getType() == NetworkState.NetworkType.MOBILE;
            }
        }
        return false;
    }

    /**
     * Maps the stored observer mode to its label: 0 is auto, 1 is Wi-Fi only and 2 is manual. Any
     * other value leaves the text as it was.
     */
    private void setObserverMode(int mode) {
        switch (mode) {
            case 0:
                mObserverModeText.setText(R.string.observer_auto);
                break;
            case 1:
                mObserverModeText.setText(R.string.observer_in_wifi);
                break;
            case 2:
                mObserverModeText.setText(R.string.observer_manual);
                break;
            default:
                break;
        }
    }

    /**
     * 展示旋转视频窗格弹窗
     */
    private void showCallOrientationDialog() {
        // The sheet and its radio listener are built on first use only; later calls reuse the same
        // dialog and root view.
        if (callOrientationDialog == null) {
            callOrientationDialog = new ExpandedBottomSheetDialog(this,
                    R.style.BottomSheetTransparentDialog);
            callOrientationDialog.setCanceledOnTouchOutside(true);
            dialogRootView = View.inflate(this, R.layout.dialog_call_orientation, null);
            RadioGroup rgOrientation = dialogRootView.findViewById(R.id.rg_orientations);
            rgOrientation.setOnCheckedChangeListener(
                    new RadioGroup.OnCheckedChangeListener() {
                        @Override
                        public void onCheckedChanged(RadioGroup group, int checkedId) {
                            // A choice closes the sheet, maps the checked button to a policy
                            // ordinal, saves it and refreshes the row label, all in one pass.
                            callOrientationDialog.dismiss();
                            if (checkedId == R.id.rb_orientation_system) {
                                callOrientationPolicy =
                                        CallOrientationPolicy.SYSTEM_ORIENTATION_LOCK.ordinal();
                            }
                            if (checkedId == R.id.rb_orientation_auto) {
                                callOrientationPolicy =
                                        CallOrientationPolicy.AUTO_ORIENTATION.ordinal();
                            }
                            AppVersionPreferences.getInstance().setCallOrientation(
                                    callOrientationPolicy);
                            updateCallOrientationDesc();
                        }
                    });
            callOrientationDialog.setContentView(dialogRootView);
        }

        // Pre-selects the button for the current policy before showing. RadioGroup.check fires the
        // listener when the selection changes, so on first open this re-saves the same policy and
        // dismisses the not-yet-shown dialog before show() runs. If the policy matches neither
        // value, no button is pre-checked.
        if (callOrientationPolicy == CallOrientationPolicy.SYSTEM_ORIENTATION_LOCK.ordinal()) {
            ((RadioGroup) dialogRootView.findViewById(R.id.rg_orientations)).check(
                    R.id.rb_orientation_system);
        }
        if (callOrientationPolicy == CallOrientationPolicy.AUTO_ORIENTATION.ordinal()) {
            ((RadioGroup) dialogRootView.findViewById(R.id.rg_orientations)).check(
                    R.id.rb_orientation_auto);
        }

        callOrientationDialog.show();
    }

    /**
     * 展示取消静音的气泡
     */
    private void showCancelAudioMutePopWindow() {
        // Builds a new bubble on every tap instead of reusing popCancelAudioMute.
        View popView = LayoutInflater.from(this).inflate(R.layout.item_cancel_audio_mute, null);
        popCancelAudioMute = GuideBubble.builder()
                .setContentView(popView)
                .setRepeatShow(true)
                .setShowAcrossActivities(false)
                .build();

        View view_triangle = popView.findViewById(R.id.view_triangle);
        LinearLayout linearLayout = popView.findViewById(R.id.layout_content);

        ConstraintLayout.LayoutParams marginLayoutParams =
                (ConstraintLayout.LayoutParams) view_triangle.getLayoutParams();
        // Places the pointer triangle 5dp above the bottom of the content block. For example, a
        // measured height of 100px at density 3 (5dp = 15px) gives a top margin of 85px.
        marginLayoutParams.topMargin =
                linearLayout.getMeasuredHeight() - DensityUtils.dp2px(5.0F);
        view_triangle.setLayoutParams(marginLayoutParams);
        popCancelAudioMute.show(imageCancleAudioMute, 1, 0);
    }

    /**
     * 跳转到滤镜设置页
     */
    private void showFaceFilterSettingActivity() {
        startActivity(new Intent(this, FaceFilterSettingActivity.class));
    }

    /**
     * 更新呼叫窗格配置描述
     */
    private void updateCallOrientationDesc() {
        if (callOrientationPolicy == CallOrientationPolicy.SYSTEM_ORIENTATION_LOCK.ordinal()) {
            tvOrientationCall.setText(R.string.str_settings_call_orientation_system);
        } else if (callOrientationPolicy == CallOrientationPolicy.AUTO_ORIENTATION.ordinal()) {
            tvOrientationCall.setText(R.string.str_settings_call_orientation_auto);
        }
    }

    /**
     * 更新滤镜配置描述
     */
    private void updateFilterDesc(boolean filter) {
        if (filter) {
            tvFilterStatus.setText(R.string.str_filter_setting_on);
        } else {
            tvFilterStatus.setText(R.string.str_filter_setting_off);
        }
    }

    /**
     * 节省流量模式更新
     */
    private void updateLocalConfig(boolean save, boolean sendAudioPkgLoss) {
        localConfigPreference.setNetMode(save);
        if (isMobileNetType()) {
            try {
                getAIDLService().setSaveNetMode(save);
            } catch (RemoteException e) {
                L.e("aidl error");
            }
        }
    }

    /**
     * 更新声音状态
     */
    private void updateMuteState() {
        // Rebuilds the whole SystemInfo snapshot and saves it as JSON under the "systemInfo" key.
        // Camera and mute are read back from AppVersionPreferences, so callers must write those
        // settings before calling this method.
        Gson gson = new Gson();
        SystemInfo systemInfo = new SystemInfo();
        systemInfo.setStatusBarHeight(getStatusBarHeight(getApplicationContext()));
        systemInfo.setLanguage(PixelUtils.getLanguage());
        systemInfo.setVersion(VersionUtil.getCodeVersionName());
        systemInfo.setSystem("android");
        systemInfo.setTouchbarHeight(0);
        systemInfo.setCamera(AppVersionPreferences.getInstance().isEnableCloseCamera());
        systemInfo.setMute(AppVersionPreferences.getInstance().isEnableMuteMic());
        H5DataPreferences.getInstance().saveString("systemInfo", gson.toJson(systemInfo));

    }

    /**
     * Looks up the platform's own status_bar_height dimen by name and returns its size in pixels.
     * If the name does not resolve, the id is 0 and getDimensionPixelSize throws
     * Resources.NotFoundException.
     */
    public int getStatusBarHeight(Context context) {
        Resources resources = context.getResources();
        int resourceId =
                resources.getIdentifier("status_bar_height", "dimen", "android");
        return resources.getDimensionPixelSize(resourceId);
    }

    /**
     * setStatusBarColor needs API 21, hence the LOLLIPOP requirement on the whole method.
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // From API 23 a white bar gets the light-status-bar flag so its icons draw dark. Below
        // that, the translucent flag is cleared and bar backgrounds are enabled, which
        // setStatusBarColor needs in order to take effect.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().setStatusBarColor(getResources().getColor(R.color.WHITE));
            getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        } else {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            getWindow().setStatusBarColor(getResources().getColor(R.color.WHITE));
        }
        setContentView(R.layout.activity_warpped_setting);
        imageBackClose = findViewById(R.id.image_back_close);
        tvCenterTitle = findViewById(R.id.tv_centet_title);
        tvCenterTitle.setText(getString(R.string.action_settings));
        mSaveNetModeSlip = findViewById(R.id.save_net_mode_switch);
        mObserverModeText = findViewById(R.id.auto_observer_text);
        switchMessage = findViewById(R.id.switch_message);
        wifiUpdateSb = findViewById(R.id.wifi_update_switch);
        autoEchoCancel = findViewById(R.id.auto_echo_cancel_switch);
        closeCamera = findViewById(R.id.switch_close_camera);
        muteMic = findViewById(R.id.switch_mute_meeting);
        switchFloatMic = findViewById(R.id.switch_float_mic);
        switchCancleAudioMute = findViewById(R.id.switch_cancle_audio_mute);
        imageCancleAudioMute = findViewById(R.id.image_cancle_audio_mute);


        // Only the checked state is set here; the listeners for these switches are attached in
        // onViewAndServiceReady. Because of that, restoring the stored values here writes nothing
        // back.
        wifiUpdateSb.setChecked(AppVersionPreferences.getInstance().isEnableWiFiAutoUpdate());
        closeCamera.setChecked(AppVersionPreferences.getInstance().isEnableCloseCamera());
        muteMic.setChecked(AppVersionPreferences.getInstance().isEnableMuteMic());
        switchFloatMic.setChecked(
                AppVersionPreferences.getInstance().isEnableFloatMic(UrlManager.getCurrentUserId()));

        //设置呼叫窗格获取本地存储
        tvOrientationCall = findViewById(R.id.tv_orientation_call);
        callOrientationPolicy = AppVersionPreferences.getInstance().getCallOrientation();
        updateCallOrientationDesc();

        findViewById(R.id.auto_observer).setOnClickListener(
                view -> startActivity(new Intent(WarppedSettingActivity.this,
                        AutoObserverSettingActivity.class)));
        // The extra tells SetServerActivity that it was opened from inside the app.
        findViewById(R.id.set_server_container).setOnClickListener(view -> {
            Intent intent = new Intent(WarppedSettingActivity.this, SetServerActivity.class);
            intent.putExtra("from_inner_page", true);
            startActivity(intent);
        });
        findViewById(R.id.set_agent_container).setOnClickListener(
                view -> startActivity(new Intent(WarppedSettingActivity.this,
                        SocketSettingActivity.class)));
        findViewById(R.id.net_testing_container).setOnClickListener(
                view -> startActivity(new Intent(WarppedSettingActivity.this,
                        NetworkTestingActivity.class)));

        imageBackClose.setOnClickListener(view -> finish());
        findViewById(R.id.rl_orientation_call).setOnClickListener(view -> {
            showCallOrientationDialog();
        });

        localConfigPreference = new LocalConfigPreference(this);
        switchBroadcast = findViewById(R.id.switch_broadcast_local_nameplate);
        //获取本地配置
        boolean isBroadcast = AppVersionPreferences.getInstance()
                .isBroadcastLocalFace(UrlManager.getCurrentUserId());
        switchBroadcast.setChecked(isBroadcast);
        // Saves the choice for the current user first, then applies it to the live engine. The
        // engine is cast to XYRTCEngineEx, so it must be that implementation for this call to
        // work.
        switchBroadcast.setOnCheckedChangeListener(
                (buttonView, isChecked) -> {
                    //保存本地配置
                    AppVersionPreferences.getInstance()
                            .setBroadcastLocalFace(isChecked, UrlManager.getCurrentUserId());
                    XYRTCEngineEx engine = (XYRTCEngineEx) XYRTCEngineFactory.getEngine();
                    engine.broadcastLocalNameplate(isChecked);
                });
        rlBroadcast = findViewById(R.id.action_item_broadcast_local_nameplate);
        if (!UserPreferences.getInstance().isOpenOrCloseFace()) {
            rlBroadcast.setVisibility(View.GONE);
        } else {
            rlBroadcast.setVisibility(View.GONE);
        }

        switchPreview = findViewById(R.id.video_preview_join_switch);
        boolean isPreviewSwitch = AppVersionPreferences.getInstance()
                .isPreviewBeforeJoin(UrlManager.getCurrentUserId());
        switchPreview.setChecked(isPreviewSwitch);
        // This setting is only persisted per user; unlike the broadcast and unmute switches,
        // nothing is sent to the engine.
        switchPreview.setOnCheckedChangeListener(
                (buttonView, isChecked) -> AppVersionPreferences.getInstance()
                        .setPreviewBeforeJoin(isChecked, UrlManager.getCurrentUserId()));

        switchMessage.setChecked(
                AppConfigPreference.getInstance().isMessageReceive(UrlManager.getCurrentUserId()));
        switchMessage.setOnCheckedChangeListener(
                (buttonView, isChecked) -> AppConfigPreference.getInstance()
                        .setMessageReceive(UrlManager.getCurrentUserId(), isChecked));

        switchCancleAudioMute
                .setChecked(AppConfigPreference.getInstance()
                        .isCancelAudioMute(UrlManager.getCurrentUserId()));
        // Saves the per-user flag and then tells the engine to enable or disable unmute queries to
        // match.
        switchCancleAudioMute.setOnCheckedChangeListener((buttonView, isChecked) -> {
            AppConfigPreference.getInstance()
                    .setCancelAudioMute(UrlManager.getCurrentUserId(), isChecked);
            XYRTCEngineEx engine = (XYRTCEngineEx) XYRTCEngineFactory.getEngine();
            engine.enableUnmuteQuery(isChecked);
        });
        imageCancleAudioMute.setOnClickListener(view -> showCancelAudioMutePopWindow());

        clFilterSetting = findViewById(R.id.rl_video_filter_setting);
        // From API 23 the camera permission is requested first, and the filter page opens only if
        // it is granted; a denial does nothing. Older versions open the page directly.
        clFilterSetting.setOnClickListener(view -> {
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
                PermissionUtils.requestCamera(WarppedSettingActivity.this,
                        granted -> {
                            if (granted) {
                                showFaceFilterSettingActivity();
                            }
                        });
            } else {
                showFaceFilterSettingActivity();
            }
        });
        tvFilterStatus = findViewById(R.id.tv_video_filter_setting);
        // The filter counts as on when the stored level is above 0, so level 0 shows "off".
        boolean isOpenFilter = UserPreferences.getInstance().getUserFaceFilterLevel() > 0;
        updateFilterDesc(isOpenFilter);
        // The filter row is hidden below Android 9, even though its listener and label are already
        // set up.
        if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.P) {
            clFilterSetting.setVisibility(View.GONE);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Closes a still-visible orientation sheet so that its window is not leaked when the
        // activity is destroyed.
        if (callOrientationDialog != null && callOrientationDialog.isShowing()) {
            callOrientationDialog.dismiss();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-reads the values that AutoObserverSettingActivity and FaceFilterSettingActivity may
        // have changed while this screen was in the background. localConfigPreference comes from
        // onCreate, which runs before onResume.
        setObserverMode(localConfigPreference.getObserverMode());
        boolean isOpenFilter = UserPreferences.getInstance().getUserFaceFilterLevel() > 0;
        updateFilterDesc(isOpenFilter);
    }

    /**
     * Uses views and localConfigPreference that onCreate assigns, so it must run after onCreate.
     */
    @Override
    protected void onViewAndServiceReady(IServiceAidl service) {
        UserProfile me = null;
        try {
            // A failed or empty profile fetch leaves the preference's user id unchanged rather
            // than aborting the setup below.
            me = service.getUserProfile();
        } catch (RemoteException ignore) {
        }

        if (me != null) {
            // The user id is set before any value is read from localConfigPreference below, so
            // those reads see the updated id.
            localConfigPreference.setUserId(me.getId());
        }

        // The stored value is applied before the listener is attached, so restoring it does not
        // trigger a save.
        mSaveNetModeSlip.setChecked(localConfigPreference.isNetMode());
        mSaveNetModeSlip.setOnCheckedChangeListener(
                (buttonView, isChecked) -> {
                    // Skips the work when the new state already equals the stored one, avoiding a
                    // redundant write and service call.
                    if (isChecked == localConfigPreference.isNetMode()) {
                        return;
                    }
                    // The second argument has no effect on what updateLocalConfig does.
                    updateLocalConfig(isChecked, true);
                });

        autoEchoCancel.setChecked(localConfigPreference.isAutoEchoCancel());
        autoEchoCancel.setOnCheckedChangeListener(
                (buttonView, isChecked) -> {
                    if (isChecked == localConfigPreference.isAutoEchoCancel()) {
                        return;
                    }
                    localConfigPreference.setAutoEchoCancel(isChecked);
                });

        wifiUpdateSb.setOnCheckedChangeListener(
                (buttonView, isChecked) -> AppVersionPreferences.getInstance()
                        .setEnableWiFiAutoUpdate(isChecked));

        // Turning the camera-off option on also marks the current user as having set a mute
        // preference; turning it off never clears that mark. updateMuteState runs after the write
        // so the snapshot picks up the new value.
        closeCamera.setOnCheckedChangeListener(
                (buttonView, isChecked) -> {
                    AppVersionPreferences.getInstance().setEnableCloseCamera(isChecked);
                    if (isChecked) AppVersionPreferences.getInstance()
                            .setHasSetMute(UrlManager.getCurrentUserId(), true);
                    updateMuteState();
                });

        // Same order as the camera switch: save, mark the user only when enabling, then rebuild
        // the SystemInfo snapshot.
        muteMic.setOnCheckedChangeListener(
                (buttonView, isChecked) -> {
                    AppVersionPreferences.getInstance().setEnableMuteMic(isChecked);
                    if (isChecked) {
                        AppVersionPreferences.getInstance()
                                .setHasSetMute(UrlManager.getCurrentUserId(), true);
                    }
                    updateMuteState();
                });

        switchFloatMic.setOnCheckedChangeListener(
                (buttonView, isChecked) -> {
                    AppVersionPreferences.getInstance()
                            .setEnableFloatMic(isChecked, UrlManager.getCurrentUserId());
                });

        // Sets the observer label again now that the user id may have changed; onResume also
        // refreshes it on each return to this screen.
        setObserverMode(localConfigPreference.getObserverMode());
    }
}
