/*
 * Debug screen for overriding the H5 address kept in UserPreferences. On start it loads the stored
 * address into the text field and ticks the default-address switch when that address is empty.
 * Ticking the switch clears both the field and the stored value, while the confirm button saves
 * the trimmed text. An empty stored address stands for the default, and the switch and the saved
 * value are kept in step through that rule.
 */
package com.valvirex.android.activity.business.setting;

import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.Switch;

import androidx.annotation.RequiresApi;
import androidx.appcompat.widget.Toolbar;

import com.valvirex.android.R;
import com.valvirex.android.activity.BaseMobileActivity;
import com.valvirex.android.preferences.UserPreferences;
import com.jalrovik.common.widget.button.ButtonStyle;
import com.jalrovik.common.widget.toast.ToastUtil;
import com.jalrovik.net.util.StringUtils;

public class DebugH5Activity extends BaseMobileActivity implements View.OnClickListener {

    private ButtonStyle btSure;
    /**
     * Last address read from or written to UserPreferences; each confirm press rewrites it.
     */
    private String debugH5Address;
    private Switch checkDefaultAddress;
    private EditText etH5Address;

    private void initView() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        setTitle(R.string.string_edtext_tip);

        etH5Address = findViewById(R.id.et_h5_address);
        btSure = findViewById(R.id.bt_sure);
        btSure.setOnClickListener(this);

        checkDefaultAddress = findViewById(R.id.check_default_address);
        debugH5Address = UserPreferences.getInstance().getH5Address();
        etH5Address.setText(debugH5Address);
        // An empty stored address means the default is in use, so the switch starts ticked; any
        // saved value starts it unticked.
        if (debugH5Address.isEmpty()) {
            checkDefaultAddress.setChecked(true);
        } else {
            checkDefaultAddress.setChecked(false);
        }
        checkDefaultAddress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the checked state acts: unticking the switch changes nothing stored, so the
                // old custom address does not come back.
                if (checkDefaultAddress.isChecked()) {
                    etH5Address.setText("");
                    UserPreferences.getInstance().setH5Address("");
                    checkDefaultAddress.setChecked(true);
                }
            }
        });
    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    protected void onCreate(Bundle savedInstanceState) {
        // setStatusBarColor needs API 21, hence the LOLLIPOP annotation. On API 23 and up the
        // light-status-bar flag also gives dark icons on the white bar, while older versions only
        // clear translucency so the bar colour shows.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().setStatusBarColor(getResources().getColor(R.color.WHITE));
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        } else {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            getWindow().setStatusBarColor(getResources().getColor(R.color.WHITE));
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_debug_h5);
        initView();
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_sure:
                debugH5Address = etH5Address.getText().toString().trim();
                // Blank or whitespace-only input is not saved, so the stored address stays as it
                // was; the toast is still shown either way.
                if (!StringUtils.isEmpty(debugH5Address)) {
                    UserPreferences.getInstance().setH5Address(debugH5Address);
                    checkDefaultAddress.setChecked(false);
                }
                ToastUtil.show(DebugH5Activity.this, R.string.string_default_h5address_tip);
                break;
        }
    }
}
