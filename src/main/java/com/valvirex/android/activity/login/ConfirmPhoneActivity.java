/*
 * Drives phone-number login by SMS code and, when the number has no account, registration followed
 * by joining a meeting. The send button either requests a code through the bound service directly
 * or first calls preLogin to pick a server domain. The continue button calls loginWithCode.
 * Results come back asynchronously as messages handled in onMessage, keyed by msg.what. The
 * phoneNumber and smsCode fields are captured when continue is tapped and reused if registration
 * is needed. timerDisposable and waitingDialog are shared across callbacks and are torn down in
 * resetResendButton, onDestroy and dismissWaitingDialog.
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
import android.text.method.LinkMovementMethod;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.RequiresApi;

import com.valvirex.android.R;
import com.valvirex.android.activity.BaseMobileActivity;
import com.valvirex.android.activity.MobileApplication;
import com.valvirex.android.business.MakeCallManager;
import com.valvirex.android.preferences.AppConfigPreference;
import com.valvirex.android.preferences.UserPreferences;
import com.valvirex.android.preferences.VulturePreferences;
import com.valvirex.android.rest.model.CodeLoginParams;
import com.valvirex.android.rest.model.LoginResponse;
import com.valvirex.android.rest.model.RegistLoginParams;
import com.valvirex.android.rest.model.RestMessage;
import com.valvirex.android.utils.CommonUtils;
import com.valvirex.android.view.CheckBoxWithLabelLayout;
import com.valvirex.android.view.dialog.NemoPromptDialog;
import com.valvirex.android.view.widget.span.PrivacyServiceSpannable;
import custom.app.analytics.EventTracker;
import lib.common.component.login.LoginServerClient;
import com.jakewharton.rxbinding4.InitialValueObservable;
import com.jakewharton.rxbinding4.view.RxView;
import com.jakewharton.rxbinding4.widget.RxTextView;
import com.jalrovik.common.widget.button.ButtonStyle;
import com.jalrovik.common.widget.dialog.AlertDialogHelper;
import com.jalrovik.common.widget.dialog.ProgressDialog;
import com.jalrovik.common.widget.toast.ToastUtil;
import com.jalrovik.net.util.EnvironmentConfig;
import com.jalrovik.net.util.StringUtils;
import com.jalrovik.net.manager.RestManager;
import com.jalrovik.net.manager.UrlManager;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.functions.BiFunction;
import io.reactivex.rxjava3.functions.Consumer;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 手机号，输入验证码登录
 */
public class ConfirmPhoneActivity extends BaseMobileActivity {
    /**
     * Also used as the waiting-dialog tag, which showWaitingDialog turns into
     * "ConfirmPhoneActivity_BMA".
     */
    private static final String TAG = ConfirmPhoneActivity.class.getSimpleName();
    /**
     * Request code for the country picker; onActivityResult reads the new code only when this
     * value and RESULT_OK both match.
     */
    public static final int REQUEST_COUNTRY_CODE = 0x01;
    public static final String NOT_ALLOW_CONFERENCE_CALL = "NOT_ALLOW_CONFERENCE_CALL";
    /**
     * Countdown length in seconds. startResentTimer emits this many values plus one, so the tip
     * counts from 60 down to 0 inclusive.
     */
    private static final int RESEND_INTERVAL_SECONDS = 60;
    private EditText phoneNumberInput;
    private EditText smsCodeInput;
    private TextView countryCodeText;
    /**
     * Digits only, without the plus sign. Number builders produce "+" + countryCode + "-" +
     * number, so "86" and "5551234" give "+86-5551234".
     */
    private String countryCode;
    private ButtonStyle continueButton;
    private TextView sendSmsButton;
    private TextView resendCodeText;
    private ImageView clearPhoneButton;
    /**
     * The fields from here to roomPwd are read from launch extras in initView and forwarded
     * unchanged to makeCall and registerAndMakeCall.
     */
    private String userName;
    private String meetingNumber;
    private boolean audioMute;
    private boolean videoMute;
    private String roomPwd;
    /**
     * Handle of the running resend countdown; kept so resetResendButton and onDestroy can cancel
     * it early.
     */
    private Disposable timerDisposable;
    /**
     * Created on the main thread in onCreate; preLogin posts its OkHttp callbacks through it so UI
     * work runs on that thread.
     */
    private Handler handler;
    /**
     * At most one progress dialog is tracked; showWaitingDialog replaces it and
     * dismissWaitingDialog hides it.
     */
    private ProgressDialog waitingDialog;
    private CheckBoxWithLabelLayout agreeLayout;
    /**
     * Set only when continue is tapped. registerAndMakeCall reuses it, so it must hold the number
     * that the failed login used.
     */
    private String phoneNumber;
    private String smsCode;

