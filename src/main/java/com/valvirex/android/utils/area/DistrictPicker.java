/*
 * A wheel of String items for choosing a district. The three-argument constructor, which the
 * shorter ones delegate to, subscribes to the wheel's change events. Each selected item is stored
 * and then handed, with its position, to the listener registered through
 * setOnDistrictSelectedListener.
 */
package com.valvirex.android.utils.area;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;

import com.evteto.WheelPicker;

public class DistrictPicker extends WheelPicker<String> {

    private OnDistrictSelectedListener mDistrictSelectedListener;

    private String mSelectDistrict;

    public DistrictPicker(Context context) {
        this(context, null);
    }

    public DistrictPicker(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DistrictPicker(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setItemMaximumWidthText("00");
        setOnWheelChangeListener(new OnWheelChangeListener<String>() {
            @Override
            public void onWheelSelected(String item, int position) {
                mSelectDistrict = item;
                // Until a listener is registered, selections are only stored here. A later call to
                // the setter replaces whatever listener was there before.
                if (mDistrictSelectedListener != null) {
                    mDistrictSelectedListener.onDistrictSelected(item, position);
                }
            }
        });
    }

    public interface OnDistrictSelectedListener{
        void onDistrictSelected(String district, int position);
    }

    public void setOnDistrictSelectedListener(OnDistrictSelectedListener mDistrictSelectedListener) {
        this.mDistrictSelectedListener = mDistrictSelectedListener;
    }

}
