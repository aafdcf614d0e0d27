/*
 * Lets a user reset an account password by phone: pick a country code, request a verification
 * code, then enter the code and a new password, which are sent to a bound remote service. Replies
 * come back asynchronously through onMessage, split by msg.what. The 4084 branch drives the resend
 * countdown after a code request, 4085 handles the reset reply and starts an automatic login, 4080
 * handles the login reply, 4087 opens the main screen after a delay, and 5169 sets which password
 * rule applies. The fields phoneNumber, countryCode, verifyCode and password are re-read from the
 * inputs before each request and reused to build the "+code-number" account string. When the zone
 * must be resolved before login, the account's domain is looked up first and the REST layer is
 * re-initialised before the code is requested.
 */
package com.valvirex.android.activity.login;

import android.content.Context;
import android.content.Intent;
import android.log.L;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.os.RemoteException;
import android.text.Editable;
import android.text.Selection;
import android.text.Spannable;
import android.text.TextUtils;
import android.util.Log;
import android.utils.PixelUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.RequiresApi;
import androidx.appcompat.widget.Toolbar;

import com.valvirex.android.R;
import com.valvirex.android.activity.BaseMobileActivity;
import com.valvirex.android.activity.MainActivity;
import com.valvirex.android.activity.MobileApplication;
import com.valvirex.android.preferences.AppConfigPreference;
import com.valvirex.android.preferences.UiConfigPreferences;
import com.valvirex.android.preferences.UserPreferences;
import com.valvirex.android.preferences.VulturePreferences;
import com.valvirex.android.rest.model.LoginParams;
import com.valvirex.android.rest.model.LoginResponse;
import com.valvirex.android.rest.model.RestMessage;
import com.valvirex.android.utils.AlertUtil;
import com.valvirex.android.utils.CheckUtil;
import com.valvirex.android.utils.CommonUtils;
import com.valvirex.android.utils.ViewUtils;
import com.valvirex.android.view.PasswordView;
import com.valvirex.android.view.dialog.NemoPromptDialog;
import com.jalrovik.common.widget.toast.ToastUtil;
import com.jalrovik.common.widget.dialog.AlertDialogHelper;
import com.jalrovik.common.widget.dialog.DoubleButtonDialog;
import com.jalrovik.common.widget.button.ButtonStyle;
import com.jalrovik.net.util.EnvironmentConfig;
import com.jalrovik.net.util.StringUtils;
import com.jalrovik.net.manager.RestManager;
import com.jalrovik.net.manager.UrlManager;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.functions.Consumer;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.util.concurrent.TimeUnit;

import com.jakewharton.rxbinding4.view.RxView;
import com.jakewharton.rxbinding4.widget.RxTextView;

import kotlin.Unit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

import lib.common.component.login.LoginServerClient;

/**
 * 通过手机验证码重置密码。
 */
public class ForgetPwdActivity extends BaseMobileActivity {
    private static final String TAG = "ForgetPwdActivity";
    /**
     * Request code for CountryCodeActivity; onActivityResult reads the chosen country code only
     * when both this code and RESULT_OK match.
     */
    public static final int REQUEST_COUNTRY_CODE=1;
    /**
     * Intent extra with a prefilled number; onCreate keeps only the part after the first dash when
     * a dash appears after the first character.
     */
    public static final String KEY_PHONE_NUMBER = "key_phone_number";
    /**
     * Seconds shown in the resend label when a countdown starts; the timer itself is built from 60
     * * 1000 ms, so both values must change together.
     */
    private static final int RESEND_INTERVAL_SECONDS = 60;
    /**
     * Delays loginRunnable; it is created near the end of onCreate, so finishPwdReset depends on
     * onCreate having run.
     */
    private Handler handler;
    /**
     * False applies CheckUtil.isInvalidPassword on submit, true applies the stricter
     * checkStrongPassword; only a Boolean in message 5169 changes it.
     */
    private Boolean strongPasswordRule = false;
    private EditText phoneEdit;
    private ButtonStyle completeButton;
    /**
     * Handler on the main looper, used to move OkHttp domain-query callbacks, which run on a
     * background thread, back onto the UI thread.
     */
    private Handler uiHandler;
    private TextView countryCodeView;
    private RelativeLayout countryCodeLayout;
    private TextView sendCodeView;
    private TextView resendButton;
    private EditText verifyCodeEdit;
    /**
     * Holds the number without the country code; the send-code and complete clicks overwrite it
     * from the input field before each request.
     */
    private String phoneNumber;
    private String verifyCode;
    private String password;
    private String userName;
    /**
     * Read from the "meeting_number" extra; when it is non-empty, goToMain forwards every extra
     * this screen received.
     */
    private String meetingNumber;
    /**
     * Serial from CommonUtils, sent with activation-code and login requests.
     */
    private String deviceSerial;
    private boolean videoMuted;
    private boolean audioMuted;
    private PasswordView passwordView;
    private ImageView clearIcon;
    /**
     * Country code digits without "+", with "86" when nothing is saved; requests join it as "+" +
     * countryCode + "-" + phoneNumber, so 86 and 5551234 give "+86-5551234".
     */
    private String countryCode;
    /* 重发验证码倒计时 */
    private ResendTimer resendTimer;

