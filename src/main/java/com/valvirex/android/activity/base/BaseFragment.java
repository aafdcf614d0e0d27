/*
 * Unlike BaseMobileActivity, it binds through the application context and keeps that context in
 * boundContext only when bindService succeeds, so boundContext also serves as the bound flag. The
 * Messenger is optional: createMessenger returns null by default, and then the fragment only calls
 * the service and receives nothing from it. onDestroy unregisters the Messenger, unbinds through
 * the same context, clears the service and dismisses the loading dialog, in that order.
 */
package com.valvirex.android.activity.base;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.log.L;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Messenger;
import android.os.RemoteException;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.jalrovik.common.widget.dialog.ProgressDialog;
import custom.app.analytics.EventTracker;
import com.valvirex.android.intent.IntentActions;

import app.remote.IServiceAidl;

/**
 * Base of the app's fragments, as BaseMobileActivity is of its screens: binds the app's service,
 * registers the fragment's Messenger (createMessenger) with it, and hands the IServiceAidl to
 * onServiceConnected.
 */
public class BaseFragment extends Fragment {

    private static final String TAG = "BaseFragment";

    private IServiceAidl aidlService;
    private Messenger messenger;
    private Context boundContext;
    private ProgressDialog loadingDialog;

    private final ServiceConnection connection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder binder) {
            aidlService = IServiceAidl.Stub.asInterface(binder);
            if (aidlService == null) {
                return;
            }
            // With the default null Messenger nothing is registered, but onServiceConnected still
            // runs.
            if (messenger != null) {
                try {
                    aidlService.registerClient(messenger);
                } catch (RemoteException e) {
                    L.e(TAG, "registerClient error", e);
                }
            }
            BaseFragment.this.onServiceConnected(aidlService);
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            aidlService = null;
        }
    };

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        messenger = createMessenger();
        // Binding through the application context lets the binding outlive the fragment's Activity
        // context, so unbinding must use that same context, which is why it is stored.
        Context context = requireContext().getApplicationContext();
        Intent intent = IntentActions.Service.createExplicitFromImplicitIntent(context,
                new Intent(IntentActions.Service.getNemoService(context)));
        // boundContext is set only on a successful bind; when the intent is null or the bind
        // fails, it stays null and onDestroy skips unbinding.
        if (intent != null && context.bindService(intent, connection, Context.BIND_AUTO_CREATE)) {
            boundContext = context;
        }
    }

    @Override
    public void onDestroy() {
        // The same guard as registration, so a Messenger is unregistered only when one could have
        // been registered.
        if (aidlService != null && messenger != null) {
            try {
                aidlService.unregisterClient(messenger);
            } catch (RemoteException e) {
                L.e(TAG, "unregisterClient error", e);
            }
        }
        if (boundContext != null) {
            boundContext.unbindService(connection);
            boundContext = null;
        }
        aidlService = null;
        // The dialog is dismissed before super.onDestroy, so no loading dialog outlives the
        // fragment.
        hideLoading();
        super.onDestroy();
    }

    public IServiceAidl getAidlService() {
        return aidlService;
    }

    /** The Messenger that receives the service's messages, or null for none. */
    protected Messenger createMessenger() {
        return null;
    }

    protected void onServiceConnected(IServiceAidl service) {
    }

    /** Reports a user action to the analytics service, as BaseMobileActivity.reportUserAction does. */
    protected void logUserAction(String eventId, String name, String action) {
        EventTracker.trackEventWithParam(getContext(), eventId, name, action);
    }

    protected void showLoading(String message) {
        hideLoading();
        // getChildFragmentManager throws IllegalStateException on a fragment that is not attached,
        // so when the fragment is detached no dialog is shown and loadingDialog stays null.
        if (isAdded()) {
            loadingDialog = ProgressDialog.show(getChildFragmentManager(), message, TAG);
        }
    }

    protected void hideLoading() {
        if (loadingDialog != null) {
            loadingDialog.dismissAllowingStateLoss();
            loadingDialog = null;
        }
    }
}