    /**
     * Shows the waiting dialog and asks the service for a code. The outcome arrives later as
     * message 4081, where the dialog is dismissed. The phone text is trimmed here, but the empty
     * check in the click handler runs on the untrimmed text.
     */
    private void sendSmsCode(String smsCodeLogin) {
        UrlManager.reset();
        String fullPhoneNumber = "+" + countryCode + "-" + phoneNumberInput.getText().toString().trim();
        try {
            showWaitingDialog(getString(R.string.text_loading_wait), TAG);
            getAIDLService().requestSmsCode(
                    fullPhoneNumber,
                    CommonUtils.getSerialNumber(this),
                    smsCodeLogin,
                    "forbidden");
        } catch (RemoteException e) {
            L.e(TAG, e);
        }
    }

    /**
     * Must run after setContentView, since every findViewById here needs the inflated layout. It
     * also relies on handler already existing for the preLogin path.
     */
    @SuppressLint("CheckResult")
    private void initView() {
        setSupportActionBar(findViewById(R.id.toolbar));
        Intent intent = getIntent();
        userName = intent.getStringExtra("user_name");
        meetingNumber = intent.getStringExtra("meeting_number");
        videoMute = intent.getBooleanExtra("video_mute", false);
        audioMute = intent.getBooleanExtra("audio_mute", false);
        roomPwd = intent.getStringExtra("roomPwd");
        countryCodeText = findViewById(R.id.tv_country_code);
        sendSmsButton = findViewById(R.id.tv_sms_send);
        phoneNumberInput = findViewById(R.id.et_phone_number);
        smsCodeInput = findViewById(R.id.et_sms_code);
        continueButton = findViewById(R.id.bt_continue);
        resendCodeText = findViewById(R.id.tv_resend_code);
        clearPhoneButton = findViewById(R.id.iv_clear);

        agreeLayout = findViewById(R.id.cb_agree_layout);
        // The label holds links; LinkMovementMethod is what makes its spans clickable.
        agreeLayout.setText(new PrivacyServiceSpannable(this));
        agreeLayout.setMovementMethod(LinkMovementMethod.getInstance());

        // The picker's answer returns through onActivityResult with REQUEST_COUNTRY_CODE.
        findViewById(R.id.tv_country_code).setOnClickListener(view -> startActivityForResult(new Intent(ConfirmPhoneActivity.this, CountryCodeActivity.class), REQUEST_COUNTRY_CODE));
        sendSmsButton.setOnClickListener(v -> {
            // Only an empty field is rejected. Spaces-only input passes here and reaches the
            // server trimmed to an empty number.
            if (TextUtils.isEmpty(phoneNumberInput.getText())) {
                ToastUtil.showToast(ConfirmPhoneActivity.this,R.string.prompt_phone_number);
            } else if (AppConfigPreference.getInstance().isZoneBeforeLogin()) {
                preLogin(phoneNumberInput.getText().toString().trim());
            } else {
                sendSmsCode("smsCodeLogin");
                EventTracker.trackEvent(ConfirmPhoneActivity.this, "phone_login_send_verification_code");
            }
        });

        // Falls back to "86" when no code is stored, so the label and built numbers are never
        // "+-…".
        countryCode = CountryCodeActivity.getCountryCode(this);
        if (StringUtils.isEmpty(countryCode)) {
            countryCode = "86";
        }
        countryCodeText.setText(String.format("+%s", countryCode));
        //手机号码不为空 且 验证码不为空 时，按钮可点击

        InitialValueObservable<CharSequence> phoneNumberChangeObservable = RxTextView.textChanges(phoneNumberInput);

        Observable<CharSequence> textChangeObservable = RxTextView.textChanges(smsCodeInput);
        // textChanges for phoneNumberInput starts with the current text, and combineLatest emits
        // once both inputs have emitted. Each edit recomputes the state. For example, phone
        // "5551234" with code "" gives false, and adding "1" gives true.
        Observable.combineLatest(phoneNumberChangeObservable, textChangeObservable, (BiFunction<CharSequence, CharSequence, Boolean>) (phoneNumberSequence, smsCodeSequence) -> {
            boolean isPhoneNumberEmpty = TextUtils.isEmpty(phoneNumberSequence);
            boolean isSmsCodeNoEmpty = !TextUtils.isEmpty(smsCodeSequence);
            return !isPhoneNumberEmpty && isSmsCodeNoEmpty;
        }).subscribe((Consumer<Boolean>) aBoolean -> continueButton.setEnabled(aBoolean));

        final ImageView clearSmsCodeButton = findViewById(R.id.iv_clear_sms_code);
        clearSmsCodeButton.setOnClickListener(view -> smsCodeInput.setText(""));

        // Shows the clear icon for the code field only while it has text; the phone field below
        // gets the same treatment.
        textChangeObservable.observeOn(AndroidSchedulers.mainThread()).subscribe(sequence -> {
            if (sequence.toString().length() > 0) {
                clearSmsCodeButton.setVisibility(View.VISIBLE);
            } else {
                clearSmsCodeButton.setVisibility(View.GONE);
            }
        });

        RxTextView.textChanges(phoneNumberInput).observeOn(AndroidSchedulers.mainThread()).subscribe(sequence -> {
            if (sequence.toString().length() > 0) {
                clearPhoneButton.setVisibility(View.VISIBLE);
            } else {
                clearPhoneButton.setVisibility(View.GONE);
            }
        });

        // throttleFirst drops further taps for one second after a handled tap, so a double tap
        // clears once.
        RxView.clicks(clearPhoneButton).throttleFirst(1000, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(o -> phoneNumberInput.setText(""));

        // Refuses to log in until the privacy box is checked. Otherwise it shows the waiting
        // dialog, captures phoneNumber and smsCode, and sends a code login. The answer comes back
        // as message 4080. Exceptions thrown in this consumer go to the error consumer below,
        // which only logs them.
        RxView.clicks(continueButton).throttleFirst(1000, TimeUnit.MILLISECONDS).subscribeOn(AndroidSchedulers.mainThread()).subscribe(o -> {
            //判断同意用户隐私协议
            if (!agreeLayout.isChecked()) {
                ToastUtil.showToast(ConfirmPhoneActivity.this, R.string.srt_disagree_privacy_service_toast);
                return;
            }


            showWaitingDialog(getString(R.string.text_loading_wait), TAG);
            phoneNumber = "+" + countryCode + "-" + phoneNumberInput.getText().toString().trim();
            smsCode = smsCodeInput.getText().toString().trim();
            VulturePreferences voiceMeetingPreferences = new VulturePreferences(ConfirmPhoneActivity.this);
            // The device name is BRAND and MODEL joined with no separator. Serial, the constant 1,
            // and CPU frequency and core count from preferences go with it.
            getAIDLService().loginWithCode(new CodeLoginParams(
                    phoneNumber,
                    smsCode,
                    Build.BRAND + Build.MODEL,
                    CommonUtils.getSerialNumber(ConfirmPhoneActivity.this),
                    1,
                    voiceMeetingPreferences.getCpuFrequency(),
                    voiceMeetingPreferences.getCpuCoreCount()
            ));
        }, throwable -> {
            L.i(TAG, "bt confirm error: " + throwable.getMessage());
        });

        // Clearing the task makes LoginActivity the only screen. Copying this activity's extras
        // carries the meeting details across.
        RxView.clicks(findViewById(R.id.tv_go_login)).throttleFirst(1000, TimeUnit.MILLISECONDS).subscribeOn(AndroidSchedulers.mainThread()).subscribe(o -> {
            Intent loginIntent = new Intent(ConfirmPhoneActivity.this, LoginActivity.class);
            loginIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK |
                    Intent.FLAG_ACTIVITY_NEW_TASK);
            loginIntent.putExtras(getIntent());
            startActivity(loginIntent);
        });
    }

