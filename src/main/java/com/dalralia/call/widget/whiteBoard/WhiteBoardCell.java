/*
 * Keeps every finger stroke as its own Path with a copy of the pen taken at touch-down, so
 * choosing a new pen never restyles marks already made, and onDraw replays the whole list each
 * frame. Touches are consumed only while marking is on: changePen turns it on, exitMark turns it
 * off, and previewPen restyles the pen without enabling input.
 */
package com.dalralia.call.widget.whiteBoard;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * The marking layer over shared content: while a pen is chosen, finger strokes are drawn with
 * that pen (solid, see-through highlighter or eraser) until the marks are cleared or marking ends.
 */
public class WhiteBoardCell extends View {

    private static class Stroke {
        final Path path = new Path();
        final Paint paint;

        Stroke(Paint paint) {
            // The paint is copied so that later setPen calls leave this stroke's look unchanged.
            this.paint = new Paint(paint);
        }
    }

    private final List<Stroke> strokes = new ArrayList<>();
    private final Paint pen = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Stroke current;
    private boolean marking;

    public WhiteBoardCell(Context context) {
        this(context, null);
    }

    public WhiteBoardCell(Context context, AttributeSet attrs) {
        super(context, attrs);
        setLayerType(LAYER_TYPE_SOFTWARE, null);
        pen.setStyle(Paint.Style.STROKE);
        pen.setStrokeCap(Paint.Cap.ROUND);
        pen.setStrokeJoin(Paint.Join.ROUND);
        // The pen before any choice is made is solid red.
        setPen(PenType.OPAQUE, Color.RED);
    }

    private void setPen(PenType penType, int color) {
        // Widths are 3, 12 and 20 dp; at density 2 that gives 6, 24 and 40 pixels.
        float density = getResources().getDisplayMetrics().density;
        // Clearing the eraser's CLEAR mode first lets a coloured pen draw again after the eraser.
        pen.setXfermode(null);
        if (penType == PenType.ERASER) {
            // The eraser keeps the last colour set, which has no effect under CLEAR.
            pen.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
            pen.setStrokeWidth(20 * density);
        } else if (penType == PenType.TRANSLUCENT) {
            // Keeps the RGB of color and forces alpha to 0x66, so 0xFFFF0000 becomes 0x66FF0000.
            pen.setColor((color & 0x00FFFFFF) | 0x66000000);
            pen.setStrokeWidth(12 * density);
        } else {
            // Alpha is forced to full, so a colour passed with alpha 0 still draws solid.
            pen.setColor(color | 0xFF000000);
            pen.setStrokeWidth(3 * density);
        }
    }

    /** Chooses the pen and starts marking with it. */
    public void changePen(PenType penType, int color) {
        setPen(penType, color);
        marking = true;
    }

    /** Chooses the pen the next strokes will use, without starting to mark. */
    public void previewPen(PenType penType, int color) {
        setPen(penType, color);
    }

    public void clearMarks() {
        strokes.clear();
        current = null;
        invalidate();
    }

    /** Ends marking and removes the marks. */
    public void exitMark() {
        marking = false;
        clearMarks();
    }

    public boolean isMarking() {
        return marking;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!marking) {
            // Returning false while not marking leaves the touch to other views.
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Each touch-down starts a new stroke that uses a copy of the current pen.
                current = new Stroke(pen);
                current.path.moveTo(event.getX(), event.getY());
                strokes.add(current);
                break;
            case MotionEvent.ACTION_MOVE:
                // A move with no stroke in progress is ignored.
                if (current != null) {
                    current.path.lineTo(event.getX(), event.getY());
                }
                break;
            default:
                // Up, cancel and every other action end the stroke; moves are then ignored until
                // the next touch-down.
                current = null;
                break;
        }
        invalidate();
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        for (Stroke stroke : strokes) {
            canvas.drawPath(stroke.path, stroke.paint);
        }
    }
}
