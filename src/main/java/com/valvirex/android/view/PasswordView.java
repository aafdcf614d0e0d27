/*
 * A horizontal row holding a password EditText and a clickable text at its right end that switches
 * the field between masked and visible input. The field takes all width the toggle leaves. Each
 * tap decides the next state by comparing the field's current input type with HIDDEN, so if other
 * code gives the field any other input type, the next tap treats it as shown and masks it.
 */
package com.valvirex.android.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.InputType;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A password field, labelled by its android:hint, with a button that shows or hides what was typed.
 */
public class PasswordView extends LinearLayout {

    /**
     * Masked and visible text-password input types; the toggle tells which one is active only by
     * equality with HIDDEN.
     */
    private static final int HIDDEN = InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD;
    private static final int SHOWN = InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD;

    private final EditText editText;
    private final TextView rightText;

    public PasswordView(Context context) {
        this(context, null);
    }

    public PasswordView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        editText = new EditText(context);
        editText.setInputType(HIDDEN);
        // Reads android:hint from the layout attributes; with no attrs or no hint, getText(0)
        // gives null and the field shows no hint. recycle returns the array, so it must not be
        // read after that.
        TypedArray label = context.obtainStyledAttributes(attrs, new int[] {android.R.attr.hint});
        editText.setHint(label.getText(0));
        label.recycle();
        // Width 0 with weight 1 gives the field all the width the toggle does not use.
        addView(editText, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        TextView toggle = new TextView(context);
        rightText = toggle;
        toggle.setText("Show");
        toggle.setPadding(16, 8, 16, 8);
        toggle.setOnClickListener(v -> {
            boolean hidden = editText.getInputType() == HIDDEN;
            // Changing the input type can move the cursor, so the selection end is saved and put
            // back; getSelectionEnd is -1 when there is no selection, which Math.max turns into 0.
            int selection = editText.getSelectionEnd();
            editText.setInputType(hidden ? SHOWN : HIDDEN);
            editText.setSelection(Math.max(0, selection));
            toggle.setText(hidden ? "Hide" : "Show");
        });
        addView(toggle, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    public EditText getEditText() {
        return editText;
    }

    public String getText() {
        return editText.getText().toString();
    }

    /** The text at the right end: show/hide, unless a screen gives it another job. */
    public TextView getRightTextView() {
        return rightText;
    }

    /**
     * Replaces the show/hide listener, so after this call taps no longer toggle the field.
     */
    public void setOnRightTextClickListener(OnClickListener listener) {
        rightText.setOnClickListener(listener);
    }
}
