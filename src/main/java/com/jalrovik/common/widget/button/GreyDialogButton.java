/*
 * Gives a ButtonStyle a fixed solid background and text colour; ButtonStyle still fades it when
 * disabled.
 */
package com.jalrovik.common.widget.button;

import android.content.Context;
import android.util.AttributeSet;

/** The grey secondary button of a dialog. */
public class GreyDialogButton extends ButtonStyle {

    public GreyDialogButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(0xFFE0E0E0);
        setTextColor(0xFF333333);
    }
}
