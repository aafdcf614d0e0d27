/*
 * Shows a bottom-anchored dialog with a wheel of conference-room descriptions and returns the
 * chosen ConferenceRoomInfo on confirm. The caller calls setConferenceList, which copies each
 * room's description into roomDescriptions. When the view is created, those strings are loaded
 * into MeetingPicker. Each wheel stop calls onMeetingSelected, which maps the position back to a
 * room. Both setConferenceList and showAnimation take effect only if called before the dialog is
 * created.
 */
package com.evteto.meeting;

import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.jalrovik.common.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 会议室选择器 弹框
 */

public class MeetingDialogFragment extends DialogFragment implements MeetingPicker.OnMeetingSelectedListener {
    protected Button cancelButton, decideButton;
    private boolean showAnim = true;//默认显示动画
    protected MeetingPicker meetingPicker;

    private List<ConferenceRoomInfo> conferenceList;
    /**
     * Kept parallel to conferenceList, so index i of this list is the description of room i. It
     * starts empty and is never null.
     */
    private List<String> roomDescriptions = new ArrayList<>();


    /**
     * 选着的数据项
     */
    private ConferenceRoomInfo selectedRoom;
    private String selectedDescription;

    private int selectedPosition;
    /**
     * True after a wheel change and reset on each confirm. It decides between the recorded room
     * and the first room.
     */
    private boolean hasSelection = false;
    private OnMeetingConfirmListener confirmListener;

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(
                getActivity(), R.style.DatePickerBottomDialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_date_time);
        dialog.setCanceledOnTouchOutside(true);

        Window window = dialog.getWindow();
        if (window != null) {
            // The animation style is applied only here, so a later call to showAnimation does not
            // affect an existing dialog.
            if (showAnim) {
                window.getAttributes().windowAnimations = R.style.DatePickerDialogAnim;
            }

            WindowManager.LayoutParams lp = window.getAttributes();
            lp.gravity = Gravity.BOTTOM;
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.dimAmount = 0.35f;//背景不完全透明
            window.setAttributes(lp);
            window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_meeting, container);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The room list and the confirm listener are not saved, so a recreated instance dismisses itself.
        if (savedInstanceState != null) {
            dismissAllowingStateLoss();
            return;
        }
        meetingPicker = view.findViewById(R.id.meeting);
        meetingPicker.setOnIndustrySelectedListener(this);
        meetingPicker.setIndicatorTextColor(Color.WHITE);
        cancelButton = view.findViewById(R.id.btn_time_cancel);
        decideButton = (Button) view.findViewById(R.id.btn_time_decide);
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        decideButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no wheel change, the first room is sent at position 0, e.g. rooms [R1,R2]
                // give (R1, 0). A null or empty list sends nothing. The dialog closes in every
                // case.
                if (null != confirmListener) {
                    if (hasSelection) {
                        confirmListener.onMeetingConfirmed(selectedRoom, selectedPosition);
                    } else {
                        selectedPosition = 0;
                        if (conferenceList != null && conferenceList.size() > 0) {
                            confirmListener.onMeetingConfirmed(conferenceList.get(selectedPosition), selectedPosition);
                        }
                    }
                    hasSelection = false;
                }
                dismiss();
            }
        });
        // The picker receives data only at this point. A list set after the view exists is not
        // shown, and an empty list leaves the wheel without data.
        if (roomDescriptions != null && roomDescriptions.size() > 0) {
            populatePicker(roomDescriptions);
        }
        meetingPicker.setSelectedItemTextSize(50);
        meetingPicker.setCurtainColor(Color.WHITE);
    }

    public void setConferenceList(List<ConferenceRoomInfo> conferenceList) {
        this.conferenceList = conferenceList;
        // Cleared first so that repeated calls replace the descriptions instead of appending to
        // them. A null list leaves both lists empty or null.
        roomDescriptions.clear();
        if (conferenceList != null && conferenceList.size() > 0) {
            for (ConferenceRoomInfo info : this.conferenceList) {
                // A null description is added as is, which keeps the indices aligned with
                // conferenceList.
                String roomDescription = info.getMeetingRoomDes();
                roomDescriptions.add(roomDescription);
            }
        }
    }

    /**
     * Show animation in Dialog
     */
    public void showAnimation(boolean show) {
        this.showAnim = show;
    }

    public interface OnMeetingConfirmListener {
        void onMeetingConfirmed(ConferenceRoomInfo item, int position);
    }

    public void setConfirmListener(OnMeetingConfirmListener listener) {
        confirmListener = listener;
    }

    private void populatePicker(List<String> items) {
        meetingPicker.setDataList(items);
    }

    @Override
    public void onMeetingSelected(String item, int position) {
        selectedDescription = item;
        selectedPosition = position;
        hasSelection = true;
        // Checks that the wheel text equals the description at the same index before taking that
        // room. For example, "Room B" at position 1 matches only if conferenceList.get(1) has the
        // description "Room B".
        if ((conferenceList != null && conferenceList.size() > 0) && item.equals(conferenceList.get(position).getMeetingRoomDes())) {
            selectedRoom = conferenceList.get(position);
        }
    }

}
