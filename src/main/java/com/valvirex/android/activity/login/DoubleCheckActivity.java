/*
 * Runs the second login step for an account passed in the intent. When the "loginType" extra is
 * "CAPTCHA" the user signs in with an SMS code; any other value, or no value, means the user signs
 * in with a password. Requests go out through the AIDL service, and their results come back to
 * onMessage, keyed by message.what. A successful login response is saved and the server config is
 * requested. A later message with what 4087 and arg1 200 then runs loginRunnable, which opens
 * MainActivity. The fields set in onCreate (loginType, account, tipsView, handler, meetingNumber)
 * are read by initView, the click handlers and every activity launch.
 */
package com.valvirex.android.activity.login;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.log.L;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.RemoteException;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import app.remote.IServiceAidl;

import com.valvirex.android.R;
import com.valvirex.android.activity.BaseMobileActivity;
import com.valvirex.android.activity.MainActivity;
import com.valvirex.android.activity.MobileApplication;
import com.valvirex.android.preferences.UiConfigPreferences;
import com.valvirex.android.preferences.UserPreferences;
import com.valvirex.android.preferences.VulturePreferences;
import com.valvirex.android.rest.model.CodeLoginParams;
import com.valvirex.android.rest.model.LoginParams;
import com.valvirex.android.rest.model.LoginResponse;
import com.valvirex.android.rest.model.RestMessage;
import com.valvirex.android.utils.CommonUtils;
import com.valvirex.android.view.PasswordView;
import com.valvirex.android.view.dialog.NemoPromptDialog;
import com.jakewharton.rxbinding4.view.RxView;
import com.jakewharton.rxbinding4.widget.RxTextView;
import com.jalrovik.common.widget.toast.ToastUtil;
import com.jalrovik.common.widget.dialog.AlertDialogHelper;
import com.jalrovik.common.widget.dialog.DoubleButtonDialog;
import com.jalrovik.common.widget.button.ButtonStyle;
import com.jalrovik.net.util.StringUtils;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;

import java.util.concurrent.TimeUnit;

public class DoubleCheckActivity extends BaseMobileActivity {
    private static final String TAG = "ResetPwdActivity";
    /**
     * Length of the resend countdown; startResentTimer takes 61 ticks so that the label counts
     * from 60 down to 0.
     */
    private static final int RESEND_INTERVAL_SECONDS = 60;
    /**
     * The value "CAPTCHA" selects code mode in initView and onViewAndServiceReady; anything else
     * selects password mode.
     */
    public static final String EXTRA_LOGIN_TYPE = "loginType";
    public static final String EXTRA_ACCOUNT = "account";


    private String userName;
    /**
     * When non-empty, the incoming intent's extras are copied into the ForgetPwd, ResetPwd and
     * Main intents.
     */
    private String meetingNumber;
    private boolean videoMute;
    private boolean audioMute;
    private String loginType;
    private String account;

    private PasswordView codeView, pwdView;
    private TextView resendView;

    /**
     * Set in the countdown observer's onSubscribe; disposed by resetResendButton and onDestroy so
     * the countdown can be cut short.
     */
    private Disposable resentTimerDisposable;
    private ButtonStyle confirmButton;

    private TextView tipsView;

    /**
     * Shows a waiting dialog, then asks the service to send a code to the account for this device
     * serial. The reply arrives in onMessage as what 4081, and that branch dismisses the dialog.
     */
    private void sendVerificationCode(String pushCodeType) {
        showWaitingDialog(getString(R.string.text_loading_wait), "sendActivationCode");
        try {
            getAIDLService().requestVerificationCode(
                    account, CommonUtils.getSerialNumber(this), pushCodeType, "");
        } catch (RemoteException e) {
            e.printStackTrace();
            L.e(TAG, e);
        }
    }

