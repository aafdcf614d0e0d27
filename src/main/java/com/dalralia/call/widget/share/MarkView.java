/*
 * Implements a checkable tool button with a title and an icon. Clicking it toggles the checked
 * state. Each state has its own title colour and icon drawable, taken from XML attributes or later
 * setters. A change of state refreshes the appearance and then notifies the
 * OnCheckStateChangedListener, and setting the same state again does nothing. The type attribute
 * picks one of two fixed sizes for the button.
 */
package com.dalralia.call.widget.share;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Checkable;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valvirex.android.R;
import com.jalrovik.common.utils.DensityUtils;
import com.jalrovik.common.widget.ThrottledClickListener;

public class MarkView extends RelativeLayout implements Checkable {
    private ImageView iconView;
    private TextView titleView;

    /**
     * These defaults are replaced in initAttributes by the values from the XML attributes, when set.
     */
    private ColorStateList checkedColor = ColorStateList.valueOf(Color.parseColor("#44B5FF"));
    private Drawable checkedDrawable;
    private ColorStateList uncheckedColor = ColorStateList.valueOf(Color.parseColor("#4DFFFFFF"));
    private Drawable uncheckedDrawable;

    private boolean checked;
    private OnCheckStateChangedListener checkStateListener;

    public MarkView(Context context) {
        this(context, null);
    }

    public MarkView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MarkView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(attrs);
    }

    private void initAttributes(AttributeSet attrs) {
        LayoutInflater.from(getContext()).inflate(R.layout.layout_mark_view, this);
        View root = findViewById(R.id.mark_view_root);
        titleView = findViewById(R.id.mark_view_title_iv);
        iconView = findViewById(R.id.mark_view_icon_iv);
        TypedArray ta = getContext().obtainStyledAttributes(attrs, R.styleable.MarkView);
        // Styleable attributes are read by index: 6 title, 0 initial checked state, 2 and 8
        // checked and unchecked title colours, 1 and 7 the drawables, 4 and 3 icon width and
        // height, 5 the size type.
        String title = ta.getString(6);
        checked = ta.getBoolean(0, false);
        checkedColor = ta.hasValue(2) ? ta.getColorStateList(2) : checkedColor;
        checkedDrawable = ta.getDrawable(1);
        uncheckedColor = ta.hasValue(8) ? ta.getColorStateList(8) : uncheckedColor;
        uncheckedDrawable = ta.getDrawable(7);


        int iconWidth = ta.getLayoutDimension(4, LayoutParams.WRAP_CONTENT);
        int iconHeight = ta.getLayoutDimension(3, LayoutParams.WRAP_CONTENT);

        float textSize = 10;
        int type = ta.getInt(5, 0);
        // Recycled before use of the values read above, which are already copied into locals and
        // fields.
        ta.recycle();

        int width = 0;
        int height = 0;
        // Type 0 gives a 54 x 50 dp root with 10 sp text; any other value gives 36 x 37 dp with 8
        // sp text.
        if (type == 0){
            textSize = 10;
            width = DensityUtils.dpToPx(getContext(), 54);
            height = DensityUtils.dpToPx(getContext(), 50);
        } else {
            textSize = 8;
            width = DensityUtils.dpToPx(getContext(), 36);
            height = DensityUtils.dpToPx(getContext(), 37);
        }
        root.setLayoutParams(new LayoutParams(width, height));

        titleView.setText(title);
        titleView.setTextSize(textSize);
        titleView.setSingleLine(true);
        titleView.setEllipsize(TextUtils.TruncateAt.MIDDLE);

        // Icon size comes from the attributes, defaulting to wrap_content, and is pinned
        // bottom-centre under the title.
        LayoutParams lp = new LayoutParams(iconWidth, iconHeight);
        lp.addRule(ALIGN_PARENT_BOTTOM);
        lp.addRule(CENTER_HORIZONTAL);
        iconView.setLayoutParams(lp);
        // Applied directly without notifying, so the initial checked attribute never reaches a
        // listener, which is unset at this point anyway.
        updateCheckedAppearance(checked);
        setOnClickListener(new ThrottledClickListener() {
            @Override
            public void onSingleClick(View v) {
                toggle();
            }
        });
    }

    @Override
    public boolean isChecked() {
        return checked;
    }


    @Override
    public void setChecked(boolean checked) {
        // The early return on an unchanged value keeps re-entrant calls from the listener, like
        // those in MarkToolbar, from looping.
        if (this.checked != checked){
            this.checked = checked;
            updateCheckedAppearance(checked);
            // The state and appearance are updated before the callback, so the listener sees the
            // new isChecked value.
            if (checkStateListener != null){
                checkStateListener.onCheckStateChanged(this, checked);
            }
        }
    }

    /**
     * Only the part for the current state is applied now; the other colour or drawable is stored
     * for the next state change.
     */
    public void setCheckedColor(ColorStateList checkedColor) {
        this.checkedColor = checkedColor;
        if (checked){
            titleView.setTextColor(checkedColor);
        }
    }

    public void setCheckedDrawable(Drawable checkedDrawable) {
        this.checkedDrawable = checkedDrawable;
        if (checked){
            iconView.setImageDrawable(checkedDrawable);
        }
    }

    public void setOnCheckStateChangedListener(OnCheckStateChangedListener listener){
        this.checkStateListener = listener;
    }

    public void setTitle(CharSequence title){
        titleView.setText(title);
    }

    public void setUncheckColor(ColorStateList uncheckedColor) {
        this.uncheckedColor = uncheckedColor;
        if (!checked){
            titleView.setTextColor(uncheckedColor);
        }
    }

    public void setUncheckDrawable(Drawable uncheckedDrawable) {
        this.uncheckedDrawable = uncheckedDrawable;
        if (!checked){
            iconView.setImageDrawable(uncheckedDrawable);
        }
    }

    @Override
    public void toggle() {
        // Turns a click into a flip of the checked state, so the same button switches off again on
        // the next click.
        setChecked(!checked);
    }

    private void updateCheckedAppearance(boolean checked){
        if (checked){
            titleView.setTextColor(checkedColor);
            iconView.setImageDrawable(checkedDrawable);
        } else {
            titleView.setTextColor(uncheckedColor);
            iconView.setImageDrawable(uncheckedDrawable);
        }
    }

    interface OnCheckStateChangedListener{
        void onCheckStateChanged(MarkView markView, boolean checked);
    }
}
