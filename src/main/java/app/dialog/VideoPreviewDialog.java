/*
 * Shows a centred dialog with a live local camera preview and lets the user turn video on or close
 * the preview. onAttach takes the call listener and a LocalVideoManager from the host activity,
 * and onCreate gets the MeetingViewModel scoped to that activity. onViewCreated starts the
 * preview, sets the joined flag and wires the close button, the open button and the
 * preview-before-join checkbox. onStart and onConfigurationChanged resize the root and preview for
 * the current orientation and recentre the window. Dismissing stops the preview refresh and clears
 * the joined flag.
 */
package app.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.utils.PixelUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;

import com.valvirex.android.R;
import com.valvirex.android.activity.call.CallListener;
import com.valvirex.android.databinding.DialogVideoPreviewBinding;
import com.valvirex.android.preferences.AppVersionPreferences;
import com.valvirex.android.utils.PermissionUtils;
import com.dalralia.call.activity.JalrovikMeetingActivity;
import com.dalralia.call.manager.LocalVideoManager;
import com.jalrovik.net.manager.UrlManager;
import io.jalrovik.rtc.XYRTCEngineFactory;

import java.util.logging.Logger;

import app.meeting.viewmodel.MeetingViewModel;

/**
 * Shows the local camera preview and lets the user open video or close the preview. The host must
 * be an AppCompatActivity, because onAttach casts to it. It must also be a JalrovikMeetingActivity,
 * because otherwise meetingActivity stays null and onCreate passes null to ViewModelProvider.
 */
public class VideoPreviewDialog extends DialogFragment {

    /**
     * TAG is static, so it is already set when this instance field initializer runs, even though
     * it is declared below.
     */
    private final Logger logger = Logger.getLogger(TAG);
    private static final String TAG = "VideoPreviewDialog";

    private DialogVideoPreviewBinding binding;
    private CallListener callActionHandler;

    private LocalVideoManager localVideoManager;
    /**
     * Created fresh in initViews and filled only when the open button is pressed.
     */
    private Bundle args;
    private JalrovikMeetingActivity meetingActivity;
    private MeetingViewModel viewModel;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        FragmentActivity currentActivity = getActivity();
        if (currentActivity instanceof JalrovikMeetingActivity) {
            meetingActivity = (JalrovikMeetingActivity) currentActivity;
            callActionHandler = meetingActivity.asCallListener();
        }
        localVideoManager = new LocalVideoManager((AppCompatActivity) currentActivity);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        adjustLayoutForOrientation();
        applyCenteredWindow();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // onAttach runs before onCreate, so meetingActivity is already set here. The view model is
        // scoped to the activity, so it outlives this dialog and is shared with anything else that
        // asks that activity for it.
        viewModel = new ViewModelProvider(meetingActivity).get(MeetingViewModel.class);
    }


    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(getActivity(), R.style.FaceSettingDialogStyle);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_video_preview);
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }

    @Override
    public @Nullable View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // binding must exist before onStart, because adjustLayoutForOrientation reads it there and
        // again on every configuration change.
        binding = DataBindingUtil.inflate(inflater, R.layout.dialog_video_preview, container, false);
        return binding.getRoot();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // stopRefresh is also called from onDetach and onDismiss, so the preview is stopped
        // whichever of these runs first.
        localVideoManager.stopRefresh();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        localVideoManager.stopRefresh();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        localVideoManager.stopRefresh();
        // Undoes the true set in initViews, so closing the dialog by any route resets the flag.
        viewModel.setJoinedMeeting(false);
    }

    @Override
    public void onStart() {
        super.onStart();
        adjustLayoutForOrientation();
        applyCenteredWindow();
    }

    private void adjustLayoutForOrientation() {
        // The casts require the root to sit in a FrameLayout and layoutPreview in a
        // RelativeLayout.
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) binding.getRoot().getLayoutParams();
        RelativeLayout.LayoutParams previewLayoutParams = (RelativeLayout.LayoutParams) binding.layoutPreview.getLayoutParams();
        // Before the root is attached its params are null, and then nothing is resized or
        // restyled.
        if (layoutParams == null) {
            return;
        }

        // Landscape gives a 345 by 320 dp box holding a 313 by 146 dp preview; portrait gives 288
        // by 514 dp holding 256 by 342 dp. Any other orientation value keeps the old sizes but
        // still reapplies them and the background.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            layoutParams.width = PixelUtils.dpToPx(meetingActivity, 345);
            layoutParams.height = PixelUtils.dpToPx(meetingActivity, 320);
            previewLayoutParams.width = PixelUtils.dpToPx(meetingActivity, 313);
            previewLayoutParams.height = PixelUtils.dpToPx(meetingActivity, 146);
        } else if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            layoutParams.width = PixelUtils.dpToPx(meetingActivity, 288);
            layoutParams.height = PixelUtils.dpToPx(meetingActivity, 514);
            previewLayoutParams.width = PixelUtils.dpToPx(meetingActivity, 256);
            previewLayoutParams.height = PixelUtils.dpToPx(meetingActivity, 342);
        }
        binding.layoutPreview.setLayoutParams(previewLayoutParams);
        binding.getRoot().setLayoutParams(layoutParams);
        binding.getRoot().setBackgroundResource(R.drawable.dialog_bg_full_corners_style);
    }

    private void applyCenteredWindow() {
        final Window window = getDialog().getWindow();
        if (window != null) {
            WindowManager.LayoutParams params = window.getAttributes();
            // A wrap-content window with centre gravity lets the root's dp size from
            // adjustLayoutForOrientation decide the dialog size, which is why both callers resize
            // first and then apply this.
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            params.width = ViewGroup.LayoutParams.WRAP_CONTENT;
            params.gravity = Gravity.CENTER;
            window.setAttributes(params);
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews();
    }

    private void initViews() {
        args = new Bundle();
        viewModel.setJoinedMeeting(true);
        localVideoManager.enableOrientation(true);
        localVideoManager.showLocalVideo(binding.layoutPreview, false, true);
        binding.imageClose.setOnClickListener(view -> {
            // Closing turns the engine's local video off before dismissing, and onDismiss then
            // stops the preview refresh.
            XYRTCEngineFactory.getEngine().setLocalVideoEnabled(false);
            dismiss();
        });
        binding.btOpen.setOnClickListener(view -> {
            // The same args Bundle, with key_video_state set to false, reaches handleCallAction on
            // either path.
            args.putBoolean("key_video_state", false);
            // From API 23 onward camera permission is granted at run time, so the action is sent
            // only once the request reports a grant; on older versions it is sent at once. dismiss
            // runs right after either branch, so on newer versions the permission callback can
            // arrive after the dialog has gone.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                PermissionUtils.requestCamera(meetingActivity, isGrant -> {
                    if (isGrant) {
                        callActionHandler.handleCallAction(231, args);
                    }
                });
            }else {
                callActionHandler.handleCallAction(231, args);
            }
            dismiss();
        });

        // The checkbox shows and saves a per-user setting keyed by the current user id, and each
        // change is written at once with no separate save step.
        boolean previewBeforeJoin = AppVersionPreferences.getInstance().
                isPreviewBeforeJoin(UrlManager.getCurrentUserId());
        binding.checkPreview.setChecked(previewBeforeJoin);
        binding.checkPreview.setOnCheckedChangeListener((buttonView, isChecked) ->
                AppVersionPreferences.getInstance().
                        setPreviewBeforeJoin(isChecked, UrlManager.getCurrentUserId()));
    }
}
