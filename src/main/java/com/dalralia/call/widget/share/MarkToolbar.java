/*
 * Drives an annotation toolbar with pen, fluorescent pen, eraser, clear and colour buttons, built
 * on BaseWhiteboardToolbar, whose listener, pen, colour and popup state it updates. Type 0 is
 * always expanded with blue as the default colour. Other types switch between a start button and
 * the tool row through expand and collapse, starting in red. Tool and colour picks reach the
 * inherited listener as previews. Expand and collapse report onPenChanged or onClose unless
 * skipCallback was set, and every change also goes to OnMarkToolbarListener. Raw touch positions
 * recorded while intercepting feed a GestureDetector that reports drag deltas to
 * OnMarkToolbarListener.
 */
package com.dalralia.call.widget.share;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.valvirex.android.R;
import com.dalralia.call.widget.whiteBoard.BaseWhiteboardToolbar;
import com.dalralia.call.widget.whiteBoard.PenType;
import com.jalrovik.common.utils.DensityUtils;
import com.jalrovik.common.widget.ThrottledClickListener;

public class MarkToolbar extends BaseWhiteboardToolbar {
    private static final String TAG = "MarkToolbar";
    /**
     * Static, so it is shared by every instance; expand sets it and collapse clears it.
     */
    public static boolean isMarking = false;

    /**
     * Also static and shared. Set on down and move and cleared on up or cancel, in both the
     * intercept and touch paths.
     */
    public static boolean isTouching = false;

    private boolean isOpen = false;

    /**
     * Type 0 always allows annotation; other types depend on setAnnotationEnabled.
     */
    public boolean isAnnotationAvailable() {
        if (toolbarType == 0){
            return true;
        } else {
            return this.annotationEnabled;
        }
    }

    private boolean annotationEnabled = false;

    public boolean hasDraged() {
        return hasDraged;
    }

    private boolean hasDraged;
    private GestureDetector gestureDetector;
    private MarkToolbarGestureListener gestureListener;
    /**
     * Raw screen coordinates of the last down or scroll event, reset to 0 on up or cancel;
     * onScroll measures its delta from them.
     */
    private int lastTouchY;
    private int lastTouchX;
    /**
     * Stored only for callers through the getters and setters; nothing in this class reads them.
     */
    private int dragLeft;
    private int dragTop;
    private OnMarkToolbarListener toolbarListener;
    private View rootLayout;
    private View funLayout;
    private ConstraintLayout startMarkView;
    private ImageView stopMarkIcon;
    /**
     * Read from the first styleable attribute in initAttributes, defaulting to 0, and replaceable
     * later by setToolbarType.
     */
    private int toolbarType;


    private MarkView penView;
    private MarkView fluorescentPenView;
    private MarkView eraserView;
    private MarkView clearView;
    private MarkView colorView;

    private ImageView blueColorIcon;

    // pen colours are plain RGB values
    private Drawable getColorIcon() {
        // Only these four colours have icons; any other value makes this return null, which clears
        // the colour button's icon.
        if (currentPenColor == 0x2081BF) {
            return getResources().getDrawable(R.drawable.ic_mark_select_color_blue);
        } else if (currentPenColor == 0xFFC766) {
            return getResources().getDrawable(R.drawable.ic_mark_select_color_yellow);
        } else if (currentPenColor == 0x181818) {
            return getResources().getDrawable(R.drawable.ic_mark_select_color_black);
        } else if (currentPenColor == 0xFF6666) {
            return getResources().getDrawable(R.drawable.ic_mark_select_color_red);
        }

        return null;
    }

    private MarkView checkedMarkView;

    public MarkToolbar(Context context) {
        super(context);
    }

