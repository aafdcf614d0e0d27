/*
 * The service hooks run in a fixed order: onCreate creates the Messenger and then binds, and each
 * connection registers that Messenger before calling onServiceConnected and then
 * onViewAndServiceReady. The upgrade receiver is registered only between onResume and onPause, so
 * only the screen in front shows upgrade dialogs. onDestroy undoes the binding in reverse: it
 * unregisters the Messenger, then unbinds, then drops the service reference. The progress and
 * waiting dialogs are kept in separate fields, so both can be up at once, and each show call
 * dismisses its own previous dialog first.
 */
package com.valvirex.android.activity;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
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
import androidx.core.content.ContextCompat;

import com.jalrovik.app.module.update.AppUpdateService;
import com.jalrovik.app.module.update.UpgradeHelper;
import com.jalrovik.common.widget.dialog.ProgressDialog;
import com.jalrovik.util.file.FileUtils;
import com.valvirex.android.intent.IntentActions;
import com.valvirex.android.view.dialog.DialogManager;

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

    /**
     * Null until the first connection, after a disconnect and after onDestroy, so callers of
     * getAIDLService must check for null.
     */
    private IServiceAidl aidlService;
    private Messenger messenger;
    /**
     * Holds what bindService returned, so unbindService runs only for a binding that was made;
     * unbinding a connection that is not bound throws IllegalArgumentException.
     */
    private boolean bound;
    private ProgressDialog progressDialog;
    private ProgressDialog waitingDialog;

    private final ServiceConnection connection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder binder) {
            aidlService = IServiceAidl.Stub.asInterface(binder);
            // asInterface gives null for a null binder; on a finishing screen the Messenger is not
            // registered and neither hook runs.
            if (aidlService == null || isFinishing()) {
                return;
            }
            try {
                aidlService.registerClient(messenger);
            } catch (RemoteException e) {
                L.e(TAG, "registerClient error", e);
            }
            // This runs again on every new connection, including one made by retryConnect, so the
            // hooks must tolerate being called more than once.
            BaseMobileActivity.this.onServiceConnected(aidlService);
            onViewAndServiceReady(aidlService);
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            // Only the reference is cleared; bound stays true, which retryConnect relies on to
            // unbind before it binds again.
            aidlService = null;
        }
    };

    /**
     * The update service's alerts, to the screen in front: a newer version found asks to download
     * it (the service then downloads it), a downloaded one asks to install it. On the login screens
     * (mLimitUpgradeShows) each is asked once.
     */
    private final BroadcastReceiver upgradeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            boolean force = intent.getBooleanExtra(AppUpdateService.EXTRA_FORCE_UPGRADE, false);
            String content = intent.getStringExtra(AppUpdateService.EXTRA_UPGRADE_CONTENT);
            // The postfix increment reads the count before raising it, and it runs only when the
            // action matches and mLimitUpgradeShows is true: the first download alert sees 0 and
            // is shown, raising the count to 1, and every later one sees 1 or more and is skipped.
            if (AppUpdateService.ACTION_DOWNLOAD_ALERT.equals(intent.getAction())
                    && !(mLimitUpgradeShows && mDownloadDialogShowedTimes++ > 0)) {
                String versionResponse = intent.getStringExtra(AppUpdateService.EXTRA_VERSION_RESPONSE);
                DialogManager.getInstance().showAppUpgradeDownload(getSupportFragmentManager(), content, !force,
                        button -> UpgradeHelper.startUpgradeService(BaseMobileActivity.this, force, false,
                                AppUpdateService.START_TYPE_RESPONSE, versionResponse));
            } else if (AppUpdateService.ACTION_INSTALL_ALERT.equals(intent.getAction())
                    && !(mLimitUpgradeShows && mInstallDialogShowedTimes++ > 0)) {
                String apkFilePath = intent.getStringExtra(AppUpdateService.EXTRA_APK_FILE_PATH);
                // The FLAG_GRANT_READ_URI_PERMISSION flag lets the installer read the file URI
                // from FileUtils.getFileUri, and the MIME type is the one for an Android package,
                // which the system hands to its package installer.
                DialogManager.getInstance().showAppUpgradeInstall(getSupportFragmentManager(), content, !force,
                        button -> startActivity(new Intent(Intent.ACTION_VIEW)
                                .setDataAndType(FileUtils.getFileUri(BaseMobileActivity.this, apkFilePath),
                                        "application/vnd.android.package-archive")
                                .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_ACTIVITY_NEW_TASK)));
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The Messenger must exist before binding, because the connection callback registers it as
        // soon as the service connects.
        messenger = getMessenger();
        bindAppService();
    }

    @Override
    protected void onResume() {
        super.onResume();
        IntentFilter filter = new IntentFilter(AppUpdateService.ACTION_DOWNLOAD_ALERT);
        filter.addAction(AppUpdateService.ACTION_INSTALL_ALERT);
        // RECEIVER_NOT_EXPORTED means other apps cannot send these alerts to this receiver.
        ContextCompat.registerReceiver(this, upgradeReceiver, filter, ContextCompat.RECEIVER_NOT_EXPORTED);
    }

    @Override
    protected void onPause() {
        // Pairs with the registration in onResume; a second unregister without a registration
        // would throw IllegalArgumentException.
        unregisterReceiver(upgradeReceiver);
        super.onPause();
    }

    private void bindAppService() {
        Intent intent = IntentActions.Service.createExplicitFromImplicitIntent(this,
                new Intent(IntentActions.Service.getNemoService(this)));
        // With no resolvable service, bound stays false and neither service hook ever runs for
        // this screen.
        if (intent == null) {
            L.e(TAG, "app service not found");
            return;
        }
        bound = bindService(intent, connection, Context.BIND_AUTO_CREATE);
    }

    /** Binds the service again when the connection was lost. */
    protected void retryConnect() {
        // Rebinds only when no service is held; a binding that is still open is dropped first so
        // the connection is never bound twice.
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
        // The Messenger is unregistered while the binder is still held, so the service stops
        // sending to a screen that is going away.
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
        // Cleared here because unbinding does not trigger onServiceDisconnected.
        aidlService = null;
        super.onDestroy();
    }

    public IServiceAidl getAIDLService() {
        return aidlService;
    }

    /** The Messenger registered with the service; by default its messages go to onMessage. */
    protected Messenger getMessenger() {
        // The Handler runs on the main looper, so onMessage always runs on the UI thread;
        // returning true marks each message as handled.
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
        // If the main screen is already in the task, CLEAR_TOP finishes every screen above it and
        // SINGLE_TOP reuses that instance through onNewIntent instead of creating a new one.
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
                // If the remote call fails, the failure is only logged and the dialog is still
                // shown.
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
        // Hiding first keeps at most one progress dialog referenced, so none is left that can no
        // longer be dismissed.
        hideProgressDialog();
        progressDialog = ProgressDialog.show(getSupportFragmentManager(), message, TAG);
    }

    public void hideProgressDialog() {
        if (progressDialog != null) {
            // dismissAllowingStateLoss lets this run after onSaveInstanceState without throwing
            // IllegalStateException.
            progressDialog.dismissAllowingStateLoss();
            progressDialog = null;
        }
    }

    public void showWaitingDialog(String message, String tag) {
        dismissWaitingDialog();
        waitingDialog = ProgressDialog.show(getSupportFragmentManager(), message, tag + "_BMA");
        // Not cancelable, so the back key cannot dismiss it; only dismissWaitingDialog or a new
        // showWaitingDialog call removes it.
        waitingDialog.setCancelable(false);
    }

    public void dismissWaitingDialog() {
        if (waitingDialog != null) {
            waitingDialog.dismissAllowingStateLoss();
            waitingDialog = null;
        }
    }
}
