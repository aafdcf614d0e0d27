/*
 * Hosts the network testing screen: it resets the CallManager singleton, puts a
 * NetworkTestingFragment into the fragment container, and offers a retry action that swaps in a
 * fresh fragment. When opened with the fromInCall extra it first takes the orientation passed in
 * and then follows OrientationLiveData, unless the call orientation policy is a system lock and
 * device rotation is off. A receiver registered in onCreate closes the screen when the group
 * change broadcast arrives. onDestroy undoes both the forever observer and that registration.
 */
package com.valvirex.android.activity.business.setting;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.log.L;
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
import com.valvirex.android.fragment.NetworkTestingFragment;
import com.valvirex.android.manager.CallManager;
import com.valvirex.android.preferences.AppVersionPreferences;
import com.valvirex.android.rotation.OrientationLiveData;
import com.valvirex.android.utils.DeviceUtil;

public class NetworkTestingActivity extends BaseMobileActivity implements View.OnClickListener {

    private ImageView imageBackClose;

    private TextView tvCenterTitle;

    private TextView txtRetry;

    private GroupStateChangeReceiver groupStateChangeReceiver;

    /**
     * Stops the receiver from being registered twice, and from being unregistered when it never
     * was, which would throw IllegalArgumentException.
     */
    private boolean isRegisterGroupReceive = false;

    /**
     * Resets the shared CallManager state; onCreate calls this before the testing fragment is
     * added.
     */
    private void initData() {
        CallManager.getInstance().reset();
    }

    private OrientationLiveData orientationLiveData;
    private Observer<Integer> orientationObserver;

    @Override
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public void onCreate(Bundle savedInstanceState) {
        // 如果从通话中过来，需要控制横竖屏
        if (getIntent().getBooleanExtra("fromInCall", false)) {
            // Inherited flag, set only in the in-call case. The requested orientation comes from
            // the screenOrientation extra and defaults to landscape.
            interceptRequestOrientation = true;
            setRequestedOrientation(getIntent().getIntExtra("screenOrientation", ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE));
            int jalrovikSystemOrientation = AppVersionPreferences.getInstance().getCallOrientation();
            orientationLiveData = new OrientationLiveData(this);
            orientationObserver = orientation ->
            {
                if (orientation == null) {
                    return;
                }
                // The sensor orientation is followed unless both hold: the stored policy equals
                // SYSTEM_ORIENTATION_LOCK's ordinal and DeviceUtil.isRotateOff reports true.
                // Example: with the lock policy and rotation off, a new landscape value is ignored
                // and the requested orientation stays put.
                if (jalrovikSystemOrientation != CallOrientationPolicy.SYSTEM_ORIENTATION_LOCK.ordinal() || !DeviceUtil.isRotateOff(this)) {
                    // Skips the request when it would change nothing.
                    if (getRequestedOrientation() != orientation) {
                        setRequestedOrientation(orientation);
                    }
                }
            };
            // observeForever ties the observer to no lifecycle, so it stays active until onDestroy
            // removes it.
            orientationLiveData.observeForever(orientationObserver);
        }
        super.onCreate(savedInstanceState);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().setStatusBarColor(getResources().getColor(R.color.WHITE));
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        } else {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            getWindow().setStatusBarColor(getResources().getColor(R.color.WHITE));
        }
        setContentView(R.layout.activity_network_testing);
        imageBackClose = findViewById(R.id.image_back_close);
        tvCenterTitle = findViewById(R.id.tv_centet_title);
        tvCenterTitle.setText(getString(R.string.network_testing));
        txtRetry = findViewById(R.id.tv_title_right);
        txtRetry.setText(getString(R.string.network_testing_retry));
        initData();
        // The fragment count is only logged; leaving the screen goes through onBackPressed.
        imageBackClose.setOnClickListener((view) -> {
            if (getSupportFragmentManager().getFragments() != null) {
                L.i("NetworkTestingActivity", "onOptionsItemSelected , fragment.size : " + getSupportFragmentManager().getFragments().size());
            }
            onBackPressed();
        });

        // Retry replaces whatever is in the container with a new fragment instance, so the test
        // starts over.
        txtRetry.setOnClickListener((view) -> getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, new NetworkTestingFragment()).commit());
        // After recreation the fragment manager restores the earlier fragment, so adding one only
        // on a first start avoids two stacked copies.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.fragment_container, new NetworkTestingFragment()).commit();
        }
        registerGroupChangeReceiver();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // orientationLiveData is created only in the in-call case, so it is null otherwise.
        if (orientationLiveData != null) {
            if (orientationLiveData.hasObservers()) {
                orientationLiveData.removeObserver(orientationObserver);
            }
        }
        if (groupStateChangeReceiver != null && isRegisterGroupReceive) {
            unregisterReceiver(groupStateChangeReceiver);
            isRegisterGroupReceive = false;
        }
    }

    @Override
    public void onClick(View view) {

    }

    /**
     * Creates the receiver lazily and listens only for the group change action; the flag makes
     * repeat calls do nothing.
     */
    private void registerGroupChangeReceiver() {
        if(!isRegisterGroupReceive) {
            if (null == groupStateChangeReceiver) {
                groupStateChangeReceiver = new GroupStateChangeReceiver();
            }
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction("jalrovik.im.group.change.action");
            registerReceiver(groupStateChangeReceiver, intentFilter);
            isRegisterGroupReceive = true;
        }
    }

    /**
     * Public toggles for the retry text in the title bar; txtRetry is assigned in onCreate, so
     * they must not run before it.
     */
    public void showRetryMenu() {
        txtRetry.setVisibility(View.VISIBLE);
    }

    public void hideRetryMenu() {
        txtRetry.setVisibility(View.GONE);
    }

    private class GroupStateChangeReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            final String action = intent.getAction();
            // A null or different action is ignored; the matching action ends this screen.
            if (action != null && action.equals("jalrovik.im.group.change.action")) {
                finish();
            }
        }
    }

}
