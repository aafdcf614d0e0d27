package com.valvirex.android.view.launch;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * Page indicator of the guide pager: one grey dot per page, and a blue dot that follows the
 * scroll from the page being left towards the next one.
 */
public class ViewPagerPoint extends View {

    public enum ScrollDirection {
        IDLE, LEFT, RIGHT
    }

    private final Paint normalPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint selectedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int count;
    private int radius = 10;
    private float position;

    public ViewPagerPoint(Context context) {
        this(context, null);
    }

    public ViewPagerPoint(Context context, AttributeSet attrs) {
        super(context, attrs);
        normalPaint.setColor(Color.rgb(0xCC, 0xCC, 0xCC));
        selectedPaint.setColor(Color.rgb(0x1E, 0x88, 0xE5));
    }

    public void setCount(int count) {
        this.count = count;
        requestLayout();
        invalidate();
    }

    public void setCircleRadius(int radius) {
        this.radius = radius;
        requestLayout();
        invalidate();
    }

    public void setCurrentIndex(int index) {
        position = index;
        invalidate();
    }

    /**
     * Moves the blue dot: page is the page being left, offset how far the scroll has gone. Going
     * right it moves to page + offset, going left to page - (1 - offset).
     */
    public void scroll(int page, float offset, ScrollDirection direction) {
        if (direction == ScrollDirection.RIGHT) {
            position = page + offset;
        } else if (direction == ScrollDirection.LEFT) {
            position = page - (1 - offset);
        } else {
            position = page;
        }
        position = Math.max(0, Math.min(position, Math.max(0, count - 1)));
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = count * radius * 4 + getPaddingLeft() + getPaddingRight();
        int height = radius * 2 + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (count <= 0) {
            return;
        }
        float step = radius * 4f;
        float startX = (getWidth() - step * count) / 2f + step / 2f;
        float y = getHeight() / 2f;
        for (int i = 0; i < count; i++) {
            canvas.drawCircle(startX + i * step, y, radius, normalPaint);
        }
        canvas.drawCircle(startX + position * step, y, radius, selectedPaint);
    }
}
