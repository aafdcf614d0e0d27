/*
 * Shows the local camera preview and the remote party before a meeting, with buttons that toggle
 * video and audio mute. Details of the remote party are fetched by conference number and applied
 * to the CallMeetingParam from the intent. The join button and the finish broadcast both mark the
 * meeting as joined. onDestroy then keeps the camera running and broadcasts the parameter; if the
 * meeting was not joined, the camera is stopped and no broadcast is sent.
 */
package com.dalralia.call.activity;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.utils.imagecache.ImageLoader;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.ViewModelProvider;

import com.valvirex.android.R;
import com.valvirex.android.databinding.ActivityVideoPreviewBinding;
import com.valvirex.android.preferences.AppVersionPreferences;
import com.valvirex.android.rest.model.CallUrlInfoRestData;
import com.valvirex.android.utils.DeviceUtil;
import com.valvirex.android.utils.PermissionUtils;
import com.dalralia.call.base.BaseMeetingActivity;
import com.dalralia.call.bean.CallMeetingParam;
import com.dalralia.call.manager.LocalVideoManager;
import com.dalralia.call.manager.MeetingApiManager;
import com.jalrovik.net.manager.UrlManager;

import app.meeting.viewmodel.MeetingViewModel;

import io.jalrovik.rtc.XYRTCEngineFactory;
import io.jalrovik.rtc.internal.XYRTCEngineEx;

import java.util.logging.Logger;

public class VideoPreviewActivity extends BaseMeetingActivity {
  private static final String TAG = "VideoPreviewActivity";
  private final Logger logger = Logger.getLogger(TAG);

