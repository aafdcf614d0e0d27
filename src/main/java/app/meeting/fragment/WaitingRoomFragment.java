/*
 * Shows the waiting-room screen: meeting name, avatar, a reason line, and the scheduled time when
 * the meeting has a scheduled event id. Audio and video mute switches forward each change to the
 * host activity's CallListener as numbered events carrying a Bundle. A leave control exits the
 * engine meeting and finishes the activity. It shares MeetingViewModel with the host activity, and
 * its LiveData updates the name and the video switch for as long as the view exists.
 */
package app.meeting.fragment;

import android.content.Context;
import android.os.Bundle;
import android.utils.imagecache.ImageLoader;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.valvirex.android.R;
import com.valvirex.android.activity.call.CallListener;
import com.valvirex.android.databinding.FragmentWaitingRoomBinding;
import com.valvirex.android.utils.DateUtils;
import com.dalralia.call.activity.JalrovikMeetingActivity;
import com.dalralia.call.bean.CallMeetingParam;
import com.dalralia.call.manager.MeetingApiManager;

import java.util.logging.Logger;

import app.meeting.viewmodel.MeetingViewModel;

import com.jalrovik.net.util.StringUtils;
import io.jalrovik.rtc.XYRTCEngineFactory;

public class WaitingRoomFragment extends Fragment {
    private static final String TAG = "WaitingRoomFragment";

    private JalrovikMeetingActivity meetingActivity;
    private MeetingViewModel viewModel;
    private CallListener meetingController;
    public ImageLoader imageLoader;
    private FragmentWaitingRoomBinding binding;
    private CallMeetingParam meetingParam;
    /**
     * A fresh bundle is made in each onViewCreated and reused for both events, so keys pile up:
     * after an audio toggle, a later video event also carries "key_audio_state".
     */
    private Bundle stateBundle;
    private final Logger logger = Logger.getLogger("WaitingRoomFragment");


    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // The host must be a JalrovikMeetingActivity, and its asCallListener result receives the
        // switch events.
        meetingActivity = (JalrovikMeetingActivity) context;
        meetingController = meetingActivity.asCallListener();

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        imageLoader = ImageLoader.getInstance();
        // Scoped to the activity, so it returns the same MeetingViewModel instance the host and
        // other fragments use.
        ViewModelProvider provider = new ViewModelProvider(meetingActivity);
        viewModel = provider.get(MeetingViewModel.class);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_waiting_room, container, false);
        return binding.getRoot();
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        stateBundle = new Bundle();
        meetingParam = viewModel.getMeetingParam();
        // Observers end with the view lifecycle; the name set here and the schedule title from
        // loadScheduleInfo write the same view, so whichever arrives last wins.
        viewModel.observeDisplayName().observe(getViewLifecycleOwner(), s -> {
            binding.textViewFourth.setText(s);
        });
        viewModel.observeLowBandwidth().observe(getViewLifecycleOwner(), s -> {
            // The video switch is disabled only while it is unchecked, and nothing here enables it
            // again.
            if (s && !binding.switchSecond.isChecked()) {
                binding.switchSecond.setEnabled(false);
            }
        });
        imageLoader.displayUrlWithPlaceholder(meetingParam.getRemoteAvator(),binding.avatarImage,R.drawable.ic_contact_user_capture_no_border);
        // Only the two listed reason values change the reason text; any other reason keeps the
        // layout's text.
        if (viewModel.getWaitingRoomProps() != null) {
            if ("SIG:720".equals(viewModel.getWaitingRoomProps().reason)) {
                binding.textViewFifth.setText(R.string.str_waiting_room_reason);
            } else if ("SIG:721".equals(viewModel.getWaitingRoomProps().reason)) {
                binding.textViewFifth.setText(R.string.str_waiting_room_reason_two);
            }
        }
        // Checked means muted; the switches are set before their listeners are attached, so these
        // initial values send no events.
        binding.switchFirst.setChecked(meetingParam.isAudioMute());
        binding.switchSecond.setChecked(meetingParam.isVideoMute());
        if (viewModel.isLowBandwidth()&&!binding.switchSecond.isChecked()){
            binding.switchSecond.setEnabled(false);
        }
        binding.switchSecond.setOnCheckedChangeListener((buttonView, isChecked) -> {
            // Video changes are not forwarded while the view model reports speaker view, though
            // the switch still changes on screen.
            if (!viewModel.isSpeakerView()) {
                stateBundle.putBoolean("key_video_state", isChecked);
                meetingController.onEvent(231, stateBundle);
            }
        });

        binding.switchFirst.setOnCheckedChangeListener((buttonView, isChecked) -> {
            stateBundle.putBoolean("key_audio_state", isChecked);
            meetingController.onEvent(232, stateBundle);
        });

        binding.textViewSecond.setOnClickListener(v -> {
            logger.info("leaveMeeting for waitingRoom");
            XYRTCEngineFactory.getEngine().leaveMeeting();
            getActivity().finish();
        });

        // The schedule lookup runs only when a scheduled event id is present.
        if(StringUtils.isNotEmpty(meetingParam.getScheduledEventId())) {
            loadScheduleInfo(meetingParam.getScheduledEventId());
        }
    }

    /**
     * A null result leaves the content layout hidden. Otherwise it shows the layout, replaces the
     * name only when the title is non-empty, and formats the start with stringToDate. The end uses
     * stringToDate when isSampleYear is false, stampToDate when isSampleDay is true, and
     * longToDate in all other cases.
     */
    private void loadScheduleInfo(String scheduledEventId) {
        MeetingApiManager.getInstance().getScheduledMeetingInfo(scheduledEventId,info->{
            if (info != null) {
                if(StringUtils.isNotEmpty(info.getTitle())) {
                    binding.textViewFourth.setText(info.getTitle());
                }
                binding.layoutContent.setVisibility(View.VISIBLE);
                binding.textViewSixth.setVisibility(View.VISIBLE);
                if (!DateUtils.isSampleYear(info.getStartTime(), info.getEndTime())) {
                    binding.textViewSixth.setText(DateUtils.stringToDate(info.getStartTime()) + "-" + DateUtils.stringToDate(info.getEndTime()));
                } else if (DateUtils.isSampleDay(info.getStartTime(), info.getEndTime())) {
                    binding.textViewSixth.setText(DateUtils.stringToDate(info.getStartTime()) + "-" + DateUtils.stampToDate(info.getEndTime()));
                } else {
                    binding.textViewSixth.setText(DateUtils.stringToDate(info.getStartTime()) + "-" + DateUtils.longToDate(info.getEndTime()));
                }
            }
            return null;
        });



    }
}
