/*
 * Clips the drawn image to an oval filling the view, or to a rectangle whose corner radius is
 * CORNER_RADIUS_DP scaled to pixels. The clip path is rebuilt on every draw, so it follows size
 * changes.
 */
package com.valvirex.android.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/** An image view for avatars: drawn as an oval (a circle when square) or with rounded corners. */
public class RoundedImageView extends AppCompatImageView {

    private static final float CORNER_RADIUS_DP = 4f;

    private final Path clip = new Path();
    private final RectF bounds = new RectF();
    private boolean oval;

    public RoundedImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Redraws only when the value actually changes.
     */
    public void setOval(boolean oval) {
        if (this.oval != oval) {
            this.oval = oval;
            invalidate();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        bounds.set(0, 0, getWidth(), getHeight());
        clip.reset();
        if (oval) {
            clip.addOval(bounds, Path.Direction.CW);
        } else {
            // dp to pixels: at density 3.0 the radius is 4 × 3 = 12 px.
            float radius = CORNER_RADIUS_DP * getResources().getDisplayMetrics().density;
            clip.addRoundRect(bounds, radius, radius, Path.Direction.CW);
        }
        // The clip is set before super.onDraw so the image is drawn inside it; restoreToCount then
        // removes it, so later drawing on this canvas is not clipped.
        int save = canvas.save();
        canvas.clipPath(clip);
        super.onDraw(canvas);
        canvas.restoreToCount(save);
    }
}
