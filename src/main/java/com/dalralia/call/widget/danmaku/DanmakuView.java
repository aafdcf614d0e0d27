/*
 * A transparent overlay view that draws danmaku through one DanmakuItem renderer, a
 * TextDanmakuItem created on the first addCommand. The state field decides whether onDraw paints
 * the renderer or clears the canvas. While the state is shown, each onDraw calls invalidate, which
 * keeps frames coming so scrolling text moves. hideAndSaveState and restoreState save and restore
 * visibility and state as a pair, and reset drops the renderer and any saved state.
 */
package com.dalralia.call.widget.danmaku;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import com.dalralia.call.bean.DanmakuCommand;

public class DanmakuView extends View {

    public static final String TAG = "DanmakuView";

    /**
     * Volatile so a state change made on one thread is seen by the drawing thread.
     */
    private volatile int state = STATE_IDLE;
    /**
     * Filled only by hideAndSaveState; cleared by restoreState and reset.
     */
    private Bundle savedState = null;
    private DanmakuItem renderer;

    private static final int STATE_SHOWN = 1;
    private static final int STATE_HIDDEN = 2;
    private static final int STATE_IDLE = 3;
    private static final String STATUS_KEY = "danmaku_status";
    private static final String VISIBILITY_KEY = "danmaku_visibility";

    public DanmakuView(Context context) {
        this(context, null);
    }

    public DanmakuView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DanmakuView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setTransparentBackground();
    }

    /**
     * 校验弹幕可用区域，结束Y偏移量必须大于开始Y偏移量，并且二者必须在0-1之间。0表示最顶端，1表示最底部
     */
    public void setYOffsetRange(float startYOffset, float endYOffset) {
        validateYOffsets(startYOffset, endYOffset);
    }

    private void validateYOffsets(float startYOffset, float endYOffset) {
        // Start must be strictly below end; start lies in [0, 1) and end in [0, 1]. For example,
        // (0.2, 0.8) passes, and (0.5, 0.5) fails the first check.
        if (startYOffset >= endYOffset) {
            throw new IllegalArgumentException("start_Y_offset must < end_Y_offset");
        }
        if (startYOffset < 0 || startYOffset >= 1 || endYOffset < 0 || endYOffset > 1) {
            throw new IllegalArgumentException("start_Y_offset and end_Y_offset must between 0 and 1)");
        }
    }

    private void setTransparentBackground() {
        this.setBackgroundColor(Color.TRANSPARENT);
        this.setDrawingCacheBackgroundColor(Color.TRANSPARENT);
    }

    /**
     * 重置弹幕View，清除当前弹幕及已保存的状态
     */
    public void reset() {
        state = STATE_IDLE;
        renderer = null;
        savedState = null;
        invalidate();
    }


    /**
     * 隐藏弹幕View并保存当前状态，可调用{@link #restoreState()} 恢复状态
     */
    public void hideAndSaveState() {
        // Only a visible view is saved, so a repeated call cannot overwrite the saved values with
        // the hidden ones.
        if (getVisibility() != VISIBLE) {
            return;
        }
        if (savedState == null) {
            savedState = new Bundle();
        }
        savedState.putInt(VISIBILITY_KEY, getVisibility());
        savedState.putInt(STATUS_KEY, state);
        setVisibility(View.GONE);
        state = STATE_HIDDEN;

        invalidate();
    }

    public boolean isHidden() {
        return STATE_HIDDEN == state;
    }

    public void show() {
        // The state is set and a redraw requested even if the view is already visible, so show
        // also resumes drawing.
        state = STATE_SHOWN;
        invalidate();

        if (getVisibility() == VISIBLE) {
            return;
        }
        setVisibility(View.VISIBLE);
    }

    public void hide() {
        state = STATE_HIDDEN;
        invalidate();

        if (getVisibility() == GONE) {
            return;
        }
        setVisibility(View.GONE);
    }

    /**
     * 恢复View状态
     */
    public void restoreState() {
        if (savedState == null) {
            return;
        }
        // The saved values are applied once; savedState is then cleared, so a second restore does
        // nothing.
        setVisibility(savedState.getInt(VISIBILITY_KEY));
        state = savedState.getInt(STATUS_KEY);

        savedState = null;

        invalidate();

    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Any state other than shown wipes the canvas and returns without invalidate, which stops
        // the frame loop.
        if (state != STATE_SHOWN) {
            canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
            return;
        }
        // A renderer exception is caught and logged, so the frame loop below still continues.
        try {
            canvas.drawColor(Color.TRANSPARENT);
            if (renderer != null) {
                renderer.doDraw(canvas);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Asks for the next frame straight away; this drives scrolling at one step per drawn
        // frame.
        invalidate();
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        Log.d(TAG, "onMeasure, width : " + getWidth() + ", height : " + getHeight());
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        Log.d(TAG, "onSizeChanged, w : " + w + ", h : " + h + ", oldw : " + oldw + ", oldh : " + oldh);
        // The renderer rebuilds its layout for the new size.
        if (null != renderer) {
            renderer.sizeChanged(w, h);
        }
    }

    public void addCommand(DanmakuCommand command) {
        if(renderer == null) {
            renderer = new TextDanmakuItem(getContext());
            // The current size is passed at once, because onSizeChanged may already have run
            // before the renderer existed.
            renderer.sizeChanged(getWidth(), getHeight());
        }
        renderer.setCommand(command);
    }
}
