/*
 * Turns touches on a remote-control pad into integer action codes for a CallListener: four
 * direction buttons and a central knob that can be dragged over its background ring. Every code
 * goes through setDirection, which keeps the last one in currentDirection and first sends 205 or
 * 206 when a long press or drag switches between the 207/209 pair and the 211/213 pair.
 * Long-pressing a button sends its first code and tapping sends its second; for up and down the
 * knob also slides or bounces. A release not consumed by the gesture detector animates the knob
 * home with resetPan and sends 205 or 206. Drag highlights and codes follow horizontalEnabled and
 * verticalEnabled.
 */
package com.dalralia.call.widget.remotepad;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.valvirex.android.R;
import com.valvirex.android.activity.call.CallListener;

/**
 * 遥控器控制面板
 */
public class ControlPad {

    private ImageButton leftButton;
    private ImageButton rightButton;
    private ImageButton upButton;
    private ImageButton downButton;
    private ImageView panImage;

    /**
     * controlBg is the base ring; the four direction rings are lit one at a time by drags, long
     * presses and taps, and resetPan hides them all.
     */
    private ImageView controlBg;
    private ImageView controlBgLeft;
    private ImageView controlBgRight;
    private ImageView controlBgUp;
    private ImageView controlBgDown;
    private RelativeLayout rootLayout;

    private CallListener callListener;

    // 当前操作方向
    private int currentDirection = 206;

    /**
     * These flags gate drag handling in bindSlipTouch: with the defaults, sideways drags light no
     * ring and send no code, while vertical drags do both.
     */
    private boolean horizontalEnabled = false;
    private boolean verticalEnabled = true;

    /**
     * 构造函数
     *
     * @param rootLayout 遥控器控制面板布局
     */
    public ControlPad(RelativeLayout rootLayout, CallListener callListener) {
        this.rootLayout = rootLayout;
        this.callListener = callListener;

        // 方向按钮（左、右、上、下，共4个）
        leftButton = rootLayout.findViewById(R.id.runm_left);
        rightButton = rootLayout.findViewById(R.id.runm_right);
        upButton = rootLayout.findViewById(R.id.runm_up);
        downButton = rootLayout.findViewById(R.id.runm_down);

        // 可平移按钮（中间的可平移界面，共1个）
        panImage = rootLayout.findViewById(R.id.runm_pan);

        // 方向按钮光环背景 (4个遥控键+中间按钮，共5个)
        controlBg = rootLayout.findViewById(R.id.runm_control_bg);
        controlBgLeft = rootLayout.findViewById(R.id.runm_control_bg_left);
        controlBgRight = rootLayout.findViewById(R.id.runm_control_bg_right);
        controlBgUp = rootLayout.findViewById(R.id.runm_control_bg_up);
        controlBgDown = rootLayout.findViewById(R.id.runm_control_bg_down);

        // 绑定界面按钮事件
        bindButtons();
    }

    // 计算可平移按钮的最终平移位置
    private float computeSlideTarget(ImageButton button) {
        // 可平移元素平移的目标位置
        float targetPosition = 0.0F;

        // Mixes axes: right and left give an x value, up and down a y value, and any other button
        // 0. Right and down put the knob's far edge 30 px past the button's far edge; for example,
        // a down button with bottom 400 and a knob 120 high gives 400 - 120 + 30 = 310.
        if (button == rightButton) {
            targetPosition = rightButton.getRight() - panImage.getWidth() + 30;
        } else if (button == leftButton) {
            targetPosition = leftButton.getX();
        } else if (button == upButton) {
            targetPosition = upButton.getY();
        } else if (button == downButton) {
            targetPosition = downButton.getBottom() - panImage.getHeight() + 30;
        }

        return targetPosition;
    }

    /**
     * 绑定所有按钮事件
     */
    private void bindButtons() {
        // 方向键：长按与单击分别发送不同指令
        bindButtonGesture(leftButton, 207, 208);
        // Each pair's first code is what setDirection compares for axis changes, so only long
        // presses and drags can trigger the extra 205 or 206; tap codes never do.
        bindButtonGesture(rightButton, 209, 210);
        bindButtonGesture(upButton, 211, 212);
        bindButtonGesture(downButton, 213, 214);

        // 平移图标的触摸事件绑定（后一次绑定会覆盖前一次）
        bindSlipTouch(controlBg, panImage, 211, 212);
        // Because this binding wins, release in bindSlipTouch sees 213 and 214 and takes its
        // vertical case.
        bindSlipTouch(controlBg, panImage, 213, 214);
    }

