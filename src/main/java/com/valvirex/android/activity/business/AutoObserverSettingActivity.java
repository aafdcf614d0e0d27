/*
 * Shows the three observer modes as a radio group built in code and writes each pick straight to
 * the local config, with no save button. Button ids are the mode plus one, so no id is 0 and a
 * checked id maps back by subtracting one, e.g. Wi-Fi only (mode 1) has id 2.
 */
package com.valvirex.android.activity.business;

import android.os.Bundle;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.appcompat.app.AppCompatActivity;

import com.jalrovik.net.manager.UrlManager;
import com.valvirex.android.R;
import com.valvirex.android.preferences.LocalConfigPreference;

/**
 * Chooses when the user's own devices join as observers: automatically (0), on Wi-Fi only (1)
 * or by hand (2). Kept per user in the local config.
 */
public class AutoObserverSettingActivity extends AppCompatActivity {

    private static final int[] MODE_TEXTS = {R.string.observer_auto, R.string.observer_in_wifi, R.string.observer_manual};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LocalConfigPreference preference = new LocalConfigPreference(this);
        // Set before getObserverMode so the read and every later write go to the current user's
        // entry.
        preference.setUserId(UrlManager.getCurrentUserId());
        RadioGroup modes = new RadioGroup(this);
        for (int mode = 0; mode < MODE_TEXTS.length; mode++) {
            RadioButton button = new RadioButton(this);
            button.setId(mode + 1);
            button.setText(MODE_TEXTS[mode]);
            modes.addView(button);
        }
        // The stored mode is checked before the listener is attached, so this first selection does
        // not write itself back.
        modes.check(preference.getObserverMode() + 1);
        modes.setOnCheckedChangeListener((group, checkedId) -> preference.setObserverMode(checkedId - 1));
        setContentView(modes);
    }
}
