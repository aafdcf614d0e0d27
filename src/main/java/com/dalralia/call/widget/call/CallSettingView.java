/*
 * In-call settings panel that loads per-user values from AppVersionPreferences, writes changes
 * back, and reports some of them to the CallListener as numeric action codes. initView inflates
 * layout_call_setting, reads the floating-mic and preview-before-join switches for the current
 * user id, reads the stored orientation policy, and attaches the listeners. The feedback and
 * network-test rows start activities that receive the host's requested orientation. The
 * orientation row opens a bottom-sheet radio dialog that is built on first use and reused after
 * that. setActionListener must be called before the user touches the close button, the mic switch
 * or the orientation dialog, because those paths call actionListener without a null check.
 */
package com.dalralia.call.widget.call;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.valvirex.android.R;
import com.valvirex.android.activity.business.FeedbackActivity;
import com.valvirex.android.activity.business.setting.NetworkTestingActivity;
import com.valvirex.android.activity.call.CallOrientationPolicy;
import com.valvirex.android.activity.call.CallListener;
import com.valvirex.android.preferences.AppVersionPreferences;
import com.dalralia.chat.dialog.FixedHeightBottomSheetDialog;
import com.jalrovik.net.manager.UrlManager;

public class CallSettingView extends LinearLayout implements View.OnClickListener {
    private static final String TAG = "CallSettingView";

    private RelativeLayout feedbackLayout;

    private RelativeLayout netTestLayout;
    /**
     * 选择预览
     */
    private Switch videoPreviewSwitch;

    /**
     * Holds the value from the last setVisible call, which getVisible returns; the constructors
     * leave it false.
     */
    private boolean visible;

    private Context context;

    private CallListener actionListener;

    private Switch floatMicSwitch;
    private ImageView closeImage;

    private ConstraintLayout orientationLayout;
    private TextView orientationText;

    /**
     * Created by the first showOrientationDialog call and kept for later calls, so the radio
     * listener is attached only once.
     */
    private FixedHeightBottomSheetDialog orientationDialog;

    /**
     * Content view of orientationDialog, kept so each showing can look up the radio group again
     * and preselect the current policy.
     */
    private View orientationDialogView;
    /**
     * Stores a CallOrientationPolicy ordinal rather than the enum, because that is what
     * AppVersionPreferences stores; initView replaces this AUTO default with the saved value.
     */
    private int orientationPolicy = CallOrientationPolicy.AUTO_ORIENTATION.ordinal();

    public CallSettingView(Context context) {
        super(context);
        initView(context);
    }

    public void release() {

    }

    public void setActionListener(CallListener actionListener) {
        this.actionListener = actionListener;
    }

    @Override
    public void onClick(View v) {
        // The feedback and network-test branches cast getContext() to Activity to read its
        // requested orientation, so this view must be hosted directly by an Activity context.
        switch (v.getId()) {
            case R.id.image_back_close:
                setVisible(false);
                // Action 225 tells the listener that the panel was closed; the panel is hidden
                // before the listener runs.
                actionListener.onAction(225, null);
                break;
            case R.id.layout_feedback: {
                Intent intentFeedBack = new Intent(context, FeedbackActivity.class);
                intentFeedBack.putExtra("fromInCall", true);
                intentFeedBack.putExtra("screenOrientation", ((Activity) getContext()).getRequestedOrientation());
                context.startActivity(intentFeedBack);
                break;
            }

            case R.id.layout_net_test: {
                Intent inetd = new Intent(context, NetworkTestingActivity.class);
                inetd.putExtra("fromInCall", true);
                inetd.putExtra("screenOrientation", ((Activity) getContext()).getRequestedOrientation());
                context.startActivity(inetd);
                break;
            }
            case R.id.rl_orientation_call:
                showOrientationDialog();
                break;
        }
    }

    /**
     * The preview switch is re-read from preferences on every show and hide, so it matches the
     * stored value for the current user even when that value changed elsewhere.
     */
    public void setVisible(boolean visible) {
        this.visible = visible;
        setVisibility(visible ? VISIBLE : GONE);
        if (videoPreviewSwitch != null) {
            videoPreviewSwitch.setChecked(AppVersionPreferences.getInstance().isPreviewBeforeJoin(UrlManager.getCurrentUserId()));
        }
    }

