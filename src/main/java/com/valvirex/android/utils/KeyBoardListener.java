/*
 * Keeps the activity's root content view sized to the part of the window left visible, so the soft
 * keyboard does not cover it. init takes the first child of the content frame, which must already
 * be set, and registers a global layout listener. On each layout pass the visible height is
 * compared with the last one; when it changed, the child's layout height is rewritten and a new
 * layout requested. A KeyBoardObserver keeps isShowSoftKeyBoard current, and in portrait that flag
 * decides whether the navigation bar height is also subtracted.
 */
package com.valvirex.android.utils;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

import com.dalralia.chat.keyboard.KeyBoardObserver;

/**
 * 一个监听键盘的监听器
 */
public class KeyBoardListener {

    private Activity activity;

    private boolean isShowSoftKeyBoard;

    public KeyBoardListener(Activity activity) {
        this.activity = activity;
    }

    /**
     * Builds a new listener on each call rather than returning a shared one.
     */
    public static KeyBoardListener getInstance(Activity activity) {
        return new KeyBoardListener(activity);
    }

    private View mChildOfContent;

    /**
     * Starts at 0, so the first layout pass always enters the resize logic.
     */
    private int usableHeightPrevious;

    private FrameLayout.LayoutParams frameLayoutParams;

    private KeyBoardObserver softKeyBoardListener;


    public void init() {
        mChildOfContent = ((FrameLayout) activity.findViewById(android.R.id.content)).getChildAt(0);

        mChildOfContent.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                possiblyResizeChildOfContent();
            }
        });

        frameLayoutParams = (FrameLayout.LayoutParams) mChildOfContent
                .getLayoutParams();


        // The observer's callbacks only flip the flag that possiblyResizeChildOfContent reads.
        softKeyBoardListener = new KeyBoardObserver(activity);
        softKeyBoardListener.setOnKeyBoardChangeListener(new KeyBoardObserver.KeyboardListener() {
            @Override
            public void keyBoardHide(int height) {
                isShowSoftKeyBoard = false;
            }

            @Override
            public void keyBoardShow(int height) {
                isShowSoftKeyBoard = true;
            }
        });
    }

    private void possiblyResizeChildOfContent() {
        int usableHeightNow = computeUsableHeight();//当前可见区域高度
        if (usableHeightNow != usableHeightPrevious) {
            int usableHeightSansKeyboard = mChildOfContent.getRootView().getHeight();//当前界面高度
            int heightDifference = usableHeightSansKeyboard - usableHeightNow;
            // A gap larger than a quarter of the root height is taken as an open keyboard.
            // Example: root 2000 and visible 1200 give 800 > 500, so the child becomes 1200;
            // visible 1900 gives 100, so it becomes 2000, or 2000 minus the navigation bar.
            if (heightDifference > (usableHeightSansKeyboard / 4)) {
                // Orientation 2 is Configuration.ORIENTATION_LANDSCAPE and 1 is
                // ORIENTATION_PORTRAIT; any other value keeps the old height but still requests
                // layout and records the new visible height.
                if (activity.getResources().getConfiguration().orientation == 2) {
                    frameLayoutParams.height = usableHeightSansKeyboard - heightDifference;
                } else if (activity.getResources().getConfiguration().orientation == 1) {//竖屏了
                    if (activity.getWindow().findViewById(android.R.id.navigationBarBackground) == null) {
                        frameLayoutParams.height = usableHeightSansKeyboard - heightDifference;
                    } else {
                        // With a navigation bar background present, the bar's height is subtracted
                        // only while the keyboard is flagged hidden.
                        if (isShowSoftKeyBoard) {
                            frameLayoutParams.height = usableHeightSansKeyboard - heightDifference;
                        } else {
                            frameLayoutParams.height = usableHeightSansKeyboard - heightDifference - getNavigationBarHeight(activity);
                        }
                    }
                }
            } else {
                if (activity.getResources().getConfiguration().orientation == 2) {//横屏
                    frameLayoutParams.height = usableHeightSansKeyboard;
                } else if (activity.getResources().getConfiguration().orientation == 1) {//竖屏
                    if (activity.getWindow().findViewById(android.R.id.navigationBarBackground) == null) {
                        frameLayoutParams.height = usableHeightSansKeyboard;
                    } else {
                        if (isShowSoftKeyBoard) {
                            frameLayoutParams.height = usableHeightSansKeyboard;
                        } else {
                            frameLayoutParams.height = usableHeightSansKeyboard - getNavigationBarHeight(activity);
                        }
                    }
                }
            }
            mChildOfContent.requestLayout();//请求重新布局
            usableHeightPrevious = usableHeightNow;
        }
    }

    /**
     * Height of the window area not covered by system decorations or the keyboard.
     */
    private int computeUsableHeight() {
        Rect r = new Rect();
        mChildOfContent.getWindowVisibleDisplayFrame(r);
        return (r.bottom - r.top);
    }

    /**
     * Reads the platform's navigation_bar_height dimension; if the identifier lookup returns 0,
     * getDimensionPixelSize throws Resources.NotFoundException.
     */
    private int getNavigationBarHeight(Context context) {
        Resources resources = context.getResources();
        int resourceId = resources.getIdentifier("navigation_bar_height", "dimen", "android");
        return resources.getDimensionPixelSize(resourceId);
    }
}
