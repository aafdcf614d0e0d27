/*
 * Binds a phone number, confirmed by an SMS code, to the account named by the launching intent's
 * extras, then carries on with login. User actions start remote calls on the AIDL service, and
 * each reply comes back through onMessage by message code: 4081 for the SMS request and 4087 for
 * the bind request. A bind reply with arg1 200, or either national-config reply, runs
 * resumeLoginAfterBind. That method writes login-mode preferences and, 500 ms later, opens either
 * the guide screen or the main screen. A 60-second countdown keeps the send button disabled after
 * a successful send, and onDestroy disposes it.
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
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.RequiresApi;
import androidx.appcompat.widget.Toolbar;

import custom.app.analytics.EventTracker;

import com.valvirex.android.R;
import com.valvirex.android.activity.BaseMobileActivity;
import com.valvirex.android.activity.MobileApplication;
import com.valvirex.android.net.bean.NationalResponse;
import com.valvirex.android.preferences.VulturePreferences;
import com.valvirex.android.preferences.UserPreferences;
import com.valvirex.android.rest.model.CloudMeetingRoom;
import com.valvirex.android.rest.model.LoginResponse;
import com.valvirex.android.rest.model.RestMessage;
import com.valvirex.android.utils.CommonUtils;
import com.valvirex.android.view.RoundedImageView;
import com.valvirex.android.view.dialog.NemoPromptDialog;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.dalralia.chat.keyboard.EmojiPanelController;
import com.jalrovik.common.widget.dialog.AlertDialogHelper;
import com.jalrovik.common.widget.toast.ToastUtil;
import com.jalrovik.common.widget.button.ButtonStyle;
import com.jalrovik.net.util.StringUtils;
import com.jalrovik.net.manager.UrlManager;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.functions.BiFunction;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.schedulers.Schedulers;
import io.jalrovik.rtc.internal.model.RemoteType;

import java.util.concurrent.TimeUnit;

import com.jakewharton.rxbinding4.view.RxView;
import com.jakewharton.rxbinding4.widget.RxTextView;

import kotlin.Unit;

/**
 *  绑定手机号（微信登录）
 *  1. 输入手机号先发送验证码
 *  2. 输入手机号和验证码提交的时候，需要判断格式是否正确
 *  3. 绑定成功后，自动登录
 */
public class BindPhoneActivity extends BaseMobileActivity{
    private static final String TAG = "BindPhoneActivity";
    /**
     * Countdown length in seconds. startResentTimer takes SMS_CODE_LIFE + 1 ticks, so the text
     * counts 60, 59, … down to 0 before completing.
     */
    private static final int SMS_CODE_LIFE = 60;
    /**
     * Both are read in onCreate from the "nickname" and "logo" extras. initView shows them, and
     * both are sent with the bind request.
     */
    private String nickname, logoUrl;
    private TextView countryCodeView;
    /**
     * Holds digits only, without "+". Display adds "+", and requests join it as
     * "+<code>-<number>". It defaults to "86" when nothing was saved.
     */
    private String countryCode;
    private TextView sendSmsButton;
    private EditText phoneInput;
    private EditText smsCodeInput;
    private ButtonStyle continueButton;
    private TextView resendCodeView;
    private ImageView clearIcon;
    /**
     * Read from the "uuid" intent extra and passed as the first argument of the bind parameters.
     */
    private String uuid;
    /**
     * Created in initView on the main thread. It is only used to post loginCheckTask with a delay.
     */
    private Handler handler;
    /**
     * Set when a 4080 message carries a LoginResponse. fetchNationalDayConfig does nothing while
     * this is null or has no user profile.
     */
    private LoginResponse loginResponse;
    private EmojiPanelController emojiPanelController;
    /**
     * Kept only so onDestroy can stop a running countdown. Each call to startResentTimer
     * overwrites it.
     */
    private Disposable timerDisposable;

    // a flag show after bind wechat then login and guide
    private boolean loginWeChatPending = false;

