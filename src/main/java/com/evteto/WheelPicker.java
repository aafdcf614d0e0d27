package com.evteto;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.Nullable;

import java.text.Format;
import java.util.ArrayList;
import java.util.List;

/**
 * A vertical wheel of items. The item in the middle row is the selected one; dragging the wheel
 * moves it, and on release it settles on the nearest item and reports it to the listener.
 */
public class WheelPicker<T> extends View {

    private static final int VISIBLE_ITEMS = 5;

    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint selectedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint curtainPaint = new Paint();

    private List<T> dataList = new ArrayList<>();
    private Format dataFormat;
    private String itemMaximumWidthText;
    private int currentPosition;
    private int indicatorTextColor = Color.BLACK;
    private float downY;
    private float scrollOffsetY;
    private OnWheelChangeListener<T> onWheelChangeListener;

    public interface OnWheelChangeListener<T> {
        void onWheelSelected(T item, int position);
    }

    public WheelPicker(Context context) {
        this(context, null);
    }

    public WheelPicker(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WheelPicker(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setColor(Color.GRAY);
        textPaint.setTextSize(sp(16));
        selectedPaint.setTextAlign(Paint.Align.CENTER);
        selectedPaint.setColor(Color.BLACK);
        selectedPaint.setTextSize(sp(20));
        curtainPaint.setColor(Color.TRANSPARENT);
        setClickable(true);
    }

    private float sp(float value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, value,
            getResources().getDisplayMetrics());
    }

    public void setDataList(List<T> dataList) {
        this.dataList = dataList == null ? new ArrayList<T>() : dataList;
        currentPosition = Math.max(0, Math.min(currentPosition, this.dataList.size() - 1));
        requestLayout();
        invalidate();
    }

    public List<T> getDataList() {
        return dataList;
    }

    public void setDataFormat(Format dataFormat) {
        this.dataFormat = dataFormat;
        invalidate();
    }

    /** The text whose width sets the width of the wheel. */
    public void setItemMaximumWidthText(String text) {
        itemMaximumWidthText = text;
        requestLayout();
    }

    public void setSelectedItemTextSize(int size) {
        selectedPaint.setTextSize(size);
        requestLayout();
        invalidate();
    }

    /** Colour of the band behind the selected row. */
    public void setCurtainColor(int color) {
        curtainPaint.setColor(color);
        invalidate();
    }

    /** Colour of the label drawn beside the selected row. */
    public void setIndicatorTextColor(int color) {
        indicatorTextColor = color;
        invalidate();
    }

    public int getIndicatorTextColor() {
        return indicatorTextColor;
    }

    public void setOnWheelChangeListener(OnWheelChangeListener<T> listener) {
        onWheelChangeListener = listener;
    }

    public int getCurrentPosition() {
        return currentPosition;
    }

    public void setCurrentPosition(int position) {
        setCurrentPosition(position, true);
    }

    /** Selects the item at position and reports it; smoothScroll only changes how it is shown. */
    public void setCurrentPosition(int position, boolean smoothScroll) {
        if (dataList.isEmpty()) {
            return;
        }
        currentPosition = Math.max(0, Math.min(position, dataList.size() - 1));
        scrollOffsetY = 0;
        invalidate();
        if (onWheelChangeListener != null) {
            onWheelChangeListener.onWheelSelected(dataList.get(currentPosition), currentPosition);
        }
    }

    private String format(T item) {
        if (item == null) {
            return "";
        }
        return dataFormat != null ? dataFormat.format(item) : item.toString();
    }

    private int itemHeight() {
        return (int) (selectedPaint.getTextSize() * 2);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float textWidth = itemMaximumWidthText != null ? selectedPaint.measureText(itemMaximumWidthText) : 0;
        for (T item : dataList) {
            textWidth = Math.max(textWidth, selectedPaint.measureText(format(item)));
        }
        int width = (int) textWidth + getPaddingLeft() + getPaddingRight();
        int height = itemHeight() * VISIBLE_ITEMS + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int itemHeight = itemHeight();
        float centerY = getHeight() / 2f;
        canvas.drawRect(0, centerY - itemHeight / 2f, getWidth(), centerY + itemHeight / 2f, curtainPaint);
        int shift = Math.round(scrollOffsetY / itemHeight);
        float rest = scrollOffsetY - shift * itemHeight;
        int middle = currentPosition - shift;
        for (int row = -VISIBLE_ITEMS / 2 - 1; row <= VISIBLE_ITEMS / 2 + 1; row++) {
            int index = middle + row;
            if (index < 0 || index >= dataList.size()) {
                continue;
            }
            Paint paint = row == 0 ? selectedPaint : textPaint;
            float y = centerY + row * itemHeight + rest - (paint.descent() + paint.ascent()) / 2;
            canvas.drawText(format(dataList.get(index)), getWidth() / 2f, y, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled() || dataList.isEmpty()) {
            return super.onTouchEvent(event);
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = event.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                scrollOffsetY = event.getY() - downY;
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
                // Dragging down by one row brings the previous item to the middle.
                int shift = Math.round((event.getY() - downY) / itemHeight());
                setCurrentPosition(currentPosition - shift, true);
                return true;
            case MotionEvent.ACTION_CANCEL:
                scrollOffsetY = 0;
                invalidate();
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }
}
