/*
 * Shows the outgoing call screen: it displays the callee's name and an avatar or type icon, spins
 * the avatar, calls startOutgoingCall on a VibratorVolumeManager, and lets the user hang up.
 * Meeting parameters come from MeetingViewModel, obtained in onCreate through the host activity.
 * Both attach overloads require that host to be a JalrovikMeetingActivity. The Context overload
 * also loads the rotation animation and image loaders that onViewCreated uses. Vibration stops in
 * onStop and onDetach, and the close button leaves the meeting and finishes the activity.
 */
package app.meeting.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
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

import app.meeting.viewmodel.MeetingViewModel;

import com.valvirex.android.R;
import com.valvirex.android.databinding.CalloutgoingFragmentBinding;
import com.valvirex.android.utils.VibratorVolumeManager;
import com.dalralia.call.activity.JalrovikMeetingActivity;
import com.dalralia.call.bean.CallMeetingParam;

import io.jalrovik.rtc.XYRTCEngineFactory;

import java.util.logging.Logger;

public class OutgoingFragment extends Fragment {
    private static final String TAG = "OutGoingFragment";

    private final Logger logger = Logger.getLogger(TAG);
    private CalloutgoingFragmentBinding binding;
    /**
     * Set to null by stopVibration, so when both onStop and onDetach stop it, the second call does
     * nothing.
     */
    private VibratorVolumeManager vibratorVolumeManager;
    private JalrovikMeetingActivity meetingActivity;
    private CallMeetingParam callParam;
    public ImageLoader imageLoader;
    private AvatarImageCache avatarLoader;
    private Animation rotateAnimation;
    private MeetingViewModel callViewModel;

    @Override
    public void onAttach(@NonNull Activity activity) {
        super.onAttach(activity);
        meetingActivity = (JalrovikMeetingActivity) activity;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        callViewModel = meetingActivity.getViewModelProvider().get(MeetingViewModel.class);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.calloutgoing_fragment, container, false);
        return binding.getRoot();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Clears the avatar spin and stops vibration when the fragment detaches.
        if (binding.avatarImage != null) {
            binding.avatarImage.clearAnimation();
        }
        stopVibration();
    }

    @Override
    public void onStop() {
        stopVibration();
        super.onStop();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        callParam = callViewModel.getMeetingParam();
        // rotateAnimation was loaded in onAttach(Context).
        binding.avatarImage.startAnimation(rotateAnimation);
        // A muted video call gets the default cell background instead of the shadow.
        binding.bottomLayout.setBackgroundResource(callParam.isVideoMute() ? R.drawable.cell_bg_default : R.drawable.bg_outgoing_shadow);
        vibratorVolumeManager = new VibratorVolumeManager(getActivity());
        vibratorVolumeManager.startOutgoingCall();

        binding.nameText.setText(callViewModel.getMeetingParam().getRemoteName());

        // Precedence: own conference first, then group, then an APP number type that shows the
        // avatar URL, and otherwise an icon picked by remote type.
        if (callParam.isMyConference()) {
            setAvatarVisibility(false);
            binding.speakerIcon.setImageResource(R.drawable.ic_conference_pic);
        } else if (callParam.isGroup()) {
            setAvatarVisibility(false);
            binding.speakerIcon.setImageResource(R.drawable.ic_nemo_group);
        } else {
            String remoteType = callParam.getRemoteType();
            // Unlike the incoming screen, the URL avatar is chosen by number type rather than
            // remote type.
            if ("APP".equals(callParam.getNumberType())) {
                setAvatarVisibility(true);
                imageLoader.displayUrlWithPlaceholder(callParam.getRemoteAvator(), binding.avatar, R.drawable.ic_contact_user_capture_no_border);
            } else {
                setAvatarVisibility(false);
                if ("TVBOX".equals(remoteType)) {
                    binding.speakerIcon.setImageResource(R.drawable.ic_ce_big);
                } else if ("H323".equals(remoteType)) {
                    binding.speakerIcon.setImageResource(R.drawable.ic_h323_big);
                } else if ("BRUCE".equals(remoteType)) {
                    binding.speakerIcon.setImageResource(R.drawable.ic_me_big);
                } else if ("PSTN".equals(remoteType)) {
                    binding.speakerIcon.setImageResource(R.drawable.icon_pstngw_outgoing);
                } else if ("CONFNO".equals(remoteType)) {
                    binding.speakerIcon.setImageResource(R.drawable.ic_conference_pic);
                } else {
                    // Unknown remote types load the avatar URL into the icon, with the default big
                    // icon as fallback.
                    avatarLoader.loadBigAvatar(getActivity(), callParam.getRemoteAvator(), binding.speakerIcon, R.drawable.ic_nemo_big, R.drawable.ic_nemo_big);
                }
            }

        }

        binding.closeButton.setOnClickListener(v -> {
            logger.info("leaveMeeting for outGoing");
            // Leaving through the engine comes before finishing the activity.
            XYRTCEngineFactory.getEngine().leaveMeeting();
            getActivity().finish();

        });

    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        meetingActivity = (JalrovikMeetingActivity) context;
        imageLoader = ImageLoader.getInstance();
        avatarLoader = AvatarImageCache.getInstance();
        // getActivity is usable here because super.onAttach has already run.
        rotateAnimation = AnimationUtils.loadAnimation(getActivity(), com.jalrovik.net.R.anim.rotate);
        LinearInterpolator lin = new LinearInterpolator();
        rotateAnimation.setInterpolator(lin);
    }

    private void setAvatarVisibility(boolean isVisible) {
        binding.topLayout.setVisibility(isVisible ? View.VISIBLE : View.GONE);
        binding.speakerIcon.setVisibility(isVisible ? View.GONE : View.VISIBLE);
    }

    /**
     * Stops the call alert once and drops the manager.
     */
    private void stopVibration() {
        if (vibratorVolumeManager != null) {
            vibratorVolumeManager.stopCall();
            vibratorVolumeManager = null;
        }
    }

}
