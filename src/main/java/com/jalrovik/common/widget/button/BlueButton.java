/*
 * Gives a ButtonStyle a fixed solid background and white text; the base's faded look for a
 * disabled state still applies.
 */
package com.jalrovik.common.widget.button;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;

/** The blue main action button. */
public class BlueButton extends ButtonStyle {

    public BlueButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(0xFF1E6FD9);
        setTextColor(Color.WHITE);
    }
}
