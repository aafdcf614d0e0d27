/*
 * A slide-to-trigger control in which dragging the button to the right shrinks this layout's own
 * width, down to no less than the button's width. The layout's background alpha follows the share
 * of the full width that remains. If the width is at most half the full width when the finger
 * lifts, the listener fires and the layout animates down to the button width. Otherwise it
 * animates back to full width. The full width and the button width are captured on the first move
 * and then kept.
 */
package com.valvirex.android.activity.call.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.log.L;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import com.valvirex.android.R;

public class SliderRelativeLayout extends RelativeLayout {

    /**
     * Both stay 0 until handleMove first measures the full layout width and the button width. Zero
     * means not yet measured.
     */
    private int initWidth = 0;
    private int slideWidth = 0;

    /**
     * mCurrentWidth is the width last applied by a move, and it is tested on release. mEventInitX
     * is the raw x of the finger at touch-down.
     */
    private int mCurrentWidth;
    private int mEventInitX;

    /**
     * This constructor skips init, so no touch listener gets attached.
     */
    public SliderRelativeLayout(Context context) {
        super(context);
    }

    public SliderRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    // 控件View, 背景颜色Layer
    private ImageButton slideView;
    private View scrollColorBg;

    public static interface OnTriggerListener{
        public void onTrigger(SliderRelativeLayout v);
    }

    private OnTriggerListener mOnTriggerListener;

    public void setOnTriggerListener(OnTriggerListener listener){
        mOnTriggerListener = listener;
    }

    /**
     * The lookups are posted because, when the view is inflated from XML, its children are added
     * only after the constructor returns. Both ids must exist among the descendants, or
     * setOnTouchListener fails on null.
     */
    private void init(){
        post(new Runnable() {

            @Override
            public void run() {
                slideView = findViewById(R.id.scroll_talk_btn);
                scrollColorBg = findViewById(R.id.scroll_color_bg);
                slideView.setOnTouchListener(touchListener);
            }
        });

    }

    /**
     * 手指按下的处理
     *
     * @param event
     */
    private void handleDown(MotionEvent event) {
        mEventInitX = (int) event.getRawX();
        // A tap with no move compares this full width on release, so it never triggers.
        mCurrentWidth = initWidth > 0 ? initWidth : getWidth();

        slideView.setBackgroundResource(R.drawable.icon_scroll_btn_pressed);
    }

    /**
     * 手指松开的处理
     *
     * @param event
     */
    private void handleUp(MotionEvent event) {

        slideView.setBackgroundResource(R.drawable.icon_scroll_btn);
        // After a drag, mCurrentWidth holds the last width that handleMove applied. For example,
        // with a full width of 600 px the slide triggers at 300 px or less.
        if (mCurrentWidth <= initWidth * 0.5) {
            unlockSuccess();
        } else {
            resetControls();
            // The drag origin is cleared only when the slide fails.
            mEventInitX = 0;
        }
    }

    private ValueAnimator animRightMoveAnimator;
    private ValueAnimator animLeftMoveAnimator;

