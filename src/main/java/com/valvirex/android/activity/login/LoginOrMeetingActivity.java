/*
 * Presents a choice screen whose buttons open the anonymous join screen, LoginActivity or
 * RegisterActivity, each click also logging an analytics event. The register layout is made
 * invisible. The launched screens start without this one finishing, so back returns here. Each
 * onResume requests the required permissions, and the callback notifies MobileApplication with the
 * application context only when they are granted.
 */
package com.valvirex.android.activity.login;

import android.content.Intent;
import android.log.L;
import android.os.Build;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.view.WindowManager;

import custom.app.analytics.EventTracker;
import com.valvirex.android.R;
import com.valvirex.android.activity.BaseMobileActivity;
import com.valvirex.android.activity.MobileApplication;
import com.valvirex.android.utils.PermissionUtils;

/**
 * @ClassName LoginOrMeetingActivity
 */
public class LoginOrMeetingActivity extends BaseMobileActivity {

    private static final String TAG = "LoginOrMeetingActivity";

    /**
     * Acts only on a grant; a denial does nothing here, and the next resume asks again.
     */
    private PermissionUtils.PermissionRequestCallback permissionCallback = granted -> {
        if (granted) {
            MobileApplication.onRequiredPermissionsGranted(getApplicationContext());
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate so the window is translucent under the status bar from
        // creation.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        super.onCreate(savedInstanceState);
        L.i(TAG, "onCreate。。。。");
        setContentView(R.layout.jalrovik_activity_loginormeeting);
        enableHomeButton(false);
        // INVISIBLE hides the register area but keeps its space in the layout.
        findViewById(R.id.layout_register).setVisibility(View.INVISIBLE);
        findViewById(R.id.tv_join_meeting).setOnClickListener(v -> {
            startActivity(new Intent(LoginOrMeetingActivity.this,
                    AnonymousAttendConferenceActivity.class));
            EventTracker.trackEvent(this,"join_or_login_join");
        });
        findViewById(R.id.bt_login).setOnClickListener(v -> {
            startActivity(new Intent(LoginOrMeetingActivity.this, LoginActivity.class));
            EventTracker.trackEvent(this,"join_or_login_login");
        });
        findViewById(R.id.bt_regist).setOnClickListener(v -> {
            startActivity(new Intent(LoginOrMeetingActivity.this,
                    RegisterActivity.class));
            EventTracker.trackEvent(this,"join_or_login_register");
        });

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);

    }

    @Override
    protected void onResume() {
        super.onResume();
        L.i(TAG, "onResume: ");
        // Runs on every resume, so permissions denied earlier are asked for again when the user
        // comes back.
        PermissionUtils.requestMustPermission(this, permissionCallback);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }
}
