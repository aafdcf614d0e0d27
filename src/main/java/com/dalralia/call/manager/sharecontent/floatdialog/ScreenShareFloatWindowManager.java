/*
 * Process-wide singleton that owns the floating screen-share window: it measures the screen,
 * builds the overlay window params and view, and adds or removes that view through the system
 * WindowManager. init must come first; it stores the activity and window service and builds a
 * fresh view, and show then adds the view and records who to notify on close. Toolbar actions
 * arrive through a ShareController callback, which hides the window, resizes it or forwards events
 * to the FloatCallback. Annotation messages arrive as JSON strings, are parsed and then drawn on
 * or cleared from the view.
 */
package com.dalralia.call.manager.sharecontent.floatdialog;

import android.app.Activity;
import android.content.Context;
import android.graphics.PixelFormat;
import android.log.L;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.WindowManager;

import com.valvirex.android.activity.MobileApplication;
import com.valvirex.android.utils.WindowHeadToast;
import com.dalralia.call.manager.sharecontent.ShareController;
import com.dalralia.call.widget.annotation.PaletteView;
import com.jalrovik.common.utils.DensityUtils;
import com.jalrovik.common.utils.ScreenUtils;
import unnamed.JsonUtils;

import io.jalrovik.rtc.XYRTCEngineFactory;
import io.jalrovik.rtc.internal.XYRTCEngineEx;
import io.jalrovik.rtc.model.annotation.BaseMessage;
import io.jalrovik.rtc.model.annotation.LineMessage;

import java.util.List;

public class  ScreenShareFloatWindowManager {

    public static final int FLOAT_WIDTH_DP = 108; // 浮动窗口的宽度(dp),默认108
    public static final int FLOAT_HEIGHT_DP = 40;
    private static final String TAG = "ScreenShareFloatWindowManager";
    private int screenWidth;
    private int screenHeight;
    private WindowManager windowManager;
    private ScreenShareFloatView floatView;
    private WindowManager.LayoutParams windowParams;
    private Activity activity;
    /**
     * Shorter and longer screen sides in pixels, computed by updateScreenMetrics.
     */
    private int minSize;
    private int maxSize;
    private FloatCallback callback;
    private FloatCloseListener closeListener;
    /**
     * Guards against adding the view twice and against removing or resizing it while it is
     * detached.
     */
    private boolean isShowing = false;
    private WindowHeadToast toast;
    private int floatWidth;
    private int floatHeight;
    private int navHeight;

    public static ScreenShareFloatWindowManager getInstance() {
        return InstanceHolder.INSTANCE;
    }

    private static final class InstanceHolder {
        private static final ScreenShareFloatWindowManager INSTANCE = new ScreenShareFloatWindowManager();
    }


    /**
     * Must run before initLayoutParams, which reads the screen and float sizes set here. maxSize
     * drops the navigation bar height when a bar is present. Example: a 1080 x 2340 screen with a
     * 126 px bar gives minSize 1080 and maxSize 2214.
     */
    private void updateScreenMetrics() {
        DisplayMetrics dm = new DisplayMetrics();
        windowManager.getDefaultDisplay().getRealMetrics(dm);
        screenWidth = dm.widthPixels;
        screenHeight = dm.heightPixels;
        floatWidth = DensityUtils.dp2px(activity, FLOAT_WIDTH_DP);
        floatHeight = DensityUtils.dp2px(activity, FLOAT_HEIGHT_DP);
        boolean hasNavBar = ScreenUtils.hasNavigationBar(activity);
        navHeight = ScreenUtils.getNavigationBarHeight(activity);
        int x = ScreenUtils.getScreenWidth(activity);
        int y = ScreenUtils.getScreenHeight(activity);
        maxSize = Math.max(y, x);
        minSize = Math.min(y, x);
        if (hasNavBar) {
            maxSize -= ScreenUtils.getNavigationBarHeight(activity);
        }
        L.i(TAG, "width : " + dm.widthPixels + ", height : " + dm.heightPixels);
        L.i(TAG, "hasNavBar:" + hasNavBar + ", navHeight:" + navHeight);
        L.i(TAG, "minWidth:" + floatHeight + ", minHeight : " + floatHeight);
        L.i(TAG, "maxWidth:" + minSize + ",maxHeight:" + maxSize);
    }

    private void createFloatView() {
        // The view receives windowParams itself, so its later resizes and moves change the params
        // used in addView below.
        floatView = new ScreenShareFloatView(activity, windowParams);
        ShareController shareCallback = new ShareController() {
            @Override
            public void onShareError() {
                if (null != floatView) {
                    floatView.hideAnnotationView();
                }
            }

            @Override
            public void onSharingChanged(boolean sharing) {
            }

            @Override
            public void init(Context context) {
                L.i(TAG, "removeSmallWindow3");
                hideFloatView(context, false);
                if (closeListener != null) {
                    closeListener.onClosed(FloatCloseListener.REASON_REMOVE_WINDOW);
                }
            }

            @Override
            public void onShareStop() {
                if (null != floatView) {
                    floatView.showClearDialog();
                }
            }

            @Override
            public void onShareStart() {
            }

            @Override
            public void release() {
                L.i(TAG, "stopScreenAndBackApp 1");
                stopShareAndBackApp();
                if (callback != null) {
                    callback.onStopShare();
                }
            }

            // Shows the annotation view, which expands the window to full screen for drawing.
            @Override
            public void onShareResume() {
                if (null != callback) {
                    callback.onShareResumed();
                }
                if (null != floatView) {
                    floatView.showAnnotationView();
                }
            }
        };
        if (floatView != null)
            floatView.setShareCallback(shareCallback);
    }

