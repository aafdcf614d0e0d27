/*
 * Wraps a SeekBar in an inflated layout with a start label, an end label and a floating label that
 * shows the current progress above the thumb. Construction caches the screen-based widths through
 * updateLayoutSizes. The progress listener then uses those cached widths to place the floating
 * label and passes each value to the optional OnValueChangedListener. The label is hidden again
 * when a drag ends.
 */
package com.dalralia.call.widget.seekbar;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.valvirex.android.R;

public class CustomSeekBarView extends LinearLayout {
    private Context context;
    private SeekBar seekBar;
    private float seekTextWidth;
    private float screenWidth;
    private float availableWidth;
    private TextView startValueView, endValueView, seekTextView;
    private OnValueChangedListener callback;

    public CustomSeekBarView(Context context) {
        super(context);
        this.context = context;
        initView();
    }

    public CustomSeekBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }

    public CustomSeekBarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initView();
    }


    public void setCallback(OnValueChangedListener callback) {
        this.callback = callback;
    }

    public void setMax(int max) {
        seekBar.setMax(max);
        endValueView.setText(String.valueOf(max));
        // The floating label also starts out showing max, and keeps it until the progress first
        // changes.
        seekTextView.setText(String.valueOf(max));
    }

    public void setProgress(int progress) {
        seekBar.setProgress(progress);
    }

    private void initView() {
        inflate(context, R.layout.layout_custom_seekbarview, this);
        seekTextView = findViewById(R.id.seek_text);
        startValueView = findViewById(R.id.start_value);
        endValueView = findViewById(R.id.seekbar_end_value);

        // Runs before the SeekBar lookup because it only needs the seek layout and the floating
        // label, both already found.
        updateLayoutSizes();


        seekBar = findViewById(R.id.seekBar);
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (callback != null) {
                    callback.onValueChanged(progress);
                }
                // Visibility only changes for user drags. A programmatic setProgress still updates
                // the text and position below but leaves visibility as it was.
                if (fromUser) seekTextView.setVisibility(progress > 0 ? VISIBLE : INVISIBLE);

                //调整控件显示的文字
                seekTextView.setText(String.valueOf(progress));

                //调整控件的位置
                float thumbX = seekBar.getLeft();
                float progressRange = Math.abs(seekBar.getMax());
                float seekBarPadding = dpToPx(context, 15);
                // Example: bar left 0, label width 44, padding 30 px at density 2, availableWidth
                // 1000, max 100 and progress 50 give 0 - 22 + 30 + 50 * 9.4 = 478, which centres
                // the label over the thumb.
                float labelX = thumbX - (seekTextWidth / 2) + seekBarPadding + (progress * ((availableWidth - (seekBarPadding * 2)) / progressRange));
                seekTextView.setX(labelX);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                //设置文字显示控件不可见
                seekTextView.setVisibility(INVISIBLE);
            }
        });
    }

    public void updateLayoutSizes() {
        screenWidth = getContext().getResources().getDisplayMetrics().widthPixels;

        //获取可用宽度（减去SeekBar布局的左右Margin）
        LayoutParams seekBarLayoutParams = (LayoutParams) findViewById(R.id.seekLayout).getLayoutParams();
        int seekBarLeftMargin = seekBarLayoutParams.getMarginStart();
        int seekBarRightMargin = seekBarLayoutParams.getMarginEnd();
        // Based on the screen width rather than this view's own width, so the label placement
        // assumes the view spans the screen.
        availableWidth = screenWidth - (seekBarLeftMargin + seekBarRightMargin);

        //获取显示文字控件的宽度
        LayoutParams seekTextLayoutParams = (LayoutParams) seekTextView.getLayoutParams();
        // Reads the declared layout width, not a measured one, so the label needs a fixed width in
        // its layout; 4 px is added to it.
        seekTextWidth = seekTextLayoutParams.width + 4.0F;
    }

    public int dpToPx(Context context, float dp) {
        Resources resources = context.getResources();
        DisplayMetrics displayMetrics = resources.getDisplayMetrics();
        // Rounds to nearest by adding 0.5 before truncating: 15 dp at density 2.75 gives 41.25 +
        // 0.5 = 41.75, stored as 41.
        return (int) (dp * displayMetrics.density + 0.5f);
    }

    public interface OnValueChangedListener {
        void onValueChanged(int i);
    }

}
