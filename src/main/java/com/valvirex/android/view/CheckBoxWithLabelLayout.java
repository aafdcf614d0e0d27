package com.valvirex.android.view;

import android.content.Context;
import android.text.method.MovementMethod;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A check box with its label beside it; the label may hold links, so it is a view of its own and
 * tapping a link does not toggle the box.
 */
public class CheckBoxWithLabelLayout extends LinearLayout {

    private final CheckBox checkBox;
    private final TextView label;

    public CheckBoxWithLabelLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        checkBox = new CheckBox(context);
        label = new TextView(context);
        addView(checkBox);
        addView(label);
    }

    public void setText(CharSequence text) {
        label.setText(text);
    }

    public void setMovementMethod(MovementMethod method) {
        label.setMovementMethod(method);
    }

    public boolean isChecked() {
        return checkBox.isChecked();
    }
}
