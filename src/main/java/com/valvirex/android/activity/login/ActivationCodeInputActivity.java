/*
 * Runs the registration step where the user enters the activation code sent to their phone.
 * onCreate reads RegisterParams from the intent and finishes at once if they are missing. It then
 * wires the code field and the next-step, resend and voice-call controls, and starts a one-second
 * countdown that offers a voice call at 30 seconds and enables resend at zero. Code requests and
 * verification go through getAIDLService(), and the results come back in onMessage: 4082 carries
 * the verification result and 4081 carries errors from a code request. On success the entered code
 * is stored in RegisterParams and passed to FillUserInfoActivity. SmsCodeObserver can pull a 6- or
 * 4-digit code from an SMS row and post it to messageHandler, which fills the code field.
 */
package com.valvirex.android.activity.login;

import android.content.Context;
import android.content.Intent;
import android.database.ContentObserver;
import android.database.Cursor;
import android.log.L;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.RemoteException;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import com.valvirex.android.R;
import com.valvirex.android.activity.BaseMobileActivity;
import com.valvirex.android.rest.model.RegisterParams;
import com.valvirex.android.rest.model.RestMessage;
import com.valvirex.android.utils.CommonUtils;
import com.valvirex.android.view.dialog.NemoPromptDialog;
import com.jalrovik.common.widget.toast.ToastUtil;
import custom.app.analytics.EventTracker;

import java.lang.ref.WeakReference;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Registration step for entering the activation code received by SMS or voice call.
 *
 */
public class ActivationCodeInputActivity extends BaseMobileActivity {
    private static final String LOG_TAG = "ActivationCodeInputActivity";
    private static final int RESEND_TIMEOUT_SECONDS = 60;