    private void resetControls() {
        // Animates from the current width back to initWidth over 300 ms. Each frame is clamped to
        // [slideWidth, initWidth]. For example, with initWidth 600 a frame at 450 sets alpha to
        // (450/600)*255 = 191.
        animLeftMoveAnimator = ValueAnimator.ofInt(getWidth(), initWidth).setDuration(300);
        animLeftMoveAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int width = (Integer) animation.getAnimatedValue();
                if (width < slideWidth) {
                    width = slideWidth;
                }
                if (width > initWidth) {
                    width = initWidth;
                }

                // Widths of 10 px or less are logged and not applied, which leaves the layout at
                // its previous size.
                if (width <= 10) {
                    L.e("handleMove, width <=10!!!! width:" + width);
                } else {
                    updateColorBg((int) ((((float) width / initWidth)) * 255));
                    getLayoutParams().width = width;
                    requestLayout();
                }
            }
        });

        animLeftMoveAnimator.start();
    }

    /**
     * The listener is notified before the collapse animation starts, and that animation uses
     * ValueAnimator's default duration.
     */
    private void unlockSuccess() {
        if(mOnTriggerListener!=null) {
            mOnTriggerListener.onTrigger(this);
        }

        animRightMoveAnimator = ValueAnimator.ofInt(getWidth(), slideWidth);
        animRightMoveAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int width = (Integer) animation.getAnimatedValue();
                if (width < slideWidth) {
                    width = slideWidth;
                }
                if (width > initWidth) {
                    width = initWidth;
                }

                if (width <= 10) {
                    L.e("handleMove, width <=10!!!! width:" + width);
                } else {
                    updateColorBg((int) ((((float) width / initWidth)) * 255));

                    getLayoutParams().width = width;
                    requestLayout();
                }
            }
        });
        animRightMoveAnimator.start();
    }

    private void updateColorBg(int alpha) {
        // A fresh drawable is loaded on each call. mutate keeps the alpha change from reaching
        // other drawables that share the same resource state.
        Drawable niceDrawable = getResources().getDrawable(R.drawable.cycle_corner_gray);
        niceDrawable.mutate().setAlpha(alpha);
        scrollColorBg.setBackgroundDrawable(niceDrawable);
    }

    /**
     * 手指移动的处理
     *
     * @param event
     */
    private void handleMove(MotionEvent event) {
        // Stops a scrolling parent from taking over the drag part-way through.
        getParent().requestDisallowInterceptTouchEvent(true);
        // Both widths are measured on the first move, before any shrinking, so initWidth holds the
        // unshrunk width.
        if (initWidth == 0) {
            initWidth = getWidth();
        }
        if (slideWidth == 0) {
            slideWidth = slideView.getWidth();
        }

        // For example, with initWidth 600, a touch-down at x=100 and the finger now at x=250, the
        // width is 600 - 250 + 100 = 450. Moving left of the start gives more than 600, which is
        // then clamped to 600.
        int width = initWidth - (int) event.getRawX() + mEventInitX;

        if (width < slideWidth) {
            width = slideWidth;
        }
        if (width > initWidth) {
            width = initWidth;
        }

        if (width <= 10) {
            L.e("handleMove, width <=10!!!! width:" + width);
        } else {
            updateColorBg((int) ((((float) width / (float) initWidth)) * 255));
            getLayoutParams().width = width;
            requestLayout();
            mCurrentWidth = width;
        }

    }

    private View.OnTouchListener touchListener = new View.OnTouchListener() {

        @Override
        public boolean onTouch(View v, MotionEvent event) {

            // The masked action keeps secondary-pointer events apart from the pointer index bits.
            final int action = event.getActionMasked();

            // When disabled, returning false lets the event go elsewhere.
            if (!isEnabled()) {
                return false;
            }

            switch (action) {
                case MotionEvent.ACTION_DOWN:
                    handleDown(event);
                    break;
                case MotionEvent.ACTION_MOVE:
                    handleMove(event);
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    handleUp(event);
                    break;
                // A second finger going down re-runs the down handling and resets the drag origin.
                // A finger lifting runs the release logic, which can trigger the slide.
                case MotionEvent.ACTION_POINTER_DOWN:
                    handleDown(event);
                    break;
                case MotionEvent.ACTION_POINTER_UP:
                    handleUp(event);
                    break;
            }

            postInvalidate();
            // Returning true keeps the rest of the gesture coming to this listener.
            return true;
        }
    };

    /**
     * 重置位置
     */
    public void resetPosition() {
        // Does nothing until a drag has captured initWidth. The reset is posted so it runs on the
        // UI thread after pending work.
        if (initWidth > 0) {
            post(new Runnable() {

                @Override
                public void run() {
                    resetControls();
                }
            });
        }
    }

}
