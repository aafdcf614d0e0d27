/*
 * Confirms or cancels a pending QR-code login named by a token from the launching intent. A tap on
 * login or cancel records the choice, shows a wait dialog and sends confirmScanLogin through the
 * AIDL service. The outcome returns as a message to LoginHandler through the Messenger this
 * activity supplies. Success and failure both toast and then leave through goMainActivity, while
 * the close area leaves without sending anything.
 */
package com.valvirex.android.activity.login;

import android.log.L;
import android.os.Bundle;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;
import android.utils.SafeHandler;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.valvirex.android.R;
import com.valvirex.android.activity.BaseMobileActivity;
import com.valvirex.android.rest.model.ErrorDataResponse;
import com.valvirex.android.rest.model.LoginResponse;
import com.valvirex.android.utils.CheckUtil;
import com.jalrovik.common.widget.toast.ToastUtil;
import com.jalrovik.common.widget.dialog.ProgressDialog;

import app.remote.IServiceAidl;

import unnamed.JsonUtils;

/**
 * 扫码登录
 */
public class ScanLoginActivity extends BaseMobileActivity implements View.OnClickListener {

    private static final String TAG = "ScanLoginActivity";

    public static final String FLAG_INTENT_TOKEN_KEY = "flag_intent_token";

    private TextView cancelLoginText;
    private RelativeLayout closeLayout;

    private Messenger messenger;
    private Button loginButton;


    private ProgressDialog waitDialog;
    private LoginResponse loginResponse;
    private String token;
    private boolean loginConfirmed;


    /**
     * Holds the activity through SafeHandler and drops every message while the activity is not in
     * the foreground, which also leaves the wait dialog up.
     */
    private static final class LoginHandler extends SafeHandler<ScanLoginActivity> {

        private LoginHandler(ScanLoginActivity activity) {
            super(activity);
        }

        @Override
        public void handleMessage(ScanLoginActivity activity, Message msg) {
            if (!CheckUtil.isForeground(activity, activity.getLocalClassName())) {
                return;
            }

            // A 5098 message carries its real result code in arg1, while other messages use what
            // directly. Example: what 5098 with arg1 5099 and plain what 5099 both reach the
            // success case.
            switch (msg.what == 5098 ? msg.arg1 : msg.what) {
                case 5099:
                    activity.onConfirmOrCancelSuccess();
                    break;
                case 5100:
                    // A Bundle holds the server error body and a Throwable a transport error. Any
                    // other payload type is ignored.
                    if (msg.obj instanceof Bundle) {
                        activity.handleLoginFailure((Bundle) msg.obj, null);
                    } else if (msg.obj instanceof Throwable) {
                        activity.handleLoginFailure(null, (Throwable) msg.obj);
                    }
                    break;
            }
        }

    }

    private void initView() {
        closeLayout = findViewById(R.id.rela_close);
        loginButton = findViewById(R.id.bt_login);
        cancelLoginText = findViewById(R.id.tv_cancel_login);

        closeLayout.setOnClickListener(this);
        loginButton.setOnClickListener(this);
        cancelLoginText.setOnClickListener(this);
        // The token stays null when the extra is missing and is sent as is.
        token = getIntent().getStringExtra(FLAG_INTENT_TOKEN_KEY);
    }

    private void onConfirmOrCancelSuccess() {
        dismissWaitDialog();
        L.i(TAG, "confirmOrCancelLoginSuccess");

        // loginConfirmed was set by the tap that started the request, so the toast reflects
        // confirm versus cancel.
        if (loginConfirmed) {
            ToastUtil.showWithDuration(this, R.string.scan_qr_login_success, Toast.LENGTH_SHORT);
        } else {
            ToastUtil.showWithDuration(this, R.string.string_login_cancel_tip, Toast.LENGTH_SHORT);
        }
        goMainActivity();
    }

