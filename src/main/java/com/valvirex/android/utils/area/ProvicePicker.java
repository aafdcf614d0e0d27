/*
 * A wheel of String items for choosing a province. Every constructor funnels into the
 * three-argument one, which hooks the wheel's change events. Each selection is remembered and then
 * reported, item and position together, to the listener given to setOnProviceSelectedListener.
 */
package com.valvirex.android.utils.area;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;

import com.evteto.WheelPicker;

public class ProvicePicker extends WheelPicker<String>{

    private OnProviceSelectedListener mProviceSelectedListener;

    private String mSelectProvice;

    public ProvicePicker(Context context) {
        this(context, null);
    }

    public ProvicePicker(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ProvicePicker(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setItemMaximumWidthText("00");
        setOnWheelChangeListener(new OnWheelChangeListener<String>() {
            @Override
            public void onWheelSelected(String item, int position) {
                mSelectProvice = item;
                // When no listener has been set, the selection is only remembered. The setter may
                // be called again at any point to swap the listener.
                if (mProviceSelectedListener != null) {
                    mProviceSelectedListener.onProviceSelected(item, position);
                }
            }
        });
    }

    public interface OnProviceSelectedListener{
        void onProviceSelected(String provice, int position);
    }

    public void setOnProviceSelectedListener(OnProviceSelectedListener mProviceSelectedListener) {
        this.mProviceSelectedListener = mProviceSelectedListener;
    }

}
