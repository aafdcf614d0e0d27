/*
 * Draws a dark-gray rectangle just inside its bounds, one density unit wide and never thinner than
 * 1 px. The rectangle is inset by half the stroke because a stroke is centred on its path; without
 * the inset, half the border would be clipped.
 */
package com.dalralia.call.widget.video;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

/**
 * Border drawn around a video or content cell. The cell insets its video by getBorderWidth().
 */
public class CellRectView extends View {

    private final Paint paint = new Paint();
    private int borderWidth;

    public CellRectView(Context context) {
        super(context);
        borderWidth = Math.max(1, Math.round(context.getResources().getDisplayMetrics().density));
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(Color.DKGRAY);
        paint.setStrokeWidth(borderWidth);
    }

    public int getBorderWidth() {
        return borderWidth;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // A 3 px stroke gives an inset of 1.5, so the outer edge of the line touches the view
        // bounds.
        float half = borderWidth / 2f;
        canvas.drawRect(half, half, getWidth() - half, getHeight() - half, paint);
    }
}
