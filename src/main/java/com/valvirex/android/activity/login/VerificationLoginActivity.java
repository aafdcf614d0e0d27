/*
 * Runs a sign-in screen that logs users in with a phone number and an SMS code, and also by
 * WeChat, by calling a bound remote service from getAIDLService. The user picks a country code and
 * requests a code, optionally after preLogin switches the server domain, then presses login.
 * doCodeLogin, or the WeChat call in onResume, sends the request. Replies come back as Messages
 * through the Messenger from getMessenger and MessageHandler dispatches them. A LoginResponse
 * stores profile data and asks the service to load server config; the national-config and CMR
 * replies then meet in afterLoginCheck, which opens MainActivity. fullPhoneNumber, countryCode,
 * isWechatLogin, loginResponse and isNationalReady are the state these callbacks share and
 * rewrite.
 */
package com.valvirex.android.activity.login;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.log.L;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;
import android.text.TextUtils;
import android.utils.SafeHandler;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.RequiresApi;
import androidx.appcompat.widget.Toolbar;

import app.remote.IServiceAidl;

import com.valvirex.android.R;
import com.valvirex.android.wxapi.WechatAuthActivity;
import com.valvirex.android.activity.BaseMobileActivity;
import com.valvirex.android.activity.MainActivity;
import com.valvirex.android.activity.business.SetServerActivity;
import com.valvirex.android.manager.MeetingManager;
import com.valvirex.android.net.bean.NationalResponse;
import com.valvirex.android.preferences.AppConfigPreference;
import com.valvirex.android.preferences.CmrPreference;
import com.valvirex.android.preferences.UiConfigPreferences;
import com.valvirex.android.preferences.UserPreferences;
import com.valvirex.android.preferences.VulturePreferences;
import com.valvirex.android.rest.model.CloudMeetingRoom;
import com.valvirex.android.rest.model.CodeLoginParams;
import com.valvirex.android.rest.model.LoginResponse;
import com.valvirex.android.rest.model.RestMessage;
import com.valvirex.android.rest.model.oauth.WechatLoginParams;
import com.valvirex.android.rest.model.oauth.WechatUserInfoResponse;
import com.valvirex.android.utils.CheckUtil;
import com.valvirex.android.utils.CommonUtils;
import com.valvirex.android.view.dialog.NemoPromptDialog;
import com.dalralia.chat.keyboard.EmojiPanelController;
import com.jalrovik.app.module.update.UpgradeHelper;
import com.jalrovik.common.utils.DensityUtils;
import com.jalrovik.common.widget.toast.ToastUtil;
import com.jalrovik.common.widget.dialog.AlertDialogHelper;
import com.jalrovik.common.widget.dialog.DoubleButtonDialog;
import com.jalrovik.common.widget.dialog.ProgressDialog;
import com.jalrovik.common.widget.button.ButtonStyle;
import com.jalrovik.net.util.EnvironmentConfig;
import com.jalrovik.net.util.StringUtils;
import com.jalrovik.net.manager.RestManager;
import com.jalrovik.net.manager.UrlManager;

import io.jalrovik.rtc.internal.model.RemoteType;

import java.io.IOException;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import com.jakewharton.rxbinding4.view.RxView;
import com.jakewharton.rxbinding4.widget.RxTextView;

