/*
 * Builds a tip and a confirm button in code; the button only closes the screen.
 */
package com.valvirex.android.activity.business.actions;

import android.os.Bundle;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.valvirex.android.R;

/** Tells that the new phone number already belongs to another account. */
public class PhoneRegisteredTipActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        TextView tip = new TextView(this);
        tip.setText(R.string.phone_registered_tip);
        Button ok = new Button(this);
        ok.setText(R.string.sure);
        // No result is set, so a caller that started this screen for a result gets
        // RESULT_CANCELED.
        ok.setOnClickListener(v -> finish());
        root.addView(tip);
        root.addView(ok);
        setContentView(root);
    }
}
