/*
 * Registers a phone number in two steps: a tap on the send text builds a "+code-number" string and
 * requests a verification code, and the next button submits the number and code through the bound
 * service. The code request goes either straight to the service or through a pre-registration call
 * that may first switch the network domain. Service replies are handled in onMessage, which shows
 * results, swaps the send and resend texts and starts a countdown before another send. The
 * codeSent flag links the steps, since the text watcher enables next only once a code was sent and
 * both fields hold text.
 */
package com.valvirex.android.activity.login;

import app.remote.IServiceAidl;
import android.content.Context;
import android.content.Intent;
import android.log.L;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.os.RemoteException;
import android.text.TextUtils;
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
import com.valvirex.android.activity.MobileApplication;
import com.valvirex.android.preferences.AppConfigPreference;
import com.valvirex.android.rest.model.RestMessage;
import com.valvirex.android.utils.CommonUtils;
import com.valvirex.android.view.dialog.NemoPromptDialog;
import custom.app.analytics.EventTracker;
import lib.common.lifecycle.LifecycleManager;
import lib.common.component.login.LoginServerClient;
import com.dalralia.chat.keyboard.EmojiPanelController;
import com.jalrovik.common.widget.button.ButtonStyle;
import com.jalrovik.common.widget.toast.ToastUtil;
import com.jalrovik.common.widget.dialog.AlertDialogHelper;
import com.jalrovik.common.widget.dialog.DoubleButtonDialog;
import com.jalrovik.common.widget.dialog.ProgressDialog;
import com.jalrovik.net.util.EnvironmentConfig;
import com.jalrovik.net.util.StringUtils;
import com.jalrovik.net.manager.RestManager;
import com.jalrovik.net.manager.UrlManager;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import com.jakewharton.rxbinding3.view.RxView;
import com.jakewharton.rxbinding3.widget.RxTextView;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class RegisterActivity extends BaseMobileActivity {
    /**
     * Used both as the log tag and as the fragment tag under which the wait dialog is added.
     */
    private static final String TAG = "RegisterActivity";

    public static final String REGISTER_PARAM_KEY = "register_param_key";

    /**
     * Request code for the country picker; onActivityResult reads a chosen code only for this
     * value.
     */
    public static final int REQUEST_COUNTRY_CODE = 1;

    /**
     * 获取验证码等待时间.
     */
    private static final int RESEND_INTERVAL_SECONDS = 60;

    private RelativeLayout countryCodeLayout;
    private ButtonStyle nextButton;


    private EditText phoneNumberEdit;
    private EditText smsCodeEdit;

    private TextView countryCodeText;
    /**
     * Shown before a code is sent and again after the countdown ends; hidden while resendCodeText
     * shows the countdown.
     */
    private TextView sendSmsText;
    /**
     * Holds the countdown label and is kept disabled throughout.
     */
    private TextView resendCodeText;

    private ImageView clearPhoneIcon;
    private ImageView clearCodeIcon;



    /**
     * Created in onCreate with the no-argument constructor, so it is bound to the main thread's
     * looper; the preRegister callbacks post their UI work through it.
     */
    private Handler mainHandler;


    /**
     * 定时器，验证码重发倒计时
     */
    private ResendCountDownTimer resendTimer;

    /**
     * Only used to hide the emoji panel when the phone field is tapped.
     */
    private EmojiPanelController emojiPanelController;

    /**
     * Set only when a code request succeeds and cleared only on error 2032; both text-driven
     * checks enable the next button only while it is true.
     */
    private boolean codeSent;
    /**
     * Dialing code digits without the plus sign, defaulting to "86" when none is saved; the plus
     * is added both for display and when the full number is built.
     */
    private String countryCode;
    /**
     * Holds "+code-number" after a send or next tap, e.g. code 86 and input 12345 give
     * "+86-12345". The code-field watcher overwrites it with the bare trimmed input, so each
     * request rebuilds it first.
     */
    private String phoneNumber;
    private String verificationCode;
    private ProgressDialog waitDialog;

    /**
     * Only shows each clear icon when its field has text and focus; it never hides them, so icons
     * otherwise stay as they were.
     */
    private void updateClearIcons() {
        if (phoneNumberEdit.getText().toString().length() > 0 && phoneNumberEdit.hasFocus()) {
            clearPhoneIcon.setVisibility(View.VISIBLE);
        }
        if (smsCodeEdit.getText().toString().length() > 0 && smsCodeEdit.hasFocus()) {
            clearCodeIcon.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 注册操作
     */
    private void submitRegistration() {
        // Without a bound service the call does nothing. The wait dialog is shown before the
        // remote call and dismissed when the reply reaches onMessage.
        if (getAIDLService() != null) {
            try {
                showWaitDialog();
                getAIDLService().register(phoneNumber, verificationCode);
            } catch (RemoteException e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * Passes the prefixed phone number and the entered code to FillUserInfoActivity under plain
     * string keys.
     */
    private void startFillUserInfo() {
        Intent intent = new Intent(this, FillUserInfoActivity.class);
        intent.putExtra("flag_intent_phone",phoneNumber);
        intent.putExtra("flag_intent_verificationCode",verificationCode);
        startActivity(intent);
    }

    /**
     * Reads the fields directly instead of the same-named members, and only ever enables the
     * button; disabling is left to the text watcher and onMessage.
     */
    private void updateNextButtonState(){
        String phoneNumber = phoneNumberEdit.getText().toString();
        String verificationCode = smsCodeEdit.getText().toString();

        if(codeSent &&  StringUtils.isNotEmpty(phoneNumber) && StringUtils.isNotEmpty(verificationCode)){
            nextButton.setEnabled(true);
        }
    }

    /**
     * 账号注册失败（2037）.
     */
    private void showRegisterFailedAlert() {
        // A single-button prompt whose confirm action only closes it; the two helpers below follow
        // the same pattern with other texts.
        NemoPromptDialog.newInstance(getSupportFragmentManager(), () -> {}, null,
                getString(R.string.title_register_failed),
                getString(R.string.pwd_reset_error_2037), R.string.OK, -1);
    }

    /**
     * 错误码2035提示.
     */
    private void show2035ErrorAlert() {
        NemoPromptDialog.newInstance(getSupportFragmentManager(), () -> {}, null,
                getString(R.string.dialog_alert_title),
                getString(R.string.pwd_reset_error_2035), R.string.OK, -1);
    }

    /**
     * 错误码4100/4102提示.
     */
    private void show4102ErrorAlert() {
        NemoPromptDialog.newInstance(getSupportFragmentManager(), () -> {}, null,
                getString(R.string.dialog_alert_title),
                getString(R.string.register_error_4102), R.string.OK, -1);
    }

    /**
     * Builds the dialog once and keeps it non-cancelable so the user waits for the reply. It is
     * added with a state-loss-tolerant commit, which avoids an exception if the activity state was
     * already saved; if the dialog is already added, this call dismisses it instead.
     */
    private void showWaitDialog() {
        if (waitDialog == null) {
            waitDialog = new ProgressDialog.ProgressDialogBuilder()
                    .build();
            waitDialog.setCancelable(false);
        }
        if (!waitDialog.isAdded() ) {
            getSupportFragmentManager().beginTransaction().add(waitDialog,TAG).commitAllowingStateLoss();
            L.i(TAG,"show wait dialog");
        } else if (waitDialog != null) {
            waitDialog.dismissAllowingStateLoss();
        }
    }


    public void dismissWaitDialog() {
        L.i(TAG,"dismiss wait dialog");
        // Skips the dismiss when the dialog was never built or is not showing, so it can be called
        // on every reply.
        if (waitDialog != null && waitDialog.isVisible()) {
            waitDialog.dismissAllowingStateLoss();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, final Intent data) {

        // Ignores other request codes and cancelled picks. The picked value arrives under
        // "country_code_param_key" and replaces both the stored code and its label.
        if (requestCode == REQUEST_COUNTRY_CODE && resultCode == RESULT_OK) {
            countryCode = data.getStringExtra("country_code_param_key");
            countryCodeText.setText(String.format("+%s", countryCode));
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // From API 23 a white status bar with the light flag gets dark icons; below that,
        // translucency is cleared so the white background color is drawn.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().setStatusBarColor(getResources().getColor(R.color.WHITE));
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        } else {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            getWindow().setStatusBarColor(getResources().getColor(R.color.WHITE));
        }

        // Pan mode shifts the window instead of resizing it when the keyboard opens.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        setContentView(R.layout.activity_register);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        clearPhoneIcon = findViewById(R.id.iv_clear);
        clearCodeIcon = findViewById(R.id.iv_clear_code);
        phoneNumberEdit = findViewById(R.id.et_phone_number);
        countryCodeText = findViewById(R.id.tv_country_code);

        countryCodeLayout = findViewById(R.id.rela_country_code);
        nextButton = findViewById(R.id.bt_reg_next_step);
        sendSmsText = findViewById(R.id.tv_sms_send);
        resendCodeText = findViewById(R.id.tv_resend_code);
        smsCodeEdit = findViewById(R.id.et_sms_code);
        emojiPanelController = new EmojiPanelController(this);
        countryCode = CountryCodeActivity.getSavedCountryCode(getBaseContext());
        if (countryCode == null) {
            countryCode = "86";
        }
        countryCodeText.setText(String.format("+%s", countryCode));
        mainHandler = new Handler();
        // Enables next only when the phone field has text, the code field has text and a code was
        // sent; it also stores the trimmed phone input in phoneNumber without the country prefix.
        RxTextView.textChanges(smsCodeEdit)
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(charSequence -> {
                    phoneNumber = phoneNumberEdit.getText().toString().trim();
                    if (StringUtils.isNotEmpty(phoneNumber) && charSequence.toString().length() > 0 && codeSent) {
                        nextButton.setEnabled(true);
                    } else {
                        nextButton.setEnabled(false);
                    }
                });


        clearPhoneIcon.setOnClickListener(v -> phoneNumberEdit.setText(""));

        clearCodeIcon.setOnClickListener(v -> smsCodeEdit.setText(""));
        // These listeners show a clear icon only while its field is focused and non-blank, while
        // the watchers below show it on any non-blank text regardless of focus.
        phoneNumberEdit.setOnFocusChangeListener((v, hasFocus) -> clearPhoneIcon.setVisibility((hasFocus && phoneNumberEdit.getText().toString().trim().length() > 0) ? View.VISIBLE
                : View.GONE));
        smsCodeEdit.setOnFocusChangeListener((v, hasFocus) -> clearCodeIcon.setVisibility((hasFocus && smsCodeEdit.getText().toString().trim().length() > 0) ? View.VISIBLE
                : View.GONE));
        RxTextView.textChanges(phoneNumberEdit).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(charSequence -> {
            if (charSequence != null) {
                clearPhoneIcon.setVisibility( charSequence.toString().trim().length() > 0 ? View.VISIBLE : View.GONE);
            }
        });
        // A second watcher on the code field, separate from the one that gates the next button,
        // that only toggles the clear icon.
        RxTextView.textChanges(smsCodeEdit).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(charSequence -> {
            if (charSequence != null) {
                clearCodeIcon.setVisibility( charSequence.toString().trim().length() > 0 ? View.VISIBLE : View.GONE);
            }
        });
        smsCodeEdit.setOnClickListener(v -> {
            if (smsCodeEdit != null) {
                clearCodeIcon.setVisibility( smsCodeEdit.getText().toString().trim().length() > 0 ? View.VISIBLE : View.GONE);
            }

        });
        // throttleFirst passes the first tap and drops others within one second, so a quick double
        // tap sends only one code request.
        RxView.clicks(sendSmsText).throttleFirst(1, TimeUnit.SECONDS)
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(ignored -> {
                    phoneNumber = "+" + countryCode + "-" +
                            phoneNumberEdit.getText().toString().trim();
                    // A blank number only gets a toast. With the zone-before-login setting, the
                    // number first goes through preRegister, which sends the code itself on
                    // success.
                    if (StringUtils.isEmpty(phoneNumberEdit.getText().toString().trim())) {
                        ToastUtil.showTextRes(RegisterActivity.this, R.string.error_invalid_email);
                    } else if (AppConfigPreference.getInstance().isZoneBeforeLogin()) {
                        preRegister(phoneNumberEdit.getText().toString().trim());
                    } else {
                        sendVerificationCode("sms");
                    }
                });
        // Hides the keyboard and icons, rebuilds the prefixed number and trimmed code from the
        // fields, then submits; the tracking event fires whether or not the service is bound.
        RxView.clicks(nextButton).throttleFirst(1, TimeUnit.SECONDS).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(ignored -> {
                    hideInputMethod();
                    clearPhoneIcon.setVisibility(View.GONE);
                    clearCodeIcon.setVisibility(View.GONE);
                    RegisterActivity.this.verificationCode = smsCodeEdit.getText()
                            .toString().trim();
                    RegisterActivity.this.phoneNumber = "+" + countryCode + "-"
                            + phoneNumberEdit.getText().toString().trim();
                    submitRegistration();
                    EventTracker.trackEvent(MobileApplication.getAppContext(), "register_page2_next");
                });
        // The picked code comes back through onActivityResult under REQUEST_COUNTRY_CODE.
        countryCodeLayout.setOnClickListener(v -> {

            Intent intent = new Intent(RegisterActivity.this, CountryCodeActivity.class);
            startActivityForResult(intent, REQUEST_COUNTRY_CODE);
        });
        // Tapping the phone field refreshes its clear icon and closes the emoji panel.
        RxView.clicks(phoneNumberEdit).throttleFirst(1, TimeUnit.SECONDS).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(ignored -> {
                    if (phoneNumberEdit != null && phoneNumberEdit.getText().toString().trim().length() > 0) {
                        clearPhoneIcon.setVisibility(View.VISIBLE);
                    } else clearPhoneIcon.setVisibility(View.GONE);
                    emojiPanelController.hideEmojiPanel();
                });
    }

    @Override
    protected void onDestroy() {
        // Hides the keyboard from whichever view still has focus before teardown.
        if (getCurrentFocus() != null) {
            InputMethodManager manager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            if (manager != null) {
                manager.hideSoftInputFromWindow
                        (getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_IMPLICIT_ONLY);

            }
        }
        // Cancelling stops onTick and onFinish from updating views after the activity is gone.
        if (resendTimer != null) {
            resendTimer.cancel();
        }
        super.onDestroy();
    }

    @Override
    public void onMessage(Message message) {
        // A null obj is handled as a sent code: the send text gives way to the countdown text, the
        // timer starts at 60 seconds, and next may enable if both fields are filled. Other replies
        // map server codes to toasts or dialogs.
        if (message.what == 4081) {
            dismissWaitDialog();
            if (message.obj == null) {
                codeSent = true;
                // 发送验证码成功
                resendCodeText.setVisibility(View.VISIBLE);
                sendSmsText.setVisibility(View.GONE);

                resendCodeText.setEnabled(false);
                startResentTimer();
                ToastUtil.showText(this, getString(R.string.note_msg_sent, phoneNumber));
                updateNextButtonState();
            } else if (message.obj instanceof RestMessage) {
                RestMessage msg = (RestMessage) message.obj;
                L.i(TAG, "message.getErrorCode()=" + msg.getErrorCode());
                // Every listed case except 1000003 restores the send text, and unknown codes get
                // the generic network toast.
                switch (msg.getErrorCode()) {
                    case 2050:
                        ToastUtil.showTextRes(this, R.string.reg_error_phonenumber_lack_0);
                        updateVerificationCodeState();
                        break;
                    case 2032:
                        ToastUtil.showTextRes(this, R.string.phone_already_reg);
                        updateVerificationCodeState();
                        // Clearing codeSent keeps the text watcher from enabling next until a
                        // later send succeeds.
                        codeSent = false;
                        break;
                    case 2035:
                        show2035ErrorAlert();
                        updateVerificationCodeState();
                        break;
                    case 4100:
                    case 4102:
                        show4102ErrorAlert();
                        updateVerificationCodeState();
                        break;

                    case 2031:
                        ToastUtil.showTextRes(this, R.string.phone_code_already_sent);
                        updateVerificationCodeState();
                        break;
                    case 9000003:
                        showPhoneAlreadyRegisteredDialog();
                        updateVerificationCodeState();
                        break;
                    case 2030:
                        ToastUtil.showTextRes(this, R.string.invalid_phone_format);
                        updateVerificationCodeState();
                        break;
                    // Unlike the other cases, the send and resend texts are not reset here.
                    case 1000003:
                        showAccountDeletedDialog();
                        break;
                    case 1000010:
                        updateVerificationCodeState();
                        ToastUtil.showTextRes(this, R.string.str_stop_regist_newuser);
                        break;

                    default:
                        updateVerificationCodeState();
                        ToastUtil.showTextRes(this, R.string.http_connect_failure_exception);
                        break;
                }
                // After any coded error the next button stays disabled until a text change or a
                // later reply enables it again.
                nextButton.setEnabled(false);
            } else if (message.obj instanceof Exception) {
                L.e("failure with exception ", ((Exception) message.obj).getMessage());
                updateVerificationCodeState();
                ToastUtil.showTextRes(this, R.string.http_connect_failure_exception);
                nextButton.setEnabled(false);
            } else if(message.arg1 == 403){
                show4102ErrorAlert();
                updateVerificationCodeState();
                nextButton.setEnabled(false);
            }
        } else if (message.what == 4082) {
            dismissWaitDialog();
            // arg1 is compared with 200, 400 and 403. 200 opens FillUserInfoActivity, while 400
            // and 403 show messages only for the codes listed and stay silent for any other code.
            if (message.arg1 == 200) {
                //注册成功
                nextButton.setEnabled(true);
                startFillUserInfo();

            } else if (message.arg1 == 400) {
                // obj may be null here, in which case no message is shown.
                RestMessage netMessage = (RestMessage) message.obj;
                if(netMessage != null){
                    switch (netMessage.getErrorCode()){
                        case 2034:
                            ToastUtil.showTextRes(this, R.string.invalid_activation_code);
                            break;
                        case 2037:
                            showRegisterFailedAlert();
                            break;
                    }
                }
                // Re-enabled so the user can correct the code and retry; updateClearIcons restores
                // icons that the next tap hid.
                nextButton.setEnabled(true);
                updateClearIcons();
            } else if (message.arg1 == 403) {

                RestMessage netMessage = (RestMessage) message.obj;
                if (netMessage != null && netMessage.getErrorCode() == 2030) {
                    ToastUtil.showTextRes(this, R.string.dial_error_invalid_nemo_number);
                }
                nextButton.setEnabled(true);
                updateClearIcons();
            } else {
                // Any other status logs obj and shows the generic network toast.
                if (message.obj instanceof Exception) {
                    L.e("failure with exception, unknown.", (Exception) message.obj);
                } else {
                    L.e("failure with exception, unknown.", message.obj.toString());
                }
                nextButton.setEnabled(true);
                updateClearIcons();
                ToastUtil.showTextRes(this, R.string.http_connect_failure_exception);
            }

        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        LifecycleManager.getInstance().onPause(this);

    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    @Override
    protected void onServiceConnected(IServiceAidl service) {

        // Once the service binds, initRegister is called on it; a RemoteException is only printed.
        super.onServiceConnected(service);
        try {
            service.initRegister();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * 发送验证码操作
     */
    private void sendVerificationCode(String iVR) {
        // Sends the prefixed phoneNumber, the device serial from CommonUtils and the given mode
        // string, and every caller here passes "sms". The dialog is dismissed when the reply
        // reaches onMessage.
        showWaitDialog();
        try {
            getAIDLService().requestVerificationCode(phoneNumber, CommonUtils.getSerialNumber(this), iVR, "");
        } catch (RemoteException e) {
            L.e(TAG, e);
        }
    }

    /**
     * Drives the resend countdown label. When time runs out it brings back the send text, now
     * labelled as resend.
     */
    class ResendCountDownTimer extends CountDownTimer {

        public ResendCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            L.i(TAG, "onFinish:");
            updateVerificationCodeState();
            sendSmsText.setText(getResources().getString(R.string.resend));
            sendSmsText.setEnabled(true);
            resendCodeText.setEnabled(false);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Integer division floors the remaining time, e.g. 59400 ms shows 59.
            long second = millisUntilFinished / 1000;
            L.i(TAG, "onTick:" + second);
            resendCodeText.setText(getResources().getString(R.string.resend_verification_code, second));
        }
    }

    /**
     * 启动验证码倒计时.
     */
    private void startResentTimer() {
        // Created once with 60 * 1000 = 60000 ms and a 1000 ms tick, then cancelled and started
        // again so each send restarts the full minute. The label shows 60 before the first tick
        // arrives.
        if (resendTimer == null) {
            resendTimer = new ResendCountDownTimer(RESEND_INTERVAL_SECONDS * 1000, 1000);
        }
        resendTimer.cancel();
        resendCodeText.setText(getResources().getString(R.string.resend_verification_code, RESEND_INTERVAL_SECONDS));
        resendCodeText.setEnabled(false);
        resendTimer.start();
    }

    /**
     * 手機號已存在
     */
    private void showPhoneAlreadyRegisteredDialog() {
        // The primary button opens ForgetPwdActivity with the raw field text, without the country
        // prefix; the second button only closes the dialog.
        DoubleButtonDialog.showDialog(getSupportFragmentManager(),
                getString(R.string.phone_already_register),
                getString(R.string.phone_already_reg_content),
                getString(R.string.action_forgot_password),
                getString(R.string.cancel),
                new DoubleButtonDialog.ButtonClickListener() {
                    @Override
                    public void onPrimaryButtonClicked(Button button) {
                        Intent intent = new Intent(RegisterActivity.this, ForgetPwdActivity.class);
                        intent.putExtra("key_phone_number", phoneNumberEdit.getText().toString());
                        startActivity(intent);
                    }

                    @Override
                    public void onSecondButtonClicked(Button button) {
                        /**
                         * nothing to do
                         */
                    }
                }, String.valueOf(getString(R.string.phone_already_register)));
    }

    /**
     * Calls the shared LoginServerClient with an OkHttp callback. Both outcomes post to
     * mainHandler so that dialogs and toasts change on the main thread.
     */
    private void preRegister(final String account) {
        L.i(TAG, "preRegister.account : " + account);
        showWaitDialog();
        LoginServerClient.getInstance().preRegister(account, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                L.i(TAG, "preRegister.result : " + e.getMessage());
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        dismissWaitDialog();
                        ToastUtil.showTextRes(RegisterActivity.this, R.string.http_connect_failure_exception);
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body is read on the callback thread before posting, because the UI work runs
                // later on the handler.
                final String body = response.body().string();
                L.i(TAG, "preRegister.result : " + body);
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            dismissWaitDialog();
                            JSONObject jsonObject = new JSONObject(body);
                            // A non-empty domain is stored, URLs are reloaded and RestManager is
                            // re-initialised before the code request is sent. A missing domain or
                            // unparsable body shows the generic toast instead.
                            String domainStr = jsonObject.optString("domain");
                            if (!TextUtils.isEmpty(domainStr)) {
                                EnvironmentConfig.setDomain(domainStr);
                                UrlManager.reload();
                                RestManager.getInstance().init(RegisterActivity.this);
                                sendVerificationCode("sms");
                            } else {
                                ToastUtil.showTextRes(RegisterActivity.this, R.string.http_connect_failure_exception);
                            }
                        } catch (JSONException e) {
                            ToastUtil.showTextRes(RegisterActivity.this, R.string.http_connect_failure_exception);
                            e.printStackTrace();
                        }

                    }
                });
            }
        });
    }

    /**
     * 账号已被删除提示
     */
    private void showAccountDeletedDialog() {
        AlertDialogHelper.showAlertDialog(getSupportFragmentManager()
                , getString(R.string.account_has_been_deleted)
                , getString(R.string.delete_account_register_fail)
                , getString(R.string.dialog_alert_Known)
                , null
                , "showRegisteredLockDialog");
    }


    /**
     * Returns the UI to its state before a send, with the send text shown and the countdown text
     * hidden; it does not stop the timer.
     */
    private void updateVerificationCodeState() {
        sendSmsText.setVisibility(View.VISIBLE);
        resendCodeText.setVisibility(View.GONE);
    }

}
