/*
 * Shows a swipeable onboarding guide with a dot indicator and a login button, and puts a service
 * license dialog in front of it. onCreate styles the status bar and links the ViewPager2 to the
 * indicator through a callback that keeps the last scroll offset in lastPositionOffset. Each
 * onResume calls showLicenseDialog, which does nothing once the license is stored as agreed.
 * Accepting goes on to the join or login screen, and rejecting closes the screen. onStop dismisses
 * any held dialog.
 */
package com.valvirex.android.activity.login;

import android.content.Intent;
import android.log.L;
import android.os.Build;
import android.os.Bundle;
import android.os.RemoteException;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;

import androidx.annotation.RequiresApi;
import androidx.viewpager2.widget.ViewPager2;

import custom.app.analytics.EventTracker;
import app.remote.IServiceAidl;
import com.valvirex.android.R;
import com.valvirex.android.activity.BaseMobileActivity;
import com.valvirex.android.adapter.GuidePagerAdapter;
import com.valvirex.android.intent.IntentHandleUtils;
import com.valvirex.android.preferences.AppConfigPreference;
import com.valvirex.android.view.launch.ViewPagerPoint;
import com.jalrovik.common.widget.button.ButtonStyle;
import ui.license.LicenseDialog;

public class LaunchUserGuideActivity extends BaseMobileActivity{
    private ViewPager2 viewPager;
    private GuidePagerAdapter adapter;
    private ButtonStyle loginRegisterButton;
    private ViewPagerPoint pageIndicator;
    private LicenseDialog licenseDialog;
    /**
     * Filled from the remote service in onViewAndServiceReady, and stays false if that call
     * throws.
     */
    private boolean needLogin = false;
    /**
     * Reads the agreed flag from AppConfigPreference, so the dialog comes back on every resume
     * until the user accepts.
     */
    private void showLicenseDialog() {
        if (!AppConfigPreference.getInstance().isLicenseAgreed()) {
            final String title = getString(R.string.service_license_title);
            final String content = getString(R.string.service_license_content_cnpc);
            final String up = getString(R.string.service_license_accept);
            final String down = getString(R.string.service_license_reject);
            if (licenseDialog == null) {
                LicenseDialog.showLicenseDialog(getSupportFragmentManager(), title, content, up, down, new LicenseDialog.Listener() {
                    @Override
                    public void onPrimaryButtonClicked(Button button) {
                        AppConfigPreference.getInstance().setLicenseAgreed(true);
                        Intent intent = getIntent();
                        // A schema-link launch goes to the anonymous join screen with the launch
                        // intent's data copied in. A schema login uses the local-data packer with
                        // true. Otherwise packIntentData is tried first, and the local-data packer
                        // with false is used when it returns false.
                        if (IntentHandleUtils.isXySchema(intent)) {
                            Intent schemaJoinIntent = new Intent(LaunchUserGuideActivity.this, AnonymousAttendConferenceActivity.class);
                            if(IntentHandleUtils.isSchemaLogin(intent)){
                                IntentHandleUtils.packSchemaWxLocalData(LaunchUserGuideActivity.this,schemaJoinIntent,intent,true);
                            } else {
                                if(!IntentHandleUtils.packIntentData(LaunchUserGuideActivity.this,schemaJoinIntent,intent,false)){
                                    IntentHandleUtils.packSchemaWxLocalData(LaunchUserGuideActivity.this,schemaJoinIntent,intent,false);
                                }
                            }
                            startActivity(schemaJoinIntent);
                            finish();
                        } else {
                            Intent loginIntent = new Intent(LaunchUserGuideActivity.this, LoginActivity.class);
                            startActivity(loginIntent);
                            finish();
                        }
                    }

                    @Override
                    public void onSecondButtonClicked(Button button) {
                        // Rejecting closes this screen without setting the agreed flag.
                        finish();
                    }
                }, "licenseDialog");
            }
        }
    }
    @Override
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // From API 23 the light-status-bar flag gives dark icons on the white bar. Below that, the
        // translucent flag is cleared and system-bar drawing is turned on, which setStatusBarColor
        // needs in order to take effect.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().setStatusBarColor(getResources().getColor(R.color.WHITE));
            View decorView = getWindow().getDecorView();
            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        } else {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);

            getWindow().setStatusBarColor(getResources().getColor(R.color.WHITE));
        }
        setContentView(R.layout.activity_launch_user_guide);
        enableHomeButton(false);
        viewPager = findViewById(R.id.viewpager);
        loginRegisterButton = findViewById(R.id.bt_login_regitster);
        pageIndicator = findViewById(R.id.view_point);
        viewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                super.onPageScrolled(position, positionOffset, positionOffsetPixels);
                // Direction comes from comparing this offset with the previous one. A drop back to
                // 0 means the scroll settled, a growing offset means moving forward, and a
                // shrinking one means moving back. For a back swipe from page 2, ViewPager2
                // reports position 1 with the offset falling, so 1+1 = 2 is passed as the page
                // being left.
                if(positionOffset == 0 && lastPositionOffset != 0){
                    pageIndicator.scroll(position,positionOffset, ViewPagerPoint.ScrollDirection.IDLE);
                } else if(positionOffset > lastPositionOffset){
                    pageIndicator.scroll(position,positionOffset, ViewPagerPoint.ScrollDirection.RIGHT);
                } else {
                    pageIndicator.scroll(position+1,positionOffset, ViewPagerPoint.ScrollDirection.LEFT);
                }
                lastPositionOffset = positionOffset;
            }

            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                pageIndicator.setCurrentIndex(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                super.onPageScrollStateChanged(state);
            }
        });
        adapter = new GuidePagerAdapter(this);
        viewPager.setAdapter(adapter);
        // Keeps up to two pages on each side of the current one created, so nearby guide pages are
        // ready before they are swiped in.
        viewPager.setOffscreenPageLimit(2);
        // Runs after the adapter exists, so the dot count matches the page count.
        pageIndicator.setCount(adapter.getItemCount());
        pageIndicator.setCircleRadius(10);
        loginRegisterButton.setOnClickListener(v->{
            // Records which guide page was showing when the button was pressed, then finishes so
            // the guide is not returned to.
            EventTracker.trackEventWithParam(this,"welcome_page_use_button","image_index",String.valueOf(viewPager.getCurrentItem()));
            Intent intent = new Intent(LaunchUserGuideActivity.this, LoginActivity.class);
            startActivity(intent);
            finish();
        });
    }
    /**
     * The offset from the previous onPageScrolled call, overwritten at the end of each call.
     */
    private float lastPositionOffset = 0;

    @Override
    protected void onResume() {
        super.onResume();
        showLicenseDialog();
    }

    @Override
    protected void onStop() {
        super.onStop();
        if(licenseDialog != null){
            // dismissAllowingStateLoss avoids the exception a plain dismiss can throw after state
            // is saved. Clearing the field lets a later resume show a new dialog.
            licenseDialog.dismissAllowingStateLoss();
            licenseDialog = null;
        }
    }

    @Override
    protected void onViewAndServiceReady(IServiceAidl service) {
        L.d("LaunchUserGuideActivity, onViewAndServiceReady");
        try {
            // The AIDL call can fail with RemoteException, which is logged, and needLogin then
            // keeps its previous value.
            needLogin = getAIDLService().isNeedLogin();
            L.d("LaunchUserGuideActivity, needLogin:"+needLogin);
        } catch (RemoteException e) {
            L.e("onViewAndServiceReady error", e);
        }
    }
}
