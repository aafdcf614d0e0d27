package com.dalralia.call.widget.whiteBoard;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.PopupWindow;

import com.dalralia.call.manager.annotation.MarkToolbarListener;

/**
 * Base of the annotation toolbars: the chosen pen and colour, the listener told of pen changes,
 * and the colour popup. Construction builds the views (initView, by default initAttributes) and
 * then the popup (initPopupWindow, by default initViews); subclasses override either form.
 */
public class BaseWhiteboardToolbar extends FrameLayout {

    protected PenType currentPen = PenType.OPAQUE;
    protected int currentPenColor;
    protected MarkToolbarListener listener;
    protected PopupWindow popupWindow;

    public BaseWhiteboardToolbar(Context context) {
        this(context, null);
    }

    public BaseWhiteboardToolbar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BaseWhiteboardToolbar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs, defStyleAttr);
        initPopupWindow(context);
    }

    public void initView(Context context, AttributeSet attrs, int defStyleAttr) {
        initAttributes(context, attrs, defStyleAttr);
    }

    public void initAttributes(Context context, AttributeSet attrs, int defStyleAttr) {
    }

    public void initPopupWindow(Context context) {
        initViews(context);
    }

    public void initViews(Context context) {
    }

    public void setListener(MarkToolbarListener listener) {
        this.listener = listener;
    }

    public boolean isPopupShowing() {
        return popupWindow != null && popupWindow.isShowing();
    }

    /** Shows the colour popup by the anchor, offset by x and y, aligned by gravity. */
    public void showPopup(View anchor, int x, int y, int gravity) {
        if (popupWindow != null) {
            popupWindow.showAsDropDown(anchor, x, y, gravity);
        }
    }

    public void dismissPopup() {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }
}
