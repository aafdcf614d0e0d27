/*
 * First step of changing the bound phone number: the user picks a country code and types a number,
 * and a verification code is requested for it. The area code starts from the value
 * CountryCodeActivity has saved and falls back to 86. It is replaced when CountryCodeActivity
 * returns a result under RESULT_CODE. Reactive listeners keep the confirm button and the clear
 * icon in step with the text, and the confirm click validates the input before calling
 * getVerifyCodeApi. On a success code, the number and area code are handed to
 * UpdatePhoneGetVerifyCodeActivity through its PHONE and AREACODE extras.
 */
package com.valvirex.android.activity.business.actions;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;

import com.valvirex.android.R;
import com.valvirex.android.activity.BaseMobileActivity;
import com.valvirex.android.activity.login.CountryCodeActivity;
import com.valvirex.android.manager.ApiManager;
import com.valvirex.android.rest.model.ErrorDataResponse;
import com.dalralia.chat.keyboard.EmojiPanelController;
import com.jalrovik.common.widget.button.ButtonStyle;
import com.jalrovik.common.widget.toast.ToastUtil;
import com.jalrovik.net.util.StringUtils;

import java.util.concurrent.TimeUnit;

import com.jakewharton.rxbinding4.view.RxView;
import com.jakewharton.rxbinding4.widget.RxTextView;

/**
 * 修改绑定手机号码第一步页面
 */
public class UpdatePhoneActivity extends BaseMobileActivity {

    /**
     * Request code for the country picker; onActivityResult matches on it, so the launch and the
     * result check must use the same value.
     */
    public final static int RESULT_CODE = 1;
    private final String TAG = UpdatePhoneActivity.class.getSimpleName();

