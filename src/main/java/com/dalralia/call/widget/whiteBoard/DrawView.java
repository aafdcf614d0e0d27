/*
 * Paints into an offscreen ARGB_8888 bitmap that canvas() creates lazily at the view's current
 * size; drawPath and drawStrokes draw into it and onDraw only copies it to the screen. A size
 * change recycles the bitmap, so earlier content is dropped and the next draw allocates a fresh
 * one at the new size.
 */
package com.dalralia.call.widget.whiteBoard;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.view.View;

import com.dalralia.call.manager.annotation.Stroke;

import java.util.Map;

/**
 * One drawing layer of the annotation palette. Paths and strokes are drawn into a bitmap the size
 * of the view, which is shown until cleared; a transparent stroke colour erases.
 */
public class DrawView extends View {

    private Bitmap bitmap;
    private Canvas canvas;

    public DrawView(Context context) {
        super(context);
        setLayerType(LAYER_TYPE_SOFTWARE, null);
    }

    private Canvas canvas() {
        // This stays null until the view has a non-zero size; callers then draw nothing, so any
        // draw made before layout is lost.
        if (bitmap == null && getWidth() > 0 && getHeight() > 0) {
            bitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
            canvas = new Canvas(bitmap);
        }
        return canvas;
    }

    public void drawPath(Paint paint, Path path) {
        Canvas c = canvas();
        if (c != null && paint != null && path != null) {
            c.drawPath(path, paint);
            invalidate();
        }
    }

    /** Draws each stroke as a line through its points, its width scaled by widthRate. */
    public void drawStrokes(Paint paint, float widthRate, Map<String, Stroke> strokes) {
        Canvas c = canvas();
        if (c == null || strokes == null) {
            return;
        }
        // The caller's paint is copied so the width, colour and xfermode changes made for each
        // stroke don't leak back into it.
        Paint strokePaint = new Paint(paint);
        for (Stroke stroke : strokes.values()) {
            // A line needs at least two points, so null strokes and strokes with fewer points are
            // skipped.
            if (stroke == null || stroke.points == null || stroke.points.size() < 2) {
                continue;
            }
            Path path = new Path();
            Point first = stroke.points.get(0);
            path.moveTo(first.x, first.y);
            for (int i = 1; i < stroke.points.size(); i++) {
                Point p = stroke.points.get(i);
                path.lineTo(p.x, p.y);
            }
            // For example, a stroke width of 4 with widthRate 2.5 is drawn 10 pixels wide.
            strokePaint.setStrokeWidth(stroke.width * widthRate);
            // A TRANSPARENT colour erases: CLEAR wipes the covered pixels to transparency. The
            // else branch resets the xfermode because the same paint is reused across strokes.
            if (stroke.color == Color.TRANSPARENT) {
                strokePaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
            } else {
                strokePaint.setXfermode(null);
                strokePaint.setColor(stroke.color);
            }
            c.drawPath(path, strokePaint);
        }
        // This invalidates once after the loop, even when every stroke was skipped.
        invalidate();
    }

    public void clearCanvas() {
        if (bitmap != null) {
            // The bitmap stays allocated and is only wiped, unlike in recycleBitmap.
            bitmap.eraseColor(Color.TRANSPARENT);
            invalidate();
        }
    }

    public void recycleBitmap() {
        if (bitmap != null) {
            bitmap.recycle();
            // Nulling both fields lets canvas() allocate a new bitmap on the next draw.
            bitmap = null;
            canvas = null;
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The old bitmap no longer matches the view's size, so its content is discarded rather
        // than scaled.
        recycleBitmap();
    }

    @Override
    protected void onDraw(Canvas c) {
        super.onDraw(c);
        if (bitmap != null) {
            c.drawBitmap(bitmap, 0, 0, null);
        }
    }
}
