/*
 * Shows a live local camera preview with a slider for the face filter level. Each slider value is
 * saved to user preferences and applied to the RTC engine at once. onCreate styles the window,
 * marks the activity-scoped MeetingViewModel as joined, then builds the view in initView. onStart
 * enables the engine's camera, and onDestroy stops the preview camera and disables the orientation
 * listener. On tablets, sensor angles drive handleOrientationLayout, which changes the requested
 * screen orientation and the camera orientation unless system auto-rotate is off.
 */
package com.valvirex.android.activity.business.actions;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.OrientationEventListener;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.ViewModelProvider;

import com.valvirex.android.R;
import com.valvirex.android.activity.BaseMobileActivity;
import com.valvirex.android.databinding.FaceFilterSettingBinding;
import com.valvirex.android.preferences.UserPreferences;
import com.valvirex.android.utils.DeviceUtil;
import com.dalralia.call.manager.LocalVideoManager;
import com.dalralia.call.widget.seekbar.CustomSeekBarView;

import app.meeting.viewmodel.MeetingViewModel;
import io.jalrovik.rtc.XYRTCEngineFactory;
import io.jalrovik.rtc.internal.XYRTCEngineEx;

public class FaceFilterSettingActivity extends BaseMobileActivity {

    private static final String TAG = "FilterSettingActivity";

    private LocalVideoManager localVideoManger;
    private MeetingViewModel callMeetingViewModel;
    private FaceFilterSettingBinding mBinding;
    private ScreenOrientationListener orientationListener;

    /**
     * Saving the value before applying it means initView restores the same level the next time the
     * screen opens.
     */
    private CustomSeekBarView.OnValueChangedListener listener = value -> {
        UserPreferences.getInstance().setUserFaceFilterLevel(value);
        ((XYRTCEngineEx)XYRTCEngineFactory.getEngine()).setCameraFilterLevel(value);
    };

    //处理屏幕方向变化
    private class ScreenOrientationListener extends OrientationEventListener {

        public ScreenOrientationListener(Context context) {
            super(context);
        }

        @Override
        public void onOrientationChanged(int orientation) {
            handleOrientationLayout(orientation);
        }
    }


    /**
     * Maps a sensor angle in degrees to a layout: below 45 or above 315 gives portrait, 226 to 314
     * gives landscape, and 46 to 134 gives reverse landscape. Angles 135 to 225, the exact values
     * 45 and 315, and the unknown value -1 match no branch and change nothing. Example: 300
     * switches to landscape unless landscape is already requested. Auto-rotate is checked only
     * once a switch is needed. Each switch sets the screen orientation and the camera value
     * together.
     */
    private void handleOrientationLayout(int orientation) {

        int requestedOrientation = getRequestedOrientation();

        if (orientation >= 0 && orientation < 45 || orientation > 315) { //set to portrait
            if (requestedOrientation == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT ||
                    requestedOrientation == ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT) {
                // do nothing
            } else {
                if (isRotateOff()) {
                    return;
                }

                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                XYRTCEngineFactory.getEngine().setCameraOrientation(3);
                Log.d(TAG, "设置竖屏---->");
            }
        } else if (orientation > 225 && orientation < 315) { //set to landscape
            if (requestedOrientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                // do nothing
            } else {
                if (isRotateOff()) {
                    return;
                }

                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                XYRTCEngineFactory.getEngine().setCameraOrientation(0);
                Log.d(TAG, "设置横屏---->");
            }
        } else if (orientation > 45 && orientation < 135) {
            if (requestedOrientation != ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE) {
                if (isRotateOff()) {
                    return;
                }
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE);
                XYRTCEngineFactory.getEngine().setCameraOrientation(2);
                Log.d(TAG, "反向横屏---->");
            }
        }
    }

    private void initView() {
        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_face_filter_setting);
        localVideoManger = new LocalVideoManager(this);
        localVideoManger.showLocalVideo(mBinding.filterPreview, false, true);
        mBinding.layoutClose.setOnClickListener(v -> finish());
        // Caps the slider at 16, then sets it to the stored level.
        mBinding.seekbarView.setMax(16);
        mBinding.seekbarView.setProgress(UserPreferences.getInstance().getUserFaceFilterLevel());
        mBinding.seekbarView.setCallback(listener);
        // The listener is always created so that onDestroy can disable it, but it is enabled only
        // on tablet devices.
        orientationListener = new ScreenOrientationListener(this);
        if (DeviceUtil.isTabletDevice(this)) {
            orientationListener.enable();
        }
    }

    /**
     * If the auto-rotate setting cannot be found, state keeps its default of 1 and rotation counts
     * as on. Only a value of 0 means off.
     */
    private boolean isRotateOff() {
        boolean rotateOff = true;
        int state = 1;
        try {
            state = Settings.System.getInt(getContentResolver(), Settings.System.ACCELEROMETER_ROTATION);
        } catch (Settings.SettingNotFoundException e) {
            e.printStackTrace();
        }

        rotateOff = state == 0 ? true : false;
        return rotateOff;
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Lets the custom seek bar recompute its sizes whenever a configuration change is
        // delivered.
        mBinding.seekbarView.updateLayoutSizes();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = this.getWindow();

        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON | WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);

        window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

        // Light status bar icons need API 23. From M on, the bar is white with dark icons. Older
        // versions drop translucency and, from Lollipop, only colour the bar white.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().setStatusBarColor(getResources().getColor(R.color.WHITE));
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }else{
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                getWindow().setStatusBarColor(getResources().getColor(R.color.WHITE));
        }
        }

        callMeetingViewModel = new ViewModelProvider(this).get(MeetingViewModel.class);
        callMeetingViewModel.setJoinedMeeting(true);

        initView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The field is nulled right after the camera is stopped, so nothing may use it after
        // destroy.
        localVideoManger.stopCamera();
        localVideoManger = null;
        orientationListener.disable();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onStart() {
        super.onStart();
        ((XYRTCEngineEx) XYRTCEngineFactory.getEngine()).videoCameraEnable(true);

    }
}
