package com.evteto.duration;

import android.view.View;

import com.evteto.PickerDialogFragment;
import com.evteto.WheelPicker;

import java.util.ArrayList;
import java.util.List;

/** Picks a meeting length: hours up to the maximum, and minutes in steps of five. */
public class DurationPickerDialog extends PickerDialogFragment {

    private static final int DEFAULT_MAX_HOUR = 24;
    private static final int MINUTE_STEP = 5;

    public interface OnDurationChooseListener {
        void onDurationChoose(int hour, int minute);

        void onDurationCancel();
    }

    /** Another name of the same listener. */
    public interface DurationChooseListener extends OnDurationChooseListener {
    }

    private OnDurationChooseListener listener;
    private int maxHour = DEFAULT_MAX_HOUR;
    private int hour = 1;
    private int minute;
    private WheelPicker<Integer> hourPicker;
    private WheelPicker<Integer> minutePicker;

    public void setOnDurationChooseListener(OnDurationChooseListener listener) {
        this.listener = listener;
    }

    public void setDurationChooseListener(DurationChooseListener listener) {
        setOnDurationChooseListener(listener);
    }

    /** A value of 0 or less keeps the default maximum. */
    public void setMaxHour(int maxHour) {
        this.maxHour = maxHour > 0 ? maxHour : DEFAULT_MAX_HOUR;
    }

    public void setDuration(int hour, int minute) {
        this.hour = hour;
        this.minute = minute;
        applySelection();
    }

    private void applySelection() {
        if (hourPicker == null) {
            return;
        }
        hourPicker.setCurrentPosition(hour, false);
        minutePicker.setCurrentPosition(minute / MINUTE_STEP, false);
    }

    @Override
    protected View[] createWheels() {
        List<Integer> hours = new ArrayList<>();
        for (int i = 0; i <= maxHour; i++) {
            hours.add(i);
        }
        List<Integer> minutes = new ArrayList<>();
        for (int i = 0; i < 60; i += MINUTE_STEP) {
            minutes.add(i);
        }
        hourPicker = new WheelPicker<>(requireContext());
        hourPicker.setDataList(hours);
        minutePicker = new WheelPicker<>(requireContext());
        minutePicker.setDataList(minutes);
        applySelection();
        return new View[] {hourPicker, minutePicker};
    }

    @Override
    protected void onConfirm() {
        hour = hourPicker.getDataList().get(hourPicker.getCurrentPosition());
        minute = minutePicker.getDataList().get(minutePicker.getCurrentPosition());
        if (listener != null) {
            listener.onDurationChoose(hour, minute);
        }
    }

    @Override
    protected void onCancel() {
        if (listener != null) {
            listener.onDurationCancel();
        }
    }
}
