/*
 * Shows a pre-join preview for a meeting, lets the user toggle camera and microphone, and then
 * joins by one of two paths. The shared CallMeetingParam comes from the activity-scoped
 * MeetingViewModel; the toggles change it, and applyCallUrlInfo fills it from the call URL lookup.
 * onViewCreated starts an asynchronous lookup in queryCallInfo that sets pwdEnabled and
 * infoLoaded. startCall reads those flags to choose between dialMeeting (password path, through
 * MakeCallManager) and joinWithoutPassword (direct engine join). If no lookup result is there yet,
 * startCall fetches the info again first. Layout visibility depends on whether the view model
 * reports a pending join.
 */
package app.meeting.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.utils.imagecache.ImageLoader;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;

import com.valvirex.android.R;
import com.valvirex.android.business.MakeCallManager;
import com.valvirex.android.databinding.PreviewBindingBase;
import com.valvirex.android.preferences.UserPreferences;
import com.valvirex.android.rest.model.CallUrlInfoRestData;
import com.valvirex.android.utils.PermissionUtils;
import com.dalralia.call.activity.JalrovikMeetingActivity;
import com.dalralia.call.bean.CallMeetingParam;
import com.dalralia.call.manager.MeetingApiManager;
import com.jalrovik.common.widget.toast.ToastUtil;
import com.jalrovik.net.util.StringUtils;

import io.jalrovik.rtc.XYRTCEngineFactory;
import io.jalrovik.rtc.internal.XYRTCEngineEx;
import io.jalrovik.rtc.model.meeting.MeetingData;

import java.util.logging.Logger;

import custom.app.analytics.EventTracker;
import app.meeting.viewmodel.MeetingViewModel;

import retrofit2.HttpException;

public class VideoPreviewFragment extends Fragment {

    private static final String TAG = "VideoPreviewFragment";
    /**
     * Taken from the host activity's view model provider, so it is the same instance the activity
     * uses; its joined flag is set true in onCreate and false in onDestroyView.
     */
    private MeetingViewModel callViewModel;
    /**
     * The view model's parameter object: camera and microphone toggles and applyCallUrlInfo change
     * it in place, and the join button hands it back with setMeetingParam before startCall.
     */
    private CallMeetingParam meetingParam;
    private JalrovikMeetingActivity meetingActivity;
    private PreviewBindingBase binding;
    public ImageLoader imageLoader;
    /**
     * Both flags start false and only the queryCallInfo callback sets them, so a join clicked
     * before that callback returns goes through the refetch branch of startCall.
     */
    private boolean pwdEnabled;
    private boolean infoLoaded;

