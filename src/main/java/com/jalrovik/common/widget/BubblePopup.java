package com.jalrovik.common.widget;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroupOverlay;
import android.widget.PopupWindow;

/**
 * A popup over a screen, set up in a chain of calls and shown at an anchor or through
 * getPopupWindow(). While it shows, the screen behind it can be dimmed with a colour. The screens
 * use it under three names (GuideBubble in the widget, popup and bubble packages) with different
 * words for the same settings.
 */
public abstract class BubblePopup<T extends BubblePopup<T>> {

    private final DimmingWindow popupWindow = new DimmingWindow();
    private boolean dimEnabled;
    private float dimAlpha = 0.7f;
    private int dimColor = Color.BLACK;

    @SuppressWarnings("unchecked")
    private T self() {
        return (T) this;
    }

    public T setContentView(View contentView) {
        popupWindow.setContentView(contentView);
        return self();
    }

    public T setFocusable(boolean focusable) {
        popupWindow.setFocusable(focusable);
        return self();
    }

    /** A touch outside the bubble closes it. */
    public T setOutsideTouchable(boolean touchable) {
        popupWindow.setOutsideTouchable(touchable);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        return self();
    }

    public T setDimEnabled(boolean enabled) {
        dimEnabled = enabled;
        return self();
    }

    /** How dark the dim is, from 0 (none) to 1 (the dim colour itself). */
    public T setDimAlpha(float alpha) {
        dimAlpha = alpha;
        return self();
    }

    public T setBackgroundDimEnable(boolean enabled) {
        return setDimEnabled(enabled);
    }

    public T setDimValue(float alpha) {
        return setDimAlpha(alpha);
    }

    public T setDimColor(int color) {
        dimColor = color;
        return self();
    }

    public T build() {
        popupWindow.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        return self();
    }

    public T apply() {
        return build();
    }

    /** Shows the bubble below the anchor, moved by x and y. */
    public void showAtAnchor(View anchor, int x, int y) {
        popupWindow.showAsDropDown(anchor, x, y, Gravity.NO_GRAVITY);
    }

    public PopupWindow getPopupWindow() {
        return popupWindow;
    }

    public boolean isShowing() {
        return popupWindow.isShowing();
    }

    public void dismiss() {
        popupWindow.dismiss();
    }

    public void setOnDismissListener(PopupWindow.OnDismissListener listener) {
        popupWindow.setOnDismissListener(listener);
    }

    /** Dims the root of the screen it is shown over, and clears the dim when it closes. */
    private class DimmingWindow extends PopupWindow {

        private ViewGroupOverlay dimmedOverlay;
        private ColorDrawable dim;

        @Override
        public void showAtLocation(View parent, int gravity, int x, int y) {
            applyDim(parent);
            super.showAtLocation(parent, gravity, x, y);
        }

        @Override
        public void showAsDropDown(View anchor, int xoff, int yoff, int gravity) {
            applyDim(anchor);
            super.showAsDropDown(anchor, xoff, yoff, gravity);
        }

        private void applyDim(View view) {
            clearDim();
            if (!dimEnabled || !(view.getRootView() instanceof ViewGroup)) {
                return;
            }
            ViewGroup root = (ViewGroup) view.getRootView();
            dim = new ColorDrawable(dimColor);
            dim.setBounds(0, 0, root.getWidth(), root.getHeight());
            dim.setAlpha((int) (255 * dimAlpha));
            dimmedOverlay = root.getOverlay();
            dimmedOverlay.add(dim);
        }

        private void clearDim() {
            if (dimmedOverlay != null) {
                dimmedOverlay.remove(dim);
                dimmedOverlay = null;
            }
        }

        @Override
        public void dismiss() {
            clearDim();
            super.dismiss();
        }
    }
}
