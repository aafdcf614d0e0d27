package com.jalrovik.common.widget.button;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatButton;

/** The app's main action button: a disabled one is drawn faded, so the two states tell apart. */
public class ButtonStyle extends AppCompatButton {

    private static final float DISABLED_ALPHA = 0.5f;

    public ButtonStyle(Context context, AttributeSet attrs) {
        super(context, attrs);
        setAlpha(isEnabled() ? 1f : DISABLED_ALPHA);
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        setAlpha(enabled ? 1f : DISABLED_ALPHA);
    }
}
