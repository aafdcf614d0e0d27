/*
 * An edit text that, once enabled, shows a clear icon at its right end while it holds text and
 * empties itself when that icon is tapped; a text watcher keeps the icon in step with each edit.
 */
package com.jalrovik.common.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.core.content.ContextCompat;

/** The text field of the input dialogs; it can show a button at its end that clears the text. */
public class InputView extends AppCompatEditText {

    private boolean showClear;
    /**
     * Loaded on the first enable and never reset, so it also marks that the text watcher is
     * already added.
     */
    private Drawable clearIcon;

    public InputView(Context context) {
        super(context);
    }

    public InputView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public InputView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setShowClear(boolean showClear) {
        this.showClear = showClear;
        if (showClear && clearIcon == null) {
            clearIcon = ContextCompat.getDrawable(getContext(), android.R.drawable.ic_menu_close_clear_cancel);
            addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    updateClearIcon();
                }
            });
        }
        // Runs on each call, so turning the option off hides the icon at once although the watcher
        // stays.
        updateClearIcon();
    }

    private void updateClearIcon() {
        boolean visible = showClear && getText() != null && getText().length() > 0;
        // Start, top and bottom drawables are set to none on each update.
        setCompoundDrawablesWithIntrinsicBounds(null, null, visible ? clearIcon : null, null);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        Drawable end = getCompoundDrawables()[2];
        // A release counts as a tap on the icon when it lands within the icon's width plus the
        // right padding, e.g. width 600, padding 24 and icon 48 accept x from 528.
        if (end != null && event.getAction() == MotionEvent.ACTION_UP
            && event.getX() >= getWidth() - getPaddingRight() - end.getIntrinsicWidth()) {
            // Emptying the text fires the watcher, which hides the icon; returning true keeps this
            // release from the base handling.
            setText("");
            return true;
        }
        return super.onTouchEvent(event);
    }
}