    /**
     * 平移触摸
     *
     * @param panBgView 可平移界面的背景界面
     * @param panView   可平移界面
     */
    private void bindSlipTouch(final ImageView panBgView, final ImageView panView,
                               final int pressDirection, final int upDirection) {

        // 设置可长按事件
        panBgView.setLongClickable(true);

        panBgView.setOnTouchListener(new View.OnTouchListener() {

            public boolean onTouch(View v, MotionEvent event) {

                int eventAction = event.getAction();
                // Masking strips the pointer-index bits, so down and up events of a second finger
                // match ACTION_POINTER_DOWN and ACTION_POINTER_UP.
                int action = eventAction & MotionEvent.ACTION_MASK;

                switch (action) {
                    // 触摸屏幕开始
                    case MotionEvent.ACTION_POINTER_DOWN:
                    case MotionEvent.ACTION_DOWN:
                        // A press alone sends nothing; codes start only once the finger moves.
                        break;

                    // 在触摸平面上移动
                    case MotionEvent.ACTION_MOVE:

                        if (event.getPointerCount() >= 1) {
                            // 设置触摸时的图片
                            panImage.setImageResource(R.drawable.runm_slip_press_circle);

                            // Half the background height is used as the centre on both axes, so x
                            // is compared against the same value as y.
                            final int bgHeight = panBgView.getHeight() / 2;
                            int panHeight = panView.getHeight() / 2;
                            float x = event.getX(0);
                            float y = event.getY(0);

                            // For example, a 300 px background gives a centre of 150; a touch at
                            // (160, 40) has offsets 10 and 110, so it is the upward case and, with
                            // vertical enabled, lights the up ring and sends 211.
                            float bgHeightF = bgHeight;

                            // 触摸点相对背景中心的横纵偏移
                            float xOffset = Math.abs(x - bgHeightF);
                            float yOffset = Math.abs(y - bgHeightF);

                            // 平移按键的视觉效果
                            if (x > bgHeightF && xOffset > yOffset) {
                                if (horizontalEnabled){
                                    controlBg.setVisibility(View.VISIBLE);
                                    controlBgRight.setVisibility(View.VISIBLE);
                                    controlBgLeft.setVisibility(View.GONE);
                                    controlBgUp.setVisibility(View.GONE);
                                    controlBgDown.setVisibility(View.GONE);

                                    // setDirection runs on every move event inside a region, so
                                    // the listener gets the same code repeatedly while the finger
                                    // is dragged.
                                    setDirection(209);
                                }

                            } else if (x < bgHeightF && xOffset > yOffset) {
                                if (horizontalEnabled) {
                                    controlBg.setVisibility(View.VISIBLE);
                                    controlBgLeft.setVisibility(View.VISIBLE);
                                    controlBgRight.setVisibility(View.GONE);
                                    controlBgUp.setVisibility(View.GONE);
                                    controlBgDown.setVisibility(View.GONE);
                                    setDirection(207);
                                }
                            }
                            else if (y > bgHeightF && yOffset > xOffset) {
                                if (verticalEnabled) {
                                    controlBg.setVisibility(View.VISIBLE);
                                    controlBgLeft.setVisibility(View.GONE);
                                    controlBgRight.setVisibility(View.GONE);
                                    controlBgUp.setVisibility(View.GONE);
                                    controlBgDown.setVisibility(View.VISIBLE);
                                    setDirection(213);
                                }
                            } else if (y < bgHeightF && yOffset > xOffset) {
                                if (verticalEnabled){
                                    controlBg.setVisibility(View.VISIBLE);
                                    controlBgLeft.setVisibility(View.GONE);
                                    controlBgRight.setVisibility(View.GONE);
                                    controlBgDown.setVisibility(View.GONE);
                                    controlBgUp.setVisibility(View.VISIBLE);

                                    setDirection(211);
                                }
                            }

                            // 可平移界面移动的区域设置
                            if (verticalEnabled || horizontalEnabled) {
                                // Clamps y to 70 px inside the top and bottom of controlBg, then
                                // centres the knob on it. For example, controlBg at y 100 and 300
                                // high limits y to 170..330, so a touch at 400 becomes 330 and,
                                // with a knob 120 high, newY is 270. Only y moves, even for
                                // horizontal drags.
                                if (y > controlBg.getY() + controlBg.getHeight() - 70.0f) {
                                    y = controlBg.getY() + controlBg.getHeight() - 70.0f;
                                } else if (y < controlBg.getY() + 70.0f) {
                                    y = controlBg.getY() + 70.0f;
                                }

                                float newY = y - panHeight;
                                panView.setY(newY);
                            }

                            rootLayout.invalidate();
                        }

                        break;

                    // 抬起或取消触摸
                    case MotionEvent.ACTION_POINTER_UP:
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:

                        // 释放后恢复默认图片
                        panImage.setImageResource(R.drawable.runm_slip_circle);

                        // 重置可平移界面到初始位置
                        resetPan();

                        // With the later binding in force, pressDirection is 213, so each release
                        // sends the listener 206, 205 and then 205 again; codes 205 and 206 never
                        // add a switch code in setDirection.
                        setDirection(206);

                        setDirection(205);

                        if (pressDirection == 207
                                || pressDirection == 209
                                || upDirection == 208
                                || upDirection == 210) {
                            setDirection(206);
                        } else if (pressDirection == 211
                                || pressDirection == 213
                                || upDirection == 212
                                || upDirection == 214) {
                            setDirection(205);
                        }

                        break;
                }

                return true;
            }
        });
    }

