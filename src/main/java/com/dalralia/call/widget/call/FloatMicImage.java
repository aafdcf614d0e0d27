/*
 * A draggable image view that the user can move around the screen. onMeasure records the view's
 * own size and the largest right edge (maxX) and bottom edge (maxY) it may reach, based on
 * orientation, status bar and navigation bar. onTouchEvent then repositions it with layout() once
 * the finger has moved more than 10 px from the down point, clamping it inside those bounds. The
 * dragged flag is reset on every ACTION_DOWN and only describes the current gesture. The move flag
 * stays set until setMove(false) is called. The context must be a JalrovikMeetingActivity, because
 * onMeasure casts it.
 */
package com.dalralia.call.widget.call;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

import com.jalrovik.common.utils.DensityUtils;
import com.dalralia.call.activity.JalrovikMeetingActivity;
import com.jalrovik.common.utils.ScreenUtils;

public class FloatMicImage extends AppCompatImageView {

    private boolean dragged = false;
    private boolean move;
    private int maxY;
    private int width;
    private int maxX;
    private int height;
    private float downX;
    private float downY;
    private Context context;

    public FloatMicImage(Context context) {
        super(context);
        this.context = context;
    }

    public FloatMicImage(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public FloatMicImage(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        init();
    }

    private void init() {

    }
    /**
     * 获取底部虚拟按键的高度
     */
    private int getNavigationBarHeight(Context context) {
        Resources resources = context.getResources();
        int resourceId = resources.getIdentifier("navigation_bar_height", "dimen", "android");
        int height = resources.getDimensionPixelSize(resourceId);
        return height;
    }
    /**
     * True only when the current gesture has passed the 10 px threshold, so on ACTION_UP callers
     * can tell a tap from a drag.
     */
    public boolean getDragged() {
        return dragged;
    }

    /**
     * Stays true once any drag has happened, even across later gestures, until setMove(false)
     * clears it.
     */
    public boolean getMove() {
        return move;
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        width = getMeasuredWidth();
        height = getMeasuredHeight();
        // A null result means the window draws no navigation bar background, so the navigation bar
        // height is not subtracted below.
        View layout = ((JalrovikMeetingActivity) context).getWindow().findViewById(android.R.id.navigationBarBackground);
        // In landscape the status and navigation bars are taken off the width. For example, with
        // width 2340, status 80 and nav 130, maxX is 2130 and maxY is the full height.
        if(getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            //横屏
            maxY = ScreenUtils.getScreenHeight(context);
            if (ScreenUtils.hasNavigationBar(context)) {
                if(layout == null) {
                    maxX = (ScreenUtils.getScreenWidth(context) - DensityUtils.getStatusBarHeight(context));
                }else {
                    maxX = (ScreenUtils.getScreenWidth(context) - DensityUtils.getStatusBarHeight(context) - getNavigationBarHeight(context));
                }
            } else {
                maxX = (ScreenUtils.getScreenWidth(context) - DensityUtils.getStatusBarHeight(context));
            }
        } else {
            //竖屏
            maxX = ScreenUtils.getScreenWidth(context);
            if (ScreenUtils.hasNavigationBar(context)) {
                if(layout == null) {
                    maxY = (ScreenUtils.getScreenHeight(context) - DensityUtils.getStatusBarHeight(context));
                }else {
                    maxY = (ScreenUtils.getScreenHeight(context) - DensityUtils.getStatusBarHeight(context) - getNavigationBarHeight(context));
                }
            } else {
                maxY = (ScreenUtils.getScreenHeight(context) - DensityUtils.getStatusBarHeight(context));
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (isEnabled()) {
            switch(event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    dragged = false;
                    downX = event.getX();
                    downY = event.getY();
                    break;
                case MotionEvent.ACTION_MOVE:
                    // The offset is measured in view-local coordinates. After layout() shifts the
                    // view, the finger sits at the same local point again, so downX and downY need
                    // no update.
                    float offsetX = event.getX() - downX;
                    float offsetY = event.getY() - downY;
                    //超过阈值视为拖动，并限制在屏幕范围内
                    if (Math.abs(offsetX) > 10 || Math.abs(offsetY) > 10) {
                        dragged = true;
                        move = true;
                        int left = (int) (getLeft() + offsetX);
                        int right = left + width;
                        int top = (int) (getTop() + offsetY);
                        int bottom = top + height;
                        // Clamping keeps the size fixed. For example, with width 100 and maxX
                        // 1080, a computed left of 1000 gives right 1100, which is clamped to
                        // right 1080 and left 980.
                        if (left < 0) {
                            left = 0;
                            right = left + width;
                        } else if (right > maxX) {
                            right = maxX;
                            left = right - width;
                        }
                        if (top < 0) {
                            top = 0;
                            bottom = top + height;
                        } else if (bottom > maxY){
                            bottom = maxY;
                            top = bottom - height;
                        }
                        // Places the view directly at the clamped bounds without a request to the
                        // parent.
                        layout(left, top, right, bottom);
                    }
                    break;
                case MotionEvent.ACTION_CANCEL:
                    setPressed(false);
                    break;
                case MotionEvent.ACTION_UP:
                    setPressed(false);
                    break;
            }
            // Consuming the event while enabled keeps the MOVE and UP events of the gesture
            // coming; a disabled view declines them.
            return true;
        } else {
            return false;
        }

    }

    public void setMove(boolean move) {
        this.move = move;
    }
}
