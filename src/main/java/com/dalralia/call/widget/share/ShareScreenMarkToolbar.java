/*
 * Floating toolbar for marking over a shared screen: a master toggle opens a row of brush pen,
 * fluorescent pen, eraser, clear and color marks, and separate marks return to the app or stop
 * sharing. Pen and color live in the base toolbar's currentPen and currentPenColor and go to the
 * general listener for preview. Opening, closing and share actions go to a
 * ShareScreenMarkListener, when the listener set is one. The master toggle is refused under the
 * meeting view model's force mute, and setAnnotationBlocked can close and lock it from outside.
 */
package com.dalralia.call.widget.share;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.log.L;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;

import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;

import com.valvirex.android.R;
import com.dalralia.call.activity.JalrovikMeetingActivity;
import com.dalralia.call.manager.annotation.MarkToolbarListener;
import com.dalralia.call.manager.annotation.ShareScreenMarkListener;
import com.dalralia.call.widget.whiteBoard.BaseWhiteboardToolbar;
import com.dalralia.call.widget.whiteBoard.PenType;
import com.jalrovik.common.utils.DensityUtils;
import com.jalrovik.common.widget.ThrottledClickListener;

import app.meeting.viewmodel.MeetingViewModel;

public class ShareScreenMarkToolbar extends BaseWhiteboardToolbar {

    private static final String logTag = "ShareScreenMarkToolbar";
    private MarkView masterMark;
    private MarkView selectedMark, clearMark, colorMark, eraserMark, brushPenMark, fluorescentPenMark;
    private View markFunLayout;
    /**
     * True while the mark row is open; set only by the master toggle and setAnnotationBlocked, and
     * returned by isTap.
     */
    private boolean penEnabled;
    private ShareScreenMarkListener shareMarkListener;
    private View funLayout;
    private MeetingViewModel annotationViewModel;

    public ShareScreenMarkToolbar(Context context) {
        super(context);
    }

    /**
     * Only a check-on event for a mark other than the current selection acts; re-selecting the
     * current pen or an uncheck is ignored.
     */
    private void selectMark(MarkView markView, boolean isChecked) {
        if (isChecked) {
            if (markView != selectedMark) {
                // Clear acts as a momentary button: the current pen stays selected and checked,
                // clear unchecks itself, and the listener is told to clear.
                if (markView == clearMark) {
                    selectedMark.setChecked(true);
                    markView.setChecked(false);
                    dismissPopup();
                    if (listener != null) {
                        listener.onClear();
                    }
                } else {
                    // Each pen mark maps to one PenType; the previous mark is unchecked before the
                    // new one is recorded as selected.
                    if (markView == brushPenMark) {
                        currentPen = PenType.OPAQUE;
                    }
                    if (markView == fluorescentPenMark) {
                        currentPen = PenType.TRANSLUCENT;
                    }
                    if (markView == eraserMark) {
                        currentPen = PenType.ERASER;
                    }
                    selectedMark.setChecked(false);
                    selectedMark = markView;
                    dismissPopup();
                    if (listener != null) {
                        listener.onPenPreview(currentPen, currentPenColor);
                    }
                }
            }
        }
    }

    /**
     * Returns the icon for one of the four values onColorSelected can set; any other value gives
     * null, so both methods must use the same constants.
     */
    private Drawable getColorIcon() {
        if (currentPenColor == 2130367) {
            return getResources().getDrawable(R.drawable.ic_mark_color_blue_selected_out);
        }

        if (currentPenColor == 16762726) {
            return getResources().getDrawable(R.drawable.ic_mark_color_yellow_selected_out);
        }

        if (currentPenColor == 1579032) {
            return getResources().getDrawable(R.drawable.ic_mark_color_black_selected_out);
        }

        if (currentPenColor == 16737894) {
            return getResources().getDrawable(R.drawable.ic_mark_color_red_selected_out);
        }

        return null;
    }

