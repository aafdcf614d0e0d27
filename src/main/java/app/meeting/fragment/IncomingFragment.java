/*
 * Shows an incoming call screen: it names the caller, looks up the caller's avatar, plays a ring
 * reminder and wires accept and reject buttons that answer the invitation through the RTC engine.
 * When auto answer is set in DebugPreferences, it accepts at once and neither rings nor wires the
 * buttons. Either accepting path applies a DebugConfig built from stored debug settings. The
 * ringtone is stopped after each button and at several lifecycle points. If the engine reports no
 * call in progress when the view is created, the activity finishes after one second.
 */
package app.meeting.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.utils.imagecache.AvatarImageCache;
import android.utils.imagecache.ImageLoader;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;

import app.ralmerio.DebugPreferences;
import app.meeting.viewmodel.MeetingViewModel;

import com.valvirex.android.R;
import com.valvirex.android.databinding.CallIncomingFragmentBinding;
import com.valvirex.android.presenter.IncomingCallReminder;
import com.valvirex.android.rest.model.CallUrlInfoRestData;
import com.dalralia.call.activity.JalrovikMeetingActivity;
import com.dalralia.call.bean.CallMeetingParam;
import com.dalralia.call.manager.CallRecordManager;
import com.dalralia.call.manager.MeetingApiManager;
import com.jalrovik.net.util.StringUtils;

import io.jalrovik.rtc.XYRTCEngineFactory;
import io.jalrovik.rtc.internal.XYRTCEngineEx;
import io.jalrovik.rtc.model.meeting.DebugConfig;

import java.util.logging.Logger;

public class IncomingFragment extends Fragment {
    private CallIncomingFragmentBinding binding;
    /**
     * Created in onViewCreated. hideRingtone checks for null because onStop or onDestroy can run
     * when it was never created.
     */
    private IncomingCallReminder ringtonePlayer;

    private CallRecordManager callRecordManager;
    private DebugPreferences deviceSettings;
    private CallMeetingParam callParam;
    public ImageLoader imageLoader;
    private AvatarImageCache avatarLoader;
    /**
     * Carries only the delayed finish. onDestroyView removes all its callbacks, so the finish is
     * cancelled if the view goes away first.
     */
    private Handler handler;
    private Animation rotateAnimation;
    /**
     * Copied from callParam in onViewCreated and read by updateRemoteAvatar to pick the icon.
     */
    private String remoteType;
    private static final String TAG = "IncomingFragment";



    private final Logger logger = Logger.getLogger(TAG);


    private MeetingViewModel callViewModel;
    private JalrovikMeetingActivity meetingActivity;

