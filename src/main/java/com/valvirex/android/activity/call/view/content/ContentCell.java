/*
 * The cell is a plain ViewGroup that places every child itself in onLayout and records its own
 * bounds in a Padding, which layoutSelf reuses. switchToLoadingState raises the overlay and spins
 * the icon. switchToDisplayState resumes and starts the frame view, then hides the overlay.
 * Lifecycle calls and uploadBitmap are passed straight to the ContentFrameView. onTouchEvent feeds
 * a GestureDetector and keeps the last raw touch point, so the scroll deltas it reports are
 * measured in screen coordinates.
 */
package com.valvirex.android.activity.call.view.content;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.valvirex.android.R;
import com.valvirex.android.activity.base.widget.Padding;
import com.dalralia.call.widget.video.CellRectView;

/**
 * Cell that shows shared content. It holds a black background, the content frame view inset by the
 * border width, a border view, and a loading overlay with a spinning icon. Flings, scrolls and
 * confirmed single taps are forwarded to the listener.
 */
public class ContentCell extends ViewGroup {

    private static final String TAG = "ContentCell";

    /**
     * 位置信息
     */
    private Padding position = null;
    /**
     * 输出视窗
     */
    private ContentFrameView contentFrameView;
    /**
     * 手势
     */
    private GestureDetector mGestureDetector;
    /**
     * 手势监听
     */
    private SurfaceGestureListener mGestureListener = new SurfaceGestureListener();
    /**
     * 事件监听
     */
    protected OnContentCellEventListener mContentCellEventListener = null;

    /**
     * The rotation loaded from R.anim.rotate, with a linear interpolator set in initView, used to
     * spin the loading icon.
     */
    private Animation operatingAnim;

    /**
     * 是否最大化展示
     */
    private boolean fullScreen = false;
    /**
     * 是否拖动状态
     */
    private boolean mDraged = false;

    /**
     * 背景
     */
    private ImageView mDisplayBg;
    /**
     * 背景
     */
    private ImageView mLoadingBg;
    /**
     * Loading
     */
    private ImageView mLoadingImage;

    /**
     * 边框
     */
    private CellRectView rectView;

