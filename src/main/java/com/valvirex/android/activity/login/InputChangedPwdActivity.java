/*
 * Lets the user change their password by typing the old one and the new one twice. The Save title
 * button is enabled only while all three fields hold non-blank text. A click, throttled to one per
 * second, runs local checks and then asks the service to update the password. A 4083 reply reports
 * the result, and on success the service is told to log out; the 4086 message that follows opens
 * the login screen on a fresh task. When the service connects it asks for the strong-password
 * policy, and a 5169 reply sets isStrongPwd, which chooses both the rule text and the check used
 * before submit.
 */
package com.valvirex.android.activity.login;

import app.remote.IServiceAidl;
import android.content.Intent;
import android.graphics.Color;
import android.log.L;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.os.RemoteException;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.RequiresApi;

import com.valvirex.android.R;
import com.valvirex.android.activity.BaseMobileActivity;
import com.valvirex.android.preferences.UiConfigPreferences;
import com.valvirex.android.rest.model.RestMessage;
import com.valvirex.android.utils.CheckUtil;
import com.valvirex.android.view.PasswordView;
import com.jalrovik.common.widget.dialog.DoubleButtonDialog;
import com.jalrovik.common.widget.toast.ToastUtil;
import com.jalrovik.net.util.StringUtils;

import io.reactivex.rxjava3.core.Observable;

import java.util.concurrent.TimeUnit;

import com.jakewharton.rxbinding4.view.RxView;
import com.jakewharton.rxbinding4.widget.RxTextView;
import lib.common.lifecycle.LifecycleManager;

public class InputChangedPwdActivity extends BaseMobileActivity {

    private final static String TAG = "InputChangedPwdActivity";
    private PasswordView oldPasswordView;
    private PasswordView newPasswordView;
    private PasswordView confirmPasswordView;
    private TextView rightTitleView;
    private String phone;
    /**
     * Stays false until a 5169 message sets it; it is also passed to ForgetPwdActivity so the
     * reset screen knows the same policy.
     */
    private Boolean isStrongPwd = false;

    private void showSmsConfirmDialog(String phone) {

        // The dialog text ends with the phone number. Confirm opens ForgetPwdActivity with the
        // policy flag and the phone; the cancel handler does nothing.
        DoubleButtonDialog.showDialog(getSupportFragmentManager(), getString(R.string.dialog_alert_title), getString(R.string.sms_pwd_dialog) + phone,
                getString(R.string.sure), getString(R.string.cancel), new DoubleButtonDialog.ButtonClickListener() {

                    @Override
                    public void onPrimaryButtonClicked(Button btnPositive) {
                        Intent intent = new Intent(InputChangedPwdActivity.this, ForgetPwdActivity.class);
                        intent.putExtra("IS_STRONG_PWD", isStrongPwd);
                        intent.putExtra(ForgetPwdActivity.KEY_PHONE_NUMBER, phone);
                        InputChangedPwdActivity.this.startActivity(intent);
                    }

                    @Override
                    public void onSecondButtonClicked(Button button) {

                    }


                }, TAG);

    }

    @Override
    public void onMessage(Message msg) {
        if (msg.what == 4083) {
            // Closes the waiting dialog opened by submitNewPassword, whatever the result.
            dismissWaitingDialog();
            if (msg.arg1 == 200) {
//                修改密码的时候
                ToastUtil.show(this, R.string.prompt_for_changed_pwd_succeed);
                try {
                    // Logging out after a successful change is what leads to the 4086 message that
                    // sends the user back to login.
                    getAIDLService().logout();
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            } else if (msg.arg1 == 400) {
                RestMessage resMsg = (RestMessage) msg.obj;
                // Each known error code maps to its own toast; a null body or any other code shows
                // nothing.
                if (resMsg != null) {
                    if (resMsg.getErrorCode() == 2014) {
                        ToastUtil.show(this, R.string.prompt_for_new_pwd_invalid);
                    } else if (resMsg.getErrorCode() == 1000016) {
                        ToastUtil.show(this, R.string.prompt_for_new_pwd_4101);
                    } else if (resMsg.getErrorCode() == 3080) {
                        ToastUtil.show(this, R.string.jalrovik_custom_password_unsuitable);
                    } else if (resMsg.getErrorCode() == 2013) {
                        ToastUtil.show(this, R.string.prompt_for_check_pwd_failed);
                    } else if (resMsg.getErrorCode() == 1000017) {
                        ToastUtil.show(this, R.string.str_old_pwd_wrong);
                    }
                }
            } else {
                if (msg.obj instanceof Exception) {
                    L.e("failure with exception, unknown.", (Exception) msg.obj);
                }
            }
        } else if (msg.what == 4086) {
            Intent intentLogout = new Intent(this, LoginActivity.class);
            // NEW_TASK together with CLEAR_TASK empties the current task, so login becomes the
            // only activity and back cannot return to this screen.
            intentLogout.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intentLogout);
            finish();
        } else if (msg.what == 5169) {
            // A missing or non-Boolean object keeps the current value instead of resetting it.
            isStrongPwd = msg.obj instanceof Boolean ? (Boolean) msg.obj : isStrongPwd;
            TextView strongPasswordTips = findViewById(R.id.tv_strong_tips);
            if (isStrongPwd) {
                strongPasswordTips.setText(R.string.srt_password_rule_tips);
            } else {
                strongPasswordTips.setText(R.string.srt_password_new_rule_tips);
            }
        }
    }

