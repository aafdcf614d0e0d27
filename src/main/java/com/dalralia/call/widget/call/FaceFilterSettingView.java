/*
 * Panel for setting the camera face filter level, with a live local preview. The seek bar, capped
 * at 16 and started from the level stored in UserPreferences, saves each change and applies it to
 * the RTC engine straight away. Showing the panel creates a LocalVideoManager that renders into
 * previewLayout and marks the meeting view model as joined; hiding it reverses both. setActivity
 * must run before setVisible(true), because that path uses meetingActivity and viewModel without
 * checks.
 */
package com.dalralia.call.widget.call;

import android.content.Context;
import android.content.res.Configuration;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModelProvider;

import com.valvirex.android.R;
import com.valvirex.android.preferences.UserPreferences;
import com.dalralia.call.activity.JalrovikMeetingActivity;
import com.dalralia.call.manager.LocalVideoManager;
import com.dalralia.call.widget.seekbar.CustomSeekBarView;

import app.meeting.viewmodel.MeetingViewModel;
import io.jalrovik.rtc.XYRTCEngineFactory;
import io.jalrovik.rtc.internal.XYRTCEngineEx;

public class FaceFilterSettingView extends RelativeLayout  {
    private static final String TAG = "FaceFilterSettingView";

    private boolean visible;
    private LinearLayout closeLayout;
    private CustomSeekBarView seekBar;
    private FrameLayout previewLayout;
    private LocalVideoManager filterManager;
    private JalrovikMeetingActivity meetingActivity;
    private MeetingViewModel viewModel;

    public FaceFilterSettingView(Context context) {
        super(context);
        initView(context);
    }

     public void setActivity(JalrovikMeetingActivity meetingActivity) {
        this.meetingActivity = meetingActivity;
        viewModel = new ViewModelProvider(meetingActivity).get(MeetingViewModel.class);
    }

    /**
     * Each value is saved first and then applied by casting the factory's engine to XYRTCEngineEx,
     * so the engine must be that type.
     */
    private CustomSeekBarView.OnValueChangedListener seekCallback = i -> {
        UserPreferences.getInstance().setUserFaceFilterLevel(i);
        ((XYRTCEngineEx) XYRTCEngineFactory.getEngine()).setCameraFilterLevel(i);
    };

    private void initView(Context context) {
        View.inflate(context, R.layout.layout_face_filter_setting, this);
        previewLayout = findViewById(R.id.filter_preview);
        closeLayout = findViewById(R.id.layout_close);
        closeLayout.setOnClickListener(v -> setVisible(false));
        seekBar = findViewById(R.id.seekbar_view);
        // Sets the upper bound before restoring the saved level, so a stored value above 16 is
        // still limited by the bar's maximum.
        seekBar.setMax(16);
        seekBar.setProgress(UserPreferences.getInstance().getUserFaceFilterLevel());
        seekBar.setCallback(seekCallback);
    }

    public FaceFilterSettingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public FaceFilterSettingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * Each showing creates a new manager. Hiding releases it only when both the view model and a
     * manager exist, so hiding a panel that was never shown only changes its visibility.
     */
    public void setVisible(boolean visible) {
        this.visible = visible;
        this.setVisibility(visible ? VISIBLE : GONE);
        if (visible) {
            filterManager = new LocalVideoManager(meetingActivity);
            filterManager.showLocalVideo(previewLayout, false, true);
          viewModel.setJoinedMeeting(true);
        }else{
            if(viewModel!=null&&filterManager!=null){
              viewModel.setJoinedMeeting(false);
                filterManager.stopRefresh();
                filterManager = null;
            }
        }
    }

    public boolean getVisible() {
        return this.visible;
    }


    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // The seek bar recomputes its sizes on configuration changes such as rotation.
        seekBar.updateLayoutSizes();
    }
}
