/*
 * Second step of changing the bound phone number: it shows where the code was sent, lets the user
 * enter it, and submits the change. The number and area code arrive as the PHONE and AREACODE
 * extras, and every request rebuilds them as +area-number. A 60-second TimeCountDown starts when
 * the screen opens and again after each successful resend. It shows the remaining seconds in
 * tvReSendCode until onFinish swaps in the tvSmsSend resend button. A successful change writes the
 * new number into the stored login data and signs out through the AIDL service; onMessage then
 * opens the login screen.
 */
package com.valvirex.android.activity.business.actions;

import android.content.Intent;
import android.log.L;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Message;
import android.os.RemoteException;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import com.valvirex.android.R;
import com.valvirex.android.activity.BaseMobileActivity;
import com.valvirex.android.activity.login.LoginActivity;
import com.valvirex.android.business.DatabaseAccessor;
import com.valvirex.android.manager.ApiManager;
import com.valvirex.android.rest.model.ErrorDataResponse;
import com.valvirex.android.rest.model.LoginResponse;
import com.valvirex.android.rest.model.UserProfile;
import com.jalrovik.common.widget.toast.ToastUtil;
import com.jalrovik.net.manager.UrlManager;

import java.util.concurrent.TimeUnit;

import com.jakewharton.rxbinding4.view.RxView;

/**
 * 修改绑定手机号码第二步页面
 */
public class UpdatePhoneGetVerifyCodeActivity extends BaseMobileActivity {

    private final String TAG = UpdatePhoneGetVerifyCodeActivity.class.getSimpleName();
    /**
     * Extra keys shared with UpdatePhoneActivity, which fills them before starting this screen.
     */
    public static final String AREACODE = "area-code";
    public static final String PHONE = "phone";
    private View sureBtn;
    private EditText smsCode;
    private TextView updatePhoneTips;
    private TextView tvSmsSend;
    private TextView tvReSendCode;
    private String phone;
    /**
     * Overwritten in onCreate by the AREACODE extra; the plus is prepended wherever the value is
     * used.
     */
    private String areaCode = "+86";
    private View ivClear;
    /**
     * Seconds shown before the first tick; it matches the 60000 ms passed to TimeCountDown.
     */
    private static final int RESENT_COUNT = 60;
    private TimeCountDown timeCountDown;
    private DatabaseAccessor dbManager;

