/*
 * Shows a leave-meeting confirmation with three buttons. In portrait it is a full-width sheet at
 * the bottom; in landscape it is a 375 dp wide centered box. onCreateDialog sets up the window,
 * onCreateView inflates the matching layout and fills texts, and onViewCreated attaches the click
 * handlers. Each button dismisses the dialog and then calls its method on the listener, if one is
 * set. On rotation the layout, views, texts, handlers and window size are rebuilt for the new
 * orientation.
 */
package app.dialog;

import static android.content.res.Configuration.ORIENTATION_PORTRAIT;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.valvirex.android.R;
import com.jalrovik.common.utils.DensityUtils;

public class CloseMeetingDialog extends DialogFragment {
    private Dialog dialog;
    private TextView backButton;
    private TextView leaveButton;
    private WindowManager.LayoutParams layoutParams;
    private Window window;
    private TextView titleView;
    private TextView cancelButton;
    private CloseMeetingListener closeListener;

    /**
     * Read only in onCreateDialog, so showAnimation must be called before the dialog is created to
     * have any effect.
     */
    private boolean animated = true;

    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The same style serves as the dialog theme and, when animated, as the window animation.
        dialog = new Dialog(getActivity(), com.jalrovik.net.R.style.shareCenterDialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        int orientation = getResources().getConfiguration().orientation;
        if (orientation == ORIENTATION_PORTRAIT) {
            dialog.setContentView(R.layout.dialog_close_meeting);
        } else {
            dialog.setContentView(R.layout.dialog_close_full_screen_meeting);
        }
        // A tap outside cancels the dialog; that goes through onCancel and calls no listener
        // method.
        dialog.setCanceledOnTouchOutside(true);
        window = dialog.getWindow();
        window.setBackgroundDrawableResource(android.R.color.transparent);

        if (window != null) {
            if (animated) {
                window.getAttributes().windowAnimations = com.jalrovik.net.R.style.shareCenterDialog;
            }
            layoutParams = window.getAttributes();
            // This size fits the orientation at creation time; reapplyLayout recomputes it on
            // rotation.
            if (orientation == ORIENTATION_PORTRAIT) {
                layoutParams.gravity = Gravity.BOTTOM;
                layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
            } else {
                layoutParams.gravity = Gravity.CENTER;
                layoutParams.width = DensityUtils.dip2px(getContext(), 375);
            }
            layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
            // 0.35 is the dim amount used by FLAG_DIM_BEHIND below. It stays in layoutParams, so
            // reapplyLayout keeps it.
            layoutParams.dimAmount = 0.35f;
            window.setAttributes(layoutParams);
            window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }

        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // DialogFragment puts the view returned here into the dialog, so it takes the place of the
        // layout set in onCreateDialog; both pick the same layout for the orientation.
        View view = null;
        if (getResources().getConfiguration().orientation == ORIENTATION_PORTRAIT) {
            view = inflater.inflate(R.layout.dialog_close_meeting, container);
        } else {
            view = inflater.inflate(R.layout.dialog_close_full_screen_meeting, container);
        }
        // findViews must run before bindTexts, which writes into the found views.
        findViews(view);

        bindTexts();

        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Handlers are attached here, after onCreateView has found the views they need.
        bindClickListeners();
    }


    public void showAnimation(boolean pop) {
        this.animated = pop;
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        reapplyLayout(newConfig);
    }

    /**
     * Each handler dismisses first, with state loss allowed so it also works after state is saved,
     * and then notifies the listener. With no listener the dialog just closes.
     */
    private void bindClickListeners() {
        backButton.setOnClickListener(v -> {
            dismissAllowingStateLoss();
            if (closeListener != null) {
                closeListener.onBackToMeeting();
            }
        });
        leaveButton.setOnClickListener(v -> {
            dismissAllowingStateLoss();
            if (closeListener != null) {
                closeListener.onLeaveMeeting();
            }
        });

        cancelButton.setOnClickListener(v -> {
            dismissAllowingStateLoss();
            if (closeListener != null) {
                closeListener.cancelDialog();
            }
        });
    }

    private void findViews(View root) {
        titleView = root.findViewById(R.id.tv_leave_meeting_title);
        backButton = root.findViewById(R.id.tv_leave_meeting);
        leaveButton = root.findViewById(R.id.tv_over_meeting);
        cancelButton = root.findViewById(R.id.tv_cancel);
    }

    private void bindTexts() {
        titleView.setText(R.string.string_group_bcak_meeting_title);
        backButton.setText(R.string.string_group_back_meeting);
        leaveButton.setText(R.string.string_group_leave_meeting);
    }

    /**
     * setContentView drops the old views, so they are found again through the decor view and get
     * fresh texts and handlers. The same layoutParams object is edited and reapplied.
     */
    private void reapplyLayout(Configuration newConfig) {
        if (newConfig.orientation == ORIENTATION_PORTRAIT) {
            dialog.setContentView(R.layout.dialog_close_meeting);
        } else {
            dialog.setContentView(R.layout.dialog_close_full_screen_meeting);
        }
        findViews(dialog.getWindow().getDecorView());

        bindTexts();
        bindClickListeners();
        if (window != null) {
            if (newConfig.orientation == ORIENTATION_PORTRAIT) {
                layoutParams.gravity = Gravity.BOTTOM;
                layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
            } else {
                layoutParams.gravity = Gravity.CENTER;
                layoutParams.width = DensityUtils.dip2px(getContext(), 375);
            }
            layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(layoutParams);
        }
    }

    public void setCloseListener(CloseMeetingListener closeListener) {
        this.closeListener = closeListener;
    }

    /**
     * Methods run after the dialog has been dismissed: back button to onBackToMeeting, leave
     * button to onLeaveMeeting, cancel button to cancelDialog.
     */
    public interface CloseMeetingListener {
        /**
         * 返回到会议里
         */
        void onBackToMeeting();

        void onLeaveMeeting();

        void cancelDialog();

    }
}