    /**
     * Device serial number to initiate verification code
     */
    static String serialNumber;
    private TextView codeInput;
    private Button nextStepButton;
    private TextView resendButton;
    private boolean voiceRequested;
    private FragmentManager fragmentManager;
    /**
     * Seconds left before resend is enabled. The posted timer runnable decrements it, and each
     * resend click sets it back to 60.
     */
    private volatile int resendCountdown = RESEND_TIMEOUT_SECONDS;
    /**
     * Cleared in onPause and set in onResume, so the 30-second voice prompt is not shown while the
     * activity is paused.
     */
    private boolean visible = true;
    /**
     * Holds the RegisterParams parcelled into the intent. The phone number for every code request
     * and the verification call is read from it through get().
     */
    private WeakReference<RegisterParams> registerParamsRef;
    private SmsCodeObserver smsCodeObserver;
    /**
     * Takes what == 1 messages whose obj is a code found by SmsCodeObserver and writes it into the
     * field. That text change also runs the TextWatcher, which enables the next-step button.
     */
    Handler messageHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                codeInput.setText(msg.obj.toString());
            }
        }
    };

    /**
     * On confirm, asks the service to deliver a code to the registered phone over the "ivr"
     * channel; cancel does nothing. Only the countdown calls it, at the 30-second mark.
     */
    private void showIvrConfirmDialog() {
        // Suggest receiving the code by voice call (IVR) instead.
        NemoPromptDialog.newInstance(fragmentManager, () -> {
            try {
                getAIDLService().requestRegisterCode(registerParamsRef.get().getCellPhone(), serialNumber,
                    "ivr", "");
            } catch (RemoteException e) {
                L.e(LOG_TAG, e);
            }
        }, () -> {
        }, getResources().getString(R.string.dialog_alert_title),
            getResources().getString(R.string.prompt_try_IVR), R.string.sure,
            R.string.cancel);
    }

    /**
     * The loading dialog opens before the remote call. The answer arrives in onMessage as 4082,
     * whose first step hides it.
     */
    private void submitVerificationCode() {
        try {
            popupDialog(R.string.loading);
            this.getAIDLService().verifyRegisterCode(registerParamsRef.get().getCellPhone(),
                codeInput.getText().toString());
        } catch (RemoteException e) {
            L.e(LOG_TAG, e);
        }
    }

    /**
     * Each call shows the current count and posts one runnable 1000 ms later, which either
     * decrements and calls again or finishes. Starting from 60, the label reads 60, 59, …, 1, and
     * about 60 seconds later the zero branch shows "resend" and enables the button.
     */
    private void startResentTimer() {
        resendButton.setText(getResources().getString(R.string.resend_with_timer, resendCountdown));
        resendButton.postDelayed(() -> {
            if (resendCountdown > 0) {
                // Fires once per countdown, with 30 seconds left. It is skipped once the user has
                // opened the voice option, or while the activity is paused.
                if (resendCountdown == 30 && !voiceRequested && visible) {
                    showIvrConfirmDialog();
                }
                // The decrement comes after the 30 check, so the prompt appears on the tick whose
                // label read 30.
                resendCountdown--;
                startResentTimer();
            } else {
                resendButton.setText(getResources().getString(R.string.resend));
                resendButton.setTextColor(getResources().getColor(R.color.jalrovik_main_blue));
                resendButton.setEnabled(true);
            }
        }, 1000);
    }


    /**
     * The code goes into RegisterParams before it is attached, so the next activity receives the
     * phone and code together under the same key that onCreate reads.
     */
    private void navigateToFillUserInfo() {
        Intent next = new Intent(this, FillUserInfoActivity.class);
        registerParamsRef.get().setVerificationCode(codeInput.getText().toString());
        next.putExtra("register_param_key", registerParamsRef.get());
        this.startActivity(next);
    }

    /**
     * Shown for verification error 2037. It has an OK button only, and -1 is passed for the second
     * button label.
     */
    private void showRegisterFailedDialog() {
        NemoPromptDialog.newInstance(getSupportFragmentManager(), () -> {

        },
            null, getString(R.string.title_register_failed),
            getString(R.string.pwd_reset_error_2037), R.string.OK, -1);
    }

    @Override
    public void onBackPressed() {
        // Back does not leave directly: "go back" finishes the activity, while "waiting" closes
        // the dialog and keeps the countdown running.
        NemoPromptDialog.newInstance(fragmentManager, this::finish, () -> {
        }, getResources().getString(R.string.dialog_alert_title),
            getResources().getString(R.string.prompt_activation_code_tips),
            R.string.goback, R.string.waiting);

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_activation_code_input);
        setSupportActionBar(findViewById(R.id.toolbar_blue_back));
        registerParamsRef = new WeakReference<>(
            getIntent().getParcelableExtra("register_param_key"));
        // Without params there is no phone number for any request, so the activity finishes before
        // any view is wired.
        if (registerParamsRef.get() == null) {
            finish();
            return;
        }
        fragmentManager = getSupportFragmentManager();
        codeInput = findViewById(R.id.text_activation_code);
        nextStepButton = findViewById(R.id.next_step_button_acia);
        resendButton = findViewById(R.id.resent_button);
        TextView IVRChannel = findViewById(R.id.IVR_channel);
        TextView noteMsgSent = findViewById(R.id.note_msg_sent);
        // Static, so the value is shared by the resend, voice and IVR-prompt requests.
        serialNumber = CommonUtils.getSerialNumber(ActivationCodeInputActivity.this);
        noteMsgSent.setText(getResources().getString(R.string.note_msg_sent,
            registerParamsRef.get().getLoginIdentifier()));

        codeInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // The next-step button is enabled only while the field holds at least one
                // character; clearing it disables the button and dims the text.
                if (!TextUtils.isEmpty(charSequence)) {
                    nextStepButton.setEnabled(true);
                    nextStepButton.setTextColor(getResources().getColor(R.color.valvirex_white));
                } else {
                    nextStepButton.setEnabled(false);
                    nextStepButton.setTextColor(getResources().getColor(R.color.white_50));
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        nextStepButton.setOnClickListener(view -> {
            EventTracker.trackEvent(ActivationCodeInputActivity.this, "register_verify_code_next");
            submitVerificationCode();
        });

        // Resend stays disabled until the first countdown reaches zero.
        resendButton.setEnabled(false);
        resendButton.setOnClickListener(view -> {
            EventTracker.trackEvent(ActivationCodeInputActivity.this, "register_verify_code_resend");
            // The count is reset before the timer restarts, so the label begins again at 60. This
            // click is only possible once the previous countdown has finished and enabled the
            // button.
            resendCountdown = RESEND_TIMEOUT_SECONDS;
            resendButton.setTextColor(getResources().getColor(R.color.nemo_black_20));
            startResentTimer();
            resendButton.setEnabled(false);
            try {
                ActivationCodeInputActivity.this.getAIDLService().requestRegisterCode(registerParamsRef.get().getCellPhone(),
                     serialNumber, "sms", "");
            } catch (RemoteException e) {
                L.e(LOG_TAG, e);
            }
        });

        IVRChannel.setOnClickListener(view -> {
            // Set as soon as the voice option is tapped, even if its dialog is then cancelled,
            // which suppresses the automatic 30-second prompt.
            voiceRequested = true;
            NemoPromptDialog.newInstance(getSupportFragmentManager(), () -> {
                try {
                    EventTracker.trackEvent(ActivationCodeInputActivity.this,"register_verify_code_voice");
                    getAIDLService().requestRegisterCode(registerParamsRef.get().getCellPhone(),
                        serialNumber, "ivr", "");
                } catch (RemoteException e) {
                    L.e(LOG_TAG, e);
                }
            },
                () -> {
                }, getResources().getString(R.string.dialog_alert_title),
                getResources().getString(R.string.IVR_prompt), R.string.sure,
                R.string.cancel);
        });
        // Starts the first countdown when the screen opens.
        startResentTimer();
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // The back key opens the same confirmation as onBackPressed. The method returns false for
        // every key, including back.
        if (KeyEvent.KEYCODE_BACK == keyCode) {
            this.onBackPressed();
        }

        return false;
    }

    @Override
    public void onMessage(Message message) {
        switch (message.what) {
            // 4082 is the result of verifyRegisterCode, with the HTTP-style status in arg1.
            case 4082:
                hideDialog();
                int statusCode = message.arg1;
                if (statusCode == 200) {
                    nextStepButton.setEnabled(true);
                    navigateToFillUserInfo();
                } else if (statusCode == 400) {
                    RestMessage errorMsg = (RestMessage) message.obj;
                    if (errorMsg != null) {
                        switch (errorMsg.getErrorCode()) {
                            case 2034:
                                ToastUtil.showToast(this ,R.string.invalid_activation_code);
                                break;
                            case 2037:
                                showRegisterFailedDialog();
                                break;
                            default:
                                break;
                        }
                    }
                    nextStepButton.setEnabled(true);
                } else {
                    // Any other status expects an Exception in obj, which is logged.
                    L.e("failure with exception, unknown.", (Exception) message.obj);
                }
                break;
            // 4081 reports a failed code request. 2030, 2032 and 2035 each show a toast; other
            // codes, or an obj that is not a RestMessage, are ignored.
            case 4081:
                if (message.obj instanceof RestMessage) {
                    RestMessage errorMsg = (RestMessage) message.obj;
                    switch (errorMsg.getErrorCode()) {
                        case 2030:
                            ToastUtil.showToast(this,R.string.invalid_phone_format);
                            break;
                        case 2032:
                            ToastUtil.showToast(this,R.string.phone_already_reg);
                            break;
                        case 2035:
                            ToastUtil.showToast(this,R.string.phone_already_toofreq);
                            break;
                        default:
                            break;
                    }
                }
                break;
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The toolbar home arrow goes through the same back confirmation. The method returns
            // true for every item.
            case android.R.id.home:
                onBackPressed();
                break;
        }
        return true;
    }

    @Override
    protected void onPause() {
        // Cleared before super.onPause so a tick landing after the pause skips the voice prompt.
        visible = false;
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        visible = true;
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    /**
     * Reacts to content changes by reading the changed SMS row and sending any code found to the
     * handler it was built with as a what == 1 message.
     */
    public class SmsCodeObserver extends ContentObserver {

        /**
         * Records the most recent code extracted.
         */
        private String lastCode;
        private Context context;
        private Handler handler;

        public SmsCodeObserver(Context context, Handler handler) {
            super(handler);
            this.context = context;
            this.handler = handler;
        }

        @Override
        public void onChange(boolean selfChange, Uri uri) {
            L.i("uri:" + uri);

            // raw 的变化不处理
            if (uri.toString().equals("content://sms/raw")) {
                return;
            }
            try {
                // Queries the exact URI that changed and reads the "body" column of its first row
                // only.
                Cursor cursor = context.getContentResolver()
                    .query(uri, null, null, null, null);
                if (cursor != null) {
                    if (cursor.moveToFirst()) {
                        String smsbody = cursor
                            .getString(cursor.getColumnIndex("body"));
                        L.i("smsbody received");

                        // 获取验证码的规则：先找6位数字，其次4位数字
                        String regEx = "(\\d{6})";
                        String regEx2 = "(\\d{4})";
                        Pattern p = Pattern.compile(regEx);
                        Pattern p2 = Pattern.compile(regEx2);
                        // A run of six digits is preferred, and a run of four is the fallback.
                        // "code 123456, ref 7788" yields 123456, while a body whose only number is
                        // 12345 has no six-digit run and yields 1234.
                        Matcher m = p.matcher(smsbody);
                        Matcher m2 = p2.matcher(smsbody);
                        String code = null;
                        if (m.find()) {
                            code = m.group(0);
                            lastCode = code;
                            Message message = handler
                                .obtainMessage(1, code);
                            message.sendToTarget();
                        } else if (m2.find()) {
                            code = m2.group(0);
                            lastCode = code;
                            Message message = handler
                                .obtainMessage(1, code);
                            message.sendToTarget();
                        }
                    }
                    cursor.close();
                }
            } catch (Exception e) {
                // Every exception is caught and only logged, including a SecurityException when
                // SMS reading is not permitted.
                L.i("SecurityException" + e.getMessage());
            }

            // Forwards to the single-argument onChange once the row has been handled.
            super.onChange(selfChange);
        }
    }
}