    /**
     * onScroll receives the raw-coordinate movement since the previous touch point, not
     * GestureDetector's own distances.
     */
    public interface OnContentCellEventListener {
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY);
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY, ContentCell view);
        public boolean onSingleTapConfirmed(MotionEvent e, ContentCell view);
    }

    /**
     * The same listener is also set as the double-tap listener, which is the interface that
     * delivers onSingleTapConfirmed.
     */
    private void initGesture() {
        mGestureDetector = new GestureDetector(getContext(), mGestureListener);
        mGestureDetector.setIsLongpressEnabled(true);
        mGestureDetector.setOnDoubleTapListener(mGestureListener);
    }

    /**
     * The last raw touch point, set on ACTION_DOWN and after each scroll, and reset to 0 on up or
     * cancel.
     */
    private int mLastDragX;
    private int mLastDragY;

    /**
     * This is the only constructor that sets the listener. With the others, touches are consumed
     * but not forwarded until setCellEventListener is called.
     */
    public ContentCell(Context context, OnContentCellEventListener listener) {
        super(context);
        setCellEventListener(listener);
        initView(context);
    }

    public ContentCell(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    public ContentCell(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public ContentCell(Context context) {
        super(context);
        initView(context);
    }

    private void initView(Context context) {
        // 背景
        mDisplayBg = new ImageView(context);
        // Children are added from back to front: background, frame view, border, then the loading
        // overlay on top.
        mDisplayBg.setBackgroundColor(context.getResources().getColor(R.color.black));
        addView(mDisplayBg, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));

        contentFrameView = new ContentFrameView(context);
        addView(contentFrameView, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));

        // 边框
        rectView = new CellRectView(context);
        addView(rectView, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));

        // loading
        mLoadingBg = new ImageView(context);
        mLoadingBg.setImageResource(R.drawable.bg_cell_state_big);
        addView(mLoadingBg, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));

        mLoadingImage = new ImageView(context);
        mLoadingImage.setImageResource(R.drawable.ic_cell_state_loading_small);
        // RelativeLayout rules have no effect in this ViewGroup. onLayout sizes the icon from its
        // drawable's intrinsic size.
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        addView(mLoadingImage, lp);

        operatingAnim = AnimationUtils.loadAnimation(this.getContext(), R.anim.rotate);
        LinearInterpolator lin = new LinearInterpolator();
        operatingAnim.setInterpolator(lin);

        initGesture();
    }

    public View getVideoView() {
        return contentFrameView;
    }

    public View getCellLayout() {
        return this;
    }

    public boolean isDraged() {
        return mDraged;
    }

    public boolean isFullScreen() {
        return fullScreen;
    }

    public int getViewId() {
        return -1;
    }

    /**
     * When the bounds are known, onLayout is called directly with the stored bounds, which is why
     * WrongCall is suppressed. Otherwise a layout pass is requested, and its onLayout records the
     * bounds.
     */
    @SuppressLint("WrongCall")
    protected void layoutSelf() {
        if (position != null) {
            onLayout(true, position.getLeft(), position.getTop(), position.getRight(), position.getBottom());
            invalidate();
        } else {
            requestLayout();
        }
    }

    public void onDestory() {
        contentFrameView.stop();
    }

    /**
     * Children are placed in cell-local coordinates from (0,0) to (r-l, b-t), while position keeps
     * the bounds in the parent's coordinates.
     */
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        if (mDisplayBg != null) {
            mDisplayBg.layout(0, 0, r - l, b - t);
        }

        if (position == null) {
            position = new Padding(l, t, r, b);
        } else {
            position.setPadding(l, t, r, b);
        }

        rectView.layout(0, 0, r - l, b - t);

        // The frame view is inset by the border width on every side so the border stays visible. For
        // example, a 400×300 cell with a 2 px border gives a 396×296 video area.
        int borderWidth = rectView.getBorderWidth();

        if (contentFrameView != null) {
            contentFrameView.layout(borderWidth, borderWidth, r - l - borderWidth, b - t - borderWidth);
        }

        mLoadingBg.layout(0, 0, r - l, b - t);
        int iconW = mLoadingImage.getDrawable().getIntrinsicWidth();
        int iconH = mLoadingImage.getDrawable().getIntrinsicHeight();
        // Centers the icon. For example, a 400×300 cell with a 48×48 icon gives left 176 and top
        // 126.
        int iconL = (r - l - iconW) / 2;
        int iconT = (b - t - iconH) / 2;
        mLoadingImage.layout(iconL, iconT, iconL + iconW, iconT + iconH);
    }

    public void onPause() {
        contentFrameView.pause();
    }
    public void onResume() {
        // Resumes the frame view and then starts it.
        contentFrameView.resume();
        contentFrameView.start();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The touch-down point is recorded so the first scroll delta is measured from where the
        // finger landed. Returning true keeps the cell receiving the whole gesture.
        final int action = event.getAction();
        switch (action) {
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // 恢复状态
                mLastDragX = 0;
                mLastDragY = 0;
                break;
            case MotionEvent.ACTION_DOWN:
                mLastDragX = (int) event.getRawX();
                mLastDragY = (int) event.getRawY();
                break;
        }

        mGestureDetector.onTouchEvent(event);
        return true;
    }

    public void setCellEventListener(OnContentCellEventListener listener) {
        mContentCellEventListener = listener;
    }

    public void setDraged(boolean draged) {
        this.mDraged = draged;
    }

    public void setFullScreen(boolean needFullScreen) {
        this.fullScreen = needFullScreen;
    }

    public void startFrameView() {
        contentFrameView.start();
    }

    public void stopFrameView() {
        contentFrameView.stop();
    }

    public void switchToDisplayState() {
        // The frame view is resumed before the loading overlay is hidden.
        onResume();

        // The spin is cleared before the icon is hidden, so the animation does not keep running on
        // a gone view.
        mLoadingImage.clearAnimation();
        mLoadingImage.setVisibility(View.GONE);
        mLoadingBg.setVisibility(View.GONE);
    }

    public void switchToLoadingState() {
        mLoadingBg.setVisibility(View.VISIBLE);
        // bringToFront reorders the children so the overlay and icon sit above the frame view and
        // the border.
        mLoadingBg.bringToFront();

        mLoadingImage.setVisibility(View.VISIBLE);
        mLoadingImage.bringToFront();
        mLoadingImage.startAnimation(operatingAnim);
    }

    /**
     * 手势监听
     */
    public class SurfaceGestureListener extends GestureDetector.SimpleOnGestureListener {

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            if (mContentCellEventListener != null) {
                mContentCellEventListener.onFling(e1, e2, velocityX, velocityY);
            }
            // The listener's result is ignored, and the default result is returned.
            return super.onFling(e1, e2, velocityX, velocityY);
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            boolean handled = false;

            // Current minus last raw position, the opposite sign to distanceX. For example, last x
            // 100 and now x 130 give vx = 30.
            float vx = e2.getRawX() - mLastDragX;
            float vy = e2.getRawY() - mLastDragY;

            if (mContentCellEventListener != null) {
                handled = mContentCellEventListener.onScroll(e1, e2, vx, vy, ContentCell.this);
            }

            // Updated after the callback, so each call sees only the movement since the previous
            // event.
            mLastDragX = (int) e2.getRawX();
            mLastDragY = (int) e2.getRawY();

            return handled;
        }

        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {
            if (mContentCellEventListener != null) {
                return mContentCellEventListener.onSingleTapConfirmed(e, ContentCell.this);
            }
            return false;
        }

    }

    /**
     * Passes the frame and the bitmap grid straight to the frame view.
     */
    public void uploadBitmap(final ContentFrame cf, final Bitmap[][] btms) {
        contentFrameView.uploadBitmap(cf, btms);
    }

}
