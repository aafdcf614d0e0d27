/*
 * Makes a view draggable. Its touch listener tracks raw screen coordinates through a gesture and,
 * on each event, shifts the view by the finger's movement with layout, clamped to a display area.
 * Screen, status bar, cutout and navigation bar sizes are cached at construction, and some are
 * refreshed by attachWithActivity. Portrait clamping uses the cached sizes, while landscape
 * re-reads the screen size. A view must be attached before touches move it, and an optional
 * callback receives down, move and up.
 */
package com.dalralia.call.manager.annotation;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.log.L;
import android.view.MotionEvent;
import android.view.View;

import com.jalrovik.common.utils.ScreenUtils;

/**
 * Toolbar拖动辅助类。
 * 主要用途：
 * 1.计算Toolbar在手指拖动时的位置。
 * 2.回调手指down，move，up事件。
 */
public class ToolbarTouchHelper {

    private static final String TAG = "ToolbarTouchHelper";
    private float rawX;
    private float rawY;
    private float localX;
    private float localY;
    private View.OnTouchListener touchListener;
    private View targetView;
    /**
     * Finger position already applied to the view; each update moves the view by raw minus last,
     * then sets last to raw.
     */
    private float lastRawX = -1f;
    private float lastRawY = -1f;
    /**
     * True after the first move of a gesture. Until then a move resets the last position, so the
     * first move causes no jump.
     */
    private boolean dragging = false;
    private TouchCallback touchCallback;
    /**
     * MODE_DEFAULT also subtracts the cutout or status bar from the usable area when the nav bar
     * is visible; MODE_FIXED does not.
     */
    private int anchorMode = MODE_DEFAULT;
    private int statusBarHeight;
    private Context context;
    private int screenWidth, screenHeight;
    private int navigationBarHeight;
    private boolean hasNavigation;
    private boolean navBarVisible;
    /** Set by attachWithFlags: navBarVisible is then used instead of the live query. */
    private boolean navBarGiven;
    private boolean canPositionStatusBar;
    private int cutoutHeight;
    public static final int MODE_DEFAULT = 0;
    public static final int MODE_FIXED = 1;

    public ToolbarTouchHelper(Context context, boolean isHasNav) {
        this(context, isHasNav, true);
    }

    @SuppressLint("ClickableViewAccessibility")
    public ToolbarTouchHelper(Context context, boolean isHasNav, boolean isCanPositionStatusBar) {
        hasNavigation = isHasNav;
        this.context = context;
        this.canPositionStatusBar = isCanPositionStatusBar;
        // These cached metrics are reused for every drag; only attachWithActivity refreshes some
        // of them.
        statusBarHeight = ScreenUtils.getStatusBarHeight(context);
        navBarVisible = ScreenUtils.isNavBarVisible(context);
        cutoutHeight = ScreenUtils.getCutoutHeight(context);
        screenWidth = ScreenUtils.getScreenWidth(context);
        screenHeight = ScreenUtils.getScreenHeight(context);
        navigationBarHeight = ScreenUtils.getNavigationBarHeight(context);
        L.i(TAG, "isHasNav:" + isHasNav + ", isCanPositionStatusBar:" + isCanPositionStatusBar + ",statusBarHeight:" + statusBarHeight + ",screenW:" + screenWidth + ",screenH:" + screenHeight);
        touchListener = (v, event) -> {
            L.i(TAG, "action:" + event.getAction() + ",x:" + event.getX() + ", y:" + event.getY() + ", rawX:" + event.getRawX() + ", rawY:" + event.getRawY());
            switch (event.getAction()) {
                // Down records the start point and runs an update with zero movement, so the view
                // is laid out at its current position after clamping.
                case MotionEvent.ACTION_DOWN:
                    lastRawX = event.getRawX();
                    lastRawY = event.getRawY();
                    rawX = lastRawX;
                    rawY = lastRawY;
                    localX = event.getX();
                    localY = event.getY();
                    if(this.touchCallback != null){
                        L.i(TAG,"touch down callback");
                        this.touchCallback.onTouchDown(v, event);
                    }
                    updateViewPosition();
                    break;
                case MotionEvent.ACTION_MOVE:
                    rawX = event.getRawX();
                    rawY = event.getRawY();
                    if (!dragging) {
                        lastRawX = rawX;
                        lastRawY = rawY;
                    }
                    localX = event.getX();
                    localY = event.getY();
                    if(this.touchCallback != null){
                        this.touchCallback.onTouchMove(v, event);
                    }
                    updateViewPosition();
                    dragging = true;
                    break;
                case MotionEvent.ACTION_UP:
                    // Up applies the final movement before the callback and then ends the drag.
                    rawX = event.getRawX();
                    rawY = event.getRawY();
                    updateViewPosition();
                    if(this.touchCallback != null){
                        this.touchCallback.onTouchUp(v, event);
                    }
                    dragging = false;
                    break;
                case MotionEvent.ACTION_CANCEL:
                    // Cancel is reported as an up, but the view is not moved.
                    if(this.touchCallback != null){
                        this.touchCallback.onTouchUp(v, event);
                    }
                    dragging = false;
            }

            // Returning true consumes the down event, so the view keeps receiving the rest of the
            // gesture.
            return true;
        };
    }

