/*
 * Wheel of strings that forwards each selection to one registered listener. The three constructors
 * chain down to the last one, which wires a wheel-change callback into the listener. The dialogs
 * set that listener to receive every stop of the wheel.
 */
package com.evteto.industry;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;

import com.evteto.WheelPicker;

import java.util.List;

/**
 * 行业
 */

public class IndustryPicker extends WheelPicker<String> {

    private OnIndustrySelectedListener listener;
    private List<String> items;

    /**
     * 数据项
     */
    private String selectedItem;

    public IndustryPicker(Context context) {
        this(context, null);
    }

    public void setNumber(String number) {
        // The argument is ignored. Every call moves the wheel back to position 0.
        setCurrentPosition(0);
    }

    public IndustryPicker(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public void setOnIndustrySelectedListener(OnIndustrySelectedListener listener){
        // One listener at a time. Setting a new one replaces the previous listener, and null stops
        // forwarding.
        this.listener  = listener;
    }

    public interface OnIndustrySelectedListener {
        void onIndustrySelected(String item, int position);
    }

    public IndustryPicker(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setItemMaximumWidthText("00");
        // Registered in the constructor, so changes are observed from the start. Until a listener
        // is set, changes are only stored.
        setOnWheelChangeListener(new WheelPicker.OnWheelChangeListener<String>() {
            @Override
            public void onWheelSelected(String item, int position) {
                selectedItem = item;
                if (listener != null) {
                    listener.onIndustrySelected(item, position);
                }
            }

        });
    }


}
