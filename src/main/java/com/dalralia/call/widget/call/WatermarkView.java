/*
 * Hosts a WatermarkDrawable as its background and keeps the drawable's orientation in step with
 * configuration changes. showWatermark repeats the given text nine times and passes it, with the
 * rotation, text size and rotated flag, to the drawable.
 */
package com.dalralia.call.widget.call;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class WatermarkView extends RelativeLayout {

    private static final String TAG = "WatermarkView";
    private WatermarkDrawable drawable;
    private boolean enabled = true;
    private boolean rotated;

    public WatermarkView(Context context) {
        super(context);
        initDrawable();
    }

    public WatermarkView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initDrawable();
    }

    public WatermarkView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initDrawable();
    }

    private void initDrawable() {
        this.drawable = new WatermarkDrawable(this.getContext());
    }

    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Orientations other than portrait and landscape leave the drawable's flag unchanged.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            drawable.setPortrait(false);
        } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            drawable.setPortrait(true);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
    }

    public void showWatermark(String userNumberStr, int otherSize, int textSize, boolean rotated) {
        this.rotated = rotated;
        // Nine copies are joined end to end; for example, "42" becomes an 18-character string.
        String waterMarkText = userNumberStr + userNumberStr + userNumberStr+userNumberStr+ userNumberStr + userNumberStr+ userNumberStr +userNumberStr + userNumberStr;
        // Without rotation the size argument is replaced by 11, which the drawable treats as dp;
        // rotated also becomes the drawable's multiline flag.
        if (!this.rotated) textSize = 11;
        setBackground(drawable);
        drawable.setContent(waterMarkText, otherSize, textSize, rotated);
    }
}
