/*
 * Hosts the face display settings inside a meeting: a switch for the local nameplate, a switch for
 * remote face display, and a radio group choosing between two display styles with a demo image.
 * Changes are written to a ControlStateViewModel shared with the host activity, the local switch
 * is also saved per current user in preferences, and an optional FaceSettingListener gets a key
 * and a value. Calls rely on the fragment order: onAttach stores the host, onCreate fetches the
 * view model from it, and onViewCreated wires the listeners and an observer that resets the
 * controls when the view model's active flag turns true. Size and window placement follow the
 * orientation on start and on each configuration change.
 */
package app.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.utils.PixelUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.DialogFragment;
import androidx.lifecycle.ViewModelProvider;

import com.valvirex.android.R;
import com.valvirex.android.activity.call.CallListener;
import com.valvirex.android.databinding.FaceSettingDialogBinding;
import com.valvirex.android.preferences.AppVersionPreferences;
import com.dalralia.call.activity.JalrovikMeetingActivity;
import com.jalrovik.net.manager.UrlManager;

import app.meeting.viewmodel.ControlStateViewModel;

public class FaceAiSettingDialog extends DialogFragment {
    private static final String TAG = "FaceAiSettingDialog";
    private ControlStateViewModel viewModel;
    private JalrovikMeetingActivity meetingActivity;
    private FaceSettingDialogBinding binding;
    private CallListener callListener;
    private FaceSettingListener listener;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The host must be JalrovikMeetingActivity; any other host throws ClassCastException here.
        // Both onAttach overloads set it.
        meetingActivity = (JalrovikMeetingActivity) activity;
    }

    /**
     * 关闭弹窗
     */
    @Override
    public void onDetach() {
        super.onDetach();
    }
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        meetingActivity = (JalrovikMeetingActivity) context;
    }

    /**
     * The root's params are FrameLayout params once the view sits in the dialog; before that they
     * are null and nothing changes. Landscape gives a 375dp card with all corners rounded,
     * portrait a full-width sheet, and any other orientation keeps the old width.
     */
    private void updateDialogSize() {
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) binding.getRoot().getLayoutParams();
        if (params == null) {
            return;
        }
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            params.width = PixelUtils.dpToPx(meetingActivity,375);
            binding.getRoot().setBackgroundResource(R.drawable.dialog_bg_full_corners_style);
        } else if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            binding.getRoot().setBackgroundResource(R.drawable.dialog_bg_style);
        }
        binding.getRoot().setLayoutParams(params);
        updateBottomBar();
    }


    /**
     * Reads viewModel.isEnabled(), so it must run after onCreate. In landscape the 17dp divider
     * and the line appear only while remote face display is on; in portrait a 32dp divider and the
     * line always show.
     */
    private void updateBottomBar() {
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) binding.viewDivider.getLayoutParams();
        if (params == null) {
            return;
        }
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            if (viewModel.isEnabled()) {
                params.height = PixelUtils.dpToPx(meetingActivity, 17);
                binding.viewDivider.setLayoutParams(params);
                binding.viewDivider.setVisibility(View.VISIBLE);
                binding.viewLine.setVisibility(View.VISIBLE);
            } else {
                binding.viewDivider.setVisibility(View.GONE);
                binding.viewLine.setVisibility(View.GONE);
            }
        } else if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            params.height = PixelUtils.dpToPx(meetingActivity, 32);
            binding.viewDivider.setLayoutParams(params);
            binding.viewDivider.setVisibility(View.VISIBLE);
            binding.viewLine.setVisibility(View.VISIBLE);
        }
    }
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // This callback means the view was kept, so both steps run again to apply the new
        // orientation's width, background, divider and gravity.
        updateDialogSize();
        updateWindowAttributes();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Scoped to the host activity, so this dialog shares that activity's view model instance
        // instead of owning its own.
        viewModel = new ViewModelProvider(meetingActivity).get(ControlStateViewModel.class);
        callListener = meetingActivity.asCallListener();
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        // The content set here is replaced by the view that onCreateView returns, which
        // DialogFragment puts into the dialog; binding refers to that second inflation.
        Dialog dialog = new Dialog(getActivity(), R.style.FaceSettingDialogStyle);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_face_setting);
        dialog.setCanceledOnTouchOutside(true);
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.dialog_face_setting, container, false);
        return binding.getRoot();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs after the view is in the dialog, so the root's layout params exist by the time
        // updateDialogSize reads them.
        updateDialogSize();
        updateWindowAttributes();
    }

    /**
     * Landscape makes a wrap-content window in the center, so the 375dp content width from
     * updateDialogSize decides its width; portrait makes a full-width window at the bottom.
     */
    private void updateWindowAttributes() {
        Window window = getDialog().getWindow();
        if (window != null) {
            WindowManager.LayoutParams params = window.getAttributes();
            params.height = WindowManager.LayoutParams.WRAP_CONTENT;
            if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                params.width = WindowManager.LayoutParams.WRAP_CONTENT;
                params.gravity = Gravity.CENTER;
            } else if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                params.width = WindowManager.LayoutParams.MATCH_PARENT;
                params.gravity = Gravity.BOTTOM;
            }
            window.setAttributes(params);
        }
    }

    /**
     * 初始化视图及数据
     */
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        bindListeners();
        observeFaceSetting();
    }

    /**
     * UI绑定事件
     */
    private void bindListeners() {
        //本方人脸昵称状态
        binding.switchFirst.setChecked(AppVersionPreferences.getInstance().isBroadcastLocalFace(UrlManager.getCurrentUserId()));
        // The saved state is applied before this listener is attached, so opening the dialog
        // neither writes preferences nor notifies the listener.
        binding.switchFirst.setOnCheckedChangeListener((buttonView, isChecked) -> {
            AppVersionPreferences.getInstance().setBroadcastLocalFace(isChecked, UrlManager.getCurrentUserId());
            viewModel.setVisible(isChecked);
            if (listener != null) {
                listener.onSettingChanged("localNameplate", isChecked);
            }
        });
        //远端人脸开关回调
        binding.switchSecond.setOnCheckedChangeListener((buttonView, isChecked) -> {
            // The view model is updated before updateBottomBar, which reads isEnabled() to decide
            // the landscape divider.
            viewModel.setEnabled(isChecked);
            binding.layoutContainer.setVisibility(isChecked ? View.VISIBLE : View.GONE);
            updateBottomBar();
            if (listener != null) {
                listener.onSettingChanged("remoteFace", isChecked);
            }
        });
        //选择类型回调
        binding.radioGroup.setOnCheckedChangeListener((group, checkedId) -> {
            // Only the two known button ids change state: the nameplate button maps to index 0 and
            // the scan button to 1, each with its demo image.
            if (checkedId == R.id.rb_nameplate) {
                binding.imageView.setBackgroundResource(R.drawable.face_setting_demo_name);
                viewModel.setSelectedIndex(0);
            }
            if (checkedId == R.id.rb_scan) {
                binding.imageView.setBackgroundResource(R.drawable.face_setting_demo_scan);
                viewModel.setSelectedIndex(1);
            }
        });
    }

    /**
     * Setting active to true makes the observer from observeFaceSetting reset the controls while
     * the view exists; the reset itself sets active back to false.
     */
    public void resetToDefaults() {
        viewModel.setActive(true);
        viewModel.setEnabled(false);
        viewModel.setSelectedIndex(0);
    }

    /**
     * 监听状态，为true时重置为默认状态
     */
    private void observeFaceSetting() {
        // The observer is bound to the view's lifecycle, so it is removed when the view is
        // destroyed.
        viewModel.observeActive().observe(getViewLifecycleOwner(), active -> {
            // False values, including the one resetFaceSetting writes, do nothing, so each true
            // value triggers one reset.
            if (active) {
                resetFaceSetting();
            }
        });
    }

    /**
     * 重置为默认状态
     */
    private void resetFaceSetting() {
        if (binding.getRoot() != null) {
            // Unchecking fires the remote switch listener when the switch was on, which sets
            // enabled false, updates the bottom bar and notifies "remoteFace" false; checking the
            // first radio likewise sends index 0 through the radio listener when another button
            // was checked.
            binding.switchSecond.setChecked(false);
            binding.layoutContainer.setVisibility(View.GONE);
            binding.radioButtonFirst.setChecked(true);
            binding.imageView.setBackgroundResource(R.drawable.face_setting_demo_name);
            // Clearing the flag marks the reset as done; the observer then sees false and skips.
            viewModel.setActive(false);
        }
    }

    public void setListener(FaceSettingListener listener) {
        this.listener = listener;
    }

    /**
     * Keys passed are "localNameplate" for the local switch and "remoteFace" for the remote
     * switch.
     */
    public interface FaceSettingListener {
        void onSettingChanged(String key, boolean isChecked);
    }
}