    /**
     * Passed to startActivityForResult for CountryCodeActivity, and matched again in
     * onActivityResult.
     */
    public static final int REQUEST_CODE_COUNTRY_SELECT = 1;

    /**
     * Finds the views, loads the avatar, sets the country code and wires the Rx streams for button
     * state, the clear icon and the continue tap. It reads nickname, logoUrl and
     * emojiPanelController, so onCreate must set those first.
     */
    @SuppressLint("CheckResult")
    private void initView() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        // The toolbar arrow closes the screen directly. Unlike onBackPressed, it shows no
        // confirmation while the countdown runs.
        toolbar.setNavigationOnClickListener(view -> {
            hideInputMethod();
            finish();
        });
        // A no-argument Handler binds to the current thread's looper. This runs from onCreate, so
        // posted tasks run on the main thread.
        handler = new Handler();
        RoundedImageView roundedImageView = findViewById(R.id.view_photo);
        countryCodeView = findViewById(R.id.tv_country_code);
        sendSmsButton = findViewById(R.id.tv_sms_send);
        TextView nicknameView = findViewById(R.id.tv_nickname);
        phoneInput = findViewById(R.id.et_phone_number);
        smsCodeInput = findViewById(R.id.et_sms_code);
        continueButton = findViewById(R.id.bt_continue);
        nicknameView.setText(nickname);
        resendCodeView = findViewById(R.id.tv_resend_code);
        clearIcon = findViewById(R.id.iv_clear);
        // The same default contact picture is used while loading, when logoUrl is null, and when
        // loading fails, so the avatar is never left empty.
        RequestOptions requestOptions = new RequestOptions()
                .placeholder(R.drawable.null_img_contact)
                .fallback(R.drawable.null_img_contact)
                .error(R.drawable.null_img_contact);
        Glide.with(this).load(logoUrl).apply(requestOptions)
                .into(roundedImageView);

        // The chosen code comes back through onActivityResult with REQUEST_CODE_COUNTRY_SELECT.
        findViewById(R.id.rela_country_code)
                .setOnClickListener(view -> startActivityForResult(new Intent(BindPhoneActivity.this,
                        CountryCodeActivity.class), REQUEST_CODE_COUNTRY_SELECT));
        sendSmsButton.setOnClickListener(v -> {
            EventTracker.trackEvent(BindPhoneActivity.this, "login_wx_bind_phone_send_sms");
            // The string is passed unchanged as the type argument of requestSmsCode.
            sendSmsCode("smsWeChatLogin");
        });
        // Takes the code last saved by CountryCodeActivity. An empty result falls back to 86 just
        // below.
        countryCode = CountryCodeActivity.getCountryCode(this);
        // 默认为中国的区号
        if (StringUtils.isEmpty(countryCode)) {
            countryCode = "86";
        }
        countryCodeView.setText(String.format("+%s", countryCode));

        // textChanges emits the current text when subscribed, so combineLatest sets the button
        // state at once. For example, phone "13800000000" with an empty code gives false; once
        // both fields are non-empty it gives true. Phone format is only checked when continue is
        // tapped.
        Observable
                .combineLatest(
                        RxTextView.textChanges(this.phoneInput),
                        RxTextView.textChanges(this.smsCodeInput),
                        (BiFunction<CharSequence, CharSequence, Boolean>) (phone, smsCode) -> {
                            boolean phoneBlank = TextUtils.isEmpty(phone);
                            boolean smsCodeNotEmpty = !TextUtils.isEmpty(smsCode);
                            return !phoneBlank && smsCodeNotEmpty;
                        })
                .subscribe((Consumer<Boolean>) pair -> continueButton.setEnabled(pair));

