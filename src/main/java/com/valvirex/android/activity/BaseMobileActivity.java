package com.valvirex.android.activity;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.log.L;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.jalrovik.common.widget.dialog.ProgressDialog;
import com.valvirex.android.intent.IntentActions;

import app.remote.IServiceAidl;
import custom.app.analytics.EventTracker;

/**
 * Base of the app's screens: binds the app's service (IntentActions.Service), registers the
 * screen's Messenger with it, and hands the IServiceAidl to the screen once both are ready. The
 * service's replies arrive in onMessage, or in the handler of the screen's own getMessenger.
 */
public class BaseMobileActivity extends AppCompatActivity {

    private static final String TAG = "BaseMobileActivity";

    /** Times the upgrade dialogs were shown, handed on from screen to screen in the intent. */
    protected int mPermissionDialogShowedTimes;
    protected int mInstallDialogShowedTimes;
    protected int mDownloadDialogShowedTimes;
    protected boolean mLimitUpgradeShows;
    /** Set by screens that keep their own orientation. */
    protected boolean interceptRequestOrientation;

    private IServiceAidl aidlService;
    private Messenger messenger;
    private boolean bound;
    private ProgressDialog progressDialog;
    private ProgressDialog waitingDialog;

    private final ServiceConnection connection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder binder) {
            aidlService = IServiceAidl.Stub.asInterface(binder);
            if (aidlService == null || isFinishing()) {
                return;
            }
            try {
                aidlService.registerClient(messenger);
            } catch (RemoteException e) {
                L.e(TAG, "registerClient error", e);
            }
            BaseMobileActivity.this.onServiceConnected(aidlService);
            onViewAndServiceReady(aidlService);
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            aidlService = null;
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        messenger = getMessenger();
        bindAppService();
    }

    private void bindAppService() {
        Intent intent = IntentActions.Service.createExplicitFromImplicitIntent(this,
                new Intent(IntentActions.Service.getNemoService(this)));
        if (intent == null) {
            L.e(TAG, "app service not found");
            return;
        }
        bound = bindService(intent, connection, Context.BIND_AUTO_CREATE);
    }

    /** Binds the service again when the connection was lost. */
    protected void retryConnect() {
        if (aidlService == null) {
            if (bound) {
                unbindService(connection);
                bound = false;
            }
            bindAppService();
        }
    }

    @Override
    protected void onDestroy() {
        if (aidlService != null) {
            try {
                aidlService.unregisterClient(messenger);
            } catch (RemoteException e) {
                L.e(TAG, "unregisterClient error", e);
            }
        }
        if (bound) {
            unbindService(connection);
            bound = false;
        }
        aidlService = null;
        super.onDestroy();
    }

    public IServiceAidl getAIDLService() {
        return aidlService;
    }

    /** The Messenger registered with the service; by default its messages go to onMessage. */
    protected Messenger getMessenger() {
        return new Messenger(new Handler(Looper.getMainLooper(), msg -> {
            onMessage(msg);
            return true;
        }));
    }

    protected void onMessage(Message msg) {
    }

    protected void onServiceConnected(IServiceAidl service) {
    }

    protected void onViewAndServiceReady(IServiceAidl service) {
    }

    protected void goMainActivity() {
        Intent intent = new Intent(IntentActions.Activity.MAIN_ACTIVITY).setPackage(getPackageName());
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(intent);
        finish();
    }

    protected void enableHomeButton(boolean enable) {
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(enable);
        }
    }

    protected void hideInputMethod() {
        View focus = getCurrentFocus();
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (focus != null && imm != null) {
            imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);
        }
    }

    protected void reportUserAction(String eventId, String name, String action) {
        EventTracker.trackEventWithParam(this, eventId, name, action);
    }

    /** Tells the user that the account was signed in elsewhere; the stored prompt is cleared. */
    protected void alertKickedOut(String prompt) {
        try {
            if (aidlService != null) {
                aidlService.updateUserKickedOutPrompt(null);
            }
        } catch (RemoteException e) {
            L.e(TAG, "updateUserKickedOutPrompt error", e);
        }
        new AlertDialog.Builder(this).setMessage(prompt).setPositiveButton(android.R.string.ok, null).show();
    }

    protected void popupDialog(int messageId) {
        showProgressDialog(getString(messageId));
    }

    protected void hideDialog() {
        hideProgressDialog();
    }

    public void showProgressDialog(String message) {
        hideProgressDialog();
        progressDialog = ProgressDialog.show(getSupportFragmentManager(), message, TAG);
    }

    public void hideProgressDialog() {
        if (progressDialog != null) {
            progressDialog.dismissAllowingStateLoss();
            progressDialog = null;
        }
    }

    public void showWaitingDialog(String message, String tag) {
        dismissWaitingDialog();
        waitingDialog = ProgressDialog.show(getSupportFragmentManager(), message, tag + "_BMA");
        waitingDialog.setCancelable(false);
    }

    public void dismissWaitingDialog() {
        if (waitingDialog != null) {
            waitingDialog.dismissAllowingStateLoss();
            waitingDialog = null;
        }
    }
}
