/*
 * Dialog variant with the same solid background and white text as BlueButton; the disabled fade
 * comes from ButtonStyle.
 */
package com.jalrovik.common.widget.button;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;

/** The blue confirm button of a dialog. */
public class BlueDialogButton extends ButtonStyle {

    public BlueDialogButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(0xFF1E6FD9);
        setTextColor(Color.WHITE);
    }
}
