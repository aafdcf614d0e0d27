/*
 * Wheel of room-description strings that forwards each selection to one registered listener. The
 * constructors chain to the three-argument one, which installs a wheel-change callback that passes
 * the item and its position on. MeetingDialogFragment registers itself as that listener.
 */
package com.evteto.meeting;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;

import com.evteto.WheelPicker;

import java.util.List;

/**
 * 选择会议
 */

public class MeetingPicker extends WheelPicker<String> {

    private OnMeetingSelectedListener listener;
    private List<String> items;

    /**
     * 数据项
     */
    private String selectedItem;

    public MeetingPicker(Context context) {
        this(context, null);
    }

    public void setNumber(String number) {
        // The argument is ignored. Every call moves the wheel back to position 0.
        setCurrentPosition(0);
    }

    public MeetingPicker(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public void setOnIndustrySelectedListener(OnMeetingSelectedListener listener){
        // Despite its name, this stores the OnMeetingSelectedListener. One listener at a time, and
        // null stops forwarding.
        this.listener  = listener;
    }

    public interface OnMeetingSelectedListener {
        void onMeetingSelected(String item, int position);
    }

    public MeetingPicker(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setItemMaximumWidthText("00");
        // Installed during construction, so no wheel change occurs before forwarding is in place.
        setOnWheelChangeListener(new WheelPicker.OnWheelChangeListener<String>() {
            @Override
            public void onWheelSelected(String item, int position) {
                selectedItem = item;
                if (listener != null) {
                    listener.onMeetingSelected(item, position);
                }
            }

        });
    }


}