    private void initWindow() {
        initLayoutParams();
        createFloatView();
    }

    private void initLayoutParams() {
        windowParams = new WindowManager.LayoutParams();
        // Not focusable and not touch-modal, so keys go to other windows and touches outside the
        // overlay reach the apps beneath. The window also keeps the screen on while shown.
        windowParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE |
                WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL |
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON |
                WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN |
                WindowManager.LayoutParams.FLAG_SCALED |
                WindowManager.LayoutParams.FLAG_LAYOUT_INSET_DECOR;
        boolean isOver8 = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O;
        // API 26 and later require the application-overlay type for windows over other apps; older
        // releases use the system-error type.
        if (isOver8)
            windowParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        else
            windowParams.type = WindowManager.LayoutParams.TYPE_SYSTEM_ERROR;
        windowParams.format = PixelFormat.RGBA_8888;
        // With top-start gravity, x and y are pixel offsets from the top-left corner, so the bar
        // starts centred at the bottom edge.
        windowParams.gravity = Gravity.START | Gravity.TOP;
        windowParams.width = floatWidth;
        windowParams.height = floatHeight;
        windowParams.x = (screenWidth - floatWidth) / 2;
        windowParams.y = screenHeight - floatHeight;
    }

    public int getFloatHeight() {
        return floatHeight;
    }

    public int getFloatWidth() {
        return floatWidth;
    }

    public int getNavHeight() {
        return navHeight;
    }

    public boolean isShowing() {
        return isShowing;
    }

    public void refreshFloatView() {
        // Resizes only while attached, because the view's updateViewLayout call needs the view to
        // be in the window.
        if (floatView != null && isShowing) {
            floatView.updateLayoutSize();
        }
    }

    public void showFloatView() {
        // The windowManager check also covers a missing init, since windowManager and activity are
        // set together there. Adding to a destroyed activity's window service is skipped.
        if (windowManager != null && floatView != null && !isShowing) {
            if (activity.isDestroyed()) {
                return;
            }
            windowManager.addView(floatView, windowParams);
            isShowing = true;
        }
    }

    public void stopShareAndBackApp() {
        L.i(TAG, "stopScreenAndBackApp");
        // With no application context, the window stays up and the close listener is not called.
        if (MobileApplication.getAppContext() == null) {
            return;
        }

        L.i(TAG, "removeSmallWindow2");
        hideFloatView(MobileApplication.getAppContext(), true);
        if (closeListener != null) {
            closeListener.onClosed(FloatCloseListener.REASON_STOP_SHARE);
        }
    }

    private ScreenShareFloatWindowManager() {
    }


    public FloatCloseListener getCloseListener() {
        return closeListener;
    }

    public int getMaxSize() {
        return maxSize;
    }

    public int getMinSize() {
        return minSize;
    }

    public void init(Activity activity, FloatCallback callback) {
        // Any view from an earlier init is removed through the old window service before the
        // fields are replaced.
        hideFloatView(activity, false);
        this.activity = activity;
        windowManager = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
        this.callback = callback;
        updateScreenMetrics();
        initWindow();
    }

    public void handleAnnotationMessages(List<String> messages) {
        for (String message : messages) {
            // Type 1 draws a stroke and acknowledges its cid to the RTC engine even when no view
            // exists. Type 2 clears all strokes, and any other type is ignored. The engine cast
            // requires an XYRTCEngineEx instance.
            LineMessage lineMessage = JsonUtils.fromJson(message, LineMessage.class);
            if (lineMessage.getType() == 1) {
                if (floatView != null) {
                    floatView.onAnnotationMessage(lineMessage);
                }
                ((XYRTCEngineEx) XYRTCEngineFactory.getEngine()).sendReceivedAnnotationMsg(lineMessage.getCid());
            }
            if (lineMessage.getType() == 2) {
                if (floatView != null) {
                    floatView.clearAnnotation();
                }
            }
        }
    }

    public void handleAnnotationMessage(String message) {
        // Only the clear type (2) is acted on for a single message.
        BaseMessage baseMessage = JsonUtils.fromJson(message, BaseMessage.class);
        if (baseMessage.getType() == 2) {
            if (floatView != null) {
                floatView.clearAnnotation();
            }
        }
    }

    public void show(Context context, FloatCloseListener closeListener) {
        // The listener is replaced even if the view is already showing, and a new toast is created
        // and shown on every call.
        this.closeListener = closeListener;
        showFloatView();
        toast = new WindowHeadToast(context);
        toast.showCustomToast();
    }

    public void hideFloatView(Context context, boolean isSharing) {
        // isSharing true also erases strokes before removal. removeViewImmediate detaches the view
        // synchronously, so isShowing is accurate on return.
        if (floatView != null && windowManager != null && isShowing) {
            floatView.clearAnnotations(isSharing);
            windowManager.removeViewImmediate(floatView);
            isShowing = false;
        }
    }

    public void setMarkToolbarVisible(boolean isSharing) {
        if (floatView != null) {
            floatView.setToolbarVisible(isSharing);
        }
    }

    /**
     * Events passed from the floating window back to the code that called init.
     */
    public interface FloatCallback {

        void onStopShare();

        void onPaletteReady(PaletteView paletteView);

        void onShareResumed();
    }
}