    /**
     * 方向按键手势绑定
     *
     * @param anchorButton     触发按钮
     * @param pressedDirection 长按时发送的指令
     * @param upDirection      单击时发送的指令
     */
    private void bindButtonGesture(final ImageButton anchorButton,
                                   final int pressedDirection, final int upDirection) {

        // 手势检测
        final GestureDetector detector = new GestureDetector(anchorButton.getContext(),
                new GestureDetector.SimpleOnGestureListener() {

                    // 长按事件
                    @Override
                    public void onLongPress(MotionEvent e) {

                        // setDirection may send 205 or 206 before this code when the long press
                        // changes axis; the knob then slides toward the button.
                        setDirection(pressedDirection);

                        // 可平移元素向指定方向平移
                        slidePanTo(anchorButton);
                    }

                    // 单击
                    @Override
                    public boolean onSingleTapUp(MotionEvent e) {

                        // Tap codes lie outside the pairs setDirection checks, so they add no 205
                        // or 206, and once stored they keep the next long press from adding one
                        // either.
                        setDirection(upDirection);

                        // 可平移元素向指定方向平移回原位
                        returnPanHome(anchorButton);

                        return super.onSingleTapUp(e);
                    }
                }
        );

        // 手势触摸监听
        anchorButton.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                // 手势获取
                if (detector.onTouchEvent(event)) {
                    // An event the detector reports as handled returns here, so the release
                    // handling below does not run for it.
                    return true;
                }

                int eventAction = event.getAction();
                int action = eventAction & MotionEvent.ACTION_MASK;

                // Release or cancel starts the knob's return, then sends 206 for the left and
                // right buttons and 205 for up and down.
                if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                    // 可平移元素，向中心点收缩
                    resetPan();

                    if (pressedDirection == 207
                            || pressedDirection == 209
                            || upDirection == 208
                            || upDirection == 210) {
                        setDirection(206);
                    } else if (pressedDirection == 211
                            || pressedDirection == 213
                            || upDirection == 212
                            || upDirection == 214) {
                        setDirection(205);
                    }
                }