    private void showWaitDialog() {
        // Built once and reused. The isAdded check stops the same fragment being added twice when
        // both buttons are tapped, and commitAllowingStateLoss tolerates a commit after state is
        // saved.
        if (waitDialog == null) {
            waitDialog = new ProgressDialog.ProgressDialogBuilder().build();
            waitDialog.setCancelable(false);
        }
        if (!waitDialog.isAdded()) {
            getSupportFragmentManager().beginTransaction().add(waitDialog, TAG).commitAllowingStateLoss();
            L.i(TAG, "show wait dialog");
        }
    }

    public void dismissWaitDialog() {
        L.i(TAG, "dismiss wait dialog");
        // A dialog that was added but is not yet visible is left in place.
        if (waitDialog != null && waitDialog.isVisible()) {
            waitDialog.dismissAllowingStateLoss();
        }
    }

    @Override
    protected Messenger getMessenger() {
        // One Messenger wraps one LoginHandler for the activity's life, so every reply reaches the
        // same handler.
        if (messenger == null) {
            messenger = new Messenger(new LoginHandler(this));
        }
        return messenger;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_login:
                // The flag is set before the request so the later result toast can tell confirm
                // from cancel.
                loginConfirmed = true;
                showWaitDialog();
                confirmLogin(true);
                break;
            case R.id.tv_cancel_login:
                loginConfirmed = false;
                showWaitDialog();
                confirmLogin(false);
                break;
            case R.id.rela_close:
                goMainActivity();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scan_login);
        initView();
    }

    @Override
    protected void onViewAndServiceReady(IServiceAidl aidlService) {
        super.onViewAndServiceReady(aidlService);

        try {
            loginResponse = aidlService.getLoginResponse();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * 确认或取消扫码登录
     */
    private void confirmLogin(boolean isConfirmed) {
        // 与服务端交互通过aidlService
        if (getAIDLService() != null) {
            // A RemoteException or a missing service goes straight to the failure path, which
            // shows the generic toast and leaves for MainActivity.
            try {
                getAIDLService().confirmScanLogin(isConfirmed, token);
            } catch (RemoteException e) {
                e.printStackTrace();
                handleLoginFailure(null, e);
            }
        } else {
            handleLoginFailure(null, null);
        }
    }

    /**
     * A Bundle with "isJSON" true has its "data" string parsed as an error body. Code 30001 means
     * an expired QR code, 30002 an already used one, and anything else, including a failed parse,
     * gets the generic toast. Every path ends in goMainActivity.
     */
    private void handleLoginFailure(Bundle data, Throwable e) {
        dismissWaitDialog();
        L.i(TAG, "confirmOrCancelLoginFail");
        if (data != null) {
            boolean isJSONData = data.getBoolean("isJSON");
            String errorMsg = data.getString("data");

            L.i(TAG, "confirmOrCancelLoginFail: " + errorMsg);

            if (isJSONData) {
                ErrorDataResponse errorDataResponse = JsonUtils.fromJson(errorMsg, ErrorDataResponse.class);
                if (errorDataResponse != null) {
                    int errorCode = errorDataResponse.getErrorCode();
                    switch (errorCode) {
                        case 30001:
                            ToastUtil.showWithDuration(this, R.string.string_qr_expired, Toast.LENGTH_SHORT);
                            break;
                        case 30002:
                            ToastUtil.showWithDuration(this, R.string.string_qr_has_used, Toast.LENGTH_SHORT);
                            break;
                        default:
                            ToastUtil.showWithDuration(this, R.string.conflict_login_title, Toast.LENGTH_SHORT);
                            break;
                    }
                } else {
                    ToastUtil.showWithDuration(this, R.string.conflict_login_title, Toast.LENGTH_SHORT);
                }
            } else {
                ToastUtil.showWithDuration(this, R.string.conflict_login_title, Toast.LENGTH_SHORT);
            }

        } else {
            if (e != null) {
                L.i(TAG, "confirmOrCancelLoginFail: " + e.getMessage());
                ToastUtil.showWithDuration(this, R.string.conflict_login_title, Toast.LENGTH_SHORT);
            } else {
                ToastUtil.showWithDuration(this, R.string.conflict_login_title, Toast.LENGTH_SHORT);
            }
        }
        goMainActivity();
    }

}