        // Every edit of the phone field toggles the clear icon and hides the emoji panel. That is
        // why emojiPanelController must already exist when initView runs.
        RxTextView.textChanges(this.phoneInput)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((Consumer<CharSequence>) charSequence -> {
                    if (charSequence.toString().length() > 0) {
                        clearIcon.setVisibility(View.VISIBLE);
                    } else {
                        clearIcon.setVisibility(View.GONE);
                    }
                    emojiPanelController.hideEmojiPanel();
                });
        // throttleFirst drops taps within one second of the last accepted one. Setting the text to
        // "" emits through the phone stream above, which then hides the icon.
        RxView.clicks(clearIcon)
                .throttleFirst(1, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((Consumer<Unit>) o
                        -> phoneInput.setText(""));
        // Continue taps are throttled to one per second. The phone is checked the same way as in
        // sendSmsCode. On success a waiting dialog opens, and the bind result arrives later as
        // message 4087.
        RxView.clicks(continueButton)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribe((Consumer<Unit>) o -> {
                    EventTracker.trackEvent(BindPhoneActivity.this, "login_wx_bind_phone_send_ok");
                    if (StringUtils.isEmpty(phoneInput.getText().toString().trim())) {
                        ToastUtil.show(BindPhoneActivity.this,
                                R.string.string_empty_phone_number,
                                Toast.LENGTH_SHORT);
                        return;
                    }
                    if (!CommonUtils.isPhone(phoneInput.getText().toString().trim())) {
                        ToastUtil.show(BindPhoneActivity.this,
                                R.string.string_ok_phone_number,
                                Toast.LENGTH_SHORT);
                        return;
                    }
                    showWaitingDialog(getResources().getString(R.string.text_loading_wait), TAG);
                    // For example, country "86" and input " 13800000000 " give "+86-13800000000".
                    String phoneNumber = "+" + countryCode + "-" + phoneInput.getText().toString().trim();
                    String smsCode = smsCodeInput.getText().toString().trim();
                    // CPU name, core count and frequency come from stored preferences and are sent
                    // as strings.
                    VulturePreferences vulturePreferences = new VulturePreferences(this);
                    String cpuName = vulturePreferences.getCpuName();
                    String cpuCore = String.valueOf(vulturePreferences.getCpuCoreCount());
                    String cpuFreq = String.valueOf(vulturePreferences.getCpuFrequency());
                    com.valvirex.android.rest.model.oauth.WechatBindPhoneParams wechatBindPhoneParams = new com.valvirex.android.rest.model.oauth.WechatBindPhoneParams(uuid,
                            phoneNumber, smsCode,
                            logoUrl,
                            nickname, CommonUtils.getSerialNumber(BindPhoneActivity.this),"",
                            RemoteType.SOFT.getValue(),"",
                            cpuName, cpuCore, cpuFreq, null,
                            "102.1.2", "", "com.example.meeting");
                    // The catch takes any Exception, including a null service reference. It closes
                    // the waiting dialog so the user can tap continue again.
                    try {
                        getAIDLService().bindPhoneForWechat(wechatBindPhoneParams);
                    } catch (Exception e) {
                        L.e(TAG, e);
                        dismissWaitingDialog();
                        ToastUtil.showMessage(BindPhoneActivity.this, R.string.http_connect_failure_exception);
                    }
                }, (Consumer<Throwable>) throwable -> {

                });
    }

    /**
     * On the first bind, no "loginWeChat" preference exists yet, so the guide flag and novice
     * guidance are set. Writing the preference afterwards makes later calls skip that branch.
     * Removing the task before posting it means several calls in a row, such as 4087 followed by
     * 5093, run loginCheckTask once, 500 ms after the last call.
     */
    private void resumeLoginAfterBind() {
        VulturePreferences vulturePreferences = new VulturePreferences(this);
        if (StringUtils.isEmpty(vulturePreferences.getString("loginWeChat"))) {
            // login wechat then go to login finish page
            loginWeChatPending = true;
            vulturePreferences.setNoviceGuidance(true);
        }
        vulturePreferences.putString("loginWeChat", "loginModeWeChat");
        vulturePreferences.putString("loginMode", "loginModeWeChat");
        handler.removeCallbacks(loginCheckTask);
        handler.postDelayed(loginCheckTask, 500);
    }

