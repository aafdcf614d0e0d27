/*
 * Shows the stored TCP speed-up address in a single-line field; confirm stores the field's trimmed
 * text back through UserPreferences and closes. Leaving with back keeps the old value.
 */
package com.valvirex.android.activity.business.actions;

import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.valvirex.android.R;
import com.valvirex.android.preferences.UserPreferences;

/** Sets the agent (TCP speed-up) address the connections go through; empty for none. */
public class SocketSettingActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        EditText address = new EditText(this);
        address.setSingleLine(true);
        address.setText(UserPreferences.getInstance().getTcpSpeedupAddr());
        Button save = new Button(this);
        save.setText(R.string.sure);
        save.setOnClickListener(v -> {
            // Apart from trimming, the text is stored as typed, so an all-space entry becomes an
            // empty string.
            UserPreferences.getInstance().setTcpSpeedupAddr(address.getText().toString().trim());
            finish();
        });
        root.addView(address);
        root.addView(save);
        setContentView(root);
    }
}