    @Override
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
        setContentView(R.layout.activity_update_phone_get_verify_code);
        Intent intent = getIntent();
        phone = intent.getStringExtra(PHONE);
        areaCode = intent.getStringExtra(AREACODE);
        dbManager = new DatabaseAccessor();
        initView();
        // The countdown starts at once because the previous screen has just sent a code.
        startResentTimer();
        // Submits the number with the typed code; throttleFirst drops repeat clicks within one
        // second.
        RxView.clicks(sureBtn).throttleFirst(1, TimeUnit.SECONDS).observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread()).subscribe(unit -> {
            changePhoneApi("+" + areaCode + "-" + phone);
        });
        // tvSmsSend is made visible only when the countdown finishes, so a resend is possible once
        // per countdown.
        RxView.clicks(tvSmsSend).throttleFirst(1, TimeUnit.SECONDS).observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread()).subscribe(unit ->
                getVerifyCodeApi("+" + areaCode + "-" + phone)
        );
        RxView.clicks(ivClear).throttleFirst(1, TimeUnit.SECONDS).observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread()).subscribe(unit ->
                {
                    ivClear.setVisibility(View.GONE);
                    smsCode.setText("");
                }
        );
        smsCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            // Only this callback acts. The trimmed text decides, so a code made of spaces keeps
            // the button disabled and the clear icon hidden.
            @Override
            public void afterTextChanged(Editable s) {
                if (!TextUtils.isEmpty(smsCode.getText().toString().trim())) {
                    sureBtn.setEnabled(true);
                    ivClear.setVisibility(View.VISIBLE);

                } else {
                    sureBtn.setEnabled(false);
                    ivClear.setVisibility(View.GONE);
                }
            }
        });

    }

    private void initView() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        toolbar.setNavigationOnClickListener(view -> {
            hideInputMethod();
            finish();
        });
        tvSmsSend = findViewById(R.id.tv_sms_send);
        tvReSendCode = findViewById(R.id.tv_resend_code);

        // The screen starts in countdown state, with the resend button hidden and the countdown
        // label showing.
        tvSmsSend.setVisibility(View.GONE);
        tvReSendCode.setVisibility(View.VISIBLE);

        updatePhoneTips = findViewById(R.id.tv_update_phone_tips);
        smsCode = findViewById(R.id.et_sms_code);
        sureBtn = findViewById(R.id.bt_continue);
        // For example, area 86 and 12345678901 appear as +86 123****8901 after the code_send_to
        // text.
        updatePhoneTips.setText(getString(R.string.code_send_to) + "+" + areaCode + " " + hidePhone(phone));
        ivClear = findViewById(R.id.iv_clear);
    }


    /**
     * 重发验证码计时器
     */
    private void startResentTimer() {
        // One timer is reused. Cancelling before start restarts it from 60 s instead of running
        // two countdowns that both write the label.
        if (timeCountDown == null) {
            timeCountDown = new TimeCountDown(60000, 1000);//60s重试
        }
        timeCountDown.cancel();
        tvReSendCode.setText(getResources().getString(R.string.resend_verification_code, RESENT_COUNT));
        // The label is disabled so it only displays the seconds during the countdown.
        tvReSendCode.setEnabled(false);
        timeCountDown.start();
    }

    /**
     * 更新验证码按钮状态
     */
    private void updateVerificationCodeState() {
        tvSmsSend.setVisibility(View.VISIBLE);
        tvReSendCode.setVisibility(View.GONE);
    }

    /**
     * Inner class so its callbacks can reach the activity's views and TAG directly.
     */
    class TimeCountDown extends CountDownTimer {

        public TimeCountDown(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            L.i(TAG, "onFinish:");
            updateVerificationCodeState();
            // Replaces the countdown label with an enabled button showing the resend text.
            tvSmsSend.setText(getResources().getString(R.string.resend));
            tvSmsSend.setEnabled(true);
            tvReSendCode.setEnabled(false);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Rounds down to whole seconds: 59400 ms shows 59.
            long currentSecond = millisUntilFinished / 1000;
            L.i(TAG, "onTick:" + currentSecond);
            tvReSendCode.setText(getResources().getString(R.string.resend_verification_code, currentSecond));
        }
    }

    private String hidePhone(String phone) {
        // Masks the middle four of an 11-digit run: 12345678901 becomes 123****8901. A string with
        // no run of 11 digits is returned unchanged.
        return phone.replaceAll("(\\d{3})\\d{4}(\\d{4})", "$1****$2");
    }

    /**
     * 获取短信验证码
     */
    private void getVerifyCodeApi(String phoneNumber) {
        // Same request and error mapping as the first step, but here success only returns the
        // screen to countdown state.
        ApiManager.getInstance().getVerifyCode("changePhone", "sms", phoneNumber, response -> {
            if (response instanceof ErrorDataResponse) {
                switch (((ErrorDataResponse) response).getErrorCode()) {
                    case 200:
                        tvSmsSend.setVisibility(View.GONE);
                        tvReSendCode.setVisibility(View.VISIBLE);
                        // startResentTimer cancels any running countdown and resets the label to
                        // 60 seconds.
                        startResentTimer();
                        break;
                    case 2012:
                        ToastUtil.show(UpdatePhoneGetVerifyCodeActivity.this, R.string.account_not_exist, Toast.LENGTH_SHORT);
                        break;
                    case 2035:
                        ToastUtil.show(UpdatePhoneGetVerifyCodeActivity.this, R.string.call_verifycode_frequent, Toast.LENGTH_SHORT);
                        break;
                    case 4100:
                        ToastUtil.show(UpdatePhoneGetVerifyCodeActivity.this, R.string.call_verifycode_cross, Toast.LENGTH_SHORT);
                        break;
                    case 2032:
                        startActivity(new Intent(getApplicationContext(), PhoneRegisteredTipActivity.class));
                        break;
                    case 1000003:
                        ToastUtil.show(UpdatePhoneGetVerifyCodeActivity.this, R.string.user_loack, Toast.LENGTH_SHORT);
                        break;
                    default:
                        ToastUtil.show(UpdatePhoneGetVerifyCodeActivity.this, R.string.http_connect_failure_exception, Toast.LENGTH_SHORT);
                        break;
                }
            } else {
                ToastUtil.show(UpdatePhoneGetVerifyCodeActivity.this, R.string.http_connect_failure_exception, Toast.LENGTH_SHORT);
            }
            return null;
        });
    }

    /**
     * 绑定新手机号码
     */
    private void changePhoneApi(String phone) {
        // Sends the current user id, the +area-number string and the trimmed code.
        ApiManager.getInstance().changePhone(UrlManager.getCurrentUserId(), phone, smsCode.getText().toString().trim(), response -> {
            if (response instanceof ErrorDataResponse) {
                switch (((ErrorDataResponse) response).getErrorCode()) {
                    case 200:
                        //数据库更新手机号码
                        LoginResponse login = dbManager.getLoginResponse();
                        UserProfile userProfile = login == null ? null : login.getUserProfile();
                        if (userProfile != null) {
                            ToastUtil.showMessage(getApplicationContext(), R.string.toast_updated_phone);
                            userProfile.setCellPhone(phone);
                            dbManager.saveLoginResponse(login);
                        }
                        //重新登录
                        try {
                            // A RemoteException is only printed, which leaves the user on this
                            // screen.
                            getAIDLService().logout();
                        } catch (RemoteException e) {
                            e.printStackTrace();
                        }
                        break;
                    // Both codes show the same wrong-code message.
                    case 2034:
                    case 2037:
                        ToastUtil.show(UpdatePhoneGetVerifyCodeActivity.this, R.string.verify_code_error, Toast.LENGTH_SHORT);
                        break;
                    case 600005:
                        ToastUtil.show(UpdatePhoneGetVerifyCodeActivity.this, R.string.phone_has_register, Toast.LENGTH_SHORT);
                        break;
                    default:
                        ToastUtil.show(UpdatePhoneGetVerifyCodeActivity.this, R.string.http_connect_failure_exception, Toast.LENGTH_SHORT);
                        break;
                }
            } else {
                ToastUtil.show(UpdatePhoneGetVerifyCodeActivity.this, R.string.http_connect_failure_exception, Toast.LENGTH_SHORT);
            }
            return null;
        });
    }

    @Override
    protected void onDestroy() {
        // Cancelling stops ticks and onFinish from writing to the views of a destroyed activity.
        if (timeCountDown != null) {
            timeCountDown.cancel();
        }
        super.onDestroy();
    }

    /** The sign-out after the phone changed (4086) ends on the login screen, for the new phone's sign-in. */
    @Override
    protected void onMessage(Message msg) {
        super.onMessage(msg);
        if (msg.what == 4086) {
            Intent intent = new Intent(this, LoginActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
            finish();
        }
    }
}