    private void enterMainWithAccountLogin() {
        VulturePreferences mVulturePreferences = new VulturePreferences(this);
        mVulturePreferences.setNoviceGuidance(false);
        UserPreferences.getInstance().setAndCommitLogicFrom("accountPwdLogin");
        goMainActivity();
    }

    /**
     * Joins the meeting anonymously using the extras read in initView. It is reached from message
     * 4087 when arg1 is 200.
     */
    private void makeCall() {
        new MakeCallManager(this).anonymousLoginAndCall(meetingNumber, roomPwd, audioMute, videoMute, true, "anonymousConfirPhone",false);
    }

    /**
     * 注册&登录
     */
    private void registerAndMakeCall() {
        // Reached when code login fails with error 2004. It registers and logs in with the
        // phoneNumber and smsCode captured at the continue tap and with userName from the extras.
        // The waiting dialog stays open on this path and is dismissed only if the remote call
        // throws.
        VulturePreferences voiceMeetingPreferences = new VulturePreferences(ConfirmPhoneActivity.this);
        RegistLoginParams registLoginParams = new RegistLoginParams(
                phoneNumber,
                "",
                smsCode,
                CommonUtils.getSerialNumber(ConfirmPhoneActivity.this),
                android.os.Build.BRAND + Build.MODEL,
                1,
                voiceMeetingPreferences.getCpuFrequency(),
                voiceMeetingPreferences.getCpuCoreCount(),
                1, "anonymous");
        registLoginParams.setRegisterType("forbidden");
        RegistLoginParams.User user = new RegistLoginParams.User();
        user.setCellPhone(phoneNumber);
        user.setDisplayName(userName);
        registLoginParams.setUser(user);
        try {
            getAIDLService().registerAndLogin(registLoginParams);
        } catch (RemoteException e) {
            dismissWaitingDialog();
            L.e(TAG, "handleRegisterAndMakeCall  got an error");
        }
    }