    public void setActivity(Activity activity) {
        // The activity must be a JalrovikMeetingActivity or the cast throws. Call this before the
        // master mark can change, because its listener reads annotationViewModel.
        JalrovikMeetingActivity jalrovikActivity = (JalrovikMeetingActivity) activity;
        annotationViewModel = new ViewModelProvider(jalrovikActivity).get(MeetingViewModel.class);
    }

    public ShareScreenMarkToolbar(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void initView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {

        View markLayout = LayoutInflater.from(getContext()).inflate(R.layout.layout_share_screen_toolbar, this);
        masterMark = markLayout.findViewById(R.id.share_toolbar_mark_omv);
        MarkView backApp = markLayout.findViewById(R.id.share_toolbar_back_app_omv);
        MarkView stopShare = markLayout.findViewById(R.id.share_toolbar_stop_share_omv);
        funLayout = markLayout.findViewById(R.id.share_fun_ll);
        markFunLayout = markLayout.findViewById(R.id.mark_toolbar_fun_ll);
        brushPenMark = (MarkView) markLayout.findViewById(R.id.mark_brush_pen_omv);
        fluorescentPenMark = (MarkView) markLayout.findViewById(R.id.mark_fluorescent_pen_omv);
        eraserMark = (MarkView) markLayout.findViewById(R.id.mark_eraser_omv);
        clearMark = (MarkView) markLayout.findViewById(R.id.mark_clear_omv);
        colorMark = (MarkView) markLayout.findViewById(R.id.mark_color_omv);

        // Starts with the brush pen and the value that the red color choice sets.
        currentPenColor = 16737894;
        selectedMark = brushPenMark;
        masterMark.setOnCheckStateChangedListener((view, isChecked) -> {
            L.i(logTag, "OnCheckState annotation: " + annotationViewModel.isForceMute());
            // Under force mute the toggle is pushed back to unchecked and nothing else happens, so
            // the row stays as it was.
            if (annotationViewModel.isForceMute()) {
                masterMark.setChecked(false);
                return;
            }

            dismissPopup();
            // Opening shows the row and reports the current pen and color; closing hides it and
            // reports onClose.
            if (isChecked) {
                markFunLayout.setVisibility(View.VISIBLE);
                if (shareMarkListener != null) {
                    shareMarkListener.onPenChanged(currentPen, currentPenColor);
                }
                penEnabled = true;
            } else {
                markFunLayout.setVisibility(View.GONE);

                if (shareMarkListener != null) {
                    shareMarkListener.onClose();
                }
                penEnabled = false;
            }
        });
        // Any check change on this mark, on or off, asks the listener to return to the app.
        backApp.setOnCheckStateChangedListener((markView, isChecked) -> {
            dismissPopup();
            if (shareMarkListener != null) {
                shareMarkListener.onShareStart();
            }
        });
        stopShare.setOnCheckStateChangedListener((markView, isChecked) -> {

            dismissPopup();
            if (shareMarkListener != null) {
                shareMarkListener.onShareStop();
            }
        });
        // All four marks share selectMark, which tells them apart by identity.
        MarkView.OnCheckStateChangedListener penSelectionListener = this::selectMark;
        brushPenMark.setOnCheckStateChangedListener(penSelectionListener);
        fluorescentPenMark.setOnCheckStateChangedListener(penSelectionListener);
        eraserMark.setOnCheckStateChangedListener(penSelectionListener);
        clearMark.setOnCheckStateChangedListener(penSelectionListener);
        colorMark.setOnCheckStateChangedListener((view, isChecked) -> {
            if (isPopupShowing()) {
                dismissPopup();
            } else {

                // The offset test uses 69 dp: if the toolbar's top within its parent exceeds it,
                // the offset is -69 dp, otherwise a 2 dp margin; e.g. at density 2, a top of 300
                // px exceeds 138 px and gives -138.
                int popupWidth = DensityUtils.dipToPx(getContext(), 100.0F);
                int verticalMargin = DensityUtils.dipToPx(getContext(), 2.0F);
                int verticalOffset = DensityUtils.dipToPx(getContext(), 67.0F) + verticalMargin;
                if (getTop() > verticalOffset) {
                    verticalOffset = -verticalOffset;
                } else {
                    verticalOffset = verticalMargin;
                }
                showPopup(funLayout, popupWidth, verticalOffset, Gravity.START);
            }
        });
    }

    public ShareScreenMarkToolbar(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public boolean isTap() {
        return penEnabled;
    }

    public void expandFunctions() {
        // Acts only when the row's visibility disagrees with the request, so repeated calls do not
        // toggle it back; the change goes through masterMark's own click handling.
        if (markFunLayout.getVisibility() == View.GONE) {
            masterMark.callOnClick();
        }
    }

    public void collapseFunctions() {
        if (markFunLayout.getVisibility() == View.VISIBLE) {
            masterMark.callOnClick();
        }
    }

    @Override
    public void initPopupWindow(Context context) {

        View popupView = LayoutInflater.from(getContext()).inflate(R.layout.layout_share_mark_toolbar_color_selector, this, false);
        // Popup is 114 by 26 dp, and the third argument makes it focusable.
        popupWindow = new PopupWindow(popupView, DensityUtils.dipToPx(getContext(), 114.0F),
                DensityUtils.dipToPx(getContext(), 26.0F),
                true);

        // One throttled listener serves all four color views; onColorSelected tells them apart by
        // view id.
        ThrottledClickListener clickListener = new ThrottledClickListener() {
            @Override
            public void onSingleClick(View v) {
                onColorSelected(v);
            }
        };

        popupView.findViewById(R.id.mark_color_select_black_iv).setOnClickListener(clickListener);
        popupView.findViewById(R.id.mark_color_select_blue_iv).setOnClickListener(clickListener);
        popupView.findViewById(R.id.mark_color_select_yellow_iv).setOnClickListener(clickListener);
        popupView.findViewById(R.id.mark_color_select_red_iv).setOnClickListener(clickListener);
    }

    public void setAnnotationBlocked(boolean isBlocked) {
        // Closing here sets the row, listener and flags directly rather than through the master
        // toggle, so the force-mute check plays no part.
        if (penEnabled && isBlocked) {
            dismissPopup();
            markFunLayout.setVisibility(View.GONE);

            if (shareMarkListener != null) {
                shareMarkListener.onClose();
            }
            penEnabled = false;
            masterMark.setChecked(false);

        }
        // Unblocking only re-enables the master mark; the row stays closed until it is opened
        // again.
        masterMark.setEnabled(!isBlocked);
    }

    private void onColorSelected(View v) {
        if (v.getId() == R.id.mark_color_select_blue_iv) {
            currentPenColor = 2130367;
        }
        if (v.getId() == R.id.mark_color_select_yellow_iv) {
            currentPenColor = 16762726;
        }
        if (v.getId() == R.id.mark_color_select_black_iv) {
            currentPenColor = 1579032;
        }
        if (v.getId() == R.id.mark_color_select_red_iv) {
            currentPenColor = 16737894;
        }
        // Both drawable states get the same colored icon, so the color mark shows the choice
        // whether checked or not.
        colorMark.setChecked(true);
        colorMark.setUncheckDrawable(getColorIcon());
        colorMark.setCheckedDrawable(getColorIcon());
        dismissPopup();

        // Color changes go to the general listener for preview, not to shareMarkListener.
        if (listener != null) {
            listener.onPenPreview(currentPen, currentPenColor);
        }
    }

    @Override
    public void setListener(MarkToolbarListener listener) {
        super.setListener(listener);
        // A listener that is not a ShareScreenMarkListener leaves any earlier shareMarkListener in
        // place.
        if (listener instanceof ShareScreenMarkListener) {
            shareMarkListener = (ShareScreenMarkListener) listener;
        }
    }

    public interface ToolbarListener {
        void onMarkClosed();

        void onPenChanged(PenType name, int color);

        void onMarkCleared();

        void onShareStopped();
    }
}