    /**
     * The primary button opens ForgetPwdActivity with the account as "key_phone_number", plus the
     * incoming extras when a meeting number exists; the cancel button's callback does nothing.
     */
    private void showForgetPasswordDialog(String errorMessage) {

        DoubleButtonDialog.showDialog(getSupportFragmentManager(), getResources().getString(R.string.dialog_alert_title),
                errorMessage, getString(R.string.action_forgot_password), getString(R.string.cancel),
                new DoubleButtonDialog.ButtonClickListener() { //点击按钮的回调
                    @Override
                    public void onPrimaryButtonClicked(Button button) {
                        Intent intent = new Intent(
                                DoubleCheckActivity.this, ForgetPwdActivity.class);
                        if (!TextUtils.isEmpty(meetingNumber)) {
                            intent.putExtras(DoubleCheckActivity.this.getIntent());
                        }
                        intent.putExtra("key_phone_number", account);
                        startActivity(intent);
                    }

                    @Override
                    public void onSecondButtonClicked(Button button) {

                    }
                }, errorMessage);
    }

    /**
     * Builds one of two input modes from loginType. Both need tipsView and account to be set
     * first, as onCreate does. In each mode the confirm button is enabled only while the visible
     * field holds at least one character, and clicks pass throttleFirst(1s): the first tap goes
     * through and taps in the following second are dropped.
     */
    @SuppressLint("CheckResult")
    private void initView() {

        confirmButton = findViewById(R.id.bt_confirm);
        TextView tvAccount = findViewById(R.id.tv_account);
        codeView = findViewById(R.id.pv_code);
        resendView = codeView.getRightTextView();
        pwdView = findViewById(R.id.pv_pwd);
        tvAccount.setText(account);

        // Code mode hides the password field, so only the code field and its resend label can be
        // used.
        if ("CAPTCHA".equals(loginType)) {
            pwdView.setVisibility(View.GONE);
            tipsView.setText(R.string.srt_password_doublecheck_sms);

            RxTextView.textChanges(codeView.getEditText()).subscribe(charSequence -> {
                confirmButton.setEnabled(charSequence.length() > 0);
            }, throwable -> {

            });

            RxView.clicks(confirmButton).throttleFirst(1,
                    TimeUnit.SECONDS).subscribeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread()).subscribe(o -> {

                // The waiting dialog stays up until onMessage handles the what 4080 login reply.
                showWaitingDialog(getString(R.string.text_loading_wait), TAG);

                String code = codeView.getText();

                VulturePreferences vulturePreferences = new VulturePreferences(this);

                // Device name is brand and model joined with no separator; CPU details come from
                // VulturePreferences.
                getAIDLService().loginWithCode(new CodeLoginParams(account, code,
                        Build.BRAND + Build.MODEL, CommonUtils.getSerialNumber(this), 1, vulturePreferences.getCpuFrequency(), vulturePreferences.getCpuCoreCount()));
            }, t -> {
                // Runs only if the click stream itself fails; it closes the dialog so the screen
                // is not left blocked.
                dismissWaitingDialog();
                L.i("ResetPwdActivity", "got error: " + t.getMessage());

            });
        } else {
            // Password mode hides the code field and sends account, password and device details
            // through login.
            codeView.setVisibility(View.GONE);
            tipsView.setText(R.string.srt_password_doublecheck_account);
            RxTextView.textChanges(pwdView.getEditText()).subscribe(charSequence -> {
                confirmButton.setEnabled(charSequence.length() > 0);
            }, throwable -> {

            });
            RxView.clicks(confirmButton).throttleFirst(1, TimeUnit.SECONDS)
                    .subscribeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread()).subscribe(o -> {

                showWaitingDialog(getString(R.string.text_loading_wait), TAG);

                VulturePreferences vulturePreferences = new VulturePreferences(this);

                getAIDLService().login(new LoginParams(account, pwdView.getText(), vulturePreferences.getCpuFrequency(),
                        vulturePreferences.getCpuCoreCount(), vulturePreferences.getCpuName(),
                        CommonUtils.getSerialNumber(this),
                        1));
            }, e1 -> {
                dismissWaitingDialog();
                L.i("ResetPwdActivity", "got error: " + e1.getMessage());
            });
        }

        // Both right-text listeners are set in either mode, but only the visible view can be
        // tapped; a manual resend uses the same "smsCodeLogin" type as the automatic send.
        codeView.setOnRightTextClickListener(v -> sendVerificationCode("smsCodeLogin"));

        // Opens the forgot-password screen the same way as the dialog's primary button.
        pwdView.setOnRightTextClickListener(v -> {
            Intent intent = new Intent(this, ForgetPwdActivity.class);
            if (!TextUtils.isEmpty(meetingNumber)) {
                intent.putExtras(getIntent());
            }
            intent.putExtra("key_phone_number", account);
            startActivity(intent);
        });

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // From M upward, the light status bar flag gives dark icons on the white bar. Below M, the
        // translucent flag is cleared and bar background drawing is enabled so that the white
        // color takes effect.
        if(android.os.Build.VERSION.SDK_INT>=android.os.Build.VERSION_CODES.M){
            getWindow().setStatusBarColor(getResources().getColor(R.color.WHITE));
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }else {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            getWindow().setStatusBarColor(getResources().getColor(R.color.WHITE));
        }
        setContentView(R.layout.activity_double_check);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        tipsView = findViewById(R.id.tv_strong_tips);

        // Read before initView, because initView branches on loginType and shows the account.
        loginType = getIntent().getStringExtra(EXTRA_LOGIN_TYPE);
        account = getIntent().getStringExtra(EXTRA_ACCOUNT);

        initView();

        // Used only by the 4087 branch of onMessage to post loginRunnable with a delay.
        handler = new Handler();

        userName = getIntent().getStringExtra("user_name");
        // Read after initView, but it is only used later, when a click or a message fires.
        meetingNumber = getIntent().getStringExtra("meeting_number");
        videoMute = getIntent().getBooleanExtra("video_mute", false);
        audioMute = getIntent().getBooleanExtra("audio_mute", false);
    }

    @Override
    protected void onDestroy() {
        // Stops the countdown so it no longer updates resendView after the activity is gone.
        if (resentTimerDisposable != null && !resentTimerDisposable.isDisposed()) {
            resentTimerDisposable.dispose();
        }

        super.onDestroy();
    }

    /**
     * Cancels any running countdown and makes the resend label tappable again at once, so the user
     * can retry after a failed code request.
     */
    private void resetResendButton() {
        if (resentTimerDisposable != null && !resentTimerDisposable.isDisposed()) {
            resentTimerDisposable.dispose();
        }
        resendView.setText(R.string.resend);
        resendView.setEnabled(true);
    }

    /**
     * This alert and the next two show a fixed message resource with a single OK button.
     */
    private void show2037ErrorAlert() {
        AlertDialogHelper.showAlert(getSupportFragmentManager(), getString(R.string.dialog_alert_title), getString(R.string.pwd_reset_error_2037),
                getString(R.string.OK), null, "show2037ErrorAlert");
    }

    private void show2035ErrorAlert() {
        AlertDialogHelper.showAlert(getSupportFragmentManager(), getString(R.string.dialog_alert_title), getString(R.string.pwd_reset_error_2035),
                getString(R.string.OK), null, "show2035ErrorAlert");
    }

    private void show4101ErrorAlert() {
        AlertDialogHelper.showAlert(getSupportFragmentManager(), getString(R.string.dialog_alert_title), getString(R.string.pwd_reset_error_4101),
                getString(R.string.OK), null, "show4101ErrorAlert");
    }

    /**
     * Used for error codes 4100 and 4102; the confirm callback is empty, so tapping it only closes
     * the prompt.
     */
    private void show4102ErrorAlert() {
        NemoPromptDialog.newInstance(getSupportFragmentManager(), () -> {
        }, null, getString(R.string.dialog_alert_title),
                getString(R.string.register_error_4102), R.string.OK, -1

        );
    }

    private void showLoginErrorDialog(String errorMessage) {
        AlertDialogHelper.showAlert(getSupportFragmentManager(), getResources().getString(R.string.dialog_alert_title),
                errorMessage, getString(R.string.sure), null, errorMessage);
    }

    /**
     * interval(0, 1s) emits 0 at once and then one value per second. take(61) keeps values 0..60,
     * and map turns them into 60, 59, …, 0. The label therefore reads from 60 down to 0 over about
     * 60 seconds, and onComplete then restores "resend". Ticks are observed on the main thread
     * because they update the view.
     */
    private void startResentTimer() {
        Observable.interval(0, 1, TimeUnit.SECONDS).subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())
                .observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread())
                .take(RESEND_INTERVAL_SECONDS + 1).map((aLong) -> RESEND_INTERVAL_SECONDS - aLong)
                .doOnSubscribe((Disposable disposable) -> {
                    // The label is disabled before the first tick, so it cannot be tapped during
                    // the countdown.
                    resendView.setEnabled(false);
                }).subscribe(new Observer<Long>() {

            @Override
            public void onSubscribe(Disposable d) {
                resentTimerDisposable = d;
            }

            @Override
            public void onNext(Long count) {
                resendView.setText(String.format(getString(R.string.resend_sms_tip), count));
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {
                resendView.setText(getResources().getString(R.string.resend));
                resendView.setEnabled(true);
            }
        });
    }

    /**
     * Dispatches service replies by message.what. The 4081 and 4080 branches each dismiss the
     * waiting dialog on failure; the 4080 success path leaves the dialog up until loginRunnable or
     * the 4087 failure branch dismisses it.
     */
    @Override
    public void onMessage(Message message) {

        // verification code response
        if (4081 == message.what) {
            dismissWaitingDialog();
            // A null obj means the code was sent: the countdown starts and a toast names the
            // account.
            if (message.obj == null) {
                resendView.setEnabled(false);
                startResentTimer();
                ToastUtil.showText(this, getString(R.string.note_msg_sent, account));


            } else if (message.obj instanceof RestMessage) {
                // Any error re-enables resend at once; codes not listed below are only logged.
                resetResendButton();
                RestMessage restMessage = (RestMessage) message.obj;
                L.i(TAG, "message.getErrorCode()=" + restMessage.getErrorCode());
                switch (restMessage.getErrorCode()) {
                    case 2009:
                        ToastUtil.showTextRes(this, R.string.conflict_login_text);
                        break;
                    case 2037:
                        ToastUtil.showTextRes(this, R.string.string_vertification_login_fail);
                        break;
                    case 4102:
                    case 4100:
                        show4102ErrorAlert();
                        break;
                    case 2031:
                        ToastUtil.showTextRes(this, R.string.phone_code_already_sent);
                        break;
                    case 2030:
                        ToastUtil.showTextRes(this, R.string.invalid_phone_format);
                        break;
                    case 2035:
                        show2035ErrorAlert();
                        break;
                    case 2032:
                        ToastUtil.showTextRes(this, R.string.phone_already_reg);
                        break;
                    case 2050:
                        ToastUtil.showTextRes(this, R.string.reg_error_phonenumber_lack_0);
                        break;
                }
            } else if (message.obj instanceof Exception) {
                resetResendButton();
                L.e("failure with exception", ((Exception) message.obj).getMessage());
                ToastUtil.showTextRes(this, R.string.http_connect_failure_exception);

            } else if (message.arg1 == 403) {
                resetResendButton();
                show4101ErrorAlert();
            }
        }

        // BS_LOGIN_RESPONSE
        if (4080 == message.what) {
            L.i(TAG, "DoubleCheckActivity, BS_LOGIN_RESPONSE:" + message.what + "--" + message.obj);

            // Every failure path below dismisses the dialog and re-enables confirm so the user can
            // try again.
            if (message.obj == null) {
                dismissWaitingDialog();
                ToastUtil.showTextRes(this, R.string.http_connect_failure_exception);
                confirmButton.setEnabled(true);
                return;
            }

            if (message.obj instanceof Exception) {
                dismissWaitingDialog();
                handleLoginException((Exception) message.obj);
                confirmButton.setEnabled(true);
                return;
            }

            if (message.obj instanceof RestMessage) {
                dismissWaitingDialog();
                handleLoginError((RestMessage) message.obj);
                confirmButton.setEnabled(true);
                return;
            }

            // Any other object type is treated as a connection failure.
            if (!(message.obj instanceof LoginResponse)) {
                confirmButton.setEnabled(true);
                dismissWaitingDialog();
                ToastUtil.showTextRes(this, R.string.http_connect_failure_exception);
                return;
            }

            // The waiting dialog stays open here.
            handleLoginResponse((LoginResponse) message.obj);
            return;
        }


        if (4087 == message.what) {

            // removeCallbacks before postDelayed means that several 200 replies within 500 ms run
            // loginRunnable only once.
            if (message.arg1 == 200) {
                handler.removeCallbacks(loginRunnable);
                handler.postDelayed(loginRunnable, 500);
            } else {
                dismissWaitingDialog();
                // Uses the application context for this toast.
                ToastUtil.showTextRes(MobileApplication.getAppContext(), R.string.http_connect_failure_exception);
            }
        }

    }

    /**
     * In code mode, the first code is sent here rather than in onCreate, because
     * sendVerificationCode needs getAIDLService.
     */
    @Override
    protected void onViewAndServiceReady(IServiceAidl aidlService_) {
        super.onViewAndServiceReady(aidlService_);

        if ("CAPTCHA".equals(loginType)) {
            sendVerificationCode("smsCodeLogin");
        }
    }

    /**
     * Opens the post-registration guide and passes the meeting number as "m_cmr_number".
     */
    public void openGuideAfterRegister(String cloudMeetingNumber) {
        Intent intent = new Intent(this, GuideAfterRegisterActivity.class);
        intent.putExtra("m_cmr_number", cloudMeetingNumber);
        startActivity(intent);
    }

    private Handler handler;

    /**
     * Set to true by loginRunnable when no "loginMode" was stored before this login.
     */
    private boolean loginModeChanged = false;

    /**
     * Dismisses the waiting dialog and opens MainActivity. With a meeting number, novice guidance
     * is turned off. Without one, guidance is turned on only when no "loginMode" is stored yet,
     * and "loginModeXy" is then stored so later logins skip guidance. A RemoteException is printed
     * and MainActivity is not opened.
     */
    private Runnable loginRunnable = () -> {
        dismissWaitingDialog();
        try {

            VulturePreferences vulturePreferences = new VulturePreferences(this);
            getAIDLService().getLoginAccount();
            if (!TextUtils.isEmpty(meetingNumber)) {
                //call with meeting number
                vulturePreferences.setNoviceGuidance(false);

                startMainActivity();

            } else {

                if (StringUtils.isEmpty(vulturePreferences.getString("loginMode"))) {
                    loginModeChanged = true;
                    vulturePreferences.setNoviceGuidance(true);
                }

                vulturePreferences.putString("loginMode", "loginModeXy");

                startMainActivity();
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    };

    /**
     * NEW_TASK with CLEAR_TASK empties the back stack, so Back from the main screen does not
     * return to login. Passing 0 as the enter animation means only this screen's exit slides out
     * to the left.
     */
    private void startMainActivity(){
        Intent intent = new Intent(this, MainActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        if (!TextUtils.isEmpty(meetingNumber)) {
            intent.putExtras(getIntent());
        }
        startActivity(intent);
        finish();
        overridePendingTransition(0, R.anim.slide_out_left);
    }

    /**
     * Does nothing if the service is not bound. Otherwise it saves the meeting number of the
     * logged-in account and the profile avatar and name. It records the login update time by user
     * id and enterprise id, then requests the server config with both flags true. It does not
     * close the waiting dialog or leave this screen.
     */
    public void handleLoginResponse(LoginResponse response) {
        try {
            if (getAIDLService() != null) {
                if (getAIDLService().getLoginAccount() != null) {
                    UserPreferences.getInstance().saveString("cloudMeetingNumber",
                            getAIDLService().getLoginAccount().getMeetingNumber());
                }

                if (response != null && response.getUserProfile() != null) {
                    UserPreferences.getInstance().saveString("user_avatar", response.getUserProfile().getProfilePicture());
                    UserPreferences.getInstance().saveString("user_name", response.getUserProfile().getDisplayName());
                    UiConfigPreferences.getInstance().setLoginUpdateTime(response.getUserProfile().getId(),
                            response.getUserProfile().getEnterpriseId(), response.getEnterpriseSecurityConfigTimeMillis());
                }
                getAIDLService().fetchServerConfig(true, true);
            }
        } catch (RemoteException e) {
            L.e("fetchServerConfig failure" + e);
        }
    }

    /**
     * Picks a reaction by searching the exception message for text. A certificate path failure
     * shows a security alert, and a SOCKS authentication failure shows a proxy toast. Any other
     * message, including null, shows the generic connection failure toast.
     */
    public void handleLoginException(Exception exception) {
        String errorMessage = exception.getMessage();
        if (errorMessage != null && errorMessage.contains("ExtCertPathValidatorException")) {
            L.i(TAG, "Certificate not valid until");
            AlertDialogHelper.showAlert(getSupportFragmentManager(), getResources().getString(R.string.secrity_warning),
                    getResources().getString(R.string.could_not_validate_certificate),
                    getString(R.string.sure), null, "ExtCertPathValidatorException");

        } else if (errorMessage != null && errorMessage.contains("SOCKS : authentication failed")) {
            ToastUtil.showText(this,
                    getString(R.string.socket_agent) + " " + getString(R.string.sock_error_user_password));
        } else {
            L.w(exception.getMessage());
            ToastUtil.showTextRes(this, R.string.http_connect_failure_exception);
        }
    }

    /**
     * Passes the account, the typed password as "oldPwd" and the strength flag; this activity is
     * not finished, so it stays on the back stack.
     */
    private void startResetPwdActivity(boolean strongPassword) {
        Intent intent = new Intent(this, ResetPwdActivity.class);
        if (!TextUtils.isEmpty(meetingNumber)) {
            intent.putExtras(getIntent());
        }
        intent.putExtra("account", account);
        intent.putExtra("oldPwd", pwdView.getText());
        intent.putExtra("IS_STRONG_PWD", strongPassword);
        startActivity(intent);
    }

    /**
     * Maps login error codes to feedback: 2001 and 2004 show the same mismatch dialog, and 4104
     * offers the forgot-password path. 2040 and 3080 open the reset screen, with strongPassword
     * set to false and true respectively. Any unlisted code shows the generic connection failure
     * toast.
     */
    public void handleLoginError(RestMessage restMessage) {
        switch (restMessage.getErrorCode()) {
            case 2001:
                showLoginErrorDialog(getResources().getString(R.string.login_failure_accound_pwd_no_match));
                break;
            case 2004:
                showLoginErrorDialog(getResources().getString(R.string.login_failure_accound_pwd_no_match));
                break;
            case 2009:
                ToastUtil.showTextRes(this, R.string.conflict_login_text);
                break;
            case 2034:
                ToastUtil.showTextRes(this, R.string.string_vertification_code_error);
                break;
            case 2037:
                ToastUtil.showTextRes(this, R.string.string_vertification_login_fail);
                break;
            case 4103:
                showLoginErrorDialog(getResources().getString(R.string.login_failure_4103));
                break;
            case 4104:
                showForgetPasswordDialog(getResources().getString(R.string.login_failure_4104));
                break;
            case 2040:
                startResetPwdActivity(false);
                break;
            case 3080:
                startResetPwdActivity(true);
                break;
            default:
                ToastUtil.showTextRes(this, R.string.http_connect_failure_exception);
        }
    }
}
