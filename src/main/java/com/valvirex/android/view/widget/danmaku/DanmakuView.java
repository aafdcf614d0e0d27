/*
 * Hosts one DanmakuItem and redraws it continuously while running. updateDanmaku creates the item
 * on first use and passes it each command, and onSizeChanged forwards new view sizes to it. status
 * decides whether onDraw draws and requests the next frame or clears the canvas; show, hide and
 * clear set it. hideAndSaveState and showAndRestoreState keep visibility and status in a Bundle
 * across one hide.
 */
package com.valvirex.android.view.widget.danmaku;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import com.valvirex.android.rest.model.DanmakuCommand;

public class DanmakuView extends View {

    public final static String TAG = "DanmakuView";
    private final static int STATUS_RUNNING = 1;
    private final static int STATUS_PAUSE   = 2;
    private final static int STATUS_STOP    = 3;
    private final static String STATE_VISIBILITY = "danmaku_visibility";
    private final static String STATE_STATUS = "danmaku_status";

    /**
     * volatile, so a status written on one thread is seen by onDraw on the UI thread.
     */
    private volatile int status = STATUS_STOP;
    private IDanmakuItem mDanmakuItem;

    /**
     * Holds visibility and status between hideAndSaveState and showAndRestoreState; it is null
     * when nothing is saved.
     */
    private Bundle mStateBundle = null;

    public DanmakuView(Context context) {
        this(context, null);
    }

    public DanmakuView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DanmakuView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Checks the subtitle start and end y ratio; the values are only validated.
     *
     * @param startYRatio The start Y position ratio
     * @param endYRatio The end Y position ratio
     * @throws IllegalArgumentException If startYRatio >= endYRatio
     * @throws IllegalArgumentException If startYRatio < 0 or startYRatio >= 1
     * @throws IllegalArgumentException If endYRatio < 0  or endYRatio > 1
     */
    public void setStartYOffset(float startYRatio, float endYRatio) {
        // Only validates; the ratios are not stored. For example, (0.2, 0.1) throws because start
        // is not below end.
        checkYOffset(startYRatio, endYRatio);
    }

    private void checkYOffset(float startYRatio, float endYRatio) {
        if (startYRatio >= endYRatio) {
            throw new IllegalArgumentException("start_Y_offset must < end_Y_offset");
        }
        // Allowed ranges: start in [0, 1) and end in [0, 1].
        if (startYRatio < 0 || startYRatio >= 1 || endYRatio < 0 || endYRatio > 1) {
            throw new IllegalArgumentException("start_Y_offset and end_Y_offset must between 0 and 1)");
        }
    }

    private void init() {
        setBackgroundColor(Color.TRANSPARENT);
        setDrawingCacheBackgroundColor(Color.TRANSPARENT);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // While running, each draw ends with invalidate(), which schedules the next onDraw; that
        // loop advances a scrolling item by its speed on every frame.
        if (status == STATUS_RUNNING) {
            try {
                canvas.drawColor(Color.TRANSPARENT);
                if (mDanmakuItem != null) {
                    mDanmakuItem.doDraw(canvas);
                }
            } catch (Exception e) {
                // Exceptions from the item are printed, and the redraw loop continues.
                e.printStackTrace();
            }
            invalidate();
        } else {
            // CLEAR mode wipes the pixels to transparent, so a stopped or paused view shows
            // nothing and stops requesting redraws.
            canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
        }
    }

    public void updateDanmaku(DanmakuCommand command) {
        // The new item gets the current size before its first command, so layout uses the view's
        // dimensions; if the view is not yet measured these are 0, and onSizeChanged later
        // rebuilds the item.
        if (mDanmakuItem == null) {
            mDanmakuItem = new DanmakuItem(getContext());
            mDanmakuItem.sizeChanged(getWidth(), getHeight());
        }
        mDanmakuItem.updateDanmaku(command);
    }

    /**
     * 清空内容
     */
    public void clear() {
        status = STATUS_STOP;
        // Dropping the item also discards its cached command; the next updateDanmaku builds a new
        // one.
        mDanmakuItem = null;
        mStateBundle = null;
        invalidate();
    }

    /**
     * 视图显示并开始绘制
     */
    public void show() {
        status = STATUS_RUNNING;
        invalidate();
        //如果View处于不可见状态则显示出来
        if (getVisibility() != View.VISIBLE) {
            setVisibility(View.VISIBLE);
        }
    }

    /**
     * 视图暂停绘制并隐藏
     */
    public void hide() {
        status = STATUS_PAUSE;
        invalidate();
        //如果View处于可见状态则不可见
        if (getVisibility() != View.GONE) {
            setVisibility(View.GONE);
        }
    }

    /**
     * 是否处于暂停状态
     *
     * @return true表示暂停；否则false
     */
    public boolean isPaused() {
        // STOP does not count as paused.
        return (STATUS_PAUSE == status);
    }

    /**
     * 恢复之前保存的可见性和绘制状态
     */
    public void showAndRestoreState() {
        // Does nothing unless a state was saved; clearing the bundle turns a second call into a
        // no-op.
        if (mStateBundle != null) {
            setVisibility(mStateBundle.getInt(STATE_VISIBILITY));
            status = mStateBundle.getInt(STATE_STATUS);
            mStateBundle = null;
            invalidate();
        }
    }

    /**
     * 保存当前可见性和绘制状态后隐藏并暂停绘制
     */
    public void hideAndSaveState() {
        // Saves only when visible, so a repeated call while the view is gone keeps the first saved
        // state.
        if (getVisibility() == View.VISIBLE) {
            if (mStateBundle == null) {
                mStateBundle = new Bundle();
            }
            mStateBundle.putInt(STATE_VISIBILITY, getVisibility());
            mStateBundle.putInt(STATE_STATUS, status);

            setVisibility(View.GONE);
            status = STATUS_PAUSE;
            invalidate();
        }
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
        if (mDanmakuItem != null) {
            // The item replays its last command at the new size, which also restarts scrolling at
            // the right edge.
            mDanmakuItem.sizeChanged(w, h);
        }
    }
}
