package com.valvirex.android.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.valvirex.android.business.BusinessModule;
import com.valvirex.android.manager.SignMsgManager;
import com.valvirex.android.notification.NotificationModule;

import vulture.module.base.ModuleHost;
import vulture.module.call.sdk.CallModule;
import vulture.module.network.NetworkModule;

/**
 * The app's service (action "intent.&lt;VALVIREX_APP_ID&gt;.SERVICE_START", see
 * IntentActions.Service). It hosts the modules and hands the screens the IServiceAidl binder,
 * ServiceApiStub. The activity-proxy module passes the modules' replies to the Messengers that
 * the screens registered with the stub.
 */
public class NemoService extends Service {

    private ModuleHost moduleHost;
    private ServiceApiStub serviceApiStub;

    @Override
    public void onCreate() {
        super.onCreate();
        moduleHost = new ModuleHost();
        serviceApiStub = new ServiceApiStub(moduleHost);
        moduleHost.addModule(new NotificationModule(serviceApiStub::notifyClients, this));
        moduleHost.addModule(new BusinessModule(this));
        moduleHost.addModule(new NetworkModule(this));
        moduleHost.addModule(new CallModule());
        SignMsgManager.getInstance().setModuleHost(moduleHost);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return serviceApiStub;
    }

    @Override
    public void onDestroy() {
        moduleHost.destroy();
        super.onDestroy();
    }
}
