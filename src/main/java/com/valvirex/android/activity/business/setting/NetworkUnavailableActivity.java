/*
 * Shows the network-unavailable screen: a titled page whose fragment container gets a
 * NetworkUnavailableFragment on first creation, with a back icon that finishes the activity. When
 * started from a call via the fromInCall extra, it applies the screenOrientation extra, landscape
 * by default, and then tracks OrientationLiveData. It skips those changes when the call
 * orientation policy is a system lock and rotation is off. onDestroy removes that forever
 * observer.
 */
package com.valvirex.android.activity.business.setting;

import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.RequiresApi;
import androidx.lifecycle.Observer;

import com.valvirex.android.R;
import com.valvirex.android.activity.BaseMobileActivity;
import com.valvirex.android.activity.call.CallOrientationPolicy;
import com.valvirex.android.fragment.NetworkUnavailableFragment;
import com.valvirex.android.preferences.AppVersionPreferences;
import com.valvirex.android.rotation.OrientationLiveData;
import com.valvirex.android.utils.DeviceUtil;

public class NetworkUnavailableActivity extends BaseMobileActivity {

    private ImageView imageBackClose;

    private TextView tvCenterTitle;


    private OrientationLiveData orientationLiveData;

    @Override
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public void onCreate(Bundle savedInstanceState) {
        // 如果从通话中过来，需要控制横竖屏
        if (getIntent().getBooleanExtra("fromInCall", false)) {
            // Inherited flag, set only in the in-call case and before any orientation request is
            // made.
            interceptRequestOrientation = true;
            setRequestedOrientation(getIntent().getIntExtra("screenOrientation", ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE));
            int jalrovikSystemOrientation = AppVersionPreferences.getInstance().getCallOrientation();
            orientationLiveData = new OrientationLiveData(this);
            orientationObserver = orientation ->
            {
                if (orientation == null) {
                    return;
                }
                // Example: with a policy other than SYSTEM_ORIENTATION_LOCK's ordinal, every
                // non-null value that differs from the requested orientation is applied, whatever
                // the rotation setting.
                if (jalrovikSystemOrientation != CallOrientationPolicy.SYSTEM_ORIENTATION_LOCK.ordinal() || !DeviceUtil.isRotateOff(this)) {
                    if (getRequestedOrientation() != orientation) {
                        setRequestedOrientation(orientation);
                    }
                }
            };
            // Not bound to a lifecycle, so onDestroy must remove it.
            orientationLiveData.observeForever(orientationObserver);
        }
        // Window styling runs before super.onCreate here. API 23 and up gets dark status icons on
        // a white bar; older versions only clear translucency so the white colour shows.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().setStatusBarColor(getResources().getColor(R.color.WHITE));
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        } else {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            getWindow().setStatusBarColor(getResources().getColor(R.color.WHITE));
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_network_unavailable);
        imageBackClose = findViewById(R.id.image_back_close);
        tvCenterTitle = findViewById(R.id.tv_centet_title);
        tvCenterTitle.setText(getString(R.string.network_unavailable));
        imageBackClose.setOnClickListener((view) -> {
            finish();
        });

        // Restored fragments come back on recreation, so the fragment is added only on a first
        // start.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.fragment_container, new NetworkUnavailableFragment()).commit();
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Null unless the screen was opened from a call.
        if (orientationLiveData != null) {
            if (orientationLiveData.hasObservers()) {
                orientationLiveData.removeObserver(orientationObserver);
            }
        }
    }

    /**
     * Observer created in onCreate for the in-call case, kept so onDestroy can remove the same
     * instance.
     */
    private Observer<Integer> orientationObserver;

}
