/*
 * Offers two alternative login paths on one screen. Each button calls reset on the shared
 * LoginServerClient and then opens OtherLoginActivity, passing under OTHER_LOGIN_FROM_KEY which
 * path was chosen. The status bar is styled white before super.onCreate runs.
 */
package com.valvirex.android.activity.login;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.appcompat.widget.Toolbar;

import com.valvirex.android.R;
import com.valvirex.android.activity.BaseMobileActivity;
import lib.common.component.login.LoginServerClient;

import java.util.concurrent.TimeUnit;

import com.jakewharton.rxbinding3.view.RxView;

public class OtherLoginChooseActivity extends BaseMobileActivity {

    /**
     * Extra key paired with either LOGIN_SSO_TYPE or LOGIN_ACCOUNT_TYPE when OtherLoginActivity is
     * started.
     */
    public static final String OTHER_LOGIN_FROM_KEY = "other_login_from";
    public static final String LOGIN_SSO_TYPE = "LOGIN_SSO";
    public static final String LOGIN_ACCOUNT_TYPE = "LOGIN_ACCOUNT";

    @SuppressLint("CheckResult")
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    protected void onCreate(@NonNull Bundle savedInstanceState) {
        // From API 23 the light status bar flag gives dark icons on the white bar; older versions
        // clear translucency so that the white color is drawn.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().setStatusBarColor(getResources().getColor(R.color.WHITE));
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        } else {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            getWindow().setStatusBarColor(getResources().getColor(R.color.WHITE));
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_other_choose);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // throttleFirst lets the first tap through and drops further taps for one second, so a
        // double tap opens only one screen; this button sends LOGIN_ACCOUNT_TYPE.
        RxView.clicks(findViewById(R.id.login_author)).throttleFirst(1, TimeUnit.SECONDS)
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(ignored -> {
            LoginServerClient.getInstance().reset();
            Intent intent = new Intent(this, OtherLoginActivity.class);
            intent.putExtra(OTHER_LOGIN_FROM_KEY, LOGIN_ACCOUNT_TYPE);
            startActivity(intent);
        });
        // Same flow for the SSO button, sending LOGIN_SSO_TYPE.
        RxView.clicks(findViewById(R.id.login_sso)).throttleFirst(1, TimeUnit.SECONDS)
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(ignored -> {
            LoginServerClient.getInstance().reset();
            Intent intent = new Intent(this, OtherLoginActivity.class);
            intent.putExtra(OTHER_LOGIN_FROM_KEY, LOGIN_SSO_TYPE);
            startActivity(intent);
        });
    }
}
