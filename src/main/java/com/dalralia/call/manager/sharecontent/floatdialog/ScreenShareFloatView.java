/*
 * Builds and runs the floating overlay shown during screen sharing: a small draggable toolbar that
 * can grow into a full-screen surface for drawing remote annotations. The view writes size and
 * position into a WindowManager.LayoutParams object supplied by its creator and pushes each change
 * with updateViewLayout, so the view must already be attached to the window before a resize or
 * move. Touches on the toolbar either move the whole window or, in drawing mode, slide the toolbar
 * inside the view. Remote line messages go to a presenter that draws them onto the palette. A
 * built-in confirm dialog clears all drawings.
 */
package com.dalralia.call.manager.sharecontent.floatdialog;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.log.L;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valvirex.android.R;
import com.dalralia.call.manager.annotation.PaletteViewHelper;
import com.dalralia.call.manager.annotation.PalettePresenter;
import com.dalralia.call.manager.sharecontent.ShareController;
import com.dalralia.call.widget.annotation.PaletteView;
import com.dalralia.call.widget.share.ShareScreenMarkToolbar;
import com.jalrovik.common.utils.DensityUtils;
import com.jalrovik.common.utils.ScreenUtils;
import com.jalrovik.common.widget.button.BlueDialogButton;
import com.jalrovik.common.widget.button.GreyDialogButton;

import io.jalrovik.rtc.model.annotation.LineMessage;

import java.util.List;

public class ScreenShareFloatView extends RelativeLayout implements FloatViewListener {
    private static final String TAG = "ScreenShareFloatView";
    /**
     * Inner container whose size is kept equal to the window size by updateLayoutSize;
     * setContentVisible hides it with GONE.
     */
    private RelativeLayout containerLayout;
    /**
     * The same object the window was added with, so writes to x, y, width and height here change
     * that window once updateViewLayout runs.
     */
    private WindowManager.LayoutParams layoutParams;
    private boolean hasNavBar;
    /**
     * The navigation bar state and height are read once in the constructor and are not refreshed
     * when the screen rotates.
     */
    private int navHeight;
    private ShareScreenMarkToolbar markToolbar;
    private PaletteView paletteView;
    /**
     * Raw screen coordinates of the last touch event during a drag; reset to 0 on up or cancel.
     */
    private float lastRawX;
    private float lastRawY;
    private PalettePresenter annotationDrawer;
    private WindowManager windowManager;
    /**
     * These dp sizes match the collapsed window size the manager uses (108 x 40 dp).
     */
    public static final int BAR_WIDTH_DP = 108;
    public static final int BAR_HEIGHT_DP = 40;
    private FrameLayout dialogLayout;
    private PaletteViewHelper markbarBinder;

    public ScreenShareFloatView(Context context) {
        super(context);
    }

    @SuppressLint("ClickableViewAccessibility")
    private void initViews(Activity activity) {
        // The palette starts in remote mode with drawing off, so the window first appears as the
        // small toolbar only.
        LayoutInflater.from(activity).inflate(R.layout.layout_screen_share_float, this);
        paletteView = findViewById(R.id.toolbar_float_pv);
        paletteView.setMode(PaletteView.MODE_REMOTE);
        paletteView.setEnableDraw(false);
        markbarBinder = new PaletteViewHelper(paletteView);
        markToolbar = findViewById(R.id.share_screen_ssmt);
        containerLayout = findViewById(R.id.layout_floating_window_rl);
        markToolbar.setOnTouchListener(touchListener);

        annotationDrawer = new PalettePresenter(paletteView);
        dialogLayout = findViewById(R.id.dialog_fl);
        // The dialog's title, text and buttons come from another resource package's layout ids;
        // the sure button clears every stroke and hides the dialog, and cancel only hides it.
        TextView title = findViewById(com.jalrovik.net.R.id.dialog_title_tv);
        title.setText(R.string.clear_annotation_title);
        TextView content = findViewById(com.jalrovik.net.R.id.dialog_content_tv);
        content.setText(R.string.clear_annotation_content);
        GreyDialogButton cancelBtn = findViewById(com.jalrovik.net.R.id.dialog_second_button);
        cancelBtn.setText(com.valvirex.core.R.string.cancel);
        BlueDialogButton sureBtn = findViewById(com.jalrovik.net.R.id.dialog_primary_button);
        sureBtn.setText(R.string.sure);
        sureBtn.setOnClickListener(view -> {
            paletteView.clearAll();
            dialogLayout.setVisibility(GONE);
        });
        cancelBtn.setOnClickListener(view -> dialogLayout.setVisibility(GONE));
        markToolbar.setActivity(activity);
    }