    @Override
    public void initAttributes(Context context, AttributeSet attrs, int defStyleAttr) {
        LayoutInflater.from(getContext()).inflate(R.layout.layout_mark_toolbar, this);
        startMarkView = findViewById(R.id.mark_toolbar_start_mark_tv);
        stopMarkIcon = findViewById(R.id.mark_toolbar_stop_mark_iv);
        rootLayout = findViewById(R.id.mark_toolbar_ll);
        funLayout = findViewById(R.id.mark_toolbar_fun_ll);
        penView = findViewById(R.id.mark_brush_pen_omv);
        fluorescentPenView = findViewById(R.id.mark_fluorescent_pen_omv);
        eraserView = findViewById(R.id.mark_eraser_omv);
        clearView = findViewById(R.id.mark_clear_omv);
        colorView = findViewById(R.id.mark_color_omv);
        // The pen starts as the selected tool. onMarkViewChecked compares against this field, so
        // it must never be null.
        checkedMarkView = penView;
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.MarkToolbar);
        toolbarType = typedArray.getInt(0, 0);
        typedArray.recycle();
        // Same setup as setToolbarType, except that here a non-zero type always starts collapsed.
        if (toolbarType == 0) {
            currentPenColor = 0x2081BF;
            startMarkView.setVisibility(GONE);
            stopMarkIcon.setVisibility(GONE);
            funLayout.setVisibility(VISIBLE);
            rootLayout.setBackgroundResource(R.drawable.bg_mark_toolbar);
            setColorTheme(R.drawable.ic_mark_select_color_blue, "#2081bf");
        } else {
            currentPenColor = 0xFF6666;
            startMarkView.setVisibility(VISIBLE);
            funLayout.setVisibility(GONE);
            setColorTheme(R.drawable.ic_mark_select_color_red, "#ff6666");
        }
        // Both buttons route through expand and collapse, so performClick or callOnClick on them
        // runs the full state change.
        startMarkView.setOnClickListener(v -> expand());

        stopMarkIcon.setOnClickListener(v -> collapse());

        MarkView.OnCheckStateChangedListener checkListener = this::onMarkViewChecked;
        penView.setOnCheckStateChangedListener(checkListener);
        fluorescentPenView.setOnCheckStateChangedListener(checkListener);
        eraserView.setOnCheckStateChangedListener(checkListener);
        clearView.setOnCheckStateChangedListener(checkListener);

        // The colour button toggles its checked state on every click, and any change in either
        // direction lands here. The popup is therefore opened or closed by the popup state alone,
        // whatever the checked value.
        colorView.setOnCheckStateChangedListener((view1, checked) -> {
            if (isPopupShowing()) {
                dismissPopup();
            } else {
                int xOffset = DensityUtils.dpToPx(getContext(), 92);
                if (toolbarType == 1){
                    xOffset = DensityUtils.dpToPx(getContext(), 132);
                }
                int yOffset = DensityUtils.dpToPx(getContext(), 2);
                int popwindowHeight = DensityUtils.dpToPx(getContext(), 44 + 50);
               // Example at density 1: the popup is 94 px tall and the gap is 2 px. If the
               // toolbar's top is beyond 96 px there is room above it, so the offset becomes -96
               // instead of 2.
               if (getTop() > popwindowHeight + yOffset){
                   yOffset = -(popwindowHeight + yOffset);
               }
               // These types refresh the colour button icon to the current colour before showing
               // the picker, because setColorTheme only set the default icon.
               if (toolbarType == 1 || toolbarType == 2) {
                   colorView.setUncheckDrawable(getColorIcon());
                   colorView.setCheckedDrawable(getColorIcon());
                   colorView.setCheckedColor(ColorStateList.valueOf(Color.parseColor("#2081bf")));
                   colorView.setUncheckColor(ColorStateList.valueOf(Color.parseColor("#2081bf")));
               }
                showPopup(rootLayout, xOffset, yOffset, Gravity.START);
            }
        });

