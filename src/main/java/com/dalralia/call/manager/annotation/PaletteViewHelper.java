/*
 * Wires toolbar events straight to a PaletteView, mapping each pen choice to a width, color and
 * alpha, and can also inform a share controller or callback. The three bindings differ in side
 * effects. The share-screen binding initialises, releases and notifies a controller. The mark
 * binding toggles drawing and notifies a share callback. The simple binding only draws, and it
 * asks before clearing. The widths set in applyPen are the constants PalettePresenter reads back
 * to pick the alpha sent with each stroke. The helper also measures the activity's display size.
 */
package com.dalralia.call.manager.annotation;

import android.app.Activity;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Point;
import android.log.L;
import android.view.Display;
import android.widget.Button;

import androidx.fragment.app.FragmentActivity;

import com.valvirex.core.R;
import com.dalralia.call.manager.sharecontent.ShareCallback;
import com.dalralia.call.manager.sharecontent.ShareController;
import com.dalralia.call.widget.annotation.PaletteView;
import com.dalralia.call.widget.share.MarkToolbar;
import com.dalralia.call.widget.share.ShareScreenMarkToolbar;
import com.dalralia.call.widget.whiteBoard.PenType;
import com.jalrovik.common.utils.ScreenUtils;
import com.jalrovik.common.widget.dialog.DoubleButtonDialog;

import common.platform.util.device.DeviceCompat;

import io.jalrovik.rtc.XYRTCEngineFactory;
import io.jalrovik.rtc.internal.XYRTCEngineEx;

public class PaletteViewHelper {
    private static final String TAG = "PaletteViewHelper";
    private PaletteView paletteView;

    public PaletteViewHelper(PaletteView paletteView) {
        this.paletteView = paletteView;
    }

    public void bindShareScreenToolbar(ShareScreenMarkToolbar toolbar, ShareController controller) {
        toolbar.setListener(new ShareScreenMarkListener() {
            @Override
            public void onPenChanged(PenType penType, int color) {
                if (controller != null) {
                    controller.onShareResume();
                }
                // Committed and preview pen changes both apply to the view immediately; only a
                // committed change resumes sharing.
                applyPen(penType, color);
            }

            @Override
            public void onPenPreview(PenType penType, int color) {
                applyPen(penType, color);
            }

            @Override
            public void onShareStop() {
                if (controller != null) {
                    controller.release();
                }
                // Stopping the share releases the controller and wipes every drawn mark from the
                // view.
                paletteView.clearAll();
            }

            @Override
            public void onShareStart() {
                if (controller != null) {
                    controller.init(paletteView.getContext());
                }
            }

            @Override
            public void onClear() {
                if (controller != null) {
                    // Clear is forwarded to the controller as a share stop; this handler does not
                    // clear the view itself.
                    controller.onShareStop();
                }
            }

            @Override
            public void onClose() {
                if (controller != null) {
                    controller.onShareError();
                }
            }
        });
    }


    /**
     * 标注工具条和业务交互桥梁
     */
    public void bindMarkToolbar(MarkToolbar toolbar, ShareCallback callback) {
        // A null toolbar is logged and left unbound, so no events reach the view.
        if (toolbar == null) {
            L.i(TAG, "mark toolbar is null!");
            return;
        }
        toolbar.setListener(new MarkToolbarListener() {
            @Override
            public void onPenChanged(PenType penType, int color) {
                // Drawing is switched on before the pen is applied, so choosing a pen re-enables
                // drawing after close turned it off.
                paletteView.setEnableDraw(true);
                applyPen(penType, color);
                if (callback != null) {
                    callback.onShareResume();
                }
            }

            @Override
            public void onPenPreview(PenType penType, int color) {
                applyPen(penType, color);
            }

            @Override
            public void onClear() {
                if (callback != null) {
                    callback.onShareStop();
                }
            }

            @Override
            public void onClose() {
                paletteView.setEnableDraw(false);
                if (callback != null) {
                    callback.onShareError();
                }
            }


        });
    }