    private final Logger logger = Logger.getLogger("VideoPreviewFragment");

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The host activity must be an JalrovikMeetingActivity, or this cast throws on attach.
        this.meetingActivity = (JalrovikMeetingActivity) activity;
        imageLoader = ImageLoader.getInstance();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        callViewModel = meetingActivity.getViewModelProvider().get(MeetingViewModel.class);
        // The flag stays true from creation until the view is destroyed.
        callViewModel.setJoinedMeeting(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_video_preview, container, false);
        return binding.getRoot();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        callViewModel.setJoinedMeeting(false);
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // When a join is pending, the pending and guide layouts show and the info, settings, side,
        // exit and share layouts hide; otherwise the reverse.
        binding.pendingJoinLayout.setVisibility(callViewModel.isJoinPending() ? View.VISIBLE : View.GONE);
        binding.meetingInfoLayout.setVisibility(callViewModel.isJoinPending() ? View.GONE : View.VISIBLE);
        binding.settingsLayout.setVisibility(callViewModel.isJoinPending() ? View.GONE : View.VISIBLE);
        binding.sideLayout.setVisibility(callViewModel.isJoinPending() ? View.GONE : View.VISIBLE);
        binding.exitButton.setVisibility(callViewModel.isJoinPending() ? View.GONE : View.VISIBLE);
        binding.shareLayout.setVisibility(callViewModel.isJoinPending() ? View.GONE : View.VISIBLE);
        binding.guideLayout.setVisibility(callViewModel.isJoinPending() ? View.VISIBLE : View.GONE);
        binding.backgroundView.setBackgroundResource(R.color.nemo_black_30);
        // Must be read before queryCallInfo, which uses its conference number and fills its remote
        // fields.
        meetingParam = callViewModel.getMeetingParam();
        // Asynchronous: the remote name and avatar only appear once its callback runs
        // updateRemoteInfo.
        queryCallInfo();
        if (meetingParam.isVideoMute()) {
            binding.cameraButton.setImageResource(R.drawable.ic_preview_video_mute);
            binding.videoMuteHint.setVisibility(View.VISIBLE);
        } else {
            binding.videoMuteHint.setVisibility(View.GONE);
        }
        // A microphone that is not muted keeps the layout's default icon.
        if (meetingParam.isAudioMute()) {
            binding.microphoneButton.setImageResource(R.drawable.ic_preview_audio_mute);
        }
        // The toggle only acts once camera permission is granted; it flips the mute flag, tells
        // the engine to enable local video when not muted, reports the change with "MuteByUser",
        // and makes the background transparent while the camera is muted.
        binding.cameraButton.setOnClickListener(v -> {
            PermissionUtils.requestCamera(getActivity(), isSuccess -> {
                if (isSuccess) {
                    meetingParam.setVideoMute(!meetingParam.isVideoMute());
                    binding.videoMuteHint.setVisibility(meetingParam.isVideoMute() ? View.VISIBLE : View.GONE);
                    XYRTCEngineFactory.getEngine().setLocalVideoEnabled(!meetingParam.isVideoMute());
                    binding.cameraButton.setImageResource(meetingParam.isVideoMute() ? R.drawable.ic_preview_video_mute: R.drawable.ic_preview_video);
                    meetingActivity.getFragmentSwitcher().onVideoMuteChanged(meetingParam.isVideoMute(),"MuteByUser");
                    binding.backgroundView.setBackgroundResource(meetingParam.isVideoMute()?R.color.transparent:R.color.nemo_black_30);
                    //头像需要刷新
                    updateRemoteInfo();
                    // With a pending join, turning the camera on enables the join button with
                    // white text; turning it off disables it and applies the second button style,
                    // so a pending join needs video on.
                    if (callViewModel.isJoinPending()&&!meetingParam.isVideoMute()){
                        binding.joinButton.setEnabled(true);
                        binding.joinButton.setTextColor(getResources().getColor(R.color.valvirex_white));
                    }
                    //如果是关闭摄像头样式需要跟随改变
                    if (meetingParam.isVideoMute()) {
                        binding.joinButton.setEnabled(false);
                        binding.joinButton.setBackground(getResources().getDrawable
                                (com.jalrovik.net.R.drawable.bg_new_button_two));
                        binding.joinButton.setTextColor(getResources().getColor(R.color.color_preview_txt));
                    }
                }
            });
        });

        // Only the parameter and icon change here; the audio mute state reaches the call later
        // through MeetingData or callWithSettings.
        binding.microphoneButton.setOnClickListener(v -> {
            PermissionUtils.requestAudio(getActivity(), isSuccess -> {
                if (isSuccess){
            meetingParam.setAudioMute(!meetingParam.isAudioMute());
            binding.microphoneButton.setImageResource(meetingParam.isAudioMute() ?
                    R.drawable.ic_preview_audio_mute : R.drawable.ic_preview_audio);}
            });
        });

