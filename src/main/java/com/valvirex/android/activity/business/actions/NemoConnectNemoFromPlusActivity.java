/*
 * Reads the requester id, request type and device from the intent, showing the device's name when
 * one was passed. The button sends the typed number and message to the remote service. The answer
 * arrives later through onMessage: 200 in arg1 toasts that the request was sent and closes, and
 * any other value toasts a failure and leaves the form filled for another try.
 */
package com.valvirex.android.activity.business.actions;

import android.os.Bundle;
import android.os.Message;
import android.os.RemoteException;
import android.text.TextUtils;
import android.view.MenuItem;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.jalrovik.common.widget.toast.ToastUtil;
import com.valvirex.android.R;
import com.valvirex.android.activity.BaseMobileActivity;
import com.valvirex.android.rest.model.UserDevice;

/**
 * Opened by AddNemoSelectNemoActivity for one of the user's devices: sends a request, in that
 * device's name (m_requester_id, m_request_type), to connect with the device whose number is
 * entered here. The service replies with message 4109.
 */
public class NemoConnectNemoFromPlusActivity extends BaseMobileActivity {

    /**
     * onMessage reacts only to this code.
     */
    private static final int MSG_ADD_NEMO_BY_NUMBER = 4109;

    private long requesterId;
    private String requestType;
    private EditText nemoNumberEdit;
    private EditText messageEdit;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_nemo_connect_nemo_from_plus);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        // 0 when the extra is missing; the value is passed on unchanged.
        requesterId = getIntent().getLongExtra("m_requester_id", 0L);
        requestType = getIntent().getStringExtra("m_request_type");
        UserDevice device = (UserDevice) getIntent().getSerializableExtra("m_nemo_device");
        // The name label is filled only when the device extra is present; otherwise the layout's
        // own text stays.
        if (device != null) {
            ((TextView) findViewById(R.id.tv_nemo_name)).setText(device.getDisplayName());
        }
        nemoNumberEdit = findViewById(R.id.et_nemo_number);
        messageEdit = findViewById(R.id.et_apply_message);
        findViewById(R.id.btn_send_request).setOnClickListener(v -> sendRequest());
    }

    private void sendRequest() {
        String nemoNumber = nemoNumberEdit.getText().toString().trim();
        // An empty number stops here with a toast, before the service is touched; the message may
        // be empty.
        if (TextUtils.isEmpty(nemoNumber)) {
            ToastUtil.show(this, R.string.dial_error_null_nemo_number);
            return;
        }
        // With no service bound yet, the tap does nothing and shows no message.
        if (getAIDLService() == null) {
            return;
        }
        try {
            // Only the number is trimmed; the message goes as typed, and the last argument is
            // null.
            getAIDLService().addNemoByNumber2(requesterId, messageEdit.getText().toString(), nemoNumber,
                    requestType, null);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onMessage(Message msg) {
        // The base class handles every message first, whatever its code.
        super.onMessage(msg);
        if (msg.what == MSG_ADD_NEMO_BY_NUMBER) {
            if (msg.arg1 == 200) {
                ToastUtil.show(this, R.string.nemo_connect_sent);
                finish();
            } else {
                ToastUtil.show(this, R.string.nemo_connect_failed);
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // Every menu item is consumed, but only the up button closes the screen.
            finish();
        }
        return true;
    }
}