    /**
     * Set only when finishPwdReset finds no stored login mode before writing one.
     */
    private boolean loginModeSwitched = false;

    /**
     * Countdown that drives the resend label; it ticks once per second and returns the screen to
     * the send-code view when it ends.
     */
    class ResendTimer extends CountDownTimer {
        public ResendTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            L.i(TAG, "onFinish:");
            // Shows the send view and hides the countdown label, then relabels the send view as
            // "resend" and enables it so a new code can be requested.
            updateVerificationCodeState();
            sendCodeView.setText(getResources().getString(R.string.resend));
            sendCodeView.setEnabled(true);
            resendButton.setEnabled(false);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // CountDownTimer reports milliseconds, so integer division gives whole seconds; for
            // example, 59400 ms shows as 59.
            millisUntilFinished = millisUntilFinished / 1000;
            L.i(TAG, "onTick:" + millisUntilFinished);
            resendButton.setText(getResources().getString(R.string.resend_verification_code, millisUntilFinished));
        }
    }

    /**
     * The primary button asks the service for the activation code by "ivr", passing phoneNumber as
     * stored, without the "+code-" prefix that sendVerificationCode adds.
     */
    private void showTryIvrDialog() {
        DoubleButtonDialog.showDialog(getSupportFragmentManager(),
                getString(R.string.dialog_alert_title),
                getString(R.string.prompt_try_IVR),
                getString(R.string.sure),
                getString(R.string.cancel),
                new DoubleButtonDialog.ButtonClickListener() {

                    @Override
                    public void onPrimaryButtonClicked(Button button) {
                        try {
                            getAIDLService().sendActivationCode(phoneNumber,deviceSerial, "ivr");
                        } catch (RemoteException e) {
                            Log.i("ForgetPwdActivity", e.getMessage());
                        }
                    }

                    @Override
                    public void onSecondButtonClicked(Button button) {

                    }
                }, getString(R.string.prompt_try_IVR));
    }

    /**
     * Logs in with the password just set, using the device details from VulturePreferences; the
     * reply arrives as message 4080. If the call throws RemoteException, the trace is printed and
     * no login reply follows.
     */
    private void autoLogin() {
        if (getAIDLService() != null) {
            VulturePreferences preferences = new VulturePreferences(this);
            try {
                L.e(TAG, "auto login number and pwd is " + phoneNumber);
                getAIDLService().login(new LoginParams(phoneNumber, password,
                        preferences.getDeviceType(), preferences.getAppVersion(), preferences.getDeviceModel(),
                        deviceSerial, 1));

            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    private void goToMain() {
        Intent intent = new Intent(this, MainActivity.class);
        // NEW_TASK with CLEAR_TASK drops this screen and the rest of the login stack, so back from
        // the main screen does not return here.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        // Extras are forwarded only when a meeting number came in, so MainActivity receives the
        // same meeting number, user name and mute flags this screen was started with.
        if (!TextUtils.isEmpty(meetingNumber)) {
            intent.putExtras(getIntent());
        }
        startActivity(intent);
        finish();
        // Called after finish so the exit uses slide_out_left and no enter animation.
        overridePendingTransition(0, R.anim.slide_out_left);
    }

    private void finishPwdReset() {

        VulturePreferences preferences = new VulturePreferences(this);
        // The login-mode-changed flag is set only the first time a mode is recorded; an existing
        // mode leaves the flag as it is, and the mode is then overwritten with "loginModeXy" in
        // both cases.
        if (StringUtils.isEmpty(preferences.getString("loginMode"))) {
            loginModeSwitched = true;
            preferences.setLoginModeChanged(true);
        }
        preferences.saveString("loginMode", "loginModeXy");


        // 跳转到主界面
        handler.removeCallbacks(loginRunnable);
        handler.postDelayed(loginRunnable, 500);
    }

    /**
     * Runs on the main thread after the delay in finishPwdReset and dismisses the waiting dialog
     * first. getCloudMeetingRoom is called before navigating, so a RemoteException there skips
     * goToMain and leaves the user on this screen. With a meeting number, the login-mode-changed
     * flag is also cleared.
     */
    private Runnable loginRunnable = () -> {
        dismissWaitingDialog();
        try {
            getAIDLService().getCloudMeetingRoom();
            if (!TextUtils.isEmpty(meetingNumber)) {
                VulturePreferences preferences = new VulturePreferences(this);
                preferences.setLoginModeChanged(false);
                goToMain();
            } else {
                goToMain();
            }

        } catch (RemoteException e) {
            e.printStackTrace();
        }
    };

    /**
     * Sends the account as "+code-number" with the verifyCode and password just read by the
     * complete click. The waiting dialog and the disabled complete button stay until a 4085 reply
     * re-enables it. Nothing happens when the service is not bound.
     */
    private void submitPasswordReset() {
        if (getAIDLService() != null) {
            try {
                password = passwordView.getText();
                getAIDLService().resetPassword("+" + countryCode + "-" + phoneNumber, verifyCode, password,
                        CommonUtils.getSerialNumber(this));
                showWaitingDialog(getString(R.string.loading),
                        this.getClass().getSimpleName());
                completeButton.setEnabled(false);
                ViewUtils.hideSoftKeyboard(this);
            } catch (RemoteException e) {
                // 远程服务异常时忽略
            }
        }
    }

    /**
     * Alert for error 2037 from the reset reply; each alert uses its own tag so the fragment
     * manager keeps them apart.
     */
    private void show2037ErrorAlert() {
        AlertDialogHelper.show(getSupportFragmentManager(),
                getString(R.string.dialog_alert_title),
                getString(R.string.pwd_reset_error_2037),
                getString(R.string.OK), null,
                "show2037ErrorAlert");
    }

    /**
     * Alert for error 2035 from the code-request reply.
     */
    private void show2035ErrorAlert() {
        AlertDialogHelper.show(getSupportFragmentManager(),
                getString(R.string.dialog_alert_title),
                getString(R.string.pwd_reset_error_2035),
                getString(R.string.OK), null,
                "show2035ErrorAlert");
    }

    /**
     * Alert for error 4101, also used when a code request returns HTTP 403.
     */
    private void show4101ErrorAlert() {
        AlertDialogHelper.show(getSupportFragmentManager(),
                getString(R.string.dialog_alert_title),
                getString(R.string.pwd_reset_error_4101),
                getString(R.string.OK), null,
                "show4101ErrorAlert");
    }

    /**
     * Prompt with an empty confirm action, shown for codes 4012 and 4100 on a code request.
     */
    private void show4102ErrorAlert() {
        NemoPromptDialog.newInstance(getSupportFragmentManager(),
                () -> {
                },
                null,
                getString(R.string.dialog_alert_title),
                getString(R.string.register_error_4102),
                R.string.OK, -1);
    }


    /**
     * Creates the timer once and reuses it; cancelling before start makes a new request restart a
     * full 60-second countdown instead of running two at once.
     */
    private void startResentTimer() {
        if (resendTimer == null) resendTimer = new ResendTimer(60 * 1000, 1000);
        resendTimer.cancel();
        resendButton.setText(getResources().getString(R.string.resend_verification_code, RESEND_INTERVAL_SECONDS));
        resendButton.setEnabled(false);
        resendTimer.start();
    }

    /**
     * Shows the send-code view and hides the countdown label; called after a failed code request
     * and when the countdown ends.
     */
    private void updateVerificationCodeState(){
        sendCodeView.setVisibility(View.VISIBLE);
        resendButton.setVisibility(View.GONE);
    }

    @Override
    @RequiresApi(api = 21)
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Android M and later get a white bar with dark icons. Older releases clear the
        // translucent flag and add FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS, which setStatusBarColor
        // needs to take effect.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().setStatusBarColor(getResources().getColor(R.color.WHITE));
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        } else {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            getWindow().setStatusBarColor(getResources().getColor(R.color.WHITE));
        }
        setContentView(R.layout.activity_forget_pwd);
        setSupportActionBar(findViewById(R.id.toolbar));
        countryCodeLayout = findViewById(R.id.rela_country_code);
        phoneEdit = findViewById(R.id.text_phone_number);
        completeButton = findViewById(R.id.bt_complete);
        countryCodeView = findViewById(R.id.tv_country_code);
        passwordView = findViewById(R.id.pt_pwd);
        sendCodeView = findViewById(R.id.tv_send_code);
        resendButton = findViewById(R.id.tv_resend_code);
        verifyCodeEdit = findViewById(R.id.et_verify);
        clearIcon = findViewById(R.id.iv_clear);

        // throttleFirst drops extra taps within one second, so the country picker is not opened
        // twice.
        RxView.clicks(countryCodeLayout)
                .throttleFirst(1, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Unit>() {
                    @Override
                    public void accept(Unit unit) {
                        Intent countryIntent = new Intent(ForgetPwdActivity.this, CountryCodeActivity.class);
                        startActivityForResult(countryIntent, REQUEST_COUNTRY_CODE);
                    }
                });
        // Uses the country code saved by CountryCodeActivity, with "86" when none is saved.
        countryCode = CountryCodeActivity.getSavedCountryCode(getBaseContext());
        if(countryCode==null){
            countryCode = "86";
        }
        countryCodeView.setText("+" + countryCode);
        deviceSerial = CommonUtils.getSerialNumber(this);
        phoneNumber = getIntent().getStringExtra(KEY_PHONE_NUMBER);
        if (PixelUtils.isNotEmpty(phoneNumber)) {
            // With an index above 0, "+86-5551234" becomes "5551234"; a number with no dash, or
            // with only a leading dash, is kept as is.
            if (phoneNumber.indexOf("-") > 0) {
                phoneNumber = phoneNumber.split("-")[1];
            }
            phoneEdit.setText(phoneNumber);
            Editable editable = phoneEdit.getText();
            // Moves the cursor to the end of the prefilled number.
            if (phoneEdit.getText() instanceof Spannable) {
                Selection.setSelection(editable, editable.length());
            }
        }
        uiHandler = new Handler();

        clearIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                phoneEdit.setText("");
            }
        });

        // The clear icon appears only while the field has focus and holds non-blank text.
        RxTextView.textChanges(phoneEdit)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<CharSequence>() {
                    @Override
                    public void accept(CharSequence charSequence) {
                        clearIcon.setVisibility(charSequence != null && charSequence.toString().trim().length() > 0 && phoneEdit.hasFocus() ? View.VISIBLE : View.GONE);
                    }
                });


        // The complete button is enabled only when both the code and the password are non-empty.
        // The state is recomputed only on password edits: the code field is read here but not
        // observed.
        RxTextView.textChanges(passwordView.getEditText())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<CharSequence>() {
                    @Override
                    public void accept(CharSequence charSequence) {
                        verifyCode = verifyCodeEdit.getText().toString().trim();
                        password = passwordView.getText();
                        if(StringUtils.isNotEmpty(verifyCode)&&StringUtils.isNotEmpty(password)){
                            if(charSequence.toString().length()>0){
                                completeButton.setEnabled(true);
                            }else {
                                completeButton.setEnabled(false);
                            }
                        }else {
                            completeButton.setEnabled(false);
                        }

                    }
                });

        // An empty number shows a toast and stops. Otherwise, when the zone must be resolved
        // before login, preForgetPwd looks up the domain first; if not, the SMS code is requested
        // directly.
        RxView.clicks(sendCodeView)
                .throttleFirst(1, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Unit>() {
                    @Override
                    public void accept(Unit unit) {

                        phoneNumber = phoneEdit.getText().toString().trim();
                        if(StringUtils.isEmpty(phoneNumber)){
                            ToastUtil.showToast(ForgetPwdActivity.this, R.string.error_invalid_email);
                            return;
                        }

                        if (AppConfigPreference.getInstance().isZoneBeforeLogin()) {
                            preForgetPwd(phoneEdit.getText().toString().trim());
                        } else {
                            sendVerificationCode("sms");
                        }

                    }
                });

        // A tap shows the clear icon only when the field holds non-blank text.
        phoneEdit.setOnClickListener(v -> {
            clearIcon.setVisibility(phoneEdit != null && phoneEdit.getText().toString().trim().length() > 0 ? View.VISIBLE : View.GONE);
        });

        // Losing focus always hides the clear icon; gaining focus shows it only for non-blank
        // text.
        phoneEdit.setOnFocusChangeListener((v, hasFocus) -> {
            clearIcon.setVisibility(hasFocus && phoneEdit.getText().toString().trim().length() > 0 ? View.VISIBLE : View.GONE);
        });

        //添加完成按钮回调
        RxView.clicks(completeButton)
                .throttleFirst(1, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Unit>() {
                      // Re-reads all three inputs, then checks the password against the current
                      // rule. A failed check shows the matching rule toast and returns before
                      // anything is sent, so the button stays enabled.
                      @Override
                      public void accept(Unit unit) {
                          hideInputMethod();
                          phoneNumber = phoneEdit.getText().toString().trim();
                          verifyCode = verifyCodeEdit.getText().toString().trim();
                          password = passwordView.getText();
                          if (strongPasswordRule) {
                              if (!CheckUtil.checkStrongPassword(password)) {
                                  ToastUtil.showToast(ForgetPwdActivity.this, R.string.srt_password_rule_tips);
                                  return;
                              }
                          } else {
                              if (CheckUtil.isInvalidPassword(password)) {
                                  ToastUtil.showToast(ForgetPwdActivity.this, R.string.srt_password_new_rule_toast);
                                  return;
                              }
                          }

                          submitPasswordReset();

                      }
                  }
                );
        // Keeps the soft keyboard hidden when the screen opens.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        handler = new Handler();

        // Stored from the launch intent; only meetingNumber is read again, in loginRunnable and
        // goToMain.
        userName = getIntent().getStringExtra("user_name");
        meetingNumber = getIntent().getStringExtra("meeting_number");
        videoMuted = getIntent().getBooleanExtra("video_mute", false);
        audioMuted = getIntent().getBooleanExtra("audio_mute", false);
    }

    /**
     * 返回键结束该activity，不消费按键事件。
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Finishes on back and returns false, so the key event is left unconsumed.
        if (KeyEvent.KEYCODE_BACK == keyCode) {
            finish();
        }
        return false;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode,
                                    Intent data) {
        // The country code is read from "country_code_param_key" only when the picker returns
        // RESULT_OK for this request.
        if(requestCode==REQUEST_COUNTRY_CODE&&resultCode==RESULT_OK){
            countryCode = data.getStringExtra("country_code_param_key");
            countryCodeView.setText(String.format("+%s", countryCode));
        }

    }


    /**
     * Left empty, so the default back handling does not run here; back-key finishing comes from
     * onKeyDown.
     */
    @Override
    public void onBackPressed() {
    }

    @Override
    public void onMessage(Message msg) {
        // Handles the code-request reply. A null obj means success: the countdown label replaces
        // the send view and a "sent" toast names the number. A RestMessage maps its code to a
        // toast or alert, and every listed code except 1000004 also restores the send view;
        // unlisted codes show nothing. The Exception and HTTP 403 paths restore the send view too.
        if (msg.what == 4084) {
            dismissWaitingDialog();
            if (msg.obj == null) {
                resendButton.setVisibility(View.VISIBLE);
                sendCodeView.setVisibility(View.GONE);
                resendButton.setEnabled(false);
                // startResentTimer also relabels the countdown with the full 60 seconds.
                startResentTimer();
                ToastUtil.showMessage(this,
                        getString(R.string.note_msg_sent, phoneNumber));
            } else if (msg.obj instanceof RestMessage) {
                RestMessage rest = (RestMessage) msg.obj;
                if (rest != null) {
                    switch (rest.getErrorCode()) {
                        case 2030:
                            ToastUtil.showToast(ForgetPwdActivity.this,
                                    R.string.invalid_phone_format);
                            updateVerificationCodeState();
                            break;
                        case 2031:
                            ToastUtil.showToast(ForgetPwdActivity.this,
                                    R.string.phone_code_already_sent);
                            updateVerificationCodeState();
                            break;
                        case 2035:
                            show2035ErrorAlert();
                            updateVerificationCodeState();
                            break;
                        case 4012:
                            show4102ErrorAlert();
                            updateVerificationCodeState();
                            break;
                        case 4100:
                            show4102ErrorAlert();
                            updateVerificationCodeState();
                            break;
                        case 4101:
                            show4101ErrorAlert();
                            updateVerificationCodeState();
                            break;
                        case 2036:
                            ToastUtil.showToast(ForgetPwdActivity.this,
                                    R.string.invalid_phone_number);
                            updateVerificationCodeState();
                            break;
                        case 1000004:
                            ToastUtil.showToast(ForgetPwdActivity.this,
                                    R.string.str_login_1000004);
                            break;
                        case 2050:
                            ToastUtil.showToast(ForgetPwdActivity.this,
                                    R.string.string_login_fail_sms);
                            updateVerificationCodeState();
                            break;
                    }
                }

                // Re-enabled after any RestMessage, whether or not its code was listed.
                completeButton.setEnabled(true);
            } else if (msg.obj instanceof Exception) {
                L.e("failure with exception", ((Exception) msg.obj).getMessage());
                ToastUtil.showToast(ForgetPwdActivity.this,
                        R.string.http_connect_failure_exception);
                updateVerificationCodeState();
                completeButton.setEnabled(true);
            } else if (msg.arg1 == HttpURLConnection.HTTP_FORBIDDEN) {
                show4101ErrorAlert();
                updateVerificationCodeState();
                completeButton.setEnabled(true);
            }
        } else if (msg.what == 4085) {
            // Handles the reset reply. On HTTP 200 the waiting dialog stays up, because autoLogin
            // follows and the 4080 branch dismisses it. On 400 the error code picks a toast or
            // alert. Every path re-enables the complete button.
            if (msg.arg1 == HttpURLConnection.HTTP_OK) {
                completeButton.setEnabled(true);
                autoLogin();
            } else if (msg.arg1 == HttpURLConnection.HTTP_BAD_REQUEST) {
                dismissWaitingDialog();
                RestMessage restMsg = (RestMessage) msg.obj;
                if (restMsg != null) {
                    switch (restMsg.getErrorCode()) {
                        case 2012:
                            ToastUtil.showToast(ForgetPwdActivity.this,
                                    R.string.srt_password_invalid_account);
                            break;
                        case 2013:
                            ToastUtil.showToast(ForgetPwdActivity.this,
                                    R.string.prompt_for_check_pwd_failed);
                            break;
                        case 2014:
                            ToastUtil.showToast(ForgetPwdActivity.this,
                                    R.string.prompt_for_new_pwd_invalid);
                            break;
                        case 3080:
                            ToastUtil.showToast(ForgetPwdActivity.this,
                                    R.string.srt_password_rule_tips);
                            break;
                        case 2034:
                            ToastUtil.showToast(ForgetPwdActivity.this,
                                    R.string.invalid_activation_code);
                            break;
                        case 2037:
                            show2037ErrorAlert();
                            break;
                        case 4101:
                            show4101ErrorAlert();
                            break;
                        case 1000004:
                            ToastUtil.showToast(ForgetPwdActivity.this,
                                    R.string.str_login_1000004);
                            break;

                    }
                }

                completeButton.setEnabled(true);
            } else if (msg.arg1 == HttpURLConnection.HTTP_FORBIDDEN) {
                RestMessage restMsg = (RestMessage) msg.obj;
                if (restMsg != null) {
                    switch (restMsg.getErrorCode()) {
                        case 2030:
                            ToastUtil.showToast(ForgetPwdActivity.this, R.string.dial_error_invalid_nemo_number);
                            break;
                    }
                }

                completeButton.setEnabled(true);
            } else {
                dismissWaitingDialog();
                completeButton.setEnabled(true);
                if (msg.obj instanceof Exception) {
                    L.e("failure with exception, unknown.",
                            (Exception) msg.obj);
                } else {
                    L.e("failure with exception, unknown.", msg.obj.toString());
                }
                ToastUtil.showToast(this,
                        R.string.http_connect_failure_exception);   
            }
        } else if (msg.what == 4080) {
            // Handles the login reply: dismisses the dialog, then routes by payload type to the
            // exception, REST-error or success handler.
            dismissWaitingDialog();
            if (msg.obj instanceof Exception) {
                handleException((Exception) msg.obj);
            } else if (msg.obj instanceof RestMessage) {
                handleRestError((RestMessage) msg.obj);
            } else if (msg.obj instanceof LoginResponse) {
                handleLoginResponse((LoginResponse) msg.obj);
            }

        } else if (msg.what == 4087) {
            // An HTTP 200 leads to finishPwdReset, which opens the main screen after 500 ms. Any
            // other status dismisses the dialog and shows a toast through the application context.
            L.i(TAG, "rest pwd: " + msg.what);
            if (msg.arg1 == HttpURLConnection.HTTP_OK) {
                finishPwdReset();
            } else {
                dismissWaitingDialog();
                ToastUtil.showToast(MobileApplication.getInstance(), R.string.http_connect_failure_exception);
            }
        } else if (msg.what == 5169) {
            // A Boolean answer chooses which password check the complete button applies and which
            // hint is shown; an error reply keeps the rule as it was.
            strongPasswordRule = msg.obj instanceof Boolean ? (Boolean) msg.obj : strongPasswordRule;
            // The hint under the password field follows strongPasswordRule, so it shows the same
            // rule the complete click checks.
            TextView textView = findViewById(R.id.tv_pwd_tips);
            if(strongPasswordRule){
                textView.setText(R.string.srt_password_rule_tips);
            }else {
                textView.setText(R.string.srt_password_new_rule_tips);
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        // Cancelling the timer stops onTick and onFinish from touching views after the activity is
        // destroyed.
        if (resendTimer != null) {
            resendTimer.cancel();
        }
        super.onDestroy();
    }

    /**
     * 连接异常时提示无网络。
     */
    public void handleException(Exception exception) {
        AlertUtil.alertNoNetwork();
    }

    public void handleRestError(RestMessage errorMessage) {
        // Every REST error on the automatic login shows the same account/password mismatch toast;
        // errorMessage itself is not read.
        ToastUtil.showToast(ForgetPwdActivity.this, R.string.login_failure_accound_pwd_no_match);
    }

    /**
     * Shows the success toast, then saves the cloud meeting number, the avatar, the display name
     * and the permission update time, keyed by the user and enterprise ids. These values are
     * stored before finishLogin(false, true) is called. A missing profile skips only the profile
     * values, and a RemoteException skips every step that remains.
     */
    public void handleLoginResponse(LoginResponse loginResponse) {
        ToastUtil.showToast(ForgetPwdActivity.this, R.string.pwd_reset_succeed);
        if (getAIDLService() != null) {
            try {
                if (getAIDLService().getCloudMeetingRoom() != null) {
                    UserPreferences.getInstance().saveString("cloudMeetingNumber",
                            getAIDLService().getCloudMeetingRoom().getMeetingNumber());
                }

                if (loginResponse != null && loginResponse.getUserProfile() != null) {
                    UserPreferences.getInstance().saveString("user_avatar",
                            loginResponse.getUserProfile().getProfilePicture());
                    UserPreferences.getInstance().saveString("user_name",
                            loginResponse.getUserProfile().getDisplayName());
                    //保存当前权限更新时间
                    UiConfigPreferences.getInstance().setLoginUpdateTime(
                            loginResponse.getUserProfile().getId(),
                            loginResponse.getUserProfile().getEnterpriseId(),
                            loginResponse.getEnterpriseSecurityConfigTimeMillis());
                }

                getAIDLService().finishLogin(false, true);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 查询账号所在域名，切换环境后再发送短信验证码。
     */
    private void preForgetPwd(String account) {
        L.i("ForgetPwdActivity", "preForgetPwd.account : " + account);
        showWaitingDialog(getString(R.string.loading),
                ForgetPwdActivity.class.getSimpleName());
        LoginServerClient.getInstance().queryDomain(account, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // OkHttp calls this on a background thread, so the dialog and toast work is posted
                // to uiHandler.
                L.i("ForgetPwdActivity", "preRegister.result : " + e.getMessage());
                uiHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        dismissWaitingDialog();
                        ToastUtil.showToast(ForgetPwdActivity.this,
                                R.string.http_connect_failure_exception);
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response
                    response) throws IOException {
                // The body is read here, on the callback thread, because reading it is blocking
                // I/O that must not run on the main thread.
                final String body = response.body().string();
                L.i("ForgetPwdActivity", "preRegister.result : " + body);
                uiHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            dismissWaitingDialog();
                            JSONObject object = new JSONObject(body);
                            String domain = object.optString("domain");
                            // An empty "domain" and a body that is not JSON both show the failure
                            // toast, and no code is requested.
                            if (!TextUtils.isEmpty(domain)) {
                                // The domain, URL table and RestManager are all updated before
                                // sendVerificationCode; reversing this order would send the code
                                // request to the previous environment.
                                EnvironmentConfig.setDomain(domain);

                                // 刷新地址后再获取验证码
                                UrlManager.refresh();
                                RestManager.getInstance().init(ForgetPwdActivity.this);

                                sendVerificationCode("sms");

                            } else {
                                ToastUtil.showToast(ForgetPwdActivity.this,
                                        R.string.http_connect_failure_exception);
                            }
                        } catch (JSONException e) {
                            ToastUtil.showToast(ForgetPwdActivity.this,
                                    R.string.http_connect_failure_exception);
                            e.printStackTrace();
                        }

                    }
                });
            }
        });
    }

    /**
     * Skipped when the service is not bound or the activity is finishing. Shows a waiting dialog
     * that the 4084 reply dismisses, then also queries the password rule for the same
     * "+code-number" account.
     */
    private void sendVerificationCode(String smsType) {
        if (getAIDLService() != null && !isFinishing()) {
            try {
                showWaitingDialog(getString(R.string.loading),
                        this.getClass().getSimpleName());
                getAIDLService().sendActivationCode("+" + countryCode + "-" + phoneNumber, deviceSerial, smsType);
                getAIDLService().queryPasswordRule("+" + countryCode + "-" + phoneNumber);
            } catch (RemoteException e) {
                L.w(TAG, "error while call sendActivationCode", e);
            }
        }
    }

    /**
     * Opens GuideAfterRegisterActivity with the given number under "m_cmr_number".
     */
    public void openGuideAfterRegister(String cmrNumber) {
        Intent intent = new Intent(this, GuideAfterRegisterActivity.class);
        intent.putExtra("m_cmr_number", cmrNumber);
        startActivity(intent);
    }

    //隐藏键盘
    public void hideSoftKeyboard() {
        // 隐藏软键盘
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // Hiding needs the focused view's window token, so nothing is done when no view has focus
        // or the input service is missing.
        if (imm != null && getCurrentFocus() != null) {
            imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
        }
    }

}