    public void bindSimpleToolbar(MarkToolbar toolbar) {
        toolbar.setListener(new MarkToolbarListener() {
            @Override
            public void onPenChanged(PenType penType, int color) {
                applyPen(penType, color);
            }

            @Override
            public void onPenPreview(PenType penType, int color) {
                applyPen(penType, color);
            }

            @Override
            public void onClose() {
                // Closing only disables drawing; marks already drawn stay on the view.
                paletteView.setEnableDraw(false);
            }

            @Override
            public void onClear() {
                // Clearing asks for confirmation first instead of wiping at once.
                showClearDialog();
            }
        });
    }

    /**
     * Builds a confirm dialog that cannot be cancelled. Confirming clears the local view and asks
     * the RTC engine to send a clear-annotation message; the second button does nothing.
     */
    private void showClearDialog() {
        DoubleButtonDialog dialog = new DoubleButtonDialog.Builder()
                .withTitle(paletteView.getContext().getString(com.valvirex.android.R.string.clear_annotation_title))
                .withContent(paletteView.getContext().getString(com.valvirex.android.R.string.clear_annotation_content))
                .withPrimaryButton(paletteView.getContext().getString(com.valvirex.android.R.string.sure))
                .withSecondButton(paletteView.getContext().getString(R.string.cancel))
                .build();
        dialog.setCancelable(false);
        dialog.setListener(new DoubleButtonDialog.ButtonClickListener() {
            @Override
            public void onPrimaryButtonClicked(Button button) {
                paletteView.clearAll();
                ((XYRTCEngineEx) XYRTCEngineFactory.getEngine()).sendCleaAnnotationMsg();
            }

            @Override
            public void onSecondButtonClicked(Button button) {

            }
        });
        // The dialog needs a fragment manager, so it is shown only when the view's context is a
        // FragmentActivity; in any other context nothing appears.
        if (paletteView.getContext() instanceof FragmentActivity) {
            dialog.show(((FragmentActivity) paletteView.getContext()).getSupportFragmentManager(), PaletteViewHelper.class.getSimpleName());
        }
    }

    /**
     * Maps a pen type to view settings. Opaque uses the small width with alpha 255, translucent
     * the large width with alpha 127, and eraser the eraser width with color and alpha 0. Any
     * other type leaves the pen unchanged.
     */
    private void applyPen(PenType penType, int color) {
        if (penType == PenType.OPAQUE) {
            paletteView.setFrontPenWidth(PaletteView.WIDTH_SMALL);
            paletteView.setPenColorAndAlpha(penColor(color), 255);
        }

        if (penType == PenType.TRANSLUCENT) {
            paletteView.setFrontPenWidth(PaletteView.WIDTH_LARGE);
            paletteView.setPenColorAndAlpha(penColor(color), 127);
        }
        if (penType == PenType.ERASER) {
            paletteView.setFrontPenWidth(PaletteView.ERASER_WIDTH);
            paletteView.setPenColorAndAlpha(0, 0);
        }
    }


    /**
     * Maps the toolbar's fixed RGB values to the view's color constants; any value not listed,
     * including one with alpha bits set, falls back to blue.
     */
    private int penColor(int color) {
        int parsedColor = Color.parseColor(PaletteView.COLOR_BLUE);
        switch (color) {
            case 0x181818:
                parsedColor = Color.parseColor(PaletteView.COLOR_BLACK);
                break;
            case 0xff6666:
                parsedColor = Color.parseColor(PaletteView.COLOR_RED);
                break;
            case 0xffc766:
                parsedColor = Color.parseColor(PaletteView.COLOR_YELLOW);
                break;
        }
        return parsedColor;
    }


    /**
     * Returns {width, height} of the default display. In portrait, on a navigation-bar device
     * whose bar is visible while hasNavigationBar reports none, the bar's height is added:
     * 1080x2200 with a 130-pixel bar gives 1080x2330.
     */
    public int[] getDisplaySize(Activity activity) {
        Point point = new Point();
        Display display = activity.getWindowManager().getDefaultDisplay();
        display.getSize(point);
        int w = point.x;
        int h = point.y;

        if (activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            //if page is portrait, height include nav bar height
            if (DeviceCompat.isNavigationBarDevice() && ScreenUtils.isNavBarVisible(activity) && !ScreenUtils.hasNavigationBar(activity)) {
                int navigationBarHeight = ScreenUtils.getNavigationBarHeight(activity);
                h += navigationBarHeight;
            }
        }

        return new int[]{w, h};
    }

}