    // While drawing, the toolbar is dragged inside this view; otherwise the whole window is moved.
    @SuppressLint("ClickableViewAccessibility")
    private OnTouchListener touchListener = (view, event) -> {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastRawX = event.getRawX();
                lastRawY = event.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                float deltaX = event.getRawX() - lastRawX;
                float deltaY = event.getRawY() - lastRawY;
                // A step of 100 px or more on either axis is treated as a jump and ignored, but
                // the last position is still updated, so the next move is measured from the new
                // point. Example: a move from x 500 to 530 gives a delta of 30 and shifts the
                // window by 30 px; a move from 500 to 650 is dropped.
                if (Math.abs(deltaX) < 100 && Math.abs(deltaY) < 100) {
                    if (paletteView.isEnableDraw()) {
                        layoutMarkbar(deltaX, deltaY);
                    } else {
                        moveWindowBy((int) deltaX, (int) deltaY);
                    }
                }
                lastRawX = event.getRawX();
                lastRawY = event.getRawY();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                lastRawX = 0;
                lastRawY = 0;
                break;
        }
        return true;
    };

    /**
     * Requires the constructor to have set layoutParams and windowManager; neither is null-checked
     * here.
     */
    public void updateLayoutSize() {
        int widthPixels;
        int heightPixels;
        int barWidth = DensityUtils.dp2px(getContext(), BAR_WIDTH_DP);
        int barHeight = DensityUtils.dp2px(getContext(), BAR_HEIGHT_DP);
        L.i(TAG, "orientationChanged, barWidth : " + barWidth + ", barHeight : " + barHeight + ", isEnableDraw : " + paletteView.isEnableDraw());
        DisplayMetrics dm = new DisplayMetrics();
        windowManager.getDefaultDisplay().getRealMetrics(dm);
        Log.d(TAG, "hasNav : " + hasNavBar + ", navHeigth : " + navHeight + ", widthPixels : " + dm.widthPixels + ", heightPixels : " + dm.heightPixels);
        // In drawing mode the window covers the real display, minus the navigation bar on the long
        // axis. Example: in landscape at 2340 x 1080 with a 126 px bar, the window is 2214 x 1080.
        // In portrait the bar height comes off the height instead.
        if (paletteView.isEnableDraw()) {
            if (hasNavBar) {
                if (dm.widthPixels > dm.heightPixels) {
                    widthPixels = dm.widthPixels;
                    heightPixels = dm.heightPixels;
                    layoutParams.width = widthPixels - navHeight;
                    layoutParams.height = heightPixels;
                } else {
                    widthPixels = dm.widthPixels;
                    heightPixels = dm.heightPixels;
                    layoutParams.width = widthPixels;
                    layoutParams.height = heightPixels - navHeight;
                }
            } else {
                layoutParams.width = dm.widthPixels;
                layoutParams.height = dm.heightPixels;
            }
        } else {
            layoutParams.width = barWidth;
            layoutParams.height = barHeight;
        }
        // The container is resized to match the window. The cast requires the container's params
        // to be RelativeLayout params.
        LayoutParams myLayoutParam = (LayoutParams) containerLayout.getLayoutParams();
        myLayoutParam.width = layoutParams.width;
        myLayoutParam.height = layoutParams.height;
        containerLayout.setLayoutParams(myLayoutParam);
        // The window is set to the bottom-centre position of the collapsed bar in both modes.
        // Example: width 1080 and bar width 324 give x = 378; height 2340 and bar height 120 give
        // y = 2220.
        updateWindowPosition((dm.widthPixels - barWidth) / 2, dm.heightPixels - barHeight);
    }

    /**
     * Strokes are erased only when clear is true; the toolbar's expanded functions are collapsed
     * in both cases.
     */
    public void clearAnnotations(boolean clear) {
        if (clear) {
            paletteView.clearAll();
        }
        markToolbar.collapseFunctions();
    }

    public void showClearDialog()
    {
        if(null != dialogLayout) {
            dialogLayout.setVisibility(View.VISIBLE);
        }
    }

    public PaletteView getPaletteView()
    {
        return this.paletteView;
    }

    /**
     * Turns off drawing before resizing, so updateLayoutSize shrinks the window back to the bar
     * size.
     */
    public void hideAnnotationView() {
        paletteView.setVisibility(GONE);
        paletteView.setEnableDraw(false);
        markToolbar.setOnTouchListener(touchListener);
        updateLayoutSize();
    }

    /**
     * initViews runs before layoutParams and windowManager are assigned, so nothing in initViews
     * can resize or move the window.
     */
    public ScreenShareFloatView(Activity activity, WindowManager.LayoutParams layoutParams) {
        super(activity);
        initViews(activity);
        this.layoutParams = layoutParams;
        windowManager = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
        hasNavBar = ScreenUtils.hasNavigationBar(activity);
        navHeight = ScreenUtils.getNavigationBarHeight(activity);
    }


    /**
     * Turns on drawing first so that updateLayoutSize picks the full-screen branch.
     */
    public void showAnnotationView() {
        paletteView.setVisibility(VISIBLE);
        paletteView.setEnableDraw(true);
        updateLayoutSize();
    }

    public void setToolbarVisible(boolean visible) {
        if (markToolbar != null) {
            // The flag is passed to setAnnotationBlocked unchanged.
            markToolbar.setAnnotationBlocked(visible);
        }
    }

    /**
     * Does nothing while windowManager is null; otherwise it stores the new origin in the shared
     * params before applying them.
     */
    private synchronized void updateWindowPosition(int x, int y) {
        L.i(TAG, "updateWindowXYPosition, x:" + x + ", y:" + y);
        if (windowManager != null) {
            layoutParams.x = x;
            layoutParams.y = y;
            windowManager.updateViewLayout(this, layoutParams);
        }
    }

    public void setShareCallback(ShareController callback) {
        // The helper wires the toolbar's actions to the controller supplied here.
        markbarBinder.bindShareScreenToolbar(markToolbar, callback);
    }

    @Override
    public void onDrawModeChanged(boolean enable) {

    }

    @Override
    public void onAnnotationModeChanged(boolean enable) {

    }


    public void onAnnotationMessage(LineMessage message) {
        // The presenter was built around paletteView, so each line message is drawn on this view's
        // palette.
        annotationDrawer.onLineMessage(message);
    }

    public void onAnnotationMessages(List<LineMessage> messages) {
        // Replays a batch of earlier strokes through the same presenter.
        annotationDrawer.onHistoryMessages(messages);
    }

    public void clearAnnotation() {
        paletteView.clearAll();
    }

    private void moveWindowBy(int deltaX, int deltaY) {
        // The offset is relative to the current window origin; the window uses top-start gravity,
        // so x and y count from the top-left corner.
        updateWindowPosition(layoutParams.x + deltaX, layoutParams.y + deltaY);
    }

    /**
     * Moves the toolbar inside this view and clamps it so it stays fully visible. Example: with
     * the view 1080 wide, a toolbar 324 wide at left 800 and a delta of 20, right would be 1144,
     * so it is clamped to 1080 and left becomes 756.
     */
    private void layoutMarkbar(float deltaX, float deltaY) {
        int width = markToolbar.getWidth();
        int height = markToolbar.getHeight();
        int left = markToolbar.getLeft() + (int) deltaX;
        int top = markToolbar.getTop() + (int) deltaY;
        int right = left + width;
        int bottom = top + height;
        if (left < 0) {
            left = 0;
            right = left + markToolbar.getWidth();
        }
        if (right > this.getWidth()) {
            right = getWidth();
            left = right - markToolbar.getWidth();
        }
        if (top < 0) {
            top = 0;
            bottom = top + markToolbar.getHeight();
        }
        if (bottom > this.getHeight()) {
            bottom = this.getHeight();
            top = bottom - markToolbar.getHeight();
        }
        // Places the toolbar by calling layout directly instead of changing its layout params.
        markToolbar.layout(left, top, right, bottom);
        L.i(TAG, "layoutMarkbar, width : " + width + ", height : " + height + ", distanceX : " + deltaX
                + ", distanceY : " + deltaY);
        L.i(TAG, "layoutMarkbar, left : " + left + ", top : " + top + ", right : " + right + ", bottom : " + bottom);
    }


    @Override
    public void setContentVisible(boolean visible) {
        setViewVisible(containerLayout, visible);
    }

    private void setViewVisible(View view, boolean visible) {
        if (view != null) {
            view.setVisibility(visible ? VISIBLE : GONE);
        }
    }
}
