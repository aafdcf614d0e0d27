/*
 * Drives the screen where a user sets a new password, either proving identity with the old
 * password or with an SMS code, both taken from the launching intent. Input is checked on the main
 * thread against a strong or a basic rule, then the old and new passwords are each SHA-512 hashed
 * and RSA-encrypted with the stored login public key and sent to the reset endpoint. A reset
 * success logs in again with the new password through the AIDL service. Service results arrive as
 * numbered messages in onMessage. A successful login-mode switch then opens MainActivity after a
 * 500 ms delay and clears the task.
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
import android.util.ArrayMap;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.valvirex.android.R;
import com.valvirex.android.activity.BaseMobileActivity;
import com.valvirex.android.activity.MainActivity;
import com.valvirex.android.activity.MobileApplication;
import com.valvirex.android.manager.ApiManager;
import com.valvirex.android.preferences.AppConfigPreference;
import com.valvirex.android.preferences.UiConfigPreferences;
import com.valvirex.android.preferences.UserPreferences;
import com.valvirex.android.preferences.VulturePreferences;
import com.valvirex.android.rest.model.ErrorDataResponse;
import com.valvirex.android.rest.model.LoginParams;
import com.valvirex.android.rest.model.LoginResponse;
import com.valvirex.android.rest.model.RestMessage;
import com.valvirex.android.utils.CheckUtil;
import com.valvirex.android.utils.CommonUtils;
import com.valvirex.android.utils.RSAUtil;
import com.valvirex.android.utils.SecurityCodeUtils;
import com.valvirex.android.view.PasswordView;
import com.jakewharton.rxbinding4.view.RxView;
import com.jakewharton.rxbinding4.widget.RxTextView;
import com.jalrovik.common.widget.toast.ToastUtil;
import com.jalrovik.common.widget.dialog.AlertDialogHelper;
import com.jalrovik.common.widget.button.ButtonStyle;
import com.jalrovik.net.util.StringUtils;

import app.remote.IServiceAidl;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.functions.BiFunction;
import io.reactivex.rxjava3.functions.Consumer;

import java.util.concurrent.TimeUnit;

import kotlin.Unit;

import core.base.util.function.Callback;

public class ResetPwdActivity extends BaseMobileActivity {
    private static final String TAG = "ResetPwdActivity";
    /**
     * Intent extra keys read in onCreate. A caller supplies either OLD_PWD_KEY or SMS_CODE_KEY to
     * choose how the reset proves identity.
     */
    public static final String STRONG_PWD_KEY = "IS_STRONG_PWD";
    public static final String OLD_PWD_KEY = "oldPwd";
    public static final String ACCOUNT_KEY = "account";
    public static final String SMS_CODE_KEY = "smsCode";
    public static final String INIT_DEFAULT_PWD_KEY = "IS_INIT_DEFAULT_PWD";
    public static final String LOGIN_TYPE_KEY = "login_type";

    private PasswordView newPwdView;
    private PasswordView confirmPwdView;
    private ButtonStyle confirmButton;
    private TextView strongTipsView;
    /**
     * Picks which password rule the confirm button enforces and which tip is shown. It starts from
     * the intent and can be replaced by a Boolean reply to message 5169.
     */
    private boolean strongPwd;
    private String account;
    /**
     * When oldPwd is empty, the reset request sends smsCode instead of an encrypted old password.
     */
    private String oldPwd;
    private String smsCode;

    private boolean initDefaultPwd;
    private AlertDialogHelper changePwdDialog;

    private String userName;
    private String meetingNumber;
    private boolean audioMute;
    private boolean videoMute;

    private boolean pendingLoginModeSwitch = false;

    /**
     * Created in onCreate, so switchLoginMode must not run before that.
     */
    private Handler handler;

    /**
     * Both branches open MainActivity; only the meeting branch also turns novice guidance off. The
     * getCloudMeetingRoom result is discarded. If that call throws RemoteException, the trace is
     * printed and MainActivity is not started, so the screen stays as it is.
     */
    private Runnable switchLoginRunnable = () -> {
        dismissWaitingDialog();
        try {
            getAIDLService().getCloudMeetingRoom();
            // from meeting page
            if (!TextUtils.isEmpty(meetingNumber)) {
                new VulturePreferences(this).setNoviceGuidance(false);
                startMainActivity();
            } else {
                startMainActivity();
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    };

    /**
     * NEW_TASK with CLEAR_TASK drops this screen and every earlier one from the back stack. When
     * the user came from a meeting, all of this activity's extras are forwarded so MainActivity
     * can resume that flow.
     */
    private void startMainActivity() {
        Intent intent = new Intent(this, MainActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        if (!TextUtils.isEmpty(meetingNumber)) {
            // if from meeting, get extras
            intent.putExtras(this.getIntent());
        }
        startActivity(intent);
        finish();
        // Runs after finish so the leaving screen slides out left and the new one appears without
        // an enter animation.
        overridePendingTransition(0, R.anim.slide_out_left);
    }

    /**
     * An empty stored loginMode marks a first switch, which turns novice guidance on. The mode is
     * then overwritten with "loginModeXy" either way.
     */
    private void switchLoginMode() {
        VulturePreferences preferences = new VulturePreferences(this);
        String loginMode = preferences.getString("loginMode");
        if (StringUtils.isEmpty(loginMode)) {
            pendingLoginModeSwitch = true;
            preferences.setNoviceGuidance(true);
        }

        preferences.putString("loginMode", "loginModeXy");

        // Removing the pending runnable first means several quick 4087 successes start
        // MainActivity once, 500 ms after the last one.
        handler.removeCallbacks(switchLoginRunnable);
        handler.postDelayed(switchLoginRunnable, 500);
    }

    /**
     * Failures are only logged, so callers such as the back press and toolbar navigation still
     * finish the screen.
     */
    private void logout() {
        try {
            getAIDLService().logout();
        } catch (Exception e) {
            L.i(TAG, "showReloginDialog logout fail: " + e.getMessage());
        }
    }

    /**
     * Uses the same SHA-512 then RSA-with-login-key encoding as submitPasswordReset, so the server
     * sees the new password in the form it just stored. Any exception from hashing or encryption
     * is printed and no login is sent.
     */
    private void loginWithNewPassword() {
        //新密码登录
        String pubKey = AppConfigPreference.getInstance().getRsaPublicKeyLogin();
        String encodedValue = SecurityCodeUtils.SHA512(newPwdView.getText());
        String password = null;
        try {
            password = RSAUtil.encryptByPublicKey(encodedValue, pubKey);

            VulturePreferences vulturePreferences = new VulturePreferences(this);

            LoginParams params = new LoginParams(account, password,
                    vulturePreferences.getCpuFrequency(),
                    vulturePreferences.getCpuCoreCount(),
                    vulturePreferences.getCpuName(),
                    CommonUtils.getSerialNumber(this),
                    1);
            params.setPubKey(AppConfigPreference.getInstance().getRsaPublicKeyLogin());
            params.setEnhancepassword(true);
            try {
                getAIDLService().loginEncrypted(params);
            } catch (RemoteException e) {
                e.printStackTrace();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** Fetches the login public key again and keeps it; the callback hears whether that worked. */
    private void reGetLoginPublicKey(Callback<Boolean, Void> callback) {
        ApiManager.getInstance().getRsaPublicKey(key -> {
            // Only a non-empty String counts as fetched. A null or any other type reports false
            // and leaves the previously stored key untouched.
            boolean fetched = key instanceof String && !TextUtils.isEmpty((String) key);
            if (fetched) {
                AppConfigPreference.getInstance().setRsaPublicKeyLogin((String) key);
            }
            callback.apply(fetched);
            return null;
        });
    }

    /**
     * Builds the reset request from the current text field and intent values. The request goes out
     * without waiting, and the lambda below handles the reply.
     */
    private void submitPasswordReset() {
        showWaitingDialog(getString(R.string.text_loading_wait), TAG);
        ArrayMap<String, Object> params = new ArrayMap<>();
        String pubKey = AppConfigPreference.getInstance().getRsaPublicKeyLogin();
        // An empty oldPwd yields null here, and that null switches the request to the SMS-code
        // route a few lines down.
        String password = TextUtils.isEmpty(oldPwd) ? null : RSAUtil.encryptByPublicKey(SecurityCodeUtils.SHA512(oldPwd), pubKey);
        String newPassword = RSAUtil.encryptByPublicKey(SecurityCodeUtils.SHA512(newPwdView.getText()), pubKey);
        params.put("account", account);
        if (password != null) {
            params.put("password", password);
        } else {
            params.put("smsCode", smsCode);
        }
        params.put("deviceType", 1);
        params.put("pubKey", pubKey);
        params.put("newPassword", newPassword);
        // The strength flag is computed from the new text itself, not from the strongPwd rule that
        // was enforced when the button was tapped.
        params.put("enhancePassword", CheckUtil.checkPswStrengthen(newPwdView.getText()));
        params.put("deviceSn", CommonUtils.getSerialNumber(this));
        ApiManager.getInstance().resetPassword(params, o -> {
            // Only ErrorDataResponse replies are handled. Every case except 1000007 dismisses the
            // waiting dialog first. Codes not listed below end silently after that.
            if (o instanceof ErrorDataResponse) {
                dismissWaitingDialog();
                ErrorDataResponse msg = (ErrorDataResponse) o;
                switch (msg.getErrorCode()) {
                    // Success toasts, then logs in with the new password.
                    case 200:
                        confirmButton.setEnabled(true);
                        ToastUtil.showShort(ResetPwdActivity.this, R.string.pwd_reset_succeed);
                        loginWithNewPassword();
                        break;
                    // A stale public key: fetch a fresh key and resend the whole request, which
                    // re-encrypts both passwords with it. If the fetch fails nothing more happens
                    // and the waiting dialog stays dismissed. Each further 1000007 reply triggers
                    // one more fetch and resend.
                    case 1000007:
                        reGetLoginPublicKey(isSuccess -> {
                            if (isSuccess) {
                                submitPasswordReset();
                            }
                            return null;
                        });
                        break;
                    case 4101:
                        show4101ErrorAlert();
                        break;

                    case 1000016:
                        ToastUtil.showShort(ResetPwdActivity.this, R.string.prompt_for_new_pwd_4101);
                        break;
                    case 1000017:
                        ToastUtil.showShort(ResetPwdActivity.this, R.string.str_old_pwd_wrong);
                        break;
                    case 2013:
                        ToastUtil.showShort(ResetPwdActivity.this, R.string.prompt_for_check_pwd_failed);
                        break;
                    case 2034:
                        ToastUtil.showShort(ResetPwdActivity.this, R.string.invalid_activation_code);
                        break;
                    case 2014:
                        ToastUtil.showShort(ResetPwdActivity.this, R.string.prompt_for_new_pwd_invalid);
                        break;
                    case 3080:
                        ToastUtil.showShort(ResetPwdActivity.this, R.string.jalrovik_custom_password_unsuitable);
                        break;
                    case 2037:
                        show2037ErrorAlert();
                        break;


                }
            }

            return null;
        });
    }

    /**
     * Each alert uses its own fragment tag, so alerts for different codes are added under distinct
     * tags.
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
     * 登录失败弹窗
     */
    private void showLoginErrorDialog(String message) {
        // The message doubles as the fragment tag, so each distinct error text gets its own tag.
        AlertDialogHelper.showAlert(getSupportFragmentManager(), getResources().getString(R.string.dialog_alert_title),
                message, getString(R.string.sure), null,
                message);
    }

    private void showResetPwdDialog() {
        // An informational dialog that cannot be cancelled by back. Both click callbacks are
        // empty, so closing relies on the dialog helper's own behaviour.
        AlertDialogHelper dialog = new AlertDialogHelper.Builder().setShowTitle(false)
                .setContent(getString(R.string.srt_password_dialog_reset_content))
                .setButtonText(getString(R.string.dialog_alert_Known))
                .build();
        dialog.setCancelable(false);
        dialog.setOnDialogClickListener(new AlertDialogHelper.OnDialogClickListener() {
            @Override
            public void onCloseClicked(ImageView closeIcon) {

            }

            @Override
            public void onButtonClicked(Button button) {

            }
        });
        // showNow adds the fragment synchronously. The guard keeps this instance from being added
        // a second time.
        if (!dialog.isVisible() && !dialog.isAdded()) {
            dialog.showNow(getSupportFragmentManager(), "showResetPwdDialog");
        }

    }

    public void startGuideAfterRegister(String mCmrNumber) {
        Intent intent = new Intent(this, GuideAfterRegisterActivity.class);
        // Passes the number under the "m_cmr_number" extra key.
        intent.putExtra("m_cmr_number", mCmrNumber);
        startActivity(intent);
    }

    /**
     * 第一次登陆提示修改密码
     */
    public void showChangePwdTipDialog() {
        // The close icon is shown and outside taps do not cancel, so the icon, the button or back
        // are the ways out.
        changePwdDialog = new AlertDialogHelper.Builder().setShowTitle(false).setContent(getString(R.string.str_first_login_change_pwd)).setShowCancelButton(false).setCancelableOutside(false).setShowCloseIcon(true).setButtonText(getString(R.string.srt_password_dialog_know)).build();
        changePwdDialog.setCancelable(true);
        changePwdDialog.setOnDialogClickListener(new AlertDialogHelper.OnDialogClickListener() {
            @Override
            public void onCloseClicked(ImageView closeIcon) {
                // Both callbacks remove the fragment with a plain transaction instead of
                // dismissing it, and the field keeps the reference afterwards.
                getSupportFragmentManager().beginTransaction().remove(changePwdDialog).commit();
            }

            @Override
            public void onButtonClicked(Button button) {
                getSupportFragmentManager().beginTransaction().remove(changePwdDialog).commit();
            }
        });

        getSupportFragmentManager().beginTransaction().add(changePwdDialog, "showChangePwdTipDialog").commit();

    }


    /**
     * 退出登录
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        logout();
    }

    /**
     * Rx subscriptions made here are not kept or disposed; CheckResult is suppressed for that
     * reason.
     */
    @SuppressLint("CheckResult")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // From API 23 the white status bar gets dark icons through LIGHT_STATUS_BAR. Below that,
        // only the bar colour is set after the translucent flag is cleared.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().setStatusBarColor(getResources().getColor(R.color.WHITE));
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        } else {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            getWindow().setStatusBarColor(getResources().getColor(R.color.WHITE));
        }
        setContentView(R.layout.activity_activation_code_reset_pwd);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        newPwdView = findViewById(R.id.pv_new_pwd);
        confirmPwdView = findViewById(R.id.pv_confirm_pwd);
        confirmButton = findViewById(R.id.bt_confirm);
        strongTipsView = findViewById(R.id.tv_strong_tips);
        strongPwd = getIntent().getBooleanExtra(STRONG_PWD_KEY, false);
        initDefaultPwd = getIntent().getBooleanExtra(INIT_DEFAULT_PWD_KEY, false);
        account = getIntent().getStringExtra(ACCOUNT_KEY);
        oldPwd = getIntent().getStringExtra(OLD_PWD_KEY);
        smsCode = getIntent().getStringExtra(SMS_CODE_KEY);
        if (strongPwd) {
            strongTipsView.setText(R.string.srt_password_rule_tips);
        } else {
            strongTipsView.setText(R.string.srt_password_new_rule_tips);
        }
        // combineLatest emits once both fields have emitted, and textChanges emits the current
        // text on subscribe, so the button state is set right away. Example: new "abc" with an
        // empty confirm gives false, so the button is disabled. Note that isConfirmEmpty actually
        // holds "confirm is not empty".
        Observable.combineLatest(RxTextView.textChanges(newPwdView.getEditText()), RxTextView.textChanges(confirmPwdView.getEditText()),
                (BiFunction<CharSequence, CharSequence, Boolean>) (s, s2) -> {
                    boolean isNewEmpty = TextUtils.isEmpty(s);
                    boolean isConfirmEmpty = !TextUtils.isEmpty(s2);
                    return !isNewEmpty && isConfirmEmpty;
                })
                .subscribe((Consumer<Boolean>) enabled -> confirmButton.setEnabled(enabled));

        // throttleFirst drops further taps within one second of an accepted one. Checks run in a
        // fixed order: rule first, then match, then difference from the old password. The first
        // failing check toasts and stops.
        RxView.clicks(confirmButton).throttleFirst(1, TimeUnit.SECONDS).subscribeOn(AndroidSchedulers.mainThread())
                .subscribe((Consumer<Unit>) unit -> {
                    hideInputMethod();
                    String newPwdStr = newPwdView.getText();
                    String confirmPwdViewText = confirmPwdView.getText();
                    if (strongPwd) {
                        if (!CheckUtil.checkStrongPassword(newPwdStr)) {
                            ToastUtil.showShort(this, R.string.srt_password_rule_tips);
                            return;
                        }
                    } else {
                        if (CheckUtil.isInvalidPassword(newPwdStr)) {
                            ToastUtil.showShort(this, R.string.srt_password_new_rule_toast);
                            return;
                        }
                    }

                    // Example: new "Abc12345" with confirm "Abc12346" gives the mismatch toast and
                    // nothing is sent.
                    if (!StringUtils.isEmpty(newPwdStr) && !newPwdStr.equals(confirmPwdViewText)) {
                        //两次密码不一致
                        ToastUtil.showShort(ResetPwdActivity.this, R.string.prompt_for_check_duplicate_input);
                        return;
                    }
                    // Only applies on the old-password route; on the SMS route oldPwd is empty and
                    // this check is skipped.
                    if (!StringUtils.isEmpty(oldPwd) && oldPwd.equals(newPwdStr)) {
                        ToastUtil.showShort(ResetPwdActivity.this, R.string.srt_password_pwd_same);
                        return;
                    }
                    showWaitingDialog(getString(R.string.text_loading_wait), TAG);
                    submitPasswordReset();
                }, (Consumer<Throwable>) e -> {
                    L.i(TAG, "got error: " + e.getMessage());
                });

        // A first login with a default password gets the closable change-password tip; any other
        // entry gets the reset notice.
        if (initDefaultPwd) {
            showChangePwdTipDialog();
        } else {
            showResetPwdDialog();
        }
        handler = new Handler();
        // Meeting extras are kept so startMainActivity and startDoubleCheckActivity can forward
        // the launch intent when a meeting number is present.
        userName = getIntent().getStringExtra("user_name");
        meetingNumber = getIntent().getStringExtra("meeting_number");
        videoMute = getIntent().getBooleanExtra("video_mute", false);
        audioMute = getIntent().getBooleanExtra("audio_mute", false);

        // Toolbar navigation behaves like back: log out, then close.
        toolbar.setNavigationOnClickListener(v -> {
            logout();
            finish();
        });
    }


    /**
     * Dispatches service results by message code; arg1 carries an HTTP-like status and obj the
     * payload or error.
     */
    @Override
    public void onMessage(Message msg) {
        switch (msg.what) {
            // Here the login goes through the plain login call with the raw new text, unlike
            // loginWithNewPassword.
            case 4083: {
                if (msg.arg1 == 200) {
                    ToastUtil.showShort(this, R.string.prompt_for_changed_pwd_succeed);
                    VulturePreferences preferences = new VulturePreferences(this);
                    try {
                        getAIDLService().login(new LoginParams(account, newPwdView.getText(),
                                preferences.getCpuFrequency(),
                                preferences.getCpuCoreCount(),
                                preferences.getCpuName(),
                                CommonUtils.getSerialNumber(this),
                                1));
                    } catch (RemoteException e) {
                        e.printStackTrace();
                    }

                } else {
                    // RestMessage errors map to specific toasts, and codes outside the five listed
                    // show nothing. Any other payload is cast to Exception for logging before a
                    // generic toast.
                    dismissWaitingDialog();
                    if (msg.obj instanceof RestMessage) {
                        RestMessage restMessage = (RestMessage) msg.obj;
                        if (restMessage.getErrorCode() == 2014) {
                            ToastUtil.showShort(this, R.string.prompt_for_new_pwd_invalid);
                        } else if (restMessage.getErrorCode() == 4101) {
                            ToastUtil.showShort(this, R.string.prompt_for_new_pwd_4101);
                        } else if (restMessage.getErrorCode() == 3080) {
                            ToastUtil.showText(this, getString(R.string.srt_password_rule_tips));
                        } else if (restMessage.getErrorCode() == 2013) {
                            ToastUtil.showShort(this, R.string.prompt_for_check_pwd_failed);
                        } else if (restMessage.getErrorCode() == 2012) {
                            ToastUtil.showShort(this, R.string.srt_password_invalid_account);
                        }

                    } else {
                        L.e("failure with exception, unknown.", (Exception) msg.obj);
                        ToastUtil.showShort(this, R.string.prompt_for_new_pwd_4101);
                    }
                }
            }
            break;
            // The login outcome. Every failure path closes the waiting dialog and re-enables the
            // button. A LoginResponse keeps the dialog open while handleLoginResponse stores the
            // profile and requests server config.
            case 4080:
                if (msg.obj == null) {
                    dismissWaitingDialog();
                    ToastUtil.showShort(this, R.string.http_connect_failure_exception);
                    confirmButton.setEnabled(true);
                } else if (msg.obj instanceof Exception) {
                    dismissWaitingDialog();
                    handleException((Exception) msg.obj);
                    confirmButton.setEnabled(true);
                } else if (msg.obj instanceof RestMessage) {
                    dismissWaitingDialog();
                    handleRestError((RestMessage) msg.obj);
                    confirmButton.setEnabled(true);
                } else if (msg.obj instanceof LoginResponse) {
                    handleLoginResponse((LoginResponse) msg.obj);
                } else {
                    confirmButton.setEnabled(true);
                    dismissWaitingDialog();
                    ToastUtil.showShort(this, R.string.http_connect_failure_exception);
                }
                break;
            case 4087:
                if (msg.arg1 == 200) {
                    // Success continues to switchLoginMode, which later opens MainActivity and
                    // dismisses the waiting dialog.
                    switchLoginMode();
                } else {
                    dismissWaitingDialog();
                    // Uses the application context for the toast rather than this activity.
                    ToastUtil.showShort(MobileApplication.getAppContext(), R.string.http_connect_failure_exception);
                }

                break;
            case 5169:
                // A Boolean answer sets the rule (an error reply keeps it). The rule tip is
                // refreshed to match.
                strongPwd = msg.obj instanceof Boolean ? (Boolean) msg.obj : strongPwd;
                if (strongPwd) {
                    strongTipsView.setText(R.string.srt_password_rule_tips);
                } else {
                    strongTipsView.setText(R.string.srt_password_new_rule_tips);
                }
                break;

        }
    }

    /**
     * The strength query is skipped when the intent already demands the strong rule; only the
     * basic-rule case asks the service.
     */
    @Override
    protected void onServiceConnected(IServiceAidl aidlService) {
        super.onServiceConnected(aidlService);
        if (aidlService != null && !strongPwd) {
            try {
                aidlService.requestPasswordStrength(account);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }

    }


    public void handleException(Exception e) {
        String message = e.getMessage();
        // Errors are told apart by substrings of the exception message. Example: a message
        // containing "SOCKS : authentication failed" gives the proxy credential toast. A null
        // message falls through to the generic toast.
        if (message != null && message.contains("ExtCertPathValidatorException")) {
            L.i(TAG, "Certificate not valid until");
            AlertDialogHelper.showAlert(getSupportFragmentManager(), getResources().getString(R.string.secrity_warning),
                    getResources().getString(R.string.could_not_validate_certificate), getString(R.string.sure), null, "ExtCertPathValidatorException");
        } else if (message != null && message.contains("SOCKS : authentication failed")) {
            ToastUtil.showText(this, getString(R.string.socket_agent) + " " + getString(R.string.sock_error_user_password));
        } else {
            L.w(message);
            ToastUtil.showShort(this, R.string.http_connect_failure_exception);
        }
    }

    public void handleLoginResponse(LoginResponse loginResponse) {
        try {
            // Each getAIDLService call reads the service again. A null service skips all saving
            // and the config fetch without error.
            if (getAIDLService() != null) {
                if (getAIDLService().getCloudMeetingRoom() != null) {
                    UserPreferences.getInstance().saveString("cloudMeetingNumber", getAIDLService().getCloudMeetingRoom().getMeetingNumber());
                }

                // Profile fields are saved only when both the response and its profile exist. The
                // config update time is keyed by user id and enterprise id.
                if (loginResponse != null && loginResponse.getUserProfile() != null) {
                    UserPreferences.getInstance().saveString("user_avatar", loginResponse.getUserProfile().getProfilePicture());
                    UserPreferences.getInstance().saveString("user_name", loginResponse.getUserProfile().getDisplayName());
                    UiConfigPreferences.getInstance().setLoginUpdateTime(loginResponse.getUserProfile().getId(), loginResponse.getUserProfile().getEnterpriseId(), loginResponse.getEnterpriseSecurityConfigTimeMillis());
                }
                getAIDLService().fetchServerConfig(true, true);
            }
        } catch (RemoteException e) {
            L.e("fetchServerConfig failure" + e);
        }
    }

    public void handleRestError(RestMessage restError) {
        // Codes 2001, 2004 and 4104 share one mismatch dialog. 2043 hands over to a second-step
        // check. Unlisted codes show nothing.
        switch (restError.getErrorCode()) {
            case 2001:
            case 2004:
            case 4104:
                showLoginErrorDialog(getResources().getString(R.string.login_failure_accound_pwd_no_match));
                break;
            case 4103:
                showLoginErrorDialog(getResources().getString(R.string.login_failure_4103));
                break;
            case 10300:
                ToastUtil.showShort(this, R.string.text_user_not_exist);
                break;
            case 3080:
                ToastUtil.showShort(this, R.string.srt_password_rule_tips);
                break;
            case 2043:
                // The detail supplies both the required login type and the account for the
                // follow-up screen.
                RestMessage.Detail detailData = restError.getDetail();
                startDoubleCheckActivity(detailData.getNeedLoginType(), detailData.getAccount());
                break;
            case 2040:
                ToastUtil.showShort(this, R.string.jalrovik_custom_password_invalid);
                break;
            default:
                break;
        }
    }

    private void startDoubleCheckActivity(String needLoginType, String account) {
        Intent intent = new Intent(this, DoubleCheckActivity.class);
        // Meeting extras are copied first so the loginType and account values put after them
        // replace any same-named extras from the launch intent.
        if (!TextUtils.isEmpty(meetingNumber)) {
            // if from meeting, get extras
            intent.putExtras(this.getIntent());
        }
        intent.putExtra("loginType", needLoginType);
        intent.putExtra("account", account);
        startActivity(intent);
    }
}
