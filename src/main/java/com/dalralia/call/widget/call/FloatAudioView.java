/*
 * Floating view that the user can drag, kept inside the screen area measured in onMeasure.
 * onMeasure records the view's own size and the right and bottom limits for its current
 * orientation. onTouchEvent moves the view by calling layout with edges clamped to those limits. A
 * movement threshold of 10 pixels separates drags from taps. Callers read this through getDragged,
 * which resets on each press, and getMove, which stays set until they call setMove(false).
 */
package com.dalralia.call.widget.call;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.jalrovik.common.utils.DensityUtils;
import com.dalralia.call.activity.JalrovikMeetingActivity;
import com.jalrovik.common.utils.ScreenUtils;

/**
 * Draggable floating view, kept inside the screen area left after the status and navigation bars.
 * Its context must be a JalrovikMeetingActivity, because onMeasure casts it.
 */
public class FloatAudioView extends LinearLayout {
    /**
     * 悬浮按键布局父布局宽度
     */
    private int maxLeft;
    /**
     * 悬浮按键布局父布局高度
     */
    private int maxTop;
    /**
     * 悬浮按键布局宽度
     */
    private int viewWidth;
    /**
     * 悬浮按键布局高度
     */
    private int viewHeight;
    /**
     * 按下点距离悬浮按键布局的x坐标
     */
    private float downX;
    /**
     * 按下点距离悬浮按键布局的y坐标
     */
    private float downY;

    /**
     * Cleared on every ACTION_DOWN and set once a move passes the threshold, so it describes only
     * the latest gesture.
     */
    private boolean dragged = false;

    /**
     * Set by a drag like dragged, but never cleared here; only setMove clears it.
     */
    private boolean move;

    private Context context;
    public FloatAudioView(Context context) {
        super(context);
        this.context = context;
    }

    public FloatAudioView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public FloatAudioView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
    }
    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A disabled view returns false, so the gesture is passed on instead of being consumed.
        if (!isEnabled()) {
            return false;
        }
        int left;
        int right;
        int bottom;
        int top;
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                dragged = false;
                //记录坐标
                downX = event.getX();
                downY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                // Offsets are measured from the press point inside the view. Because the view
                // moves under the finger, each MOVE gives the remaining offset. For example, a
                // press at x=20 and a finger at x=35 gives moveX=15, which passes the threshold
                // and shifts left by 15.
                float moveX = event.getX() - downX;
                float moveY = event.getY() - downY;
                //moveX moveY的绝对值如果不大于10，相当于没动，是为了区别滑动本控件和点击本控件的动作
                if (Math.abs(moveX) > 10 || Math.abs(moveY) > 10) {
                    dragged = true;
                    move = true;
                }else {
                    break;
                }
                left = (int) (getLeft() + moveX);
                right = left + viewWidth;
                top = (int) (getTop() + moveY);
                bottom = top + viewHeight;
                //左右
                if (left < 0) {
                    left = 0;
                    right = left + viewWidth;
                } else if (right > maxLeft) {
                    right = maxLeft;
                    left = right - viewWidth;
                }
                //上下
                if (top < 0) {
                    top = 0;
                    bottom = top + viewHeight;
                } else if (bottom > maxTop) {
                    bottom = maxTop;
                    top = bottom - viewHeight;
                }
                // Positions the view directly from the clamped edges instead of changing its
                // layout params.
                this.layout(left, top, right, bottom);
                break;
            case MotionEvent.ACTION_UP:

            // ACTION_UP falls through to the cancel case, so both clear the pressed state; no
            // click is performed here, and every handled event returns true.
            case MotionEvent.ACTION_CANCEL:setPressed(false);
            default:
                break;
        }
        return true;

    }

    public boolean getDragged(){
        return this.dragged;
    }

    /**
     * 获取底部导航栏高度
     */
    private int getNavigationBarHeight(Context context) {
        Resources resources = context.getResources();
        // Reads the platform dimen navigation_bar_height by name from the android package.
        int resourceId = resources.getIdentifier("navigation_bar_height", "dimen", "android");
        int height = resources.getDimensionPixelSize(resourceId);

        return height;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        viewWidth = this.getMeasuredWidth();
        viewHeight = this.getMeasuredHeight();

        // Looks up the system navigation bar background view in the window; the cast means the
        // context must be a JalrovikMeetingActivity.
        final View view = ((JalrovikMeetingActivity) context).getWindow().findViewById(android.R.id.navigationBarBackground);

        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            maxTop = ScreenUtils.getScreenHeight(context);
            if (ScreenUtils.hasNavigationBar(context)) {
                if (view == null) {
                    maxLeft = ScreenUtils.getScreenWidth(context) - DensityUtils.getStatusBarHeight(context);
                } else {
                    maxLeft = ScreenUtils.getScreenWidth(context) - DensityUtils.getStatusBarHeight(context) - getNavigationBarHeight(context);
                }
            } else {
                maxLeft = ScreenUtils.getScreenWidth(context) - DensityUtils.getStatusBarHeight(context);
            }
        } else {
            maxLeft = ScreenUtils.getScreenWidth(context);
            if (ScreenUtils.hasNavigationBar(context)) {
                if (view == null) {
                    maxTop = ScreenUtils.getScreenHeight(context) - DensityUtils.getStatusBarHeight(context);
                } else {
                    maxTop = ScreenUtils.getScreenHeight(context) - DensityUtils.getStatusBarHeight(context) - getNavigationBarHeight(context);
                }
            } else {
                maxTop = ScreenUtils.getScreenHeight(context) - DensityUtils.getStatusBarHeight(context);
            }
        }
    }

    public boolean getMove() {
        return this.move;
    }

    public void setMove(boolean move) {
        this.move = move;
    }
}