    /**
     * Cancels any countdown and restores the send button to its "resend" state, the same end state
     * the timer's onComplete reaches. Every SMS failure path calls it so the user can retry at
     * once.
     */
    private void resetResendButton() {
        if (timerDisposable != null && !timerDisposable.isDisposed()) {
            timerDisposable.dispose();
        }
        sendSmsButton.setText(ConfirmPhoneActivity.this.getResources().getString(R.string.resend));
        sendSmsButton.setClickable(true);
        resendCodeText.setVisibility(View.GONE);
        sendSmsButton.setVisibility(View.VISIBLE);
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Gives a white status bar on any version. The light-status-bar flag, which darkens the
        // icons, is applied only from M up, and the older branch sets the window flags needed for
        // a custom bar colour.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().setStatusBarColor(this.getResources().getColor(R.color.WHITE));
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        } else {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            getWindow().setStatusBarColor(this.getResources().getColor(R.color.WHITE));
        }
        // Must precede initView, because click handlers set up there can post to this handler.
        handler = new Handler();
        setContentView(R.layout.activity_confirm_phone);
        initView();
    }

    @Override
    protected void onDestroy() {
        // Stops the countdown so its onNext and onComplete do not touch views after the activity
        // is gone.
        if (timerDisposable != null && !timerDisposable.isDisposed()) {
            timerDisposable.dispose();
        }
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returns false for every key, including back, so the event also continues to default
        // handling after onBackPressed has already called finish.
        if (KeyEvent.KEYCODE_BACK == keyCode) {
            onBackPressed();
        }
        return false;
    }

    @Override
    protected void onMessage(Message msg) {
        L.i(TAG, "onMessage: " + msg.what);
        switch (msg.what) {
            case 4087: // on success, place the call
                dismissWaitingDialog();
                // Only arg1 200 places the call. Any other value ends the current call if the
                // service is bound. The toast sits in finally so it appears even when endCall
                // throws.
                if (msg.arg1 == 200) {
                    makeCall();
                } else {
                    try {
                        if (getAIDLService() != null) {
                            getAIDLService().endCall();
                        }
                    } catch (RemoteException e) {
                        e.printStackTrace();
                    } finally {
                        ToastUtil.showToast(MobileApplication.getAppContext(), R.string.http_connect_failure_exception);
                    }
                }
                break;
            case 3003: // call state changed
                L.i(TAG, "call state change leave this");
                finish();
                break;
            case 4081: //发送验证结果
                dismissWaitingDialog();
                final Object smsObj = msg.obj;
                // The checks run in order. Null obj means success, then RestMessage and Exception
                // are tested. arg1 403 is looked at only when obj is some other non-null type.
                if (smsObj == null) {//发送验证码成功
                    sendSmsButton.setVisibility(View.GONE);
                    resendCodeText.setVisibility(View.VISIBLE);
                    // Hides the send button behind the countdown text until startResentTimer
                    // completes or is reset.
                    startResentTimer();
                    ToastUtil.showToast(ConfirmPhoneActivity.this, getString(R.string.note_msg_sent, phoneNumberInput.getText().toString().trim()));
                } else if (smsObj instanceof RestMessage) {
                    RestMessage message = (RestMessage) smsObj;
                    handleSmsRestError(message);
                } else if (smsObj instanceof Exception) {
                    resetResendButton();
                    L.e("failure with exception ", ((Exception) msg.obj).getMessage());
                    ToastUtil.showToast(ConfirmPhoneActivity.this, R.string.http_connect_failure_exception);
                } else if (msg.arg1 == 403) {
                    resetResendButton();
                    show4102ErrorAlert();
                }
                break;
            case 4080: // login response
                L.i(TAG,"ConfirmPhoneActivity, BS_LOGIN_RESPONSE:" + msg.what + "--" + msg.obj);
                Object object = msg.obj;
                // Each failure branch dismisses the dialog and re-enables continue. The
                // RestMessage branch leaves dismissal to handleLoginRestError, because error 2004
                // keeps the dialog up while registering.
                if (object == null) {
                    dismissWaitingDialog();
                    ToastUtil.showToast(ConfirmPhoneActivity.this, R.string.http_connect_failure_exception);
                    continueButton.setEnabled(true);
                } else if (object instanceof Exception) {
                    dismissWaitingDialog();
                    handleLoginException((Exception) object);
                    continueButton.setEnabled(true);
                } else if (object instanceof RestMessage) {
                    handleLoginRestError((RestMessage) object);
                    continueButton.setEnabled(true);
                } else if (object instanceof LoginResponse) {
                    // On a successful login the mode is stored first, then server config is
                    // fetched. The waiting dialog is left open on this path.
                    new VulturePreferences(this).saveString("loginMode", "AnonymousLoginMeeting");
                    fetchServerConfig((LoginResponse) object);
                } else {
                    continueButton.setEnabled(true);
                    dismissWaitingDialog();
                    ToastUtil.showToast(ConfirmPhoneActivity.this, R.string.http_connect_failure_exception);
                }
                break;
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Home behaves like back; true is returned for every item, so each is reported as handled.
        if (item.getItemId() == android.R.id.home) {
            // You respond to the menu acton here
            onBackPressed();
        }
        return true;
    }

    @Override
    public void showWaitingDialog(final String message, String tag) {
        // Suffixing the tag keeps this dialog's fragment tag separate from the plain TAG.
        tag = tag + "_BMA";
        // Closes a dialog that is still showing before creating a new one, so repeated requests do
        // not stack dialogs. The new one cannot be cancelled by the user.
        if (waitingDialog != null && !waitingDialog.isHidden()) {
            waitingDialog.dismissAllowingStateLoss();
        }

        waitingDialog = ProgressDialog.show(getSupportFragmentManager(), message, tag);
        waitingDialog.setCancelable(false);
    }


    /**
     * The send button is reset before any code is examined. Codes not listed here get that reset
     * and a log line but no message.
     */
    private void handleSmsRestError(RestMessage message) {
        resetResendButton();
        L.i(TAG, "message.getErrorCode()=" + message.getErrorCode());
        switch (message.getErrorCode()) {
            case 1000003:
                showAccountDeletedDialog();
                break;
            case 2030:
                ToastUtil.showToast(ConfirmPhoneActivity.this, R.string.invalid_phone_format);
                break;
            case 2031:
                ToastUtil.showToast(ConfirmPhoneActivity.this, R.string.phone_code_already_sent);
                break;
            case 2032:
                ToastUtil.showToast(ConfirmPhoneActivity.this, R.string.phone_already_reg);
                break;
            case 2035:
                show2035ErrorAlert();
                break;
            case 2050:
                ToastUtil.showToast(ConfirmPhoneActivity.this, R.string.reg_error_phonenumber_lack_0);
                break;
            case 4100:
            case 4102:
                show4102ErrorAlert();
                break;
        }
    }

    /**
     * Asks the login server which domain serves this account before any code is sent. OkHttp
     * delivers both callbacks off the main thread, so each one posts its UI work to handler.
     */
    private void preLogin(String account) {
        L.i(TAG, "preLogin.account : " + account);
        showWaitingDialog(getString(R.string.text_loading_wait), TAG);
        LoginServerClient.getInstance().preLogin(account, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                L.i(TAG,"preLogin.result : " + e.getMessage());
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        dismissWaitingDialog();
                        ToastUtil.showToast(ConfirmPhoneActivity.this,R.string.http_connect_failure_exception);
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body is read on the callback thread before posting, because the post runs
                // later on the main thread.
                String body = response.body().string();
                L.i(TAG,"preLogin.result : " + body);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            dismissWaitingDialog();
                            JSONObject json = new JSONObject(body);
                            String domain = json.optString("domain");
                            // A non-empty domain switches the environment, resets URLs and
                            // re-initialises RestManager before sendSmsCode. The code request then
                            // goes to the new server. An empty domain or unparsable JSON gives
                            // only a toast.
                            if (!TextUtils.isEmpty(domain)) {
                                EnvironmentConfig.setDomain(domain);
                                UrlManager.reset();
                                RestManager.getInstance().init(ConfirmPhoneActivity.this);
                                sendSmsCode("smsCodeLogin");
                                EventTracker.trackEvent(ConfirmPhoneActivity.this, "phone_login_send_verification_code");
                            } else {
                                ToastUtil.showToast(ConfirmPhoneActivity.this,R.string.http_connect_failure_exception);
                            }
                        } catch (JSONException e) {
                            ToastUtil.showToast(ConfirmPhoneActivity.this,R.string.http_connect_failure_exception);
                            e.printStackTrace();
                        }
                    }
                });
            }
        });
    }

    /**
     * Shows a single-button alert whose confirm action does nothing. show4102ErrorAlert below has
     * the same shape and differs only in its message.
     */
    private void show2035ErrorAlert() {
        NemoPromptDialog.newInstance(
                getSupportFragmentManager(),
                () -> {
                },
                null,
                getString(R.string.dialog_alert_title),
                getString(R.string.pwd_reset_error_2035),
                R.string.OK,
                -1);
    }

    private void show4102ErrorAlert() {
        NemoPromptDialog.newInstance(
                getSupportFragmentManager(),
                () -> {
                },
                null,
                getString(R.string.dialog_alert_title),
                getString(R.string.register_error_4102),
                R.string.OK,
                -1);
    }


    /**
     * Shown for SMS error 1000003; the last argument is the fragment tag.
     */
    private void showAccountDeletedDialog() {
        AlertDialogHelper.show(getSupportFragmentManager(), getString(R.string.account_has_been_deleted),
                getString(R.string.delete_account_register_fail), getString(R.string.dialog_alert_Known), null, "showRegisteredLockDialog");
    }


    // handle login exception
    public void handleLoginException(Exception exception) {
        if (exception.getMessage().contains("ExtCertPathValidatorException")) {
            L.i(TAG, "Certificate not valid until");
            AlertDialogHelper.show(getSupportFragmentManager(), getResources().getString(R.string.secrity_warning),
                    getResources().getString(R.string.could_not_validate_certificate), getString(R.string.sure), null, "ExtCertPathValidatorException");
        } else if (exception.getMessage().contains("SOCKS : authentication failed")) {
            ToastUtil.showToast(this,
                    getString(R.string.socket_agent) + " " + getString(R.string.sock_error_user_password));
        } else {
            L.w(exception.getMessage());
            ToastUtil.showToast(this, R.string.http_connect_failure_exception);
        }
    }

    /**
     * Asks the service to refresh server config after a successful login, only when the service is
     * bound. The waiting dialog is dismissed only if that remote call throws.
     */
    public void fetchServerConfig(LoginResponse loginResponse) {
        try {
            if (getAIDLService() != null) {
                getAIDLService().fetchServerConfig(true, true);
            }
        } catch (RemoteException e) {
            dismissWaitingDialog();
            L.e("fetchServerConfig failure" + e);
        }
    }

    // handle login error
    public void handleLoginRestError(RestMessage restMessage) {
        // Error 2004 switches to registration and keeps the waiting dialog open. Every other case
        // dismisses it and shows a message, with unknown codes falling to the generic connection
        // error.
        switch (restMessage.getErrorCode()) {
            case 2004:
                registerAndMakeCall();
                break;
            case 2001:
            case 4104:
                dismissWaitingDialog();
                showLoginErrorDialog(getResources().getString(R.string.login_failure_accound_pwd_no_match));
                break;
            case 4103:
                dismissWaitingDialog();
                showLoginErrorDialog(getResources().getString(R.string.login_failure_4103));
                break;
            case 2037:
                dismissWaitingDialog();
                ToastUtil.showToast(this, R.string.string_vertification_login_fail);
                break;
            case 2040:
                dismissWaitingDialog();
                ToastUtil.showToast(this, R.string.jalrovik_custom_password_invalid);
                break;
          case 2034:
            dismissWaitingDialog();
            ToastUtil.showToast(this, R.string.string_vertification_code_error);
            break;
          case 10300:
            dismissWaitingDialog();
            ToastUtil.showToast(this, R.string.text_user_not_exist);
            break;
            default:
                dismissWaitingDialog();
                ToastUtil.showToast(this, R.string.http_connect_failure_exception);
                break;
        }
    }

    /**
     * The message text doubles as the fragment tag, so two dialogs with the same text share a tag.
     */
    private void showLoginErrorDialog(String alertMsg) {
        AlertDialogHelper.show(getSupportFragmentManager(), getResources().getString(R.string.dialog_alert_title), alertMsg,
                getString(R.string.sure), null, alertMsg);
    }

    /**
     * interval emits 0, 1, 2, … each second starting at once; take keeps 61 values and map turns
     * them into 60 down to 0. So the tip shows 60 first, 0 about a minute later, and then
     * onComplete restores the send button. Values are delivered on the main thread so views can be
     * touched. Clicks on the send button are disabled as soon as the subscription starts.
     */
    private void startResentTimer() {
        Observable.interval(0, 1, TimeUnit.SECONDS)
                .subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .take(RESEND_INTERVAL_SECONDS + 1)
                .map(aLong -> RESEND_INTERVAL_SECONDS - aLong)
                .doOnSubscribe(disposable -> sendSmsButton.setClickable(false))
                .subscribe(new Observer<Long>() {
                    @Override
                    public void onSubscribe(Disposable disposable) {
                        // Storing the disposable is what lets resetResendButton and onDestroy stop
                        // the countdown early.
                        timerDisposable = disposable;
                    }

                    @Override
                    public void onNext(Long aLong) {
                        resendCodeText.setText(String.format(getString(R.string.resend_sms_tip), aLong));
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onComplete() {
                        sendSmsButton.setText(ConfirmPhoneActivity.this.getResources().getString(R.string.resend));
                        sendSmsButton.setClickable(true);
                        resendCodeText.setVisibility(View.GONE);
                        sendSmsButton.setVisibility(View.VISIBLE);
                    }
                });
    }

    @Override
    public void dismissWaitingDialog() {
        // Only a visible dialog is dismissed, so a repeated call or a call before any dialog is
        // shown does nothing.
        if (waitingDialog != null && waitingDialog.isVisible()) {
            waitingDialog.dismissAllowingStateLoss();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The country code changes only when the picker returns RESULT_OK; a cancelled pick keeps
        // the previous code and label.
        if (requestCode == REQUEST_COUNTRY_CODE && resultCode == RESULT_OK) {
            countryCode = data.getStringExtra("country_code_param_key");
            countryCodeText.setText(String.format("+%s", countryCode));
        }
    }

}
