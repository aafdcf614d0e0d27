package com.valvirex.android.wxapi;

import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.valvirex.android.R;

/**
 * Stand-in for the WeChat app's sign-in consent (another company's service, no SDK here): the
 * authorization code that app would hand back is typed in, and the login screen that asked gets it
 * as its new intent's "code", the way it reads a WeChat answer.
 */
public class WechatAuthActivity extends AppCompatActivity {

    /** The login screen (a ComponentName) that asked and gets the code back. */
    public static final String RETURN_TO = "return_to";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        EditText codeEdit = new EditText(this);
        Button done = new Button(this);
        done.setText(R.string.sure);
        done.setOnClickListener(v -> {
            ComponentName caller = getIntent().getParcelableExtra(RETURN_TO);
            startActivity(new Intent().setComponent(caller).putExtra("code", codeEdit.getText().toString().trim())
                    .addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP));
            finish();
        });
        root.addView(codeEdit);
        root.addView(done);
        setContentView(root);
    }
}
