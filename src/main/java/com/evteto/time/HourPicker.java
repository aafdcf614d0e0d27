/*
 * Wheel picker for the hours 0 to 23. It displays each value with at least two digits and reports
 * the chosen hour as an int to one registered listener. Because the list is built in order, the
 * wheel position equals the hour, which is why setCurrentHour passes the hour straight through as
 * a position.
 */
package com.evteto.time;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;

import com.evteto.WheelPicker;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * 小时选择
 */

public class HourPicker extends WheelPicker<Integer> {

    private OnHourSelectedListener listener;

    public HourPicker(Context context) {
        this(context, null);
    }

    public void setOnHourSelectedListener(OnHourSelectedListener listener) {
        this.listener = listener;
    }

    public void setSelectedHour(int hour){
        // Always scrolls smoothly. Call setCurrentHour to jump without animation.
        setCurrentHour(hour, true);
    }

    public interface OnHourSelectedListener {
        void onHourSelected(int hour);
    }

    public HourPicker(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private void populateHours() {
        List<Integer> hours = new ArrayList<>();
        // Index i holds hour i, so positions 0 to 23 map one-to-one onto hours.
        for (int i = 0; i < 24; i++) {
            hours.add(i);
        }
        setDataList(hours);
    }

    public HourPicker(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setItemMaximumWidthText("00");
        NumberFormat nf = NumberFormat.getNumberInstance();
        // Pads to two integer digits, so 7 formats as "07" while 12 stays "12".
        nf.setMinimumIntegerDigits(2);
        setDataFormat(nf);
        populateHours();

        setOnWheelChangeListener(new WheelPicker.OnWheelChangeListener<Integer>() {
            @Override
            public void onWheelSelected(Integer item, int position) {
                if (listener != null) {
                    // The boxed Integer item is unboxed to an int for the listener.
                    listener.onHourSelected(item);
                }
            }
        });
    }

    public void setCurrentHour(int hour, boolean smoothScroll) {
        // Valid hours are 0 to 23, because each one is also its list index.
        setCurrentPosition(hour, smoothScroll);
    }
}