    public IncomingFragment() {
    }


    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The cast requires an JalrovikMeetingActivity host. The animation is loaded here so it
        // exists before onCreateView starts it.
        meetingActivity = (JalrovikMeetingActivity) activity;
        imageLoader = ImageLoader.getInstance();
        avatarLoader = AvatarImageCache.getInstance();
        rotateAnimation = AnimationUtils.loadAnimation(getActivity(), com.jalrovik.net.R.anim.rotate);
        LinearInterpolator lin = new LinearInterpolator();
        rotateAnimation.setInterpolator(lin);
        handler = new Handler();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        callViewModel = meetingActivity.getViewModelProvider().get(MeetingViewModel.class);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        binding = DataBindingUtil.inflate(inflater, R.layout.callincoming_fragment, container, false);
        // Starts the spinning background as soon as the view exists, using the animation prepared
        // in onAttach.
        binding.imageUserBg.startAnimation(rotateAnimation);
        return binding.getRoot();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // onStop, onDestroyView and onDestroy each call hideRingtone, so stopReminder can run more
        // than once.
        hideRingtone();
    }

    @Override
    public void onDestroyView() {
        // The animation and any pending delayed finish are cleared before the view is torn down.
        binding.imageUserBg.clearAnimation();
        handler.removeCallbacksAndMessages(null);
        super.onDestroyView();
        hideRingtone();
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
        hideRingtone();
    }


    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ringtonePlayer = new IncomingCallReminder(getActivity());
        callRecordManager = new CallRecordManager(meetingActivity);
        deviceSettings = new DebugPreferences(getActivity());

        // The meeting parameters come from the view model. The name, avatar lookup and call
        // records below all use them.
        callParam = callViewModel.getMeetingParam();
        remoteType = callParam.getRemoteType();
        binding.tvDisplayName.setText(callParam.getRemoteName());
        // The avatar URL is fetched by conference number. The callback stores it on callParam only
        // when the result is a CallUrlInfoRestData, but it redraws the avatar in every case, so a
        // result of another type still shows the image chosen from the current callParam and
        // remote type.
        MeetingApiManager.getInstance().getCallUrlInfo(callParam.getConferenceNo(), data -> {
            if(data instanceof CallUrlInfoRestData){
                CallUrlInfoRestData callUrlInfoRestData = (CallUrlInfoRestData) data;
                if (callUrlInfoRestData != null) {
                    callParam.setRemoteAvator(callUrlInfoRestData.getAvatar());
                }
            }
            updateRemoteAvatar();
            return  null;
        });

        // Auto answer accepts at once, applies the debug config without forcing it, and leaves the
        // buttons without listeners.
        if (deviceSettings.isAutoAnswer()) {
            XYRTCEngineFactory.getEngine().acceptInvitation();
            applyDebugConfig(false);
        } else {
            binding.tvAcceptCall.setOnClickListener(view1 -> {
                // The call is recorded before the invitation is accepted, and the ringtone stops
                // last.
                callRecordManager.recordCallMeeting(callParam,false);
                XYRTCEngineFactory.getEngine().acceptInvitation();
                applyDebugConfig(false);
                hideRingtone();
            });

            binding.tvRejectCall.setOnClickListener(view1 -> {
                // Rejecting sets the in-meeting flag, records the call, rejects through the engine
                // and stops the ringtone, in that order.
                callViewModel.setInMeeting(true);
                callRecordManager.recordCallMeeting(callParam,false);
                XYRTCEngineFactory.getEngine().rejectInvitation();
                hideRingtone();
            });
        }
        // The ringtone plays only when the user must answer by hand.
        if (!deviceSettings.isAutoAnswer()) {
            ringtonePlayer.startReminder();
        }
        logger.info("incomingFragmennt is InCall finnish: " + XYRTCEngineFactory.getEngine()
                .isInCall());
        // If the engine is not in a call when the screen opens, the ringtone is stopped and the
        // activity finished after 1000 ms.
        if (!XYRTCEngineFactory.getEngine()
                .isInCall()) {
            handler.postDelayed(() -> {
                hideRingtone();
                getActivity().finish();
            }, 1000);
        }

    }

    /**
     * Builds the engine debug config from stored settings. forceDebug, or release-debug mode,
     * makes each switch take its stored value; otherwise defaults apply. Example: with forceDebug
     * false and release debug off, AV sync and DBA are on, while the AE, IO and codec dumps and
     * the speaker test are off. enableMpDump is off and enableNewFc follows isNewFc in every case.
     */
    private void applyDebugConfig(boolean forceDebug) {
        DebugPreferences settingsManager = new DebugPreferences(meetingActivity);

        if (settingsManager.isReleaseDebug()) {
            forceDebug = true;
        }

        DebugConfig debugConfig = settingsManager.getDebugConfig();
        debugConfig.enableAVSync =
                forceDebug ? settingsManager.isLipSync() : true;
        debugConfig.enableAudioAEDump =
                forceDebug ? settingsManager.isAudioAeDump() : false;
        debugConfig.enableAudioIODump =
                forceDebug ? settingsManager.isAudioIoDump() : false;
        debugConfig.enableAudioCodecDump =
                forceDebug ? settingsManager.isAudioCodecDump() : false;
        debugConfig.enableSpeakerTest =
                forceDebug ? settingsManager.isSpeakerTest() : false;
        debugConfig.enableDBA =
                forceDebug ? settingsManager.isDba() : true;
        debugConfig.enableMpDump = false;
        debugConfig.enableNewFc =
                settingsManager.isNewFc();
        XYRTCEngineEx engineEx =
                (XYRTCEngineEx) XYRTCEngineFactory.getEngine();
        engineEx.setDebugConfig(debugConfig);
    }

    private void hideRingtone() {
        if (ringtonePlayer != null) {
            ringtonePlayer.stopReminder();
        }
    }

    /**
     * The profile layout and the meeting icon are shown one at a time, never both.
     */
    private void setAvatarVisibility(boolean isVisible) {
        binding.layoutProfile.setVisibility(isVisible ? View.VISIBLE : View.GONE);
        binding.meetingIcon.setVisibility(isVisible ? View.GONE : View.VISIBLE);
    }

    private void updateRemoteAvatar() {
        // A non-empty groupvc takes precedence over every remote type and shows the group icon.
        if (StringUtils.isNotEmpty(callParam.getGroupvc())) {
            setAvatarVisibility(false);
            binding.meetingIcon.setImageResource(R.drawable.ic_nemo_group);
        } else if ("SOFT".equals(remoteType)
                || "DESK".equals(remoteType)
                || "WEBRTC".equals(remoteType)
                || "WECHAT".equals(remoteType)) {
            setAvatarVisibility(true);
            // These four remote types show the avatar URL, with a placeholder while it loads or
            // when it is missing.
            imageLoader.displayUrlWithPlaceholder(callParam.getRemoteAvator(), binding.userPicture, R.drawable.ic_contact_user_capture_no_border);
        } else {
            setAvatarVisibility(false);
            if ("TVBOX".equals(remoteType)) {
                binding.meetingIcon.setImageResource(R.drawable.ic_ce_big);
            } else if ("H323".equals(remoteType)) {
                binding.meetingIcon.setImageResource(R.drawable.ic_h323_big);
            } else if ("BRUCE".equals(remoteType)) {
                binding.meetingIcon.setImageResource(R.drawable.ic_me_big);
            } else if ("PSTN".equals(remoteType)) {
                binding.meetingIcon.setImageResource(R.drawable.icon_pstngw_outgoing);
            } else if ("CONFNO".equals(remoteType)) {
                binding.meetingIcon.setImageResource(R.drawable.ic_conference_pic);
            } else {
                // Any other remote type falls back to loading the avatar URL into the icon, with
                // the default big icon for both fallback images.
                avatarLoader.loadBigAvatar(getActivity(), callParam.getRemoteAvator(), binding.meetingIcon, R.drawable.ic_nemo_big, R.drawable.ic_nemo_big);
            }
        }
    }
}
