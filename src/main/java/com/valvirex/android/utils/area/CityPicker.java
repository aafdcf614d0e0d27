/*
 * A wheel of String items for choosing a city. The constructor chain ends in the three-argument
 * constructor, which listens to the wheel's own change events. On each change it records the
 * selected item and passes the item and its position to the listener set through
 * setOnCitySelectedListener.
 */
package com.valvirex.android.utils.area;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;

import com.evteto.WheelPicker;

public class CityPicker extends WheelPicker<String> {

    private OnCitySelectedListener mOnCitySelectedListener;

    private String mSelectCity;

    public CityPicker(Context context) {
        this(context, null);
    }

    public CityPicker(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CityPicker(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setItemMaximumWidthText("00");
        setOnWheelChangeListener(new OnWheelChangeListener<String>() {
            @Override
            public void onWheelSelected(String item, int position) {
                mSelectCity = item;
                // With no listener set, a selection is only stored. The setter can be called at
                // any time and replaces the previous listener.
                if (mOnCitySelectedListener != null) {
                    mOnCitySelectedListener.onCitySelected(item, position);
                }
            }
        });
    }

    public interface OnCitySelectedListener{
        void onCitySelected(String city, int position);
    }

    public void setOnCitySelectedListener(OnCitySelectedListener mOnCitySelectedListener) {
        this.mOnCitySelectedListener = mOnCitySelectedListener;
    }

}
