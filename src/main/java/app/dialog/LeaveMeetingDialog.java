/*
 * Shows a leave dialog with a leave button, a back button shown only while meetingActive is set,
 * and a cancel button, on the close-meeting layouts. meetingActive also sets the landscape window
 * height to 218 dp or 165 dp. updateMeetingState can change it at any time, including before the
 * dialog exists. No button dismisses the dialog; each only calls the listener. A rotation rebuilds
 * the views and handlers and reapplies size and position through updateMeetingState.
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

import com.jalrovik.common.utils.DensityUtils;
import com.jalrovik.net.R;

public class LeaveMeetingDialog extends DialogFragment {
    private Dialog dialog;
    /**
     * Defaults to false, so the back button is hidden and the landscape height is 165 dp until
     * updateMeetingState(true).
     */
    private boolean meetingActive;
    private TextView cancelButton;
    /**
     * Captured in onCreateDialog and refreshed in reapplyLayout. updateMeetingState compares
     * against this stored value, not the current configuration.
     */
    private int orientation;
    private TextView leaveButton;
    private Window window;
    private TextView backButton;
    private LeaveMeetingListener leaveListener;
    private WindowManager.LayoutParams layoutParams;
    /**
     * Read only in onCreateDialog; set it with showAnimation beforehand.
     */
    private boolean animated = true;

    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        dialog = new Dialog(getActivity(), R.style.shareCenterDialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        orientation = getResources().getConfiguration().orientation;
        if (orientation == ORIENTATION_PORTRAIT) {
            dialog.setContentView(com.valvirex.android.R.layout.dialog_close_meeting);
        } else {
            dialog.setContentView(com.valvirex.android.R.layout.dialog_close_full_screen_meeting);
        }
        dialog.setCanceledOnTouchOutside(true);
        window = dialog.getWindow();
        window.setBackgroundDrawableResource(android.R.color.transparent);

        if (window != null) {
            if (animated) {
                window.getAttributes().windowAnimations = R.style.shareCenterDialog;
            }
            layoutParams = window.getAttributes();
            if (orientation == ORIENTATION_PORTRAIT) {
                layoutParams.gravity = Gravity.BOTTOM;
                layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
            } else {
                layoutParams.gravity = Gravity.CENTER;
                layoutParams.width = DensityUtils.dip2px(getContext(), 375);
                // Landscape gets a fixed height, 218 dp while active and 165 dp otherwise;
                // portrait leaves the height as the window has it.
                layoutParams.height = DensityUtils.dip2px(getContext(), meetingActive ? 218 : 165);
            }
            layoutParams.dimAmount = 0.35f;
            window.setAttributes(layoutParams);
            window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }

        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {

        View view = null;
        if (getResources().getConfiguration().orientation == ORIENTATION_PORTRAIT) {
            view = inflater.inflate(com.valvirex.android.R.layout.dialog_close_meeting, container);
        } else {
            view = inflater.inflate(com.valvirex.android.R.layout.dialog_close_full_screen_meeting, container);
        }
        // tv_leave_meeting becomes the leave button and tv_over_meeting the back button.
        leaveButton = view.findViewById(com.valvirex.android.R.id.tv_leave_meeting);
        backButton = view.findViewById(com.valvirex.android.R.id.tv_over_meeting);
        // Visibility follows meetingActive at inflation, so a call to updateMeetingState before
        // the view exists still takes effect here.
        backButton.setVisibility(meetingActive ? View.VISIBLE : View.GONE);
        cancelButton = view.findViewById(com.valvirex.android.R.id.tv_cancel);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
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
     * With no listener set, a tap does nothing at all, since no handler dismisses the dialog
     * itself.
     */
    private void bindClickListeners() {
        leaveButton.setOnClickListener(v -> {
            if (leaveListener != null) {
                leaveListener.leaveMeeting();
            }
        });
        backButton.setOnClickListener(v -> {
            if (leaveListener != null) {
                leaveListener.onBackToMeeting();
            }
        });

        cancelButton.setOnClickListener(v -> {
            if (leaveListener != null) {
                leaveListener.cancelDialog();
            }
        });
    }

    /**
     * Before onCreateDialog, window is null and only the flag is stored. Later, the landscape
     * height is recomputed and the attributes are applied in either orientation. In landscape,
     * true gives dip2px(218) and false gives dip2px(165).
     */
    public void updateMeetingState(boolean active) {
        this.meetingActive = active;
        if (window != null) {
            if (orientation != ORIENTATION_PORTRAIT) {
                layoutParams.height = DensityUtils.dip2px(getContext(), active ? 218 : 165);
            }
            window.setAttributes(layoutParams);
        }
        // backButton is null until onCreateView, and after a rotation it points at the new view.
        if (backButton != null) {
            backButton.setVisibility(active ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * orientation is updated first, because updateMeetingState at the end reads it to decide
     * whether to set the landscape height.
     */
    private void reapplyLayout(Configuration newConfig) {
        orientation = newConfig.orientation;

        if (newConfig.orientation == ORIENTATION_PORTRAIT) {
            dialog.setContentView(com.valvirex.android.R.layout.dialog_close_meeting);
        } else {
            dialog.setContentView(com.valvirex.android.R.layout.dialog_close_full_screen_meeting);
        }
        // The old views went away with setContentView, so the new ones are looked up in the window
        // and their handlers bound again.
        leaveButton = dialog.getWindow().findViewById(com.valvirex.android.R.id.tv_leave_meeting);
        backButton = dialog.getWindow().findViewById(com.valvirex.android.R.id.tv_over_meeting);
        cancelButton = dialog.getWindow().findViewById(com.valvirex.android.R.id.tv_cancel);

        bindClickListeners();
        // updateMeetingState sets the landscape height and applies the attributes.
        if (window != null) {
            // Portrait sets WRAP_CONTENT here, replacing any landscape height left from before the
            // rotation.
            if (newConfig.orientation == ORIENTATION_PORTRAIT) {
                layoutParams.gravity = Gravity.BOTTOM;
                layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
                layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
            } else {
                layoutParams.gravity = Gravity.CENTER;
                layoutParams.width = DensityUtils.dip2px(getContext(), 375);
            }
        }
        updateMeetingState(meetingActive);
    }

    public void setLeaveListener(LeaveMeetingListener leaveListener) {
        this.leaveListener = leaveListener;
    }

    /**
     * Each method answers one button: back to onBackToMeeting, cancel to cancelDialog, leave to
     * leaveMeeting. The dialog is not dismissed before they run.
     */
    public interface LeaveMeetingListener {
        void onBackToMeeting();

        void cancelDialog();

        void leaveMeeting();

    }
}
