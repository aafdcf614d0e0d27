package com.valvirex.android.activity.business.actions;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.valvirex.android.R;
import com.valvirex.android.activity.login.ScanLoginActivity;

/**
 * Reads a QR code. Stand-in for the camera scanner: the code's text is typed in. Started for a
 * result, it answers with the code under "scanResult"; otherwise a link opens as a web page and
 * any other code is a login token for another device (ScanLoginActivity).
 */
public class QrCodeCaptureActivity extends AppCompatActivity {

    public static final String SCAN_RESULT = "scanResult";

    private EditText codeEdit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        codeEdit = new EditText(this);
        Button done = new Button(this);
        done.setText(R.string.sure);
        done.setOnClickListener(v -> onScanned(codeEdit.getText().toString().trim()));
        root.addView(codeEdit);
        root.addView(done);
        setContentView(root);
    }

    void onScanned(String code) {
        if (TextUtils.isEmpty(code)) {
            return;
        }
        if (getCallingActivity() != null) {
            setResult(RESULT_OK, new Intent().putExtra(SCAN_RESULT, code));
        } else if (code.startsWith("http://") || code.startsWith("https://")) {
            startActivity(new Intent().setClassName(this, "com.valvirex.android.activity.business.WebPageActivity")
                    .putExtra("webpageactivity.key.url", code));
        } else {
            startActivity(new Intent(this, ScanLoginActivity.class).putExtra(ScanLoginActivity.FLAG_INTENT_TOKEN_KEY, code));
        }
        finish();
    }
}