    private void updateViewPosition() {
        if (targetView != null) {
            L.i(TAG, "xInScreen:" + rawX + ",yInScreen:" + rawY + ", xLastInScreen:" + lastRawX + ", yLastInScreen:" + lastRawY + ",xInView:" + localX + ",yInView:" + localY);
            // Example: left 100 with the finger moving from rawX 300 to 340 gives left 140, and
            // lastRawX becomes 340 for the next event.
            int left = targetView.getLeft() + (int) (rawX - lastRawX);
            lastRawX = rawX;
            int top = targetView.getTop() + (int) (rawY - lastRawY);
            lastRawY = rawY;
            L.i(TAG, "before, left:" + left +", top:" + top);
            // Left and top are clamped first; top may reach 0 only when status bar positioning is
            // allowed, otherwise it stays at or below statusBarHeight.
            if (left < 0) {
                left = 0;
            }

            if (canPositionStatusBar) {
                if (top < 0) {
                    top = 0;
                }
            } else {
                if (top < statusBarHeight) {
                    top = statusBarHeight;
                }
            }

            int right = left + targetView.getWidth();
            int bottom = top + targetView.getHeight();
            int displayW;
            int displayH;

            // Portrait takes the shorter cached side as width and the longer as height. It then
            // removes the nav bar if present and, in default mode with a visible nav bar, the
            // cutout or else the status bar. Example: 1080x2340 with a 126 nav bar, a 63 status
            // bar and no cutout gives 1080x2151.
            if (context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                displayW = Math.min(screenHeight, screenWidth);
                displayH = Math.max(screenHeight, screenWidth);
                if (hasNavigation) {
                    displayH -= navigationBarHeight;
                }
                //所有页面，在竖屏下，以这个区域为活动区域。所有元素都只能在这个区域范围内移动.
                if ((navBarGiven ? navBarVisible : ScreenUtils.isNavBarVisible(this.context)) && anchorMode == MODE_DEFAULT) {
                    //I used the device height, so I need to subtract the abnormal part.
                    displayH -= cutoutHeight > 0 ? cutoutHeight : statusBarHeight;
                }
            } else {
                // Landscape re-queries the screen size and takes the same reductions from the
                // width instead of the height.
                displayH = ScreenUtils.getScreenHeight(context);
                displayW = ScreenUtils.getScreenWidth(context);
                if (hasNavigation) {
                    displayW -= navigationBarHeight;
                }
                if ((navBarGiven ? navBarVisible : ScreenUtils.isNavBarVisible(this.context)) && anchorMode == MODE_DEFAULT) {
                    displayW -= cutoutHeight > 0 ? cutoutHeight : statusBarHeight;
                }
            }
            L.i(TAG, "display w:" + displayW + ", h:" + displayH);
            // A view overflowing the right edge is pinned against it: width 200 at left 950 on a
            // 1080-wide area moves to left 880. A view at left 0 is not adjusted.
            if (left != 0 && right >= displayW) {
                left = displayW - targetView.getWidth();
                right = displayW;
                L.i(TAG, "view width:" + targetView.getWidth());
            }
            // The same rule applies vertically; a view at top 0 is not moved up from the bottom
            // edge.
            if (top != 0 && bottom >= displayH) {
                top = displayH - targetView.getHeight();
                bottom = displayH;
                L.i(TAG, "view height:" + targetView.getHeight());
            }
            L.i(TAG, "left:" + left +", top:" + top + ", right:" + right + ", bottom:" + bottom);
            targetView.layout(left, top, right, bottom);

        }
    }

    /**
     * Besides binding the view, refreshes nav bar presence, nav bar height and screen size from
     * the activity, and sets the anchor mode and status bar rule.
     */
    public void attachWithActivity(View target, Activity activity, int anchorMode, boolean isCanPositionStatusBar) {

        this.targetView = target;
        this.anchorMode = anchorMode;
        this.canPositionStatusBar = isCanPositionStatusBar;
        hasNavigation = ScreenUtils.hasNavigationBar(activity);
        navigationBarHeight = ScreenUtils.getNavigationBarHeight(activity);
        screenWidth = ScreenUtils.getScreenWidth(activity);
        screenHeight = ScreenUtils.getScreenHeight(activity);
        target.setOnTouchListener(touchListener);
    }

    public void attach(View target) {
        this.targetView = target;
        target.setOnTouchListener(touchListener);
    }

    /**
     * Fixes nav bar visibility to the given value for all later clamping, instead of querying it
     * on each move.
     */
    public void attachWithFlags(View target, boolean navBarVisible, boolean canPositionStatusBar) {
        this.navBarVisible = navBarVisible;
        this.navBarGiven = true;
        this.canPositionStatusBar = canPositionStatusBar;
        this.targetView = target;
        target.setOnTouchListener(touchListener);
    }


    /**
     * Also installs a callback that receives down, move and up; cancel is delivered as up.
     */
    public void attachWithCallback(View target, int anchorMode, TouchCallback callback) {
        this.targetView = target;
        this.anchorMode = anchorMode;
        target.setOnTouchListener(touchListener);
        this.touchCallback = callback;
    }

    /**
     * Removes the touch listener; the view reference and callback are kept.
     */
    public void detach() {
        if (this.targetView != null) {
            this.targetView.setOnTouchListener(null);
        }
    }

    public interface TouchCallback {
        void onTouchDown(View v, MotionEvent event);

        void onTouchMove(View v, MotionEvent event);

        void onTouchUp(View v, MotionEvent event);
    }
}