  private MeetingViewModel viewModel;
  private ActivityVideoPreviewBinding binding;
  private CallMeetingParam meetingParam;
  /**
   * Set by the join button or the finish broadcast; onDestroy reads it to choose between stopping
   * the camera and sending the call broadcast.
   */
  private boolean joinedMeeting;
  private LocalVideoManager meetingManager;
  private ImageLoader imageLoader;
  private FinishReceiver finishReceiver;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    binding = DataBindingUtil.setContentView(this, R.layout.activity_video_preview);
    viewModel = new ViewModelProvider(this).get(MeetingViewModel.class);
    viewModel.setJoinedMeeting(true);
    meetingManager = new LocalVideoManager(VideoPreviewActivity.this);
    imageLoader = ImageLoader.getInstance();
    // initData must run first, because it loads meetingParam, and the permission callback below
    // reads it.
    initData();
    registerFinishReceiver();
    requestCameraIfNotGranted();
  }

  private void initData() {
    binding.rootLayout.setBackgroundResource(R.color.nemo_black_30);
    Bundle bundle = getIntent().getExtras();
    // The intent must carry extras holding "callMeetingParam", because every later step
    // dereferences meetingParam.
    meetingParam = bundle.getParcelable("callMeetingParam");
    meetingManager.enableOrientation(DeviceUtil.isTabletDevice(VideoPreviewActivity.this));
    meetingManager.showLocalVideo(binding.videoPreviewLayout, meetingParam.isVideoMute(),
            meetingParam.isAudioMute());
    // Runs asynchronously; the remote name and avatar are drawn only when the reply arrives, or
    // when a toggle calls renderRemoteInfo.
    loadConferenceInfo();
    if (meetingParam.isVideoMute()) {
      binding.videoImageView.setImageResource(R.drawable.ic_preview_video_mute);
      binding.noVideoLayout.setVisibility(View.VISIBLE);
    } else {
      binding.noVideoLayout.setVisibility(View.GONE);
    }
    if (meetingParam.isAudioMute()) {
      binding.audioImageView.setImageResource(R.drawable.ic_preview_audio_mute);
    }
    binding.videoImageView.setOnClickListener( view -> {
      // The toggle runs only after camera permission is granted. From muted, a tap clears the
      // flag, hides the no-video layer, enables the camera, swaps the icon and turns the
      // background to black_30.
      PermissionUtils.requestCamera(this, granted-> {
        if (granted) {
          meetingParam.setVideoMute(!meetingParam.isVideoMute());
          binding.noVideoLayout.setVisibility(meetingParam.isVideoMute() ? View.VISIBLE : View.GONE);
          ((XYRTCEngineEx) XYRTCEngineFactory.getEngine()).videoCameraEnable(!meetingParam.isVideoMute());
          binding.videoImageView.setImageResource(
              meetingParam.isVideoMute() ? R.drawable.ic_preview_video_mute : R.drawable.ic_preview_video);
          binding.rootLayout.setBackgroundResource(meetingParam.isVideoMute() ? R.color.transparent : R.color.nemo_black_30);
          meetingManager.setMuted(meetingParam.isVideoMute());
          renderRemoteInfo();
        }
      });
    });

    binding.audioImageView.setOnClickListener(v -> {
      // The audio toggle likewise needs audio permission; it flips the flag, swaps the icon and
      // updates the manager.
      PermissionUtils.requestAudio(this, granted-> {
        if (granted) {
          meetingParam.setAudioMute(!meetingParam.isAudioMute());
          binding.audioImageView.setImageResource(meetingParam.isAudioMute() ? R.drawable.ic_preview_audio_mute : R.drawable.ic_preview_audio);
          meetingManager.setAudioMuted(meetingParam.isAudioMute());
        }
      });
    });

    // Leaves joinedMeeting false, so onDestroy stops the camera and sends no call broadcast.
    binding.closeLayout.setOnClickListener((view)-> {
      finish();
    });
    binding.joinMeetingButton.setOnClickListener(view -> {
      joinedMeeting = true;
      leavePreview();
    });

    binding.allowPreviewCheckBox.setOnCheckedChangeListener((compoundButton, checked) -> {
      // Stored per current user id, so each account keeps its own preview-before-join choice.
      AppVersionPreferences.getInstance().setPreviewBeforeJoin(checked, UrlManager.getCurrentUserId());
    });
  }


  private void requestCameraIfNotGranted() {
    // Runs only when camera permission is missing. Once the request is granted, it flips the video
    // mute flag the same way the video button does, but it goes through setLocalVideoEnabled.
    if (!hasCameraPermission()) {
      PermissionUtils.requestCamera(this, granted -> {
        if (granted) {
          meetingParam.setVideoMute(!meetingParam.isVideoMute());
          binding.noVideoLayout.setVisibility(meetingParam.isVideoMute() ? View.VISIBLE : View.GONE);
          XYRTCEngineFactory.getEngine().setLocalVideoEnabled(!meetingParam.isVideoMute());
          binding.videoImageView.setImageResource(
              meetingParam.isVideoMute() ? R.drawable.ic_preview_video_mute : R.drawable.ic_preview_video);
          binding.rootLayout.setBackgroundResource(meetingParam.isVideoMute() ? R.color.transparent : R.color.nemo_black_30);
          meetingManager.setMuted(meetingParam.isVideoMute());
          renderRemoteInfo();
        }
      });
    }
  }


  private void loadConferenceInfo() {
    MeetingApiManager.getInstance().getCallUrlInfo(meetingParam.getConferenceNo(), result -> {
      // Only a CallUrlInfoRestData result is applied; renderRemoteInfo runs for any reply, so the
      // initial fields are still drawn.
      if (result instanceof CallUrlInfoRestData) {
        CallUrlInfoRestData callUrlInfoRestData = (CallUrlInfoRestData) result;
        if (callUrlInfoRestData != null) {
          applyCallUrlInfo(callUrlInfoRestData);
        }
      }
      renderRemoteInfo();
      return null;
    });
  }

  private boolean hasAudioPermission() {
    return ContextCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED;
  }

  private boolean hasCameraPermission() {
    return ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED;
  }

  private void leavePreview() {
    finish();
  }

  private void registerFinishReceiver() {
    finishReceiver = new FinishReceiver();
    IntentFilter filter = new IntentFilter();
    filter.addAction("action.finish.video.preview");
    // Not exported, so only broadcasts from this app can close the preview.
    ContextCompat.registerReceiver(this, finishReceiver, filter, ContextCompat.RECEIVER_NOT_EXPORTED);
  }

  private void renderRemoteInfo() {
    binding.userNameText.setText(meetingParam.getRemoteName());
    // Precedence: own conference, then group, then an APP number type, then the device type, then
    // the remote avatar URL with the default placeholder.
    if (meetingParam.isMyConference()){
      binding.userAvatorImage.setImageResource(R.drawable.ic_conference_pic);
    }else if (meetingParam.isGroup()) {
      binding.userAvatorImage.setImageResource(R.drawable.ic_nemo_group);
    } else {
      String deviceType = meetingParam.getRemoteType();
      // The number type is checked before the device type, so an APP number shows the avatar URL
      // whatever the device type is.
      if ("APP".equals(meetingParam.getNumberType())) {
        imageLoader.displayUrlWithPlaceholder(meetingParam.getRemoteAvator(), binding.userAvatorImage, R.drawable.ic_contact_user_capture_no_border);
      } else if ("TVBOX".equals(deviceType)) {
        binding.userAvatorImage.setImageResource(R.drawable.ic_ce_big);
      } else if ("H323".equals(deviceType)) {
        binding.userAvatorImage.setImageResource(R.drawable.ic_h323_big);
      } else if ("BRUCE".equals(deviceType)) {
        binding.userAvatorImage.setImageResource(R.drawable.ic_me_big);
      } else if ("PSTN".equals(deviceType)) {
        binding.userAvatorImage.setImageResource(R.drawable.icon_pstngw_outgoing);
      } else if ("CONFNO".equals(deviceType)) {
        binding.userAvatorImage.setImageResource(R.drawable.ic_conference_pic);
      } else {
        imageLoader.displayUrlWithPlaceholder(meetingParam.getRemoteAvator(), binding.userAvatorImage, R.drawable.ic_nemo_big);
      }
    }
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    logger.info("destroy isJoinMeeting: " + joinedMeeting);
    // Refreshing stops in every case. The camera stops only when the meeting was not joined, so a
    // joining call keeps the camera open.
    meetingManager.stopRefresh();
    if (!joinedMeeting) {
      meetingManager.stopCamera();
    }
    // Pairs with the registration in onCreate, which runs on every creation.
    unregisterReceiver(finishReceiver);
    if (joinedMeeting) {
      Intent intent = new Intent();
      intent.setAction("action.in.meeting.call");
      intent.putExtra("call_param", meetingParam);
      // Hands the parameter, including the mute choices made here, to whoever handles the
      // in-meeting action.
      sendBroadcast(intent);
    }
  }

  @Override
  protected void onStart() {
    super.onStart();
    // Turns the camera back on when the activity becomes visible again, but only if video is not
    // muted.
    if (!meetingParam.isVideoMute()) {
      ((XYRTCEngineEx)XYRTCEngineFactory.getEngine()).videoCameraEnable(true);
    }
  }

  /**
   * A finish request from this app (sent when an invitation comes in) counts as joining, so the
   * call proceeds.
   */
  class FinishReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
      if ("action.finish.video.preview".equals(intent.getAction())) {
        joinedMeeting = true;
        finish();
      }
    }
  }

  /***
    * 组装一个加入会议的参数
    */
  private void applyCallUrlInfo(CallUrlInfoRestData callUrlInfoRestData){
    // This is the same object as meetingParam, so these setters change the data that
    // renderRemoteInfo and the onDestroy broadcast read. The display name fills both the remote
    // name and the conference name, and the meeting mode is reset to 0.
    final CallMeetingParam callMeetingParam = meetingParam;
    callMeetingParam.setRemoteType(callUrlInfoRestData.getDeviceType());
    callMeetingParam.setRemoteUri(callUrlInfoRestData.getCallUrl());
    callMeetingParam.setAlias(callUrlInfoRestData.getAlias());
    callMeetingParam.setRemoteAvator(callUrlInfoRestData.getAvatar());
    callMeetingParam.setNumberType(callUrlInfoRestData.getNumberType());
    callMeetingParam.setRemoteName(callUrlInfoRestData.getDisplayName());
    callMeetingParam.setConferenceName(callUrlInfoRestData.getDisplayName());
    callMeetingParam.setMeetingMode(0);
  }

}