    private EditText etPhoneNumber;
    private View ivClear;
    private ButtonStyle btConfirm;
    private TextView tvCountryCode;
    private String areaCode;
    private EmojiPanelController keyboard;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // From API 23 the white status bar gets the light-status-bar flag so its icons draw dark;
        // below that the bar is only made opaque and white.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().setStatusBarColor(getResources().getColor(R.color.WHITE));
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        } else {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            getWindow().setStatusBarColor(getResources().getColor(R.color.WHITE));
        }
        setContentView(R.layout.activity_bind_phone_by_email);
        // Created before initView because the text-change subscriber calls updateKeyboardHeight on
        // it from its first emission.
        keyboard = new EmojiPanelController(this);
        initView();
    }

    private void initView() {
        tvCountryCode = findViewById(R.id.tv_country_code);
        findViewById(R.id.rela_country_code).setOnClickListener(view ->
                startActivityForResult(new Intent(UpdatePhoneActivity.this,
                        CountryCodeActivity.class), RESULT_CODE));
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        toolbar.setNavigationOnClickListener(view -> {
            hideInputMethod();
            finish();
        });
        etPhoneNumber = findViewById(R.id.et_phone_number);
        btConfirm = findViewById(R.id.bt_continue);
        ivClear = findViewById(R.id.iv_clear);

        areaCode = CountryCodeActivity.getCountryCode(this);
        if (StringUtils.isEmpty(areaCode)) {   //如果为空则取默认中国
            areaCode = "86";
        }

        // textChanges emits the current text on subscribe, so an empty field starts with the
        // button disabled and the clear icon hidden. This check uses the untrimmed text, so spaces
        // alone enable the button; the click handler trims the text and rejects that case.
        RxTextView.textChanges(etPhoneNumber).observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread()).subscribe(charSequence -> {
            keyboard.updateKeyboardHeight();
            if (StringUtils.isEmpty(charSequence.toString())) {
                btConfirm.setEnabled(false);
                ivClear.setVisibility(View.GONE);
            } else {
                btConfirm.setEnabled(true);
                ivClear.setVisibility(View.VISIBLE);
            }
        });

        // throttleFirst keeps only the first click in each one-second window. Clearing the text
        // also fires the text-change subscriber, which then disables the button.
        RxView.clicks(ivClear).throttleFirst(1, TimeUnit.SECONDS).observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread()).subscribe(unit ->
                {
                    ivClear.setVisibility(View.GONE);
                    etPhoneNumber.setText("");
                }
        );

        // Checks run in order, and each failure shows a toast and stops before any request: first
        // an empty trimmed number, then the length rule.
        RxView.clicks(btConfirm).throttleFirst(1, TimeUnit.SECONDS).observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread()).subscribe(unit -> {
            if (StringUtils.isEmpty(etPhoneNumber.getText().toString().trim())) {
                ToastUtil.show(UpdatePhoneActivity.this, R.string.string_empty_phone_number, Toast.LENGTH_SHORT);
                return;
            }
            // Length is enforced only for area code 86, where any trimmed length other than 11 is
            // rejected; other area codes accept any non-empty input.
            if (etPhoneNumber.getText().toString().trim().length() != 11 && "86".equals(areaCode)) {
                ToastUtil.show(UpdatePhoneActivity.this, R.string.string_ok_phone_number, Toast.LENGTH_SHORT);
                return;
            }
            // The server format is plus, area code, hyphen, number: area 86 and 12345678901 give
            // +86-12345678901.
            getVerifyCodeApi("+" + areaCode + "-" + etPhoneNumber.getText().toString().trim());
        });
    }

    @Override
    public void hideInputMethod() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // The window token comes from the focused view, so nothing is hidden when no view has
        // focus.
        if (imm != null && imm.isActive() && getCurrentFocus() != null) {
            imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
        }
    }

    /**
     * 绑定新手机号码验证
     */
    private void getVerifyCodeApi(String phoneNumber) {
        // Uses purpose changePhone and channel sms. A response that is an ErrorDataResponse is
        // switched on its code: 200 moves on, listed codes get their own message or screen, and
        // unknown codes or any other response type show the connection-failure toast.
        ApiManager.getInstance().getVerifyCode("changePhone", "sms", phoneNumber, response -> {
            if (response instanceof ErrorDataResponse) {
                switch (((ErrorDataResponse) response).getErrorCode()) {
                    case 200:
                        Intent intent = new Intent();
                        // Passes the bare trimmed number and area code; the next screen rebuilds
                        // the +area-number string itself.
                        intent.putExtra(UpdatePhoneGetVerifyCodeActivity.PHONE, etPhoneNumber.getText().toString().trim());
                        intent.putExtra(UpdatePhoneGetVerifyCodeActivity.AREACODE, areaCode);
                        startActivity(intent.setClass(getApplicationContext(), UpdatePhoneGetVerifyCodeActivity.class));
                        break;
                    case 2012:
                        ToastUtil.show(UpdatePhoneActivity.this, R.string.account_not_exist, Toast.LENGTH_SHORT);
                        break;
                    case 2035:
                        ToastUtil.show(UpdatePhoneActivity.this, R.string.call_verifycode_frequent, Toast.LENGTH_SHORT);
                        break;
                    case 4100:
                        ToastUtil.show(UpdatePhoneActivity.this, R.string.call_verifycode_cross, Toast.LENGTH_SHORT);
                        break;
                    case 2032:
                        // This code opens PhoneRegisteredTipActivity instead of showing a toast.
                        startActivity(new Intent(getApplicationContext(), PhoneRegisteredTipActivity.class));
                        break;
                    case 1000003:
                        ToastUtil.show(UpdatePhoneActivity.this, R.string.user_loack, Toast.LENGTH_SHORT);
                        break;
                    default:
                        ToastUtil.show(UpdatePhoneActivity.this, R.string.http_connect_failure_exception, Toast.LENGTH_SHORT);
                        break;
                }
            } else {
                ToastUtil.show(UpdatePhoneActivity.this, R.string.http_connect_failure_exception, Toast.LENGTH_SHORT);
            }
            return null;
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case RESULT_CODE:
                if (resultCode == Activity.RESULT_OK) {
                    // Only a RESULT_OK return replaces the area code, so a cancelled picker keeps
                    // the current one. The label adds the plus, e.g. 44 is shown as +44.
                    areaCode = data.getStringExtra("country_code_param_key");
                    tvCountryCode.setText(String.format("+%s", areaCode));
                }
                break;
        }
    }


}