import custom.app.analytics.EventTracker;
import lib.common.lifecycle.LifecycleManager;
import lib.common.component.login.LoginServerClient;
import common.storage.prefs.SharedPreferencesProvider;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class VerificationLoginActivity extends BaseMobileActivity {

    /**
     * Used both as the log tag and as the fragment tag when showWaitDialog adds the progress
     * dialog.
     */
    private static final String TAG = "VerificationLoginActivity";
    /**
     * Intent extra key. When the starting intent carries a string under it, initView shows that
     * string in an alert, and the same string serves as the alert's tag.
     */
    public static final String KICKED_OUT_ALERT_KEY = "kicked_out_alert";
    /**
     * Request code for the country picker. onActivityResult acts only on results carrying this
     * code.
     */
    public static final int COUNTRY_CODE_REQUEST = 1;
    /**
     * Length of the resend cooldown. startResentTimer turns 60 into a 60 * 1000 = 60000 ms
     * CountDownTimer that ticks every 1000 ms.
     */
    private static final int RESEND_INTERVAL_SECONDS = 60;
    /**
     * Built in initView as Build.BRAND + Build.MODEL with no separator and sent inside
     * CodeLoginParams. For example, brand "Acme" and model "X1" give "AcmeX1".
     */
    private String deviceModel;
    private String serialNumber;
    private boolean videoMuted;
    private boolean audioMuted;
    private RelativeLayout countryCodeLayout;
    private TextView countryCodeText;
    /**
     * Dialing code without the plus sign. It comes from CountryCodeActivity, falls back to "86"
     * when none is stored, and is rewritten by onActivityResult and by onViewAndServiceReady.
     */
    private String countryCode;
    private EditText phoneInput;
    private EditText verifyCodeInput;
    private TextView sendCodeText;
    private ButtonStyle loginButton;
    private RelativeLayout loginLayout;
    private TextView accountPwdLoginText;
    private TextView registerText;
    private LinearLayout otherLoginLayout;
    private LinearLayout wechatLoginLayout;
    private LinearLayout joinMeetingLayout;
    private TextView serverSettingText;
    private TextView otherLoginText;
    private TextView wechatLoginText;
    private TextView joinMeetingText;
    private LinearLayout loginTypeLayout;
    private ImageView clearPhoneImage;
    private TextView resendCodeText;
    private String userName;
    private ImageView clearCodeImage;
    private ImageView loginConfirmImage;
    /**
     * Read from the starting intent in onCreate. When it is non-empty, the next screens receive
     * every extra of the starting intent, so meeting details pass through the login.
     */
    private String meetingNumber;
    /**
     * Created lazily by startResentTimer and then reused for each send. onDestroy cancels it.
     */
    private ResendTimer resendTimer;
    /**
     * Normally holds the form "+<code>-<digits>", for example "+86-12345". Each send and login
     * click rebuilds it from countryCode and the trimmed phone text. The account-password link
     * instead stores the raw phone text here.
     */
    private String fullPhoneNumber;
    private String verificationCode;
    /**
     * Created in initView, which runs from onCreate on the main thread, so posted work runs on the
     * main thread. It delays goMainRunnable and brings preLogin's network callbacks back to the
     * UI.
     */
    private Handler handler;
    private CmrPreference loginPreferences;
    /**
     * True between onResume and onPause; only those two lifecycle methods write it.
     */
    private boolean isResumed;

    /**
     * Set by onLoginSuccess. fetchNationalConfig reads it for the user id, and afterLoginCheck
     * reads it to choose between syncing cloud meeting rooms and going straight to MainActivity.
     */
    private LoginResponse loginResponse;
    /**
     * Created once by getMessenger so the same Messenger, wrapping MessageHandler, is handed out
     * on every call.
     */
    private Messenger messenger;
    private EmojiPanelController emojiPanelController;
    /**
     * One progress dialog shared by the send-code, preLogin and WeChat flows. showWaitDialog
     * builds it lazily as non-cancelable, so it stays up until code dismisses or removes it.
     */
    private ProgressDialog waitDialog;

    /**
     * Set true by the WeChat button and false by the login button. afterLoginCheck uses it to
     * choose the stored loginMode, and MessageHandler uses it to decide whether to call
     * reportWechatLogin.
     */
    private boolean isWechatLogin;
    /**
     * Authorization code delivered through onNewIntent. onResume consumes it and then nulls it, so
     * one code starts one WeChat login.
     */
    private String wechatCode;
    /**
     * Becomes true when either the national-config reply or its failure arrives. Until then
     * onCmrResponse ignores CMR replies.
     */
    private boolean isNationalReady;

    /**
     * Posted with a delay by afterLoginCheck. Taking down the dialog and the spinner before
     * goMainActivity leaves no progress UI behind on the departing screen.
     */
    private Runnable goMainRunnable = () -> {
        dismissWaitDialog();
        stopLoginAnimation();
        goMainActivity();
    };
    private boolean isPermissionShown;

    /**
     * Shown by handleRestError for error code 1000003. The OK button only closes it, and the last
     * argument is the fragment tag.
     */
    private void showAccountDeletedDialog() {
        AlertDialogHelper.showAlert(getSupportFragmentManager(),
                getString(R.string.account_has_been_deleted),
                getString(R.string.delete_account_register_fail),
                getString(R.string.dialog_alert_Known), null, "showRegisteredLockDialog");
    }

    /**
     * Swaps the send link for the countdown label and starts the 60 s timer. The toast names
     * fullPhoneNumber as it was built by the send click.
     */
    private void onCodeSent() {
        resendCodeText.setVisibility(View.VISIBLE);
        sendCodeText.setVisibility(View.GONE);
        resendCodeText.setEnabled(false);
        startResentTimer();
        ToastUtil.showToast(this, getString(R.string.note_msg_sent, fullPhoneNumber));
    }

    /**
     * Undoes startLoginAnimation. clearAnimation stops the infinite rotation before the image is
     * hidden and the login button returns.
     */
    private void stopLoginAnimation() {
        L.i(TAG, "stop animation");
        loginConfirmImage.clearAnimation();
        loginConfirmImage.setVisibility(View.GONE);
        loginButton.setVisibility(View.VISIBLE);
    }

    /**
     * Used after a WeChat user-info reply and for unknown login replies, so the user can try
     * again.
     */
    private void enableLoginButtons() {
        loginLayout.setEnabled(true);
        loginButton.setEnabled(true);
    }

    /**
     * Does nothing, not even start the spinner, when getAIDLService() returns null. The remote
     * call returns no result here. Stopping the spinner is left to the MessageHandler branches
     * that handle login bodies, or to the catch below when the binder call itself throws.
     */
    private void doCodeLogin() {
        try {
            if (getAIDLService() != null) {
                startLoginAnimation();
                VulturePreferences preferences = new VulturePreferences(this);
                getAIDLService().loginWithCode(new CodeLoginParams(
                        fullPhoneNumber,
                        verificationCode,
                        deviceModel,
                        serialNumber,
                        1,
                        preferences.getCpuFrequency(),
                        preferences.getCpuCoreCount()));
            }
        } catch (RemoteException e) {
            e.printStackTrace();
            // A failed binder call produces no reply message, so the spinner is stopped here or
            // the login button would stay hidden.
            stopLoginAnimation();
        }
    }

    /**
     * Binds every view, subscribes the click and text streams, and records device identifiers and
     * the Handler. It must run after setContentView and after emojiPanelController exists, since
     * the phone text stream calls into that controller.
     */
    private void initView() {
        // init toolbar
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        countryCodeLayout = findViewById(R.id.rela_country_code);
        countryCodeText = findViewById(R.id.tv_country_code);
        phoneInput = findViewById(R.id.et_phone_number);
        verifyCodeInput = findViewById(R.id.et_verify);
        sendCodeText = findViewById(R.id.tv_send_code);
        loginButton = findViewById(R.id.bt_login);
        loginLayout = findViewById(R.id.rela_login);
        loginConfirmImage = findViewById(R.id.login_confirm_image);
        resendCodeText = findViewById(R.id.tv_resend_code);
        accountPwdLoginText = findViewById(R.id.tv_accout_pwd_login);
        registerText = findViewById(R.id.tv_regist_account);
        otherLoginLayout = findViewById(R.id.ll_login_other);
        wechatLoginLayout = findViewById(R.id.ll_login_wechat);
        joinMeetingLayout = findViewById(R.id.ll_join_meeting);
        serverSettingText = findViewById(R.id.set_server);
        otherLoginText = findViewById(R.id.tv_login_other);
        wechatLoginText = findViewById(R.id.tv_login_wx);
        joinMeetingText = findViewById(R.id.tv_join_meeting);
        loginTypeLayout = findViewById(R.id.ll_login_type);
        clearPhoneImage = findViewById(R.id.iv_clear);

        // A null stored code falls back to "86". The label always shows the code with a leading
        // plus.
        countryCode = CountryCodeActivity.getCountryCode(getBaseContext());
        if (countryCode == null) {
            countryCode = "86";
        }
        countryCodeText.setText("+" + countryCode);
        // The phone field is normally still empty at this point, so this first value is just the
        // prefix, for example "+86-". Later clicks rebuild it.
        fullPhoneNumber = "+" + countryCode + "-" + phoneInput.getText().toString().trim();

        // throttleFirst(1, SECONDS) passes the first tap and drops further taps for one second, so
        // a double tap opens the country picker only once. The same pattern guards the other
        // Rx-bound buttons below.
        RxView.clicks(countryCodeLayout).throttleFirst(1, TimeUnit.SECONDS).observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread()).subscribe(unit -> {
            startActivityForResult(new Intent(VerificationLoginActivity.this, CountryCodeActivity.class),
                    COUNTRY_CODE_REQUEST);
        });

        RxView.clicks(accountPwdLoginText).throttleFirst(1, TimeUnit.SECONDS).observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread()).subscribe(unit -> {
            Intent intent = new Intent(VerificationLoginActivity.this, LoginActivity.class);
            // Hands LoginActivity the untrimmed phone text without a country prefix, and
            // overwrites fullPhoneNumber with that text. The next send or login click rebuilds the
            // prefixed form.
            fullPhoneNumber = phoneInput.getText().toString();
            intent.putExtra("intent_flag_number", fullPhoneNumber);
            if (!TextUtils.isEmpty(meetingNumber)) {
                intent.putExtras(getIntent());
            }

            // Passes the dialog counters forward. onCreate reads the same three keys, so the
            // counts carry over when the user switches between the two login screens.
            intent.putExtra("has_showed_permission_dialog", mPermissionDialogShowedTimes);
            intent.putExtra("has_showed_install_dialog", mInstallDialogShowedTimes);
            intent.putExtra("has_showed_down_load_dialog", mDownloadDialogShowedTimes);

            startActivity(intent);
            EventTracker.trackEvent(this, "phone_login_account_login");
        });

        RxView.clicks(registerText).throttleFirst(1, TimeUnit.SECONDS).observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread()).subscribe((unit) -> {
            Intent intent = new Intent(VerificationLoginActivity.this, RegisterActivity.class);
            startActivity(intent);
            EventTracker.trackEvent(this, "phone_login_register");
        });

        RxView.clicks(serverSettingText).throttleFirst(1, TimeUnit.SECONDS).observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread()).subscribe((unit) -> {
            Intent intent = new Intent(VerificationLoginActivity.this, SetServerActivity.class);
            startActivity(intent);
            EventTracker.trackEvent(this, "phone_login_setting");
        });

        // Clearing the code field sets its text to "". That goes through the text stream below,
        // which disables login and hides this icon.
        clearCodeImage = findViewById(R.id.iv_clear_sms_code);
        clearCodeImage.setOnClickListener(v -> verifyCodeInput.setText(""));
        // RxTextView.textChanges emits the current text on subscribe, so the button state is set
        // at startup too. Login is enabled only when the rebuilt number passes
        // StringUtils.isPhoneNumber and the code is non-empty, for example a valid number with
        // code "1234". Because only code edits feed this stream, editing the phone field alone
        // does not re-check the button.
        RxTextView.textChanges(verifyCodeInput).observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread()).subscribe((charSequence) -> {
            fullPhoneNumber = "+" + countryCode + "-" + phoneInput.getText().toString().trim();
            if (StringUtils.isPhoneNumber(fullPhoneNumber) && charSequence.toString().length() > 0) {
                loginLayout.setEnabled(true);
                loginButton.setEnabled(true);
            } else {
                loginLayout.setEnabled(false);
                loginButton.setEnabled(false);
            }
            loginLayout.setBackground(getResources().getDrawable(R.drawable.bg_new_button));
            if (charSequence.toString().length() > 0) {
                clearCodeImage.setVisibility(View.VISIBLE);
            } else {
                clearCodeImage.setVisibility(View.GONE);
            }
        });
        // The clear icon shows only while its field has focus and holds non-blank text. Moving
        // focus away hides it.
        phoneInput.setOnFocusChangeListener((v, hasFocus) -> {
            if (phoneInput.hasFocus() && phoneInput.getText().toString().trim().length() > 0) {
                clearPhoneImage.setVisibility(View.VISIBLE);
            } else {
                clearPhoneImage.setVisibility(View.GONE);
            }
        });
        verifyCodeInput.setOnFocusChangeListener((v, hasFocus) -> {
            if (verifyCodeInput.hasFocus() && verifyCodeInput.getText().toString().trim().length() > 0) {
                clearCodeImage.setVisibility(View.VISIBLE);
            } else {
                clearCodeImage.setVisibility(View.GONE);
            }
        });
        // Same clear-icon rule on each phone edit. It then asks the emoji panel controller to
        // recompute the keyboard height.
        RxTextView.textChanges(phoneInput).observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread()).subscribe((charSequence) -> {
            if (charSequence.toString().length() > 0 && phoneInput.hasFocus()) {
                clearPhoneImage.setVisibility(View.VISIBLE);
            } else {
                clearPhoneImage.setVisibility(View.GONE);
            }
            // emojiPanelController must already exist when this listener fires, which is why onCreate
            // builds it before initView.
            emojiPanelController.updateKeyboardHeight();
        });
        clearPhoneImage.setOnClickListener(v -> phoneInput.setText(""));

        // Rebuilds the number and rejects a blank phone field with a toast, using the
        // invalid-email string resource. When AppConfigPreference asks for zone lookup before
        // login, preLogin resolves the server domain first and sends the code from its callback,
        // where the tracking event fires. Otherwise the code is sent now.
        RxView.clicks(sendCodeText).throttleFirst(1, TimeUnit.SECONDS).observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread()).subscribe((unit -> {
            fullPhoneNumber = "+" + countryCode + "-" + phoneInput.getText().toString().trim();
            if (StringUtils.isEmpty(phoneInput.getText().toString().trim())) {
                ToastUtil.showToastRes(this, R.string.error_invalid_email);
                return;
            }
            if (AppConfigPreference.getInstance().isZoneBeforeLogin()) {
                preLogin(phoneInput.getText().toString().trim());
            } else {
                sendVerificationCode("smsCodeLogin");
                EventTracker.trackEvent(this, "phone_login_send_verification_code");
            }
        }));

        // Resets isWechatLogin so the coming reply is treated as a code login. Records
        // "verificationCodeLogin" as the login source, which onLoginSuccess checks before forcing
        // a password reset. It then reads the current number and code into the fields that
        // doCodeLogin sends.
        RxView.clicks(loginButton).throttleFirst(1, TimeUnit.SECONDS).observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread()).subscribe((unit -> {
            isWechatLogin = false;
            clearPhoneImage.setVisibility(View.GONE);
            clearCodeImage.setVisibility(View.GONE);
            UserPreferences.getInstance().setAndCommitLogicFrom("verificationCodeLogin");
            hideInputMethod();
            fullPhoneNumber = "+" + countryCode + "-" + phoneInput.getText().toString().trim();
            verificationCode = verifyCodeInput.getText().toString().trim();
            doCodeLogin();
            EventTracker.trackEvent(this, "phone_login_login_button");
        }));

        // Records the same login source as the code login before handing over to the other-login
        // chooser.
        otherLoginLayout.setOnClickListener(v -> {
            UserPreferences.getInstance().setAndCommitLogicFrom("verificationCodeLogin");
            Intent intent = new Intent(this, OtherLoginChooseActivity.class);
            startActivity(intent);
            EventTracker.trackEvent(this, "phone_login_other_login");
        });
        joinMeetingLayout.setOnClickListener(v -> {
            Intent intent = new Intent(this, AnonymousAttendConferenceActivity.class);
            startActivity(intent);
            EventTracker.trackEvent(this, "phone_login_join_meeting");
        });

        // The login source is committed before WeChat opens, so onLoginSuccess later sees
        // "verificationCodeLogin" for this flow as well.
        wechatLoginLayout.setOnClickListener(v -> {
            UserPreferences.getInstance().setAndCommitLogicFrom("verificationCodeLogin");
            // Marks the login as WeChat and asks WeChat for a code. The WeChat login itself starts
            // in onResume once onNewIntent has stored the code.
            isWechatLogin = true;
            startActivity(new Intent(this, WechatAuthActivity.class).putExtra(WechatAuthActivity.RETURN_TO, getComponentName()));
        });

        // Device values are computed once here and reused by every code login. The WeChat path in
        // onResume asks CommonUtils for the serial number again.
        deviceModel = Build.BRAND + Build.MODEL;
        serialNumber = CommonUtils.getSerialNumber(this);
        handler = new Handler();
        loginPreferences = new CmrPreference(this);

        // The alert text doubles as the dialog's fragment tag.
        String kickedOutAlert = getIntent().getStringExtra(KICKED_OUT_ALERT_KEY);
        if (kickedOutAlert != null) {
            AlertDialogHelper.showAlert(getSupportFragmentManager(),
                    getString(R.string.dialog_alert_title),
                    kickedOutAlert,
                    getString(R.string.sure), null, kickedOutAlert);
        }
        // For English only, the login-type row gets 30 dp side margins and its three labels drop
        // to 11 sp. Other languages keep the layout values.
        String language = Locale.getDefault().getLanguage();
        if (!StringUtils.isEmpty(language) && language.equals("en")) {
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) loginTypeLayout.getLayoutParams();
            params.leftMargin = DensityUtils.dpToPx(30.0F);
            params.rightMargin = DensityUtils.dpToPx(30.0F);
            loginTypeLayout.setLayoutParams(params);
            joinMeetingText.setTextSize(11);
            otherLoginText.setTextSize(11);
            wechatLoginText.setTextSize(11);
        }
    }

    /**
     * Runs when the send-code reply carries an Exception. The send link comes back so the user can
     * retry, and login is re-enabled.
     */
    private void onSendCodeFailed() {
        updateVerificationCodeState();
        ToastUtil.showToastRes(this, R.string.http_connect_failure_exception);
        loginButton.setEnabled(true);
    }

    /**
     * Runs for a send-code reply whose arg1 is 403. It shows the same alert as error codes 4100
     * and 4102.
     */
    private void onSendCodeForbidden() {
        show4102ErrorAlert();
        updateVerificationCodeState();
        loginButton.setEnabled(true);
    }

    /**
     * CLEAR_TASK with NEW_TASK makes MainActivity the only activity in the task, so Back cannot
     * return here. The extras are forwarded only when a meeting number came in, and finish() plus
     * the slide-out animation close this screen.
     */
    private void goMain() {
        Intent intent = new Intent(this, MainActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
        if (!TextUtils.isEmpty(meetingNumber)) {
            intent.putExtras(getIntent());
        }
        startActivity(intent);
        finish();
        overridePendingTransition(0, R.anim.slide_out_left);
    }

    /**
     * CLEAR_TOP brings back an existing LoginOrMeetingActivity and closes the activities above it,
     * then this one finishes.
     */
    private void goLoginOrMeeting() {
        Intent intent = new Intent(this, LoginOrMeetingActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }

    /**
     * Stores loginMode from isWechatLogin. If the user database flag read from
     * SharedPreferencesProvider is false, it jumps to MainActivity after 1000 ms. Otherwise it
     * asks the service for the cloud meeting room. With no room and a known loginResponse it
     * starts a room sync for that user and does not navigate in this method. With a room, or with
     * no loginResponse, it goes to MainActivity at once.
     */
    private void afterLoginCheck() {
        VulturePreferences preferences = new VulturePreferences(this);
        if (isWechatLogin) {
            preferences.putString("loginMode", "loginModeWeChat");
        } else {
            preferences.putString("loginMode", "loginModeXy");
        }
        boolean isUserDbCreatedBeforeLogin = SharedPreferencesProvider.get(this,
                "isUserDbCreatedBeforeLogin").getBoolean("isUserDbCreatedBeforeLogin", false);
        L.i(TAG, "isUserDbCreatedBeforeLogin : " + isUserDbCreatedBeforeLogin);
        if (!isUserDbCreatedBeforeLogin) {
            // Both onNationalResponse and onCmrResponse can reach this method. Removing the
            // pending runnable first means that if both run within one second, only one delayed
            // jump stays queued.
            handler.removeCallbacks(goMainRunnable);
            handler.postDelayed(goMainRunnable, 1000);
        } else {
            // A RemoteException leaves the room null, which leads to the sync branch or a direct
            // goMain.
            CloudMeetingRoom cloudMeetingRoom = null;
            try {
                cloudMeetingRoom = getAIDLService().getCloudMeetingRoom();
            } catch (RemoteException e) {
                e.printStackTrace();
            }
            if (cloudMeetingRoom == null) {
                if (loginResponse != null) {
                    MeetingManager.getInstance().syncCloudMeetingRooms(loginResponse.getUserProfile().getId());
                } else {
                    dismissWaitDialog();
                    stopLoginAnimation();
                    goMain();
                }
            } else {
                dismissWaitDialog();
                stopLoginAnimation();
                goMain();
            }
        }
    }

    /**
     * Shown for send-code error 2035. The empty callback means the OK button only closes the
     * prompt.
     */
    private void show2035ErrorAlert() {
        NemoPromptDialog.newInstance(getSupportFragmentManager(), () -> {

        }, null,
                getString(R.string.dialog_alert_title),
                getString(R.string.pwd_reset_error_2035),
                R.string.OK,
                -1);
    }

    /**
     * Shown for send-code error codes 4100 and 4102 and for a 403 reply.
     */
    private void show4102ErrorAlert() {
        NemoPromptDialog.newInstance(getSupportFragmentManager(), () -> {

        }, null,
                getString(R.string.dialog_alert_title),
                getString(R.string.register_error_4102),
                R.string.OK,
                -1);
    }

    /**
     * The error text is also the fragment tag, so the same message reuses one tag.
     */
    private void showLoginErrorDialog(String errorMessage) {
        AlertDialogHelper.showAlert(getSupportFragmentManager(),
                getResources().getString(R.string.dialog_alert_title),
                errorMessage,
                getString(R.string.sure),
                null,
                errorMessage);
    }

    /**
     * Builds the dialog once and adds it with commitAllowingStateLoss, so the call does not throw
     * after the activity state is saved. When the dialog already reports added, pending
     * transactions are flushed first and it is added again only if it then reports not added.
     */
    private void showWaitDialog() {
        if (waitDialog == null) {
            ProgressDialog.ProgressDialogBuilder builder = new ProgressDialog.ProgressDialogBuilder();
            waitDialog = builder.build();
            waitDialog.setCancelable(false);
        }

        if (!waitDialog.isAdded()) {
            getSupportFragmentManager().beginTransaction().add(waitDialog, TAG).commitAllowingStateLoss();
            L.i(TAG, "show wait dialog");
        } else {
            if (waitDialog != null) {
                getSupportFragmentManager().executePendingTransactions();
                if (!waitDialog.isAdded()) {
                    getSupportFragmentManager().beginTransaction().add(waitDialog, TAG).commitAllowingStateLoss();
                }
            }
        }
    }

    /**
     * Cancelling before start means a second send restarts the one timer from the full 60 s
     * instead of running two countdowns. The label shows 60 at once, before the first tick.
     */
    private void startResentTimer() {
        if (resendTimer == null) {
            resendTimer = new ResendTimer(RESEND_INTERVAL_SECONDS * 1000, 1000);
        }
        resendTimer.cancel();
        resendCodeText.setText(getResources().getString(R.string.resend_verification_code,
                RESEND_INTERVAL_SECONDS));
        resendCodeText.setEnabled(false);
        resendTimer.start();
    }

    /**
     * Passes the number and code entered for this attempt to the profile form. It is used for
     * login error code 2004.
     */
    private void goFillUserInfo() {
        Intent intent = new Intent(this, FillUserInfoActivity.class);
        intent.putExtra("flag_intent_phone", fullPhoneNumber);
        intent.putExtra("flag_intent_verificationCode", verificationCode);
        startActivity(intent);
    }

    /**
     * Returns the row to its idle state: send link visible, countdown label hidden. The timer is
     * not cancelled here.
     */
    private void updateVerificationCodeState() {
        sendCodeText.setVisibility(View.VISIBLE);
        resendCodeText.setVisibility(View.GONE);
    }

    /**
     * Any exception from the remote logout is logged and swallowed, so the caller goes on with its
     * navigation.
     */
    private void localLogout() {
        if (getAIDLService() != null) {
            try {
                getAIDLService().logout();
            } catch (Exception e) {
                L.i(TAG, "localLogOut logout fail: " + e.getMessage());
            }
        }
    }

    /**
     * Reuses the email-binding dialog layout with conflict-login texts, centred in the window. The
     * confirm button only dismisses it.
     */
    private void showConflictLoginDialog() {
        final Dialog dialog = new Dialog(this, R.style.bind_email_dialog);
        View dialogView = getLayoutInflater().inflate(R.layout.set_email_dialog_layout, null);
        TextView msgTextView = dialogView.findViewById(R.id.set_email_dialog_text);
        TextView titleTextView = dialogView.findViewById(R.id.set_dialog_title);
        msgTextView.setText(R.string.conflict_login_text);
        titleTextView.setText(R.string.conflict_login_title);
        dialog.setContentView(dialogView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        Window dialogWindow = dialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.gravity = Gravity.CENTER;
        dialogWindow.setAttributes(lp);
        dialogView.findViewById(R.id.bind_email_confirm).setOnClickListener(v -> dialog.dismiss());
        dialog.show();
    }

    /**
     * Rotates from 0 to 359 degrees around the image centre, 600 ms per turn, repeating forever.
     * The linear interpolator keeps the speed even across each repeat. Only stopLoginAnimation
     * ends it.
     */
    private void startLoginAnimation() {
        L.i(TAG, "start animation");
        loginButton.setVisibility(View.GONE);
        loginConfirmImage.setVisibility(View.VISIBLE);
        RotateAnimation rotateAnimation = new RotateAnimation(0, 359,
                RotateAnimation.RELATIVE_TO_SELF, 0.5f,
                RotateAnimation.RELATIVE_TO_SELF, 0.5f);
        rotateAnimation.setDuration(600);
        rotateAnimation.setInterpolator(new LinearInterpolator());
        rotateAnimation.setRepeatCount(Animation.INFINITE);
        loginConfirmImage.startAnimation(rotateAnimation);
    }

    /**
     * Shown for send-code error 9000003. The primary button opens password recovery with the raw
     * phone text; the second button only closes the dialog.
     */
    private void showPhoneRegisteredDialog() {
        DoubleButtonDialog.showDialog(getSupportFragmentManager(),
                getString(R.string.phone_already_register), getString(R.string.phone_already_reg_content),
                getString(R.string.action_forgot_password), getString(R.string.cancel),
                new DoubleButtonDialog.ButtonClickListener() {
                    @Override
                    public void onPrimaryButtonClicked(Button button) {
                        Intent intent = new Intent(VerificationLoginActivity.this, ForgetPwdActivity.class);
                        intent.putExtra("key_phone_number", phoneInput.getText().toString());
                        startActivity(intent);
                    }

                    @Override
                    public void onSecondButtonClicked(Button button) {

                    }
                }, getString(R.string.phone_already_register));
    }

    /**
     * Only a dialog that is currently visible is dismissed, so a call with no dialog shown is a
     * no-op. dismissAllowingStateLoss avoids an exception after the state is saved.
     */
    public void dismissWaitDialog() {
        L.i(TAG, "dismiss wait dialog");
        if (waitDialog != null && waitDialog.isVisible()) {
            waitDialog.dismissAllowingStateLoss();
        }
    }

    /**
     * The MessageHandler behind this Messenger receives every reply handled by this screen, and
     * lazy creation keeps one instance for the activity's life.
     */
    @Override
    protected Messenger getMessenger() {
        if (messenger == null) {
            messenger = new Messenger(new MessageHandler(this));
        }
        return messenger;
    }

    public void hideSoftKeyboard() {
        InputMethodManager manager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (manager != null && getCurrentFocus() != null) {
            manager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
        }
    }

    /**
     * Runs on every onResume and for a login reply whose arg1 is 410.
     */
    public void checkAppUpdate() {
        UpgradeHelper.startUpgradeService(this, false, true, 0, null);
    }

    /**
     * Acts only when a login response with a profile exists, and passes that user's id with the
     * "NATIONAL_DAY" key. A RemoteException is only logged and no reply follows, so
     * isNationalReady stays false.
     */
    public void fetchNationalConfig() {
        try {
            if (loginResponse != null && loginResponse.getUserProfile() != null) {
                long userId = loginResponse.getUserProfile().getId();
                getAIDLService().fetchActivityConfig(userId, "NATIONAL_DAY");
            }
        } catch (RemoteException e) {
            L.e("fetchServerConfig failure" + e);
        }
    }

    /**
     * Only a RESULT_OK reply for the country request changes the code. Cancelling the picker keeps
     * the previous code, label and number.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == COUNTRY_CODE_REQUEST) {
            if (resultCode == RESULT_OK) {
                countryCode = data.getStringExtra("country_code_param_key");
                countryCodeText.setText(String.format("+%s", countryCode));
                fullPhoneNumber = "+" + countryCode + "-" + phoneInput.getText().toString().trim();
            }
        }
    }

    /**
     * Static nested so it keeps no implicit reference to the activity; the activity is passed in
     * as theActivity. Each message type goes to a separate branch, and messages of other types are
     * ignored.
     */
    private static final class MessageHandler extends SafeHandler<VerificationLoginActivity> {

        private MessageHandler(VerificationLoginActivity verificationLoginActivity) {
            super(verificationLoginActivity);
        }

        @Override
        public void handleMessage(VerificationLoginActivity theActivity, Message message) {
            // Replies that arrive while this screen is not in the foreground, according to
            // CheckUtil, are dropped, not queued. The UI steps below are skipped for them,
            // including dismissing the dialog and stopping the spinner.
            if (!CheckUtil.isForeground(theActivity, theActivity.getLocalClassName())) {
                return;
            }
            int messageType = message.what;
            // Send-code replies: a null body means success and starts the countdown, a RestMessage
            // goes to handleRestError, and an Exception re-enables sending. For any other body,
            // only an arg1 of 403 leads to further handling; otherwise just the dialog is
            // dismissed.
            if (messageType == 4081) {
                theActivity.dismissWaitDialog();
                Object body = message.obj;
                if (body == null) {
                    theActivity.onCodeSent();
                } else if (body instanceof RestMessage) {
                    RestMessage restMessage = (RestMessage) body;
                    L.i(TAG, "message.getErrorCode()=" + restMessage.getErrorCode());
                    theActivity.handleRestError(restMessage);
                } else if (body instanceof Exception) {
                    L.e("failure with exception ", ((Exception) body).getMessage());
                    theActivity.onSendCodeFailed();
                } else {
                    if (message.arg1 == 403) {
                        theActivity.onSendCodeForbidden();
                        return;
                    }
                }
            } else if (messageType == 4080) {
                // When the data bundle marks the reply with autoLogin, only the progress UI is
                // cleared and the body is ignored.
                if (message.getData().getBoolean("autoLogin")) {
                    theActivity.dismissWaitDialog();
                    theActivity.stopLoginAnimation();
                    return;
                }
                L.i(TAG, "LoginActivity, BS_LOGIN_RESPONSE:" + message.what + "--" + message.obj);
                Object body = message.obj;
                // arg1 410 is checked before the body type, so it wins over any body and triggers
                // the update check.
                if (message.arg1 == 410) {
                    theActivity.checkAppUpdate();
                    theActivity.dismissWaitDialog();
                    theActivity.stopLoginAnimation();
                } else if (body instanceof Exception) {
                    theActivity.dismissWaitDialog();
                    theActivity.stopLoginAnimation();
                    theActivity.handleLoginException((Exception) body);
                    if (theActivity.isWechatLogin) {
                        theActivity.reportWechatLogin(true, false, false);
                    }
                } else if (body instanceof RestMessage) {
                    theActivity.stopLoginAnimation();
                    theActivity.dismissWaitDialog();
                    theActivity.handleLoginRestMessage((RestMessage) body);
                    if (theActivity.isWechatLogin) {
                        theActivity.reportWechatLogin(true, false, false);
                    }
                } else if (body instanceof LoginResponse) {
                    // Success keeps the wait dialog and spinner up. They come down only when
                    // afterLoginCheck, onCmrResponse or goMainRunnable navigate.
                    if (theActivity.isWechatLogin) {
                        theActivity.reportWechatLogin(true, true, true);
                    }
                    theActivity.onLoginSuccess((LoginResponse) body);
                } else if (body instanceof WechatUserInfoResponse) {
                    L.i(TAG, "wechat user info");
                    if (theActivity.isWechatLogin) {
                        theActivity.reportWechatLogin(true, true, false);
                    }
                    theActivity.dismissWaitDialog();
                    theActivity.enableLoginButtons();
                    theActivity.goBindPhone((WechatUserInfoResponse) body);
                } else {
                    theActivity.dismissWaitDialog();
                    theActivity.stopLoginAnimation();
                    theActivity.enableLoginButtons();
                    ToastUtil.showToastRes(theActivity, R.string.http_connect_failure_exception);
                }
            } else if (4087 == messageType) {
                // With arg1 200, the national config is fetched only when the data bundle sets
                // isFromLoginActivity. A 200 reply without that flag changes nothing. Any other
                // arg1 clears the progress UI and shows a toast.
                if (message.arg1 == 200) {
                    if (message.getData().getBoolean("isFromLoginActivity", false)) {
                        theActivity.fetchNationalConfig();
                    }
                } else {
                    theActivity.dismissWaitDialog();
                    theActivity.stopLoginAnimation();
                    ToastUtil.showToastRes(theActivity, R.string.http_connect_failure_exception);
                }
            } else if (4520 == messageType) {
                // arg1 200 counts as a successful CMR reply; any other value as a failed one.
                if (message.arg1 == 200) {
                    L.i(TAG, "handle CMR response");
                    theActivity.onCmrResponse(true);
                } else {
                    theActivity.onCmrResponse(false);
                }
            } else if (5093 == messageType) {
                Object body = message.obj;
                // A body that is not a NationalResponse is passed on as null, so nothing is stored
                // but the post-login check still runs.
                if (body instanceof NationalResponse) {
                    theActivity.onNationalResponse((NationalResponse) body);
                } else {
                    theActivity.onNationalResponse(null);
                }
            } else if (5094 == messageType) {
                theActivity.onNationalActiveFail(message.obj);
            }
        }
    }

    /**
     * Non-static inner class so its callbacks can reach the activity's views. onDestroy cancels it
     * so no tick touches views after the screen is destroyed.
     */
    class ResendTimer extends CountDownTimer {

        /**
         * @param millisInFuture    总时间
         * @param countDownInterval 隔多少秒执行
         */
        public ResendTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            // Hides the countdown and shows the send link again, now labelled as resend.
            L.i(TAG, "onFinish:");
            updateVerificationCodeState();
            sendCodeText.setText(getResources().getString(R.string.resend));
            sendCodeText.setEnabled(true);
            resendCodeText.setEnabled(false);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Integer division truncates, so 59990 ms left shows as 59 and 999 ms shows as 0.
            long seconds = millisUntilFinished / 1000;
            L.i(TAG, "onTick:" + seconds);
            resendCodeText.setText(
                    getResources().getString(R.string.resend_verification_code, seconds));
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back finishes this screen, and the event is still passed to super.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // setIntent makes later getIntent() calls, such as the extras forwarded to MainActivity,
        // see this newer intent.
        setIntent(intent);
        // Only stored here. onResume runs after onNewIntent, and that is where the WeChat login
        // starts. The log records whether a code arrived, never its value.
        wechatCode = intent.getStringExtra("code");
        L.i(TAG, "wechat code received: " + !TextUtils.isEmpty(wechatCode));
    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    protected void onCreate(Bundle savedInstanceState) {
        // The upgrade limit and the three dialog counters are assigned before super.onCreate, so
        // they are already set while the base class's onCreate runs. Missing extras give 0.
        mLimitUpgradeShows = true;
        mDownloadDialogShowedTimes = getIntent().getIntExtra("has_showed_down_load_dialog", 0);
        mInstallDialogShowedTimes = getIntent().getIntExtra("has_showed_install_dialog", 0);
        mPermissionDialogShowedTimes = getIntent().getIntExtra("has_showed_permission_dialog", 0);
        super.onCreate(savedInstanceState);
        // On API 23 and up the status bar is white with dark icons. Below that, the light-icon
        // flag is not available, so the bar is only coloured white after dropping the translucent
        // flag and enabling bar backgrounds.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().setStatusBarColor(getResources().getColor(R.color.WHITE));
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        } else {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            getWindow().setStatusBarColor(getResources().getColor(R.color.WHITE));
        }

        // ADJUST_PAN moves the window rather than resizing it when the keyboard opens.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        setContentView(R.layout.activity_verification_login);
        emojiPanelController = new EmojiPanelController(this);
        initView();
        // These extras are read after initView. The click handlers that check meetingNumber run
        // only on later taps, by which time it is set.
        userName = getIntent().getStringExtra("user_name");
        meetingNumber = getIntent().getStringExtra("meeting_number");
        videoMuted = getIntent().getBooleanExtra("video_mute", false);
        audioMuted = getIntent().getBooleanExtra("audio_mute", false);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Every item goes to the default case, so the selection is left to the superclass.
        switch (item.getItemId()) {
            default:
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Reports the pause to the shared LifecycleManager after the framework pause.
        LifecycleManager.getInstance().onPause(this);
        isResumed = false;
    }

    @Override
    protected void onDestroy() {
        // Stops the countdown so onTick and onFinish cannot run on a destroyed screen.
        if (resendTimer != null) {
            resendTimer.cancel();
        }
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        isResumed = true;
        // Asks the upgrade service to check on every resume, not just the first.
        checkAppUpdate();

        // A stored WeChat code starts the login once: prepareLogin runs, the wait dialog opens,
        // and the parameters go to the service positionally, including the serial number, CPU
        // details and the SOFT remote type. The reply is handled by MessageHandler like a code
        // login, with isWechatLogin set to true.
        if (!TextUtils.isEmpty(wechatCode)) {
            L.i(TAG, "wechat login start");
            LoginServerClient.getInstance().prepareLogin();
            showWaitDialog();
            VulturePreferences preferences = new VulturePreferences(this);
            try {
                getAIDLService().loginWithWechat(new WechatLoginParams(
                        wechatCode,
                        CommonUtils.getSerialNumber(this),
                        "",
                        RemoteType.SOFT.getValue(),
                        "",
                        preferences.getCpuName(),
                        preferences.getCpuCoreCount(),
                        preferences.getCpuFrequency(),
                        null,
                        "102.1.2",
                        "",
                        "com.example.conference",
                        "",
                        1
                ));
            } catch (RemoteException e) {
                e.printStackTrace();
                // The add from showWaitDialog is still pending, and a dialog dismissed before
                // ignores a second dismiss; a remove queued after the add takes it down.
                getSupportFragmentManager().beginTransaction().remove(waitDialog).commitAllowingStateLoss();
            }
            // Cleared whether or not the call went through, so a later resume does not reuse a
            // spent code.
            wechatCode = null;
        }
        // Runs on every resume, after any WeChat login has been started.
        LoginServerClient.getInstance().refresh();
    }

    @Override
    protected void onViewAndServiceReady(IServiceAidl service) {
        super.onViewAndServiceReady(service);
        try {
            LoginResponse loginResponse = service.getLastLoginResponse();
            if (loginResponse != null) {
                String userIdentity = loginResponse.getIndentity();

                if (!StringUtils.isEmpty(userIdentity) && !StringUtils.isEmail(userIdentity)) {
                    String[] split = userIdentity.split("-");
                    if (split.length >= 2) {
                        countryCodeText.setText(split[0]);
                        countryCode = split[0].substring(1);
                        phoneInput.setText(split[1]);
                        phoneInput.setSelection(split[1].length());
                    } else {
                        phoneInput.setText(split[0]);
                        phoneInput.setSelection(split[0].length());
                    }
                }
                String kickedOutHint = loginResponse.getKickedOutPrompt();
                if (!TextUtils.isEmpty(kickedOutHint)) {
                    super.alertKickedOut(kickedOutHint);
                }
            }
            service.notifyLoginViewReady();

        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * Opens the wait dialog before the remote call. The send-code branch in MessageHandler
     * dismisses it when a reply comes. If the binder call throws, no reply will come, so the
     * dialog is removed by a transaction here.
     */
    private void sendVerificationCode(String loginFrom) {
        showWaitDialog();
        try {
            getAIDLService().sendVerificationCode(
                    fullPhoneNumber,
                    CommonUtils.getSerialNumber(this),
                    loginFrom,
                    "");
        } catch (RemoteException e) {
            e.printStackTrace();
            L.e(TAG, e);
            getSupportFragmentManager().beginTransaction().remove(waitDialog).commitAllowingStateLoss();
        }
    }

    /**
     * Sets the novice-guidance flag, opens the guide with the CMR number, and closes this screen.
     */
    public void goGuideAfterRegister(String cmrNumber) {
        VulturePreferences preferences = new VulturePreferences(this);
        preferences.setNoviceGuidance(true);
        Intent intent = new Intent(this, GuideAfterRegisterActivity.class);
        intent.putExtra("m_cmr_number", cmrNumber);
        startActivity(intent);
        finish();
    }

    /**
     * Asks LoginServerClient which domain serves this phone number before any code is sent. Both
     * callbacks post their UI work to handler, so the dialog and toasts are handled on the main
     * thread that created it.
     */
    private void preLogin(String phoneNumber) {
        L.i(TAG, "preLogin.account : " + phoneNumber);
        showWaitDialog();
        LoginServerClient.getInstance().preLogin(phoneNumber, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                L.i(TAG, "preLogin.result : " + e.getMessage());
                handler.post(() -> {
                    dismissWaitDialog();
                    ToastUtil.showToastRes(VerificationLoginActivity.this, R.string.http_connect_failure_exception);
                });
            }

            @Override
            public void onResponse(Call call, Response response)
                    throws IOException {
                // The body is read as a string before posting, on the callback's own thread. An
                // OkHttp response body can be read only once.
                String result = response.body().string();
                L.i(TAG, "preLogin.result : " + result);
                handler.post(() -> {
                    try {
                        dismissWaitDialog();
                        JSONObject jsonObject = new JSONObject(result);
                        // optString returns "" for a missing key, so a missing or empty "domain"
                        // ends in the failure toast. When a domain is present, it is set, the URLs
                        // are reloaded and RestManager is re-initialised before the code is sent.
                        // In that order the request goes to the new domain.
                        String url = jsonObject.optString("domain");
                        if (!TextUtils.isEmpty(url)) {
                            EnvironmentConfig.setDomain(url);
                            UrlManager.reload();
                            RestManager.getInstance().init(VerificationLoginActivity.this);
                            sendVerificationCode("smsCodeLogin");
                            EventTracker.trackEvent(VerificationLoginActivity.this, "phone_login_send_verification_code");
                        } else {
                            ToastUtil.showToastRes(VerificationLoginActivity.this, R.string.http_connect_failure_exception);
                        }
                    } catch (JSONException e) {
                        ToastUtil.showToastRes(VerificationLoginActivity.this, R.string.http_connect_failure_exception);
                        e.printStackTrace();
                    }
                });
            }
        });
    }

    /**
     * Maps send-code error codes to messages. Most of them also bring the send link back; 1000003
     * and 1000004 do not. Codes 4100 and 4102 share one alert, and unknown codes show nothing.
     * Whatever the code, the login button ends up disabled.
     */
    private void handleRestError(RestMessage restMessage) {
        switch (restMessage.getErrorCode()) {
            case 2030:
                ToastUtil.showToastRes(this, R.string.invalid_phone_format);
                updateVerificationCodeState();
                break;
            case 2031:
                ToastUtil.showToastRes(this, R.string.phone_code_already_sent);
                updateVerificationCodeState();
                break;
            case 2032:
                ToastUtil.showToastRes(this, R.string.phone_already_reg);
                updateVerificationCodeState();
                break;
            case 2050:
                ToastUtil.showToastRes(this, R.string.string_login_fail_sms);
                updateVerificationCodeState();
                break;
            case 2035:
                show2035ErrorAlert();
                updateVerificationCodeState();
                break;
            case 4100:
                show4102ErrorAlert();
                updateVerificationCodeState();
                break;
            case 4102:
                show4102ErrorAlert();
                updateVerificationCodeState();
                break;
            case 9000003:
                showPhoneRegisteredDialog();
                updateVerificationCodeState();
                break;
            case 1000003:
                showAccountDeletedDialog();
                break;
            case 1000004:
                ToastUtil.showToastRes(this, R.string.str_login_1000004);
                break;
            case 1000010:
                updateVerificationCodeState();
                ToastUtil.showToastRes(this, R.string.str_stop_regist_newuser);
                break;
            default:
                break;
        }
        loginButton.setEnabled(false);
    }

    /**
     * wx_result always carries status, and bind_result is added only when isRegistValid is true.
     * For example (true, true, false) sends wx_result=true and bind_result=false, while (true,
     * false, false) sends only wx_result=true.
     */
    private void reportWechatLogin(boolean status, boolean isRegistValid, boolean isBind) {
        Map<String, String> params = new HashMap<>();
        params.put("wx_result", String.valueOf(status));
        if (isRegistValid) {
            params.put("bind_result", String.valueOf(isBind));
        }
        EventTracker.trackEventWithParams(this, "phone_login_wx_login", params);
    }

    /**
     * Re-enables login, then checks the exception message. A certificate-validation message gets a
     * security alert, a SOCKS authentication failure gets a proxy credentials toast, and anything
     * else, including a null message, gets the generic connection toast.
     */
    public void handleLoginException(Exception exception) {
        loginLayout.setEnabled(true);
        loginButton.setEnabled(true);
        if (exception.getMessage() != null && exception.getMessage().contains("ExtCertPathValidatorException")) {
            L.i(TAG, "Certificate not valid until");
            AlertDialogHelper.showAlert(getSupportFragmentManager(),
                    getResources().getString(R.string.secrity_warning),
                    getResources().getString(R.string.could_not_validate_certificate),
                    getString(R.string.sure),
                    null,
                    "ExtCertPathValidatorException");
        } else if (exception.getMessage() != null && exception.getMessage().contains("SOCKS : authentication failed")) {
            ToastUtil.showToast(this, getString(R.string.socket_agent) + " "
                    + getString(R.string.sock_error_user_password));
        } else {
            L.w(exception.getMessage());
            ToastUtil.showToastRes(this, R.string.http_connect_failure_exception);
        }
    }

    /**
     * The failure body is ignored. The flow is marked ready and goes on just as a successful
     * national reply would.
     */
    private void onNationalActiveFail(Object body) {
        isNationalReady = true;
        L.i(TAG, "nationalActiveFail");
        afterLoginCheck();
    }

    /**
     * Re-enables login and shows one clear icon: the phone field's if it has focus, otherwise the
     * code field's, even when that field is empty. Code 2004 opens the profile form, 2043 opens
     * the second check, 4103 and 4104 open alerts, and the other listed codes show toasts.
     * Unlisted codes fall back to the connection-failure toast.
     */
    public void handleLoginRestMessage(RestMessage restMessage) {
        loginLayout.setEnabled(true);
        loginButton.setEnabled(true);
        if (phoneInput.hasFocus()) {
            clearPhoneImage.setVisibility(View.VISIBLE);
        } else {
            clearCodeImage.setVisibility(View.VISIBLE);
        }

        switch (restMessage.getErrorCode()) {
            case 2004:
                goFillUserInfo();
                break;
            case 2009:
                ToastUtil.showToastRes(this, R.string.conflict_login_text);
                break;
            case 2034:
                ToastUtil.showToastRes(this, R.string.string_vertification_code_error);
                break;
            case 2037:
                ToastUtil.showToastRes(this, R.string.string_vertification_login_fail);
                break;
            case 2040:
                ToastUtil.showToastRes(this, R.string.jalrovik_custom_password_invalid);
                break;
            case 2043:
                // The detail carries the login type and account that DoubleCheckActivity needs.
                RestMessage.Detail detail = restMessage.getDetail();
                goDoubleCheck(detail.getNeedLoginType(), detail.getAccount());
                break;
            case 4104:
                //用户名密码不正确
                showLoginErrorDialog(getResources().getString(R.string.login_failure_accound_pwd_no_match));
                break;
            case 4103:
                showLoginErrorDialog(getResources().getString(R.string.login_failure_4103));
                break;
            case 1000004:
                ToastUtil.showToastRes(this, R.string.str_login_1000004);
                break;
            default:
                ToastUtil.showToastRes(this, R.string.http_connect_failure_exception);
        }
    }

    private void goDoubleCheck(String loginType, String account) {
        Intent intent = new Intent(this, DoubleCheckActivity.class);
        // As in goMain, all starting extras are forwarded only when a meeting number came in. The
        // login type and account are added on top.
        if (!TextUtils.isEmpty(meetingNumber)) {
            intent.putExtras(getIntent());
        }
        intent.putExtra("loginType", loginType);
        intent.putExtra("account", account);
        startActivity(intent);
    }

    /**
     * Passes the WeChat avatar, nickname and uuid to the phone-binding screen. This screen stays
     * open underneath.
     */
    public void goBindPhone(WechatUserInfoResponse wechatUserInfoResponse) {
        String logo = wechatUserInfoResponse.getLogo();
        String nickname = wechatUserInfoResponse.getNickname();
        String uuid = wechatUserInfoResponse.getUuid();
        Intent intent = new Intent(this, BindPhoneActivity.class);
        intent.putExtra("logo", logo);
        intent.putExtra("nickname", nickname);
        intent.putExtra("uuid", uuid);
        startActivity(intent);
    }

    public void onLoginSuccess(LoginResponse loginResponse) {
        // Stored first so that fetchNationalConfig and afterLoginCheck, reached later through
        // other replies, can read the user id.
        this.loginResponse = loginResponse;
        try {
            // Caches the cloud meeting number if the service already has a room, and stores the
            // avatar, display name and enterprise security time when a profile exists.
            if (getAIDLService() != null) {
                if (getAIDLService().getCloudMeetingRoom() != null) {
                    UserPreferences.getInstance().saveString(
                            "cloudMeetingNumber",
                            getAIDLService().getCloudMeetingRoom().getMeetingNumber());
                }
                if (loginResponse != null && loginResponse.getUserProfile() != null) {
                    UserPreferences.getInstance().saveString("user_avatar",
                            loginResponse.getUserProfile().getProfilePicture());
                    UserPreferences.getInstance().saveString("user_name",
                            loginResponse.getUserProfile().getDisplayName());
                    UiConfigPreferences.getInstance().setLoginUpdateTime(loginResponse.getUserProfile().getId(),
                            loginResponse.getUserProfile().getEnterpriseId(),
                            loginResponse.getEnterpriseSecurityConfigTimeMillis());
                }
                // A server-set initial password on a code login sends the user to ResetPwdActivity
                // and logs out locally, so the session is not kept. Any other success asks the
                // service to load server config, which starts the reply chain that leads to
                // afterLoginCheck.
                if (loginResponse.isInitPassword()
                        && "verificationCodeLogin".equals(UserPreferences.getInstance().getLoginFrom())) {
                    goResetPwd(loginResponse.isEnhancePassword(), true);
                    localLogout();
                } else {
                    getAIDLService().loadServerConfig(true, true);
                }
            }
        } catch (RemoteException fe) {
            L.e("fetchServerConfig failure" + fe);
        }
    }

    /**
     * Stops the spinner but keeps this screen open. The reset screen receives the raw trimmed
     * phone text and code, plus the two password flags.
     */
    private void goResetPwd(boolean isEnhancePassword, boolean isInitPassword) {
        stopLoginAnimation();
        Intent intent = new Intent(this, ResetPwdActivity.class);
        if (!TextUtils.isEmpty(meetingNumber)) {
            intent.putExtras(getIntent());
        }
        intent.putExtra("account", phoneInput.getText().toString().trim());
        intent.putExtra("smsCode", verifyCodeInput.getText().toString().trim());
        intent.putExtra("IS_STRONG_PWD", isEnhancePassword);
        intent.putExtra("IS_INIT_DEFAULT_PWD", isInitPassword);
        startActivity(intent);
    }

    /**
     * Does nothing until the national reply has set isNationalReady. After that, a successful CMR
     * reply runs afterLoginCheck, and a failed one goes straight to MainActivity.
     */
    private void onCmrResponse(boolean isResponseSuccess) {
        if (isNationalReady && isResponseSuccess) {
            afterLoginCheck();
        } else if (isNationalReady) {
            dismissWaitDialog();
            stopLoginAnimation();
            goMain();
        }
    }

    /**
     * A non-null response is stored before the check so later screens can read it. A null response
     * still marks the flow ready and continues.
     */
    private void onNationalResponse(NationalResponse response) {
        isNationalReady = true;
        if (response != null) {
            UserPreferences.getInstance().setNationalBean(response);
        }
        afterLoginCheck();
    }
}