    /**
     * On first use, builds the dialog and a radio listener that dismisses it, turns the checked id
     * into a policy ordinal, saves it, refreshes the row text and reports action 56. On every
     * call, checks the button for the current policy and then shows the dialog.
     */
    private void showOrientationDialog() {
        if (orientationDialog == null) {
            orientationDialog = new FixedHeightBottomSheetDialog(context, R.style.BottomSheetTransparentDialog);
            orientationDialog.setCanceledOnTouchOutside(true);
            orientationDialogView = View.inflate(context, R.layout.dialog_call_orientation, null);
            RadioGroup radioGroup = orientationDialogView.findViewById(R.id.rg_orientations);
            radioGroup.setOnCheckedChangeListener((group, checkedId) -> {
                orientationDialog.dismiss();
                // Only these two ids are mapped; any other checked id leaves orientationPolicy as
                // it was and saves that value again.
                if (checkedId == R.id.rb_orientation_system) {
                    orientationPolicy = CallOrientationPolicy.SYSTEM_ORIENTATION_LOCK.ordinal();
                }
                if (checkedId == R.id.rb_orientation_auto) {
                    orientationPolicy = CallOrientationPolicy.AUTO_ORIENTATION.ordinal();
                }
                AppVersionPreferences.getInstance().setCallOrientation(orientationPolicy);
                updateOrientationText();
                actionListener.onAction(56, null);
            });
            orientationDialog.setContentView(orientationDialogView);
        }
        if (orientationPolicy == CallOrientationPolicy.SYSTEM_ORIENTATION_LOCK.ordinal()) {
            RadioGroup radioGroup = orientationDialogView.findViewById(R.id.rg_orientations);
            radioGroup.check(R.id.rb_orientation_system);
        }
        if (orientationPolicy == CallOrientationPolicy.AUTO_ORIENTATION.ordinal()) {
            RadioGroup radioGroup = orientationDialogView.findViewById(R.id.rg_orientations);
            radioGroup.check(R.id.rb_orientation_auto);
        }
        orientationDialog.dialogShow();
    }

    /**
     * An ordinal that matches neither policy leaves the current text unchanged.
     */
    private void updateOrientationText() {
        if (orientationPolicy == CallOrientationPolicy.SYSTEM_ORIENTATION_LOCK.ordinal()) {
            orientationText.setText(R.string.str_settings_call_orientation_system);
        } else if (orientationPolicy == CallOrientationPolicy.AUTO_ORIENTATION.ordinal()) {
            orientationText.setText(R.string.str_settings_call_orientation_auto);
        }
    }

    private void initView(Context context) {
        this.context = context;
        // Inflates the layout into this view, so every findViewById below depends on that layout
        // providing the ids.
        View.inflate(context, R.layout.layout_call_setting, this);

        feedbackLayout = findViewById(R.id.layout_feedback);

        netTestLayout = findViewById(R.id.layout_net_test);

        floatMicSwitch = findViewById(R.id.switch_float_mic);
        videoPreviewSwitch = findViewById(R.id.video_preview_open_switch);
        closeImage = findViewById(R.id.image_back_close);
        orientationLayout = findViewById(R.id.rl_orientation_call);
        orientationText = findViewById(R.id.tv_orientation_call);

        // The method reference routes into the same onClick switch as the listeners that pass
        // this.
        orientationLayout.setOnClickListener(this::onClick);

        TextView midTitle = findViewById(R.id.tv_mid_title);
        midTitle.setText(context.getString(R.string.setting));
        feedbackLayout.setOnClickListener(this);
        netTestLayout.setOnClickListener(this);
        closeImage.setOnClickListener(this);

        // The stored value is applied before the listener is attached, so loading it neither
        // writes it back nor fires action 224.
        floatMicSwitch.setChecked(AppVersionPreferences.getInstance().isEnableFloatMic(UrlManager.getCurrentUserId()));
        floatMicSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton view, boolean isChecked) {
                AppVersionPreferences.getInstance().setEnableFloatMic(isChecked, UrlManager.getCurrentUserId());
                // Action 224 reports a floating-mic change after the new value has been saved
                // under the current user id.
                actionListener.onAction(224, null);
            }
        });
        orientationPolicy = AppVersionPreferences.getInstance().getCallOrientation();
        updateOrientationText();
        // The order is the same as for the mic switch. This listener only saves the value and
        // notifies no one.
        videoPreviewSwitch.setChecked(AppVersionPreferences.getInstance().isPreviewBeforeJoin(UrlManager.getCurrentUserId()));
        videoPreviewSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> AppVersionPreferences.getInstance().setPreviewBeforeJoin(isChecked, UrlManager.getCurrentUserId()));

    }

    public CallSettingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public CallSettingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public boolean getVisible() {
        return visible;
    }
}