        binding.exitButton.setOnClickListener(v -> {
            getActivity().finish();
        });
        // Applies the same disabled join state at start-up as the camera toggle does when video is
        // muted during a pending join.
        if (callViewModel.isJoinPending()&&meetingParam.isVideoMute()){
            binding.joinButton.setEnabled(false);
            binding.joinButton.setBackground(getResources().getDrawable
                    (com.jalrovik.net.R.drawable.bg_new_button_two));
            binding.joinButton.setTextColor(getResources().getColor(R.color.color_preview_txt));
        }
        binding.joinButton.setOnClickListener(v -> {
            callViewModel.setMeetingParam(meetingParam);
            startCall();
        });

        binding.cancelButton.setOnClickListener(v -> {
            getActivity().finish();
        });
    }

    /**
     * Uses a password dial when the lookup reported a password, and a direct join when the lookup
     * succeeded without one. Otherwise it runs the lookup again and branches on isEnablePwd. On an
     * HttpException it shows an invalid-number toast for code 400 and a generic query error for
     * other codes; any other result also shows the generic error. Both failure cases finish the
     * activity if the fragment is still attached.
     */
    private void startCall(){
        // A join from the guide intent to this specific conference number records an analytics
        // event and marks the guide call as done in user preferences.
        if ("188188".equals(meetingParam.getConferenceNo())
                && "intent_guide".equals(meetingParam.getIntentFrom())) {
            EventTracker.trackEvent(meetingActivity,"experience_page_use");
            UserPreferences.getInstance().setGuideCall(true);
        }

        if (pwdEnabled) {
            dialMeeting();
        } else if(infoLoaded){
            joinWithoutPassword();
        } else {
            //如果没有加载到URL信息，则刷新一次
            MeetingApiManager.getInstance().getCallUrlInfo(meetingParam.getConferenceNo(),result->{
                if (result instanceof CallUrlInfoRestData) {
                    CallUrlInfoRestData info = (CallUrlInfoRestData) result;
                    if (info != null) {
                        // This path fills meetingParam but leaves pwdEnabled and infoLoaded
                        // unchanged, so a later click repeats the lookup.
                        applyCallUrlInfo(info);
                        if(info.isEnablePwd()){
                            dialMeeting();
                        }else{
                            joinWithoutPassword();
                        }
                    }
                } else if(result instanceof HttpException){
                    HttpException e = (HttpException)result;
                    if (e.code() == 400) {
                        ToastUtil.show(meetingActivity,R.string.dial_error_invalid_nemo_number);
                    }else {
                        ToastUtil.show(meetingActivity,R.string.query_dial_number_error);
                    }

                    if (getActivity() != null) {
                        getActivity().finish();
                    }

                } else{
                    ToastUtil.show(meetingActivity,R.string.query_dial_number_error);
                    if (getActivity() != null) {
                        getActivity().finish();
                    }

                }
                return null;
            });
        }

    }

    /**
     * Joins with the current mute states, for a meeting whose call URL info asks no password.
     */
    private void joinWithoutPassword() {
        // Meeting mode here is 0 once applyCallUrlInfo has run; the mute flags carry the user's
        // last toggle states into the join.
        MeetingData data = new MeetingData(meetingParam.getRemoteUri(),null,meetingParam.getConferenceNo(),meetingParam.getMeetingMode(),
                meetingParam.isAudioMute(),meetingParam.isVideoMute(),null,null,null);
        // getNumberType() is dereferenced, so it must be non-null here; any type other than
        // "CONFERENCE" prepares a P2P call before the engine join.
        if(!meetingParam.getNumberType().equals("CONFERENCE")){
            meetingActivity.getCallManager().prepareP2PCall();
        }
        ((XYRTCEngineEx)XYRTCEngineFactory.getEngine()).joinMeeting(data);
    }

    /**
     * Picks the avatar by precedence: own conference, then group, then number type "APP" loads the
     * URL, then device type matches, and finally the URL with a generic placeholder. For example,
     * number type "APP" with device type "PSTN" still loads the URL avatar.
     */
    private void updateRemoteInfo(){
        binding.remoteNameText.setText(meetingParam.getRemoteName());
        if (meetingParam.isMyConference()) {
            binding.remoteAvatarView.setImageResource(R.drawable.ic_conference_pic);
        } else if (meetingParam.isGroup()) {
            binding.remoteAvatarView.setImageResource(R.drawable.ic_nemo_group);
        } else {
            String deviceType = meetingParam.getRemoteType();
            if ("APP".equals(meetingParam.getNumberType())) {
                imageLoader.displayUrlWithPlaceholder(meetingParam.getRemoteAvator(),binding.remoteAvatarView,R.drawable.ic_contact_user_capture_no_border);
            } else if ("TVBOX".equals(deviceType)) {
                binding.remoteAvatarView.setImageResource(R.drawable.ic_ce_big);
            } else if ("H323".equals(deviceType)) {
                binding.remoteAvatarView.setImageResource(R.drawable.ic_h323_big);
            } else if ("BRUCE".equals(deviceType)) {
                binding.remoteAvatarView.setImageResource(R.drawable.ic_me_big);
            } else if ("PSTN".equals(deviceType)) {
                binding.remoteAvatarView.setImageResource(R.drawable.icon_pstngw_outgoing);
            } else if ("CONFNO".equals(deviceType)) {
                binding.remoteAvatarView.setImageResource(R.drawable.ic_conference_pic);
            } else {
                imageLoader.displayUrlWithPlaceholder(meetingParam.getRemoteAvator(),binding.remoteAvatarView,R.drawable.ic_nemo_big);
            }
        }
    }

    /**
     * Does nothing once the fragment is detached. An empty conference number shows an error toast;
     * otherwise a new MakeCallManager dials with the number, mute states, scheduled event id and
     * meeting password.
     */
    private void dialMeeting() {
        if (getActivity() == null) {
            return;
        }
        CallMeetingParam callMeetingParam = meetingParam;
        if(StringUtils.isEmpty(callMeetingParam.getConferenceNo())) {
            ToastUtil.show(getActivity(), R.string.confluence_error_msg);
        }else {
            MakeCallManager makeCallManager = new MakeCallManager(getActivity());
            makeCallManager.callWithSettings(callMeetingParam.getConferenceNo(),
                callMeetingParam.isAudioMute(),callMeetingParam.isVideoMute(), false,callMeetingParam.getScheduledEventId(),callMeetingParam.getMeetingPwd(),null,null);

        }
    }

    /**
     * On a CallUrlInfoRestData result it fills meetingParam and records whether a password is
     * needed; any other result clears infoLoaded. updateRemoteInfo runs in both cases, showing
     * whatever remote fields meetingParam holds.
     */
    private void queryCallInfo(){
        //加载一次URL信息
        MeetingApiManager.getInstance().getCallUrlInfo(meetingParam.getConferenceNo(),result->{
            if (result instanceof CallUrlInfoRestData) {
                CallUrlInfoRestData info = (CallUrlInfoRestData) result;
                if (info != null) {
                    applyCallUrlInfo(info);
                    pwdEnabled = info.isEnablePwd();
                    infoLoaded = true;
                }
            }else{
                infoLoaded = false;
            }
            updateRemoteInfo();
            return null;
        });
    }


    /**
     * Overwrites the remote fields from the lookup; the display name fills both the remote and
     * conference names, and meeting mode is reset to 0.
     */
    private void applyCallUrlInfo(CallUrlInfoRestData info) {
        meetingParam.setRemoteType(info.getDeviceType());
        meetingParam.setRemoteUri(info.getCallUrl());
        meetingParam.setAlias(info.getAlias());
        meetingParam.setRemoteAvator(info.getAvatar());
        meetingParam.setNumberType(info.getNumberType());
        meetingParam.setRemoteName(info.getDisplayName());
        meetingParam.setConferenceName(info.getDisplayName());
        meetingParam.setMeetingMode(0);
    }

}
