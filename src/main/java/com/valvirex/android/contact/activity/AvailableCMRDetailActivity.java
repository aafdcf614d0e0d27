/*
 * Shows one CMR entry whose name and number arrive as intent extras, and places a call to that
 * number when the entry row is tapped, using the mute-mic and close-camera preferences read at
 * creation.
 */
package com.valvirex.android.contact.activity;

import android.os.Bundle;
import android.view.Window;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.valvirex.android.R;
import com.valvirex.android.activity.BaseMobileActivity;
import com.valvirex.android.business.MakeCallManager;
import com.valvirex.android.preferences.AppVersionPreferences;
import com.jalrovik.common.widget.recycler.DetailItemView;

public class AvailableCMRDetailActivity extends BaseMobileActivity {
    /**
     * Extra keys that AvailableCMRActivity and CMRSearchActivity fill with the meeting number and
     * display name.
     */
    public static final String EXTRA_CMR_NUMBER = "CMR_NUMBER";
    public static final String EXTRA_CMR_NAME = "CMR_NAME";

    private boolean muteMic;
    private boolean closeCamera;

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        this.finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cmr_detail);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setElevation(0.0F);
            getSupportActionBar().setTitle("");
        }
        // Any tap on the toolbar finishes the screen, so it acts as the back control.
        toolbar.setOnClickListener(v -> finish());
        String cmrName = getIntent().getStringExtra(EXTRA_CMR_NAME);
        final String cmrNumber = getIntent().getStringExtra(EXTRA_CMR_NUMBER);
        TextView nameTv = findViewById(R.id.cmr_name_tv);
        nameTv.setText(cmrName);
        DetailItemView enterCmrButton = findViewById(R.id.enter_cmr_div);
        enterCmrButton.setContentVisible(true);
        enterCmrButton.setContent(cmrNumber);
        // Read once here, so preference changes made while this screen stays open do not affect
        // the call.
        muteMic = AppVersionPreferences.getInstance().isEnableMuteMic();
        closeCamera = AppVersionPreferences.getInstance().isEnableCloseCamera();
        enterCmrButton.setOnItemClickListener(v -> {
            // A missing number extra makes the tap do nothing instead of calling with null.
            if (cmrNumber == null) {
                return;
            }
            new MakeCallManager(AvailableCMRDetailActivity.this).callWithSettings(cmrNumber, muteMic, closeCamera, false, null);
        });


    }
}