                // Returning false hands events the detector did not claim to the button's own
                // touch handling, so its pressed state still shows.
                return false;
            }
        });
    }

    /**
     * 设置当前操作指令
     *
     * @param direction 方向指令
     */
    private void setDirection(final int direction) {
        // 横纵方向切换时，先发送切换指令
        if (direction == 207 || direction == 209) {
            // For example, after a down long press (213), a left long press sends 205 and then
            // 207; a second left press sends only 207, because currentDirection already holds 207.
            if (currentDirection == 211
                    || currentDirection == 213) {
                callListener.onAction(205, null);
            }
        } else if (direction == 211 || direction == 213) {
            if (currentDirection == 207
                    || currentDirection == 209) {
                callListener.onAction(206, null);
            }
        }

        currentDirection = direction;
        callListener.onAction(direction, null);
    }

    /**
     * 用来监听某个指定动画的生命周期
     */
    private abstract class PanAnimatorListener implements Animator.AnimatorListener {
        /**
         * onAnimationEnd is left abstract, so each anonymous listener must supply it.
         */
        @Override
        public void onAnimationStart(Animator animation) {
        }

        @Override
        public void onAnimationRepeat(Animator animation) {
        }

        @Override
        public void onAnimationCancel(Animator animation) {
        }
    }

    /**
     * 可平移元素滑动至某一方向
     */
    private void slidePanTo(final ImageButton anchorButton) {
        // 持续时间默认
        final long DURATION = 100;

        // Only up and down build an animator, a 100 ms move of the knob's y to the
        // computeSlideTarget value with that direction's ring lit; left and right only light the
        // base ring.
        ObjectAnimator animatorOn = null;
        float targetPosition = computeSlideTarget(anchorButton);

        if (anchorButton == rightButton || anchorButton == leftButton) {
            // 左右方向不平移
        } else if (anchorButton == upButton) { // y轴平移
            controlBgUp.setVisibility(View.VISIBLE);
            animatorOn = ObjectAnimator.ofFloat(panImage, "y", targetPosition);
        } else if (anchorButton == downButton) {
            controlBgDown.setVisibility(View.VISIBLE);
            animatorOn = ObjectAnimator.ofFloat(panImage, "y", targetPosition);
        }

        if (animatorOn != null) {
            animatorOn.setDuration(DURATION);
            animatorOn.start();
        }

        controlBg.setVisibility(View.VISIBLE);
    }

    /**
     * 可平移元素滑动至最初的位置
     */
    private void returnPanHome(final ImageButton anchorButton) {
        // Up and down play a 200 ms bounce through three y values: the knob's layout top, the
        // target and the layout top again. For example, a top of 150 and an up button at y 40 give
        // 150, 40, 150. Left and right create no animator.
        ObjectAnimator animator = null;
        float targetPosition = computeSlideTarget(anchorButton);

        if (anchorButton == rightButton || anchorButton == leftButton) {
            // 左右方向不平移
        } else if (anchorButton == upButton) {
            // 上下平移归始点
            animator = ObjectAnimator.ofFloat(panImage, "y", panImage.getTop(), targetPosition, panImage.getTop());
            animator.setDuration(200);
        } else if (anchorButton == downButton) {
            // 上下平移归始点
            animator = ObjectAnimator.ofFloat(panImage, "y", panImage.getTop(), targetPosition, panImage.getTop());
            animator.setDuration(200);
        }

        if (animator != null) {
            animator.addListener(new PanAnimatorListener() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    // The ring lit when the bounce started is hidden again at its end, leaving the
                    // base ring on.
                    controlBg.setVisibility(View.VISIBLE);

                    if (anchorButton == leftButton) {
                        controlBgLeft.setVisibility(View.GONE);
                    } else if (anchorButton == rightButton) {
                        controlBgRight.setVisibility(View.GONE);
                    } else if (anchorButton == upButton) {
                        controlBgUp.setVisibility(View.GONE);
                    } else if (anchorButton == downButton) {
                        controlBgDown.setVisibility(View.GONE);
                    }
                }

                @Override
                public void onAnimationStart(Animator animation) {
                    if (anchorButton == leftButton) {
                        controlBg.setVisibility(View.VISIBLE);
                    } else if (anchorButton == rightButton) {
                        controlBg.setVisibility(View.VISIBLE);
                    } else if (anchorButton == upButton) {
                        controlBg.setVisibility(View.VISIBLE);
                        controlBgUp.setVisibility(View.VISIBLE);
                    } else if (anchorButton == downButton) {
                        controlBg.setVisibility(View.VISIBLE);
                        controlBgDown.setVisibility(View.VISIBLE);
                    }
                }
            });

            animator.start();
        }
    }

    /**
     * 可平移元素收缩归位
     */
    private void resetPan() {
        // getLeft and getTop are layout positions that setX, setY and the y animations leave
        // unchanged, so animating x and y back to them cancels any drag or slide offset. Both 100
        // ms animations run together, and every direction ring is hidden at once, before the knob
        // arrives.
        float toX = panImage.getLeft();
        float toY = panImage.getTop();
        ObjectAnimator animatorX = ObjectAnimator.ofFloat(panImage, "x", toX);
        animatorX.setDuration(100);
        animatorX.start();

        ObjectAnimator animatorY = ObjectAnimator.ofFloat(panImage, "y", toY);
        animatorY.setDuration(100);
        animatorY.start();

        controlBg.setVisibility(View.VISIBLE);
        controlBgUp.setVisibility(View.GONE);
        controlBgDown.setVisibility(View.GONE);
        controlBgRight.setVisibility(View.GONE);
        controlBgLeft.setVisibility(View.GONE);
    }

}