    private void submitNewPassword() {
        hideInputMethod();
        // Only the old password is trimmed; the new one is checked and sent exactly as typed,
        // spaces included.
        String old = oldPasswordView.getText().trim();
        String newPwd = newPasswordView.getText();
        //强密码
        if (isStrongPwd) {
            if (!CheckUtil.checkStrongPassword(newPwd)) {
                ToastUtil.show(this, R.string.srt_password_rule_tips);
                return;
            }
        } else {
            if (CheckUtil.isInvalidPassword(newPwd)) {
                ToastUtil.show(this, R.string.srt_password_new_rule_toast);
                return;
            }
        }
        String confirmPwd = confirmPasswordView.getText().toString();
        // For example, "abc123" and "abc124" stop here with the duplicate-input toast.
        if (!newPwd.equals(confirmPwd)) {
            ToastUtil.show(this, R.string.prompt_for_check_duplicate_input);
            return;
        }
        // confirmPwd equals newPwd at this point, so this compares old with new.
        if (old.equals(confirmPwd)) {
            ToastUtil.show(this, R.string.srt_password_pwd_same);
            return;
        }

        try {
            // The dialog opens before the remote call and is closed either by the 4083 reply or
            // right here when the call throws.
            showWaitingDialog(getString(R.string.text_loading_wait), TAG);
            getAIDLService().updatePassword(phone, old, newPwd, null);
        } catch (RemoteException e) {
            dismissWaitingDialog();
            L.i(TAG, e.getMessage());
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().setStatusBarColor(getResources().getColor(R.color.WHITE));
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        } else {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            getWindow().setStatusBarColor(getResources().getColor(R.color.WHITE));
        }
        setContentView(R.layout.activity_input_changed_password);
        ImageView back = findViewById(R.id.image_back_close);
        TextView titleText = findViewById(R.id.tv_centet_title);
        titleText.setText(getString(R.string.prompt_password));

        rightTitleView = findViewById(R.id.tv_title_right);
        rightTitleView.setVisibility(View.VISIBLE);
        rightTitleView.setText(getString(R.string.save));
        oldPasswordView = findViewById(R.id.et_old_pwd);
        newPasswordView = findViewById(R.id.text_input_pwd);
        confirmPasswordView = findViewById(R.id.text_confirm_pwd);
        rightTitleView.setEnabled(false);
        // Starts disabled with the same blue at alpha 0x4d (about 30%); the subscription below
        // switches to the fully opaque ff value when enabled.
        rightTitleView.setTextColor(Color.parseColor("#4d3876ff"));
        // combineLatest emits once all three sources have emitted. RxBinding's textChanges emits
        // the current text on subscribe, so the button state is computed at once and again on
        // every edit. For example, "old", "   " and "new" gives false, because the middle value
        // trims to empty.
        Observable.combineLatest(RxTextView.textChanges(oldPasswordView.getEditText()),
                RxTextView.textChanges(newPasswordView.getEditText()),
                RxTextView.textChanges(confirmPasswordView.getEditText()),
                (t1, t2, t3) -> StringUtils.isNotEmpty(t1.toString().trim())
                        && StringUtils.isNotEmpty(t2.toString().trim())
                        && StringUtils.isNotEmpty(t3.toString().trim())
        ).observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread()).subscribe(b -> {
            int color = b ? Color.parseColor("#ff3876ff") : Color.parseColor("#4d3876ff");
            rightTitleView.setEnabled(b);
            rightTitleView.setTextColor(color);
        });

        back.setOnClickListener(v -> {
            this.finish();
        });

        // throttleFirst passes the first click and drops any others within one second, so a double
        // tap sends a single update request.
        RxView.clicks(rightTitleView)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(o -> {
                    submitNewPassword();
                });
        // The SMS dialog lambda reads this field when tapped, so setting it after the listener is
        // wired still gives the dialog the phone.
        phone = getIntent().getStringExtra("phone");

        findViewById(R.id.tv_sms_reset_pwd).setOnClickListener(v -> showSmsConfirmDialog(phone));
        findViewById(R.id.tv_sms_reset_pwd).setVisibility(View.GONE);
        if (!UiConfigPreferences.getInstance().isShowPhoneVerificationChangePwd()) {
            findViewById(R.id.tv_sms_reset_pwd).setVisibility(View.GONE);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        LifecycleManager.getInstance().onPause(this);
    }

    @Override
    protected void onServiceConnected(IServiceAidl mService) {
        super.onServiceConnected(mService);
        if (mService != null) {
            try {
                // The answer is handled as the 5169 case in onMessage; until it arrives, submit
                // uses the non-strong check.
                mService.queryStrongPassword(phone);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }


}