        initGestureDetector();
    }

    private void initGestureDetector() {
        gestureListener = new MarkToolbarGestureListener();
        gestureDetector = new GestureDetector(getContext(), gestureListener);
        // The same listener also receives double-tap events, though only onScroll is overridden.
        gestureDetector.setIsLongpressEnabled(true);
        gestureDetector.setOnDoubleTapListener(gestureListener);
    }

    public void enableStartMark() {
        startMarkView.setEnabled(true);
    }

    public boolean isFunVisible() {
        return funLayout.getVisibility() == VISIBLE;
    }

    public void restoreFromStop() {
        if (toolbarType == 0){
            return;
        }
        if (funLayout.getVisibility() == VISIBLE) {
            // Makes the collapse triggered by the click skip onClose, while onToolbarExpandChanged
            // still fires. Type 0 never collapses through here.
            skipCallback = true;
            stopMarkIcon.performClick();
        }
    }

    public int getDragLeft() {
        return dragLeft;
    }

    public int getDragTop() {
        return dragTop;
    }

    public boolean isOpenState() {
        return isOpen;
    }

    public boolean isStartVisible() {
        return startMarkView.getVisibility() == VISIBLE;
    }

    public MarkToolbar(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public MarkToolbar(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Needs initViews to have run so blueColorIcon exists. The pen click goes through MarkView's
     * toggle and onMarkViewChecked, and the blue click through onColorSelected, so the listener
     * gets previews as for user taps.
     */
    public void selectPenDefault() {
        if (!penView.isChecked()) {
            penView.performClick();
        }
        blueColorIcon.performClick();
    }

    public void restoreToStart() {
        if (toolbarType == 0) {
            return;
        }
        if (funLayout.getVisibility() == GONE) {
            // Makes the expand triggered by the click skip onPenChanged; onToolbarExpandChanged
            // still fires.
            skipCallback = true;
            startMarkView.performClick();
        }
    }

    /**
     * One-shot flag: whichever of expand or collapse runs next clears it and suppresses that
     * single inherited-listener callback.
     */
    private boolean skipCallback = false;

    public void expand() {
        rootLayout.setBackgroundResource(R.drawable.bg_mark_toolbar_left_circle);
        funLayout.setVisibility(VISIBLE);
        stopMarkIcon.setVisibility(VISIBLE);
        startMarkView.setVisibility(View.GONE);
        if (isPopupShowing()) {
            dismissPopup();
        }
        if (skipCallback) {
            skipCallback = false;
        } else {
            if (listener != null){
                listener.onPenChanged(currentPen, currentPenColor);
            }
        }
        isOpen = true;
        isMarking = true;
        if (toolbarListener != null) {
            toolbarListener.onToolbarExpandChanged(this, true);
        }
    }

    public void startMarkClick() {
        if (funLayout.getVisibility() == GONE) {
            // callOnClick runs only the attached listener, without the click sound or
            // accessibility event that performClick adds.
            startMarkView.callOnClick();
        }
    }

    public void collapse() {
        rootLayout.setBackground(null);
        funLayout.setVisibility(View.GONE);
        startMarkView.setVisibility(VISIBLE);
        if (isPopupShowing()) {
            dismissPopup();
        }
        if (skipCallback) {
            skipCallback = false;
        } else {
            if (listener != null){
                listener.onClose();
            }
        }
        isOpen = false;
        isMarking = false;
        // Dragging state is reset on collapse, but dragLeft and dragTop are kept.
        hasDraged = false;
        if (toolbarListener != null) {
            toolbarListener.onToolbarExpandChanged(this, false);
        }
    }

    /**
     * Disables the start button until enableStartMark re-enables it.
     */
    public void isTap() {
        startMarkView.setEnabled(false);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        int action = ev.getAction();

        switch (action) {
            case MotionEvent.ACTION_DOWN:
                isTouching = true;
                // Raw coordinates are used because the toolbar itself moves while dragged, which
                // would shift view-relative coordinates.
                lastTouchX = (int) ev.getRawX();
                lastTouchY = (int) ev.getRawY();
                break;
            case MotionEvent.ACTION_UP:
                isTouching = false;
                lastTouchX = 0;
                lastTouchY = 0;
                break;
            case MotionEvent.ACTION_CANCEL:
                isTouching = false;
                lastTouchX = 0;
                lastTouchY = 0;
                break;
            case MotionEvent.ACTION_MOVE:
                isTouching = true;
                break;

        }

        // Never intercepts by itself, so child buttons still receive their clicks; this only
        // records positions.
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getAction();
        if(action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL){
            isTouching = false;
            lastTouchX = 0;
            lastTouchY = 0;
        }
        // Drag detection runs only while the start button is hidden, which means expanded, or
        // always for type 0.
        if (startMarkView.getVisibility() != VISIBLE) {
            gestureDetector.onTouchEvent(event);
        }
        // Consuming every event keeps the rest of the gesture coming here, so the detector sees
        // the full down-move-up sequence.
        return true;
    }

    public void stopMarkClick() {
        if (funLayout.getVisibility() == VISIBLE) {
            stopMarkIcon.callOnClick();
        }
    }

    public void setAnnotationEnabled(boolean enabled) {
        // Has no effect on type 0, which stays visible and always available.
        if (toolbarType != 0){
            this.annotationEnabled = enabled;
            this.setVisibility(enabled ? View.VISIBLE : View.GONE);
        }
    }

    public void setDragLeft(int dragLeft) {
        this.dragLeft = dragLeft;
    }

    public void setDragTop(int dragTop) {
        this.dragTop = dragTop;
    }

    public void setHasDraged(boolean hasDraged) {
        this.hasDraged = hasDraged;
    }

    public void setOnMarkToolbarListener(OnMarkToolbarListener listener) {
        this.toolbarListener = listener;
    }

    public void setToolbarType(int toolbarType) {
        if (toolbarType == 0){
            currentPenColor = 0x2081BF;
            startMarkView.setVisibility(GONE);
            stopMarkIcon.setVisibility(GONE);
            funLayout.setVisibility(VISIBLE);
            rootLayout.setBackgroundResource(R.drawable.bg_mark_toolbar);
            setColorTheme(R.drawable.ic_mark_select_color_blue, "#2081bf");
        } else{
            currentPenColor = 0xFF6666;
            // Keeps the current expanded or collapsed layout rather than resetting it, so
            // switching type while marking does not close the tools.
            if(funLayout.getVisibility() == VISIBLE){
                funLayout.setVisibility(VISIBLE);
                stopMarkIcon.setVisibility(VISIBLE);
                startMarkView.setVisibility(GONE);
                rootLayout.setBackgroundResource(R.drawable.bg_mark_toolbar_left_circle);
            } else{
                rootLayout.setBackground(null);
                funLayout.setVisibility(GONE);
                startMarkView.setVisibility(VISIBLE);
            }
            setColorTheme(R.drawable.ic_mark_select_color_red, "#ff6666");
        }
        // Assigned last; nothing in the body reads the field, so the order does not matter.
        this.toolbarType = toolbarType;
    }

    /**
     * Sets renId as the colour button icon in both checked states and tints its title the fixed
     * blue in both.
     */
    private void setColorTheme(int renId, String color){
        colorView.setCheckedDrawable(getResources().getDrawable(renId));
        colorView.setUncheckDrawable(getResources().getDrawable(renId));
        colorView.setCheckedColor(ColorStateList.valueOf(Color.parseColor("#2081bf")));
        colorView.setUncheckColor(ColorStateList.valueOf(Color.parseColor("#2081bf")));
    }

    private void onColorSelected(View v) {
        // Separate checks on the view id. A click from a view with none of these ids keeps the
        // current colour but still refreshes the button and notifies.
        if (v.getId() == R.id.mark_color_select_blue_iv) {
            currentPenColor = 0x2081BF;
        }
        if (v.getId() == R.id.mark_color_select_yellow_iv) {
            currentPenColor = 0xFFC766;
        }
        if (v.getId() == R.id.mark_color_select_black_iv) {
            currentPenColor = 0x181818;
        }
        if (v.getId() == R.id.mark_color_select_red_iv) {
            currentPenColor = 0xFF6666;
        }

        // If the colour button was unchecked, this fires its listener, which sees the popup still
        // open and dismisses it; the later dismissPopup covers the already-checked case.
        colorView.setChecked(true);
        colorView.setUncheckDrawable(getColorIcon());
        colorView.setCheckedDrawable(getColorIcon());
        dismissPopup();
        if (listener != null){
            listener.onPenPreview(currentPen, currentPenColor);
        }
    }

    private void onMarkViewChecked(MarkView markView, boolean checked) {
        // Unchecking, or re-selecting the current tool, does nothing. Clicking the active pen
        // toggles it off without notifying, and clicking it again re-checks it silently.
        if (checked && markView != checkedMarkView) {
            // Clear acts as a one-shot action. It re-checks the previous tool, which may have been
            // toggled off, then unchecks itself. Both nested callbacks are ignored by the guard
            // above.
            if (markView == clearView) {
                checkedMarkView.setChecked(true);
                clearView.setChecked(false);
                dismissPopup();
                if (listener != null){
                    listener.onClear();
                }
            } else {
                if (markView == penView) {
                    currentPen = PenType.OPAQUE;
                    // Unchecking the old tool first fires this method with false, which the guard
                    // ignores, before the new tool is recorded.
                    checkedMarkView.setChecked(false);
                    checkedMarkView = markView;
                }

                if (markView == fluorescentPenView) {
                    currentPen = PenType.TRANSLUCENT;
                    checkedMarkView.setChecked(false);
                    checkedMarkView = markView;
                }

                if (markView == eraserView) {
                    currentPen = PenType.ERASER;
                    checkedMarkView.setChecked(false);
                    checkedMarkView = markView;
                }
                dismissPopup();
                if (listener != null){
                    listener.onPenPreview(currentPen, currentPenColor);
                }
            }
        }
    }

    @Override
    public void initViews(Context context) {
        View colorLayout = LayoutInflater.from(context).inflate(R.layout.layout_mark_toolbar_color_selector, this, false);
        // The popup is 176 x 44 dp and focusable, so it takes input while shown; colour clicks are
        // handled by onColorSelected.
        popupWindow = new PopupWindow(colorLayout, DensityUtils.dpToPx(getContext(), 176), DensityUtils.dpToPx(getContext(), 44), true);

        ThrottledClickListener listener = new ThrottledClickListener() {
            @Override
            public void onSingleClick(View v) {
                onColorSelected(v);
            }
        };
        // All four colour icons share one ThrottledClickListener, which forwards to
        // onColorSelected.
        colorLayout.findViewById(R.id.mark_color_select_black_iv).setOnClickListener(listener);
        blueColorIcon = colorLayout.findViewById(R.id.mark_color_select_blue_iv);
        blueColorIcon.setOnClickListener(listener);
        colorLayout.findViewById(R.id.mark_color_select_yellow_iv).setOnClickListener(listener);
        colorLayout.findViewById(R.id.mark_color_select_red_iv).setOnClickListener(listener);
    }

    public interface OnMarkToolbarListener {
        /**
         * Although the parameters are named rawX and rawY, onScroll passes the movement since the
         * previous event, not absolute positions.
         */
        boolean onToolbarDrag(float rawX, float rawY, MarkToolbar view);

        void onToolbarExpandChanged(MarkToolbar view, boolean expanded);
    }

    public class MarkToolbarGestureListener extends GestureDetector.SimpleOnGestureListener {
        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            // Example: down at raw x 300, then scrolls at 310 and 315, report offsets 10 and then
            // 5, because the stored position is updated after each call.
            float offsetX = e2.getRawX() - lastTouchX;
            float offsetY = e2.getRawY() - lastTouchY;
            boolean consume = false;
            if (toolbarListener != null) {
                consume = toolbarListener.onToolbarDrag(offsetX, offsetY, MarkToolbar.this);
            }

            lastTouchX = (int) e2.getRawX();
            lastTouchY = (int) e2.getRawY();

            // Whether the scroll counts as handled is up to the OnMarkToolbarListener; without one
            // it is never consumed.
            return consume;
        }
    }

}