    /**
     * Closes both dialogs, then asks the service for the cloud meeting room. The guide screen
     * opens only when a room exists and this was a first bind; otherwise the main screen opens. On
     * RemoteException the trace is printed and neither screen opens.
     */
    private Runnable loginCheckTask = () -> {
        hideDialog();
        dismissWaitingDialog();
        CloudMeetingRoom room = null;
        try {
            room = getAIDLService().getCloudMeetingRoom();
            if (room != null&&loginWeChatPending) {
                openGuideAfterRegister(room.getMeetingNumber());
            } else {
                goMainActivity();
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }

    };

    /**
     * Opens a prompt with a no-op action and a single OK label, used for SMS error 2035.
     */
    private void show2035ErrorAlert() {
        NemoPromptDialog.newInstance(getSupportFragmentManager(),
                () -> {},
                null,
                getString(R.string.dialog_alert_title),
                getString(R.string.pwd_reset_error_2035),
                R.string.OK, -1);
    }

    /**
     * Used for SMS errors 4100 and 4102, and for arg1 403 when the message object is neither a
     * RestMessage nor an Exception.
     */
    private void show4102ErrorAlert() {
        NemoPromptDialog.newInstance(getSupportFragmentManager(),
                () -> {},
                null,
                getString(R.string.dialog_alert_title),
                getString(R.string.register_error_4102),
                R.string.OK, -1);
    }

    /**
     * The message text is passed both as the body and as the last argument of showAlert.
     */
    private void showLoginErrorDialog(String msg) {
        AlertDialogHelper.showAlert(getSupportFragmentManager(),
                getResources().getString(R.string.dialog_alert_title),
                msg, getString(R.string.sure), null, msg);
    }

    /**
     * interval(0, 1 s) ticks immediately and then every second. take(61) and the map turn tick
     * counts 0..60 into 60..0. doOnSubscribe disables the send button before the first tick, so
     * onBackPressed asks for confirmation until onComplete.
     */
    private void startResentTimer() {
        Observable.interval(0,
                1,
                TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .take(SMS_CODE_LIFE + 1)
                .map(takeCount -> SMS_CODE_LIFE - takeCount)
                .doOnSubscribe((Consumer<Disposable>) disposable -> {
                    sendSmsButton.setEnabled(false);
                    sendSmsButton.setClickable(false);
                })
                .subscribe(new Observer<Long>() {
                    @Override
                    public void onSubscribe(Disposable disposable) {
                        // Stored so onDestroy can dispose the countdown.
                        timerDisposable = disposable;
                    }

                    @Override
                    public void onNext(Long time) {
                        // The resend_sms_tip format receives the remaining seconds as a Long.
                        resendCodeView.setText(String.format(BindPhoneActivity.this.getString(R.string.resend_sms_tip),
                                time));
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {
                        // Brings the send button back with the "resend" label and re-enables it.
                        // From then on, back press finishes without asking.
                        updateVerificationCodeState();
                        sendSmsButton.setText(BindPhoneActivity.this.getResources().getString(R.string.resend));
                        sendSmsButton.setEnabled(true);
                        sendSmsButton.setClickable(true);
                        resendCodeView.setEnabled(false);
                    }
                });
    }

    /**
     * Switches back from countdown text to the send button. Every SMS failure branch in onMessage
     * calls it, and so does onComplete.
     */
    private void updateVerificationCodeState() {
        sendSmsButton.setVisibility(View.VISIBLE);
        resendCodeView.setVisibility(View.GONE);
    }

    /**
     * Checks the phone the same way as continue does: first for emptiness, then for format with
     * CommonUtils.isPhone. It shows a loading dialog, and the reply arrives as message 4081. Only
     * RemoteException is caught here, which hides the dialog and shows a failure toast.
     */
    private void sendSmsCode(String type) {
        if (StringUtils.isEmpty(this.phoneInput.getText().toString().trim())) {
            ToastUtil.show(this,
                    R.string.string_empty_phone_number,
                    Toast.LENGTH_SHORT);
            return;
        }
        if (!CommonUtils.isPhone(this.phoneInput.getText().toString().trim())) {
            ToastUtil.show(this,
                    R.string.string_ok_phone_number,
                    Toast.LENGTH_SHORT);
            return;
        }
        popupDialog(R.string.loading);
        UrlManager.refresh();
        // Uses the same "+<code>-<number>" form as the bind request.
        String phoneNumber = "+" + countryCode + "-" + this.phoneInput.getText().toString().trim();
        try {
            getAIDLService().requestSmsCode(phoneNumber, CommonUtils.getSerialNumber(BindPhoneActivity.this), type, "");
        }catch (RemoteException e) {
            L.e(TAG, e);
            hideDialog();
            ToastUtil.showMessage(this, R.string.http_connect_failure_exception);
        }
    }

    /**
     * Does nothing until a LoginResponse with a profile has been stored. The server reply arrives
     * as message 5093 or 5094, and both continue the login.
     */
    public void fetchNationalDayConfig() {
        try {
            if (loginResponse != null && loginResponse.getUserProfile() != null) {
                long accountId = loginResponse.getUserProfile().getId();
                getAIDLService().fetchServerConfig(accountId, "NATIONAL_DAY");
            }
        } catch (RemoteException e) {
            L.e("fetchServerConfig failure" + e);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any other result, such as a cancel, keeps the current code.
        if ((requestCode == REQUEST_CODE_COUNTRY_SELECT) && (resultCode == RESULT_OK)) {
            // Reads the code under the "country_code_param_key" extra. The display then adds "+"
            // again.
            this.countryCode = data.getStringExtra("country_code_param_key");
            this.countryCodeView.setText(String.format("+%s",  this.countryCode));
        }
    }

    /**
     * A disabled send button means a send is in progress, so the user is asked to confirm.
     * "goback" finishes the activity and "waiting" does nothing. The event is tracked either way.
     */
    @Override
    public void onBackPressed() {
        EventTracker.trackEvent(BindPhoneActivity.this, "login_wx_bind_phone_send_cancel");
        if (sendSmsButton.isEnabled()){
            finish();
        } else {
            NemoPromptDialog.newInstance(getSupportFragmentManager(),
                    this::finish,
                    () -> {},
                    getResources().getString(R.string.dialog_alert_title),
                    getResources().getString(R.string.prompt_activation_code_tips),
                    R.string.goback, R.string.waiting);
        }
    }

    /**
     * From M upward, the light status bar flag draws dark icons on the white bar. Between Lollipop
     * and M, the translucent flag is cleared and system bar backgrounds are enabled so
     * setStatusBarColor takes effect.
     */
    @Override
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().setStatusBarColor(getResources().getColor(R.color.WHITE));
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        } else {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            getWindow().setStatusBarColor(getResources().getColor(R.color.WHITE));
        }
        setContentView(R.layout.activity_bind_phone);

        Intent intent = getIntent();
        // Extras are read before initView, which displays them.
        logoUrl = intent.getStringExtra("logo");
        nickname = intent.getStringExtra("nickname");
        uuid = intent.getStringExtra("uuid");
        // emojiPanelController must exist before initView, because the phone-field subscriber set up there
        // calls hidePanel. The extras above are read first because initView shows nickname and
        // logoUrl.
        emojiPanelController = new EmojiPanelController(this);
        initView();
    }

    /**
     * Disposing the countdown stops onNext and onComplete from touching views after the activity
     * is gone.
     */
    @Override
    protected void onDestroy() {
        if (timerDisposable != null && !timerDisposable.isDisposed()) {
            timerDisposable.dispose();
        }
        super.onDestroy();
    }

    /**
     * Routes the back key to onBackPressed. It returns false for every key.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (KeyEvent.KEYCODE_BACK == keyCode) {
            onBackPressed();
        }
        return false;
    }

    /**
     * Handles replies by message code. For 4081, a null object means the SMS was sent: the send
     * button is swapped for the countdown text, the timer starts and the number is echoed. Each
     * known RestMessage error code maps to its own text, and every failure branch restores the
     * send button.
     */
    @Override
    protected void onMessage(Message msg) {
        // 短信验证码发送结果
        if (4081 == msg.what) {
            hideDialog();
            Object result = msg.obj;
            if (result == null) {
                resendCodeView.setVisibility(View.VISIBLE);
                sendSmsButton.setVisibility(View.GONE);
                resendCodeView.setEnabled(false);
                startResentTimer();
                ToastUtil.showText(this,
                        getString(R.string.note_msg_sent, this.phoneInput.getText().toString().trim()));
            } else {
                if (result instanceof RestMessage) {
                    RestMessage restMessage = (RestMessage) result;
                    L.i(TAG, "message.getErrorCode()=" + restMessage.getErrorCode());
                    switch (restMessage.getErrorCode()) {
                        case 2030:
                            ToastUtil.showMessage(this, R.string.invalid_phone_format);
                            updateVerificationCodeState();
                            break;
                        case 2032:
                            ToastUtil.showMessage(this, R.string.phone_already_reg);
                            updateVerificationCodeState();
                            break;
                        case 2035:
                            show2035ErrorAlert();
                            updateVerificationCodeState();
                            break;
                        case 2031:
                            ToastUtil.showMessage(this, R.string.phone_code_already_sent);
                            updateVerificationCodeState();
                            break;
                        case 2050:
                            ToastUtil.showMessage(this, R.string.reg_error_phonenumber_lack_0);
                            updateVerificationCodeState();
                            break;
                        case 1000010:
                            updateVerificationCodeState();
                            ToastUtil.showMessage(this, R.string.str_stop_regist_newuser);
                            break;
                        case 4100:
                        case 4102:
                            show4102ErrorAlert();
                            updateVerificationCodeState();
                            break;
                        default:
                            updateVerificationCodeState();
                            ToastUtil.showMessage(this, R.string.http_connect_failure_exception);
                            break;
                    }
                } else if (result instanceof Exception) {
                    Exception exception = (Exception) result;
                    L.e("failure with exception ", exception.getMessage());
                    ToastUtil.showMessage(this, R.string.http_connect_failure_exception);
                    updateVerificationCodeState();
                } else if (msg.arg1 == 403) {
                    show4102ErrorAlert();
                    updateVerificationCodeState();
                }
            }
        }
        // 登录结果
        if (4080 == msg.what) {
            L.i(TAG, "OtherLoginActivity, BS_LOGIN_RESPONSE:" + msg.what + "--" + msg.obj);
            if (msg.obj == null) {
                hideDialog();
                dismissWaitingDialog();
                ToastUtil.showMessage(this, R.string.http_connect_failure_exception);
                continueButton.setEnabled(true);
            } else if (msg.obj instanceof Exception) {
                hideDialog();
                dismissWaitingDialog();
                showConnectError((Exception) msg.obj);
                continueButton.setEnabled(true);
            } else if (msg.obj instanceof RestMessage) {
                hideDialog();
                dismissWaitingDialog();
                showRestError((RestMessage) msg.obj);
                continueButton.setEnabled(true);
            } else if (msg.obj instanceof LoginResponse) {
                // Stored so fetchNationalDayConfig can read the account id.
                loginResponse = (LoginResponse) msg.obj;
                onLoginSuccess(loginResponse);
            } else {
                continueButton.setEnabled(true);
                dismissWaitingDialog();
                hideDialog();
                ToastUtil.showMessage(this, R.string.http_connect_failure_exception);
            }
        } else if (4087 == msg.what) {
            if (msg.arg1 == 200){
                this.resumeLoginAfterBind();
            } else {
                dismissWaitingDialog();
                hideDialog();
                ToastUtil.showMessage(MobileApplication.getAppContext(),
                        R.string.http_connect_failure_exception);
            }
        } else if(msg.what == 5093) {
            if(msg.obj instanceof NationalResponse){
                onNationalResponse((NationalResponse)msg.obj);
            }else{
                onNationalResponse(null);
            }
        } else if (msg.what == 5094) {
            onNationalFail(msg.obj);
        }

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home arrow goes through onBackPressed. The method returns true for every item.
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
        }
        return true;
    }

    /**
     * Passes the meeting number as the "m_cmr_number" extra. This activity stays in the back
     * stack.
     */
    public void openGuideAfterRegister(String cmrNum) {
        Intent guideintent = new Intent(BindPhoneActivity.this, GuideAfterRegisterActivity.class);
        guideintent.putExtra("m_cmr_number", cmrNum);
        startActivity(guideintent);
    }

    /**
     * Stores the national config only when it is non-null. Both branches then call
     * resumeLoginAfterBind.
     */
    private void onNationalResponse(NationalResponse response){
        if(response!=null) {
            UserPreferences.getInstance().setNationalBean(response);
            this.resumeLoginAfterBind();
        }
        else {
            this.resumeLoginAfterBind();
        }
    }

    private void onNationalFail(Object o){
        L.i(TAG,"nationalActiveFail");
        dismissWaitingDialog();
        this.resumeLoginAfterBind();
    }

    /**
     * Chooses the reply by substrings of the exception message. A null message falls through to
     * the generic failure toast.
     */
    public void showConnectError(Exception e) {
        String message = e.getMessage();
        if (message != null && message.contains("ExtCertPathValidatorException")) {
            L.i(TAG, "Certificate not valid until");
            AlertDialogHelper.showAlert(getSupportFragmentManager(),
                    getResources().getString(R.string.secrity_warning),
                    getResources().getString(R.string.could_not_validate_certificate),
                    getString(R.string.sure), null,
                    "ExtCertPathValidatorException");
        } else if (message != null && message.contains("SOCKS : authentication failed")) {
            String text = getString(R.string.socket_agent) + " " + getString(R.string.sock_error_user_password);
            ToastUtil.showText(BindPhoneActivity.this, text);
        } else {
            L.w(message);
            ToastUtil.showMessage(this, R.string.http_connect_failure_exception);
        }
    }

    /**
     * Only asks the service to update cloud settings when the service is available. Dialogs are
     * not closed here.
     */
    public void onLoginSuccess(LoginResponse loginResponse) {
        try {
            if(getAIDLService() != null) {
                getAIDLService().updateCloudSetting(true, true);
            }
        } catch (RemoteException e) {
            L.e("fetchServerConfig failure" + e);
        }
    }

    /**
     * Codes 2001, 2004 and 4104 share the mismatch text. Codes 500, 10500 and any unknown code get
     * the generic connection failure toast.
     */
    public void showRestError(RestMessage reMessage) {
        switch (reMessage.getErrorCode()) {
            case 500:
                ToastUtil.showMessage(this, R.string.http_connect_failure_exception);
                break;
            case 2001:
                showLoginErrorDialog(getResources().getString(R.string.login_failure_accound_pwd_no_match));
                break;
            case 2004:
                showLoginErrorDialog(getResources().getString(R.string.login_failure_accound_pwd_no_match));
                break;
            case 2040:
                ToastUtil.showMessage(this, R.string.jalrovik_custom_password_invalid);
                break;
            case 4103:
                showLoginErrorDialog(getResources().getString(R.string.login_failure_4103));
                break;
            case 4104:
                showLoginErrorDialog(getResources().getString(R.string.login_failure_accound_pwd_no_match));
                break;
            case 10300:
                ToastUtil.showMessage(this, R.string.text_user_not_exist);
                break;
            case 10500:
                ToastUtil.showMessage(this, R.string.http_connect_failure_exception);
                break;
            case 10501:
                ToastUtil.showMessage(this, R.string.tip_wechat_has_bound);
                break;
            case 2037:
                ToastUtil.showMessage(this, R.string.invalid_activation_code);
                break;
            default:
                ToastUtil.showMessage(this, R.string.http_connect_failure_exception);
        }
    }

}
