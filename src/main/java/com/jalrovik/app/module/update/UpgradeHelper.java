/*
 * Static entry points that launch AppUpdateService with its flags as intent extras.
 * startUpgradeService and checkUpdate return early while the service's static running flag is set,
 * so repeated calls start one session. bindUpgradeService binds without that check.
 */
package com.jalrovik.app.module.update;

import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.log.L;

public class UpgradeHelper {
    private static final String TAG = "AppUpgradeHelper";

    /**
     * The version response is attached only for START_TYPE_RESPONSE, where handleIntent parses it;
     * with any other type it is dropped. Failures of startService are printed, not thrown.
     * forceUpgrade comes before forceAlert in the parameters.
     */
    public static void startUpgradeService(final Context context, boolean forceUpgrade, boolean forceAlert, int startType, String versionResponse){
        if(isUpgradeServiceRunning()){//has other instance running
            L.i(TAG,"App Update Service is started!");
            return;
        }
        L.i(TAG,"startUpgradeService forceUpgrade:" + forceUpgrade + ", forceAlert:" + forceAlert + ", startType:" + startType);
        Intent intent = new Intent(context, AppUpdateService.class);
        intent.putExtra(AppUpdateService.EXTRA_FORCE_UPGRADE, forceUpgrade);
        intent.putExtra(AppUpdateService.EXTRA_FORCE_ALERT, forceAlert);
        intent.putExtra(AppUpdateService.EXTRA_START_TYPE, startType);
        if(startType == AppUpdateService.START_TYPE_RESPONSE){
            intent.putExtra(AppUpdateService.EXTRA_VERSION_RESPONSE, versionResponse);
        }
        try {
            context.startService(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** The check at start of the main screen: the same as startUpgradeService. */
    public static void checkUpdate(final Context context, boolean forceUpgrade, boolean forceAlert, int startType, String versionResponse) {
        startUpgradeService(context, forceUpgrade, forceAlert, startType, versionResponse);
    }

    /**
     * Unlike startUpgradeService, this skips the running check and never adds a version response.
     * BIND_AUTO_CREATE creates the service if it does not exist.
     */
    public static void bindUpgradeService(Context context, boolean forceUpgrade, boolean forceAlert, ServiceConnection connection, int startType){
        L.i(TAG,"bindUpgradeService forceUpgrade:" + forceUpgrade + ", forceAlert:" + forceAlert + ", startType:" + startType);
        Intent intent = new Intent(context, AppUpdateService.class);
        intent.putExtra(AppUpdateService.EXTRA_FORCE_UPGRADE, forceUpgrade);
        intent.putExtra(AppUpdateService.EXTRA_FORCE_ALERT, forceAlert);
        intent.putExtra(AppUpdateService.EXTRA_START_TYPE, startType);

        context.bindService(intent, connection, Context.BIND_AUTO_CREATE);
    }

    /**
     * Reflects only the static flag of this process.
     */
    public static boolean isUpgradeServiceRunning(){
        return AppUpdateService.isServiceRunning();
    }
}
