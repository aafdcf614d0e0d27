/*
 * Runs an app-upgrade session as a started service that drives an AppUpgradePresenter and shows
 * its results as a progress notification, a toast, and broadcasts for the download and install
 * alerts. handleIntent reads each start intent into forceAlert, forceUpgrade and startType, may
 * parse a NetVersionResponse, and hands it to the presenter before startUpdate and start. onCreate
 * starts and binds NemoService, so the presenter can reach it through getAIDLService.
 * UpgradeHelper checks the static serviceRunning flag to avoid a second start, and a ten-second
 * check after each start stops the service once the presenter is not updating.
 */
package com.jalrovik.app.module.update;

import android.annotation.SuppressLint;
import android.app.NotificationManager;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.log.L;
import android.net.Uri;
import android.os.IBinder;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.core.app.NotificationCompat;

import app.remote.IServiceAidl;

import com.valvirex.android.R;
import com.valvirex.android.intent.IntentActions;
import com.valvirex.android.service.NemoService;
import com.jalrovik.common.widget.toast.ToastUtil;

import common.notification.channel.util.NotificationChannelUtil;
import unnamed.JsonUtils;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.observers.DisposableObserver;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

public class AppUpdateService extends Service implements UpdateContract.View {
    private static final String TAG = "AppUpdateService";

    /**
     * Actions of the broadcasts sent by showInstallAlert and showDownloadAlert; the EXTRA_ keys
     * name both their extras and those of the start intent.
     */
    public static final String ACTION_INSTALL_ALERT = "com.jalrovik.app.ACTION_APP_UPGRADE_INSTALL_ALERT_DIALOG";
    public static final String ACTION_DOWNLOAD_ALERT = "com.jalrovik.app.ACTION_APP_UPGRADE_DOWNLOAD_ALERT_DIALOG";
    public static final String EXTRA_APK_FILE_MD5 = "apkFileMD5";
    public static final String EXTRA_FORCE_UPGRADE = "forceUpgrade";
    public static final String EXTRA_FORCE_ALERT = "forceAlert";
    public static final String EXTRA_APK_FILE_PATH = "apkFilePath";
    public static final String EXTRA_UPGRADE_CONTENT = "upgradeContent";
    public static final String EXTRA_START_TYPE = "startType";
    /**
     * With START_TYPE_RESPONSE the start intent carries version JSON under EXTRA_VERSION_RESPONSE;
     * CHECK is the default and the fallback when that JSON is missing or parses to null.
     */
    public static final int START_TYPE_CHECK = 0;
    public static final int START_TYPE_RESPONSE = 1;
    public static final String EXTRA_VERSION_RESPONSE = "versionResponse";

    /**
     * A single id, so each progress update replaces the same notification and cancel removes it.
     */
    private static final int NOTIFICATION_ID = 0x50000;

    /**
     * Static, shared by all instances in the process. Set in onCreate, and cleared in onDestroy
     * whether or not bindService had returned true.
     */
    private static boolean serviceRunning = false;

    /**
     * Set from the start intent in handleIntent and passed to startUpdate; a null intent leaves
     * the previous values.
     */
    private boolean forceAlert = false;
    private boolean forceUpgrade = false;

    private int startType = START_TYPE_CHECK;

    private AppUpgradePresenter updateChecker;

    /**
     * True only when bindService in onCreate returned true; onDestroy unbinds only in that case.
     */
    private boolean bound = false;
    /**
     * Written only by the serviceConnection callbacks.
     */
    private IServiceAidl aidlService = null;

    private NotificationCompat.Builder progressNotification;
    private NotificationManager notificationManager;

    /**
     * Returns no binder; this service is driven by start intents.
     */
    @Override
    public @Nullable IBinder onBind(Intent intent) {
        return null;
    }

    private ServiceConnection serviceConnection = new ServiceConnection() {

        @Override
        public void onServiceConnected(ComponentName className,
            IBinder binderService) {
            L.i(TAG, "bind service success!");
            aidlService = IServiceAidl.Stub.asInterface(binderService);
        }

        @Override
        public void onServiceDisconnected(ComponentName className) {
            aidlService = null;
        }

    };

    /**
     * 开始在判断10s后，判断下更新服务是否在执行，如果服务是空闲的则关闭服务
     */
    private void startDelayedCheck() {
        // Emits once, about ten seconds after onStartCommand, on the main thread, and stops the
        // service only if the presenter exists and reports no update in progress. Each start
        // schedules its own check, and errors are ignored.
        Observable.just(1)
            .delaySubscription(Observable.just(!serviceRunning))
            .delay(10, TimeUnit.SECONDS)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new DisposableObserver<Integer>() {

                @Override
                public void onNext(Integer i) {
                    if (null != updateChecker && !updateChecker.isUpdating()) {
                        stopService();
                    }
                }

                @Override
                public void onError(Throwable e) {

                }

                @Override
                public void onComplete() {

                }
            });
    }

    /**
     * Static, so UpgradeHelper can query it without an instance.
     */
    public static boolean isServiceRunning() {
        L.i(TAG, "get app update service state:" + serviceRunning);
        return serviceRunning;
    }

    /**
     * After stopSelf, onDestroy clears serviceRunning and unbinds NemoService; an exception here
     * is only logged.
     */
    @Override
    public void stopService() {
        L.i(TAG, "stopService");
        try {
            stopSelf();
        } catch (Exception e) {
            L.i(TAG, "stopService exception: " + e.getMessage());
        }
    }

    /**
     * Posts a silent, alert-once notification at 0 of 100. It needs the notificationManager from
     * onCreate and must run before updateDownloadProgress, which reuses progressNotification.
     */
    @SuppressLint("StringFormatInvalid")
    @Override
    public void showDownloadNotification() {
        L.i(TAG, "showDownloadNotification !");
        progressNotification = new NotificationCompat.Builder(getApplicationContext(), NotificationChannelUtil.getChannelId())
                .setSmallIcon(R.drawable.app_icon)
                .setOnlyAlertOnce(true)
                .setSound((Uri) null)
                .setVibrate(new long[]{0})
                .setContentTitle((CharSequence) getString(R.string.app_upgrade_download_progress_title))
                .setContentText((CharSequence) String.format(getString(R.string.app_upgrade_download_progress_message), 0))
                .setProgress(100, 0, false);

        notificationManager.notify(NOTIFICATION_ID, progressNotification.build());
    }

    @Override
    public IServiceAidl getAIDLService() {
        return aidlService;
    }

    @Override
    public void cancelDownloadNotification() {
        if (notificationManager != null) {
            L.i(TAG, "取消下载通知!");
            notificationManager.cancel(NOTIFICATION_ID);
        }
    }

    /**
     * serviceRunning goes true first, so UpgradeHelper drops further starts from here on.
     * NemoService is started as well as bound, so it keeps running after this service unbinds.
     * Bind failures are only logged and leave aidlService null.
     */
    @Override
    public void onCreate() {
        super.onCreate();
        serviceRunning = true;
        L.i(TAG, "onCreate");
        updateChecker = new AppUpgradePresenter(this,this);
        try {
            Intent intent = new Intent(this, NemoService.class);
            startService(intent);

            Intent eintent = new Intent(
                IntentActions.Service.createExplicitFromImplicitIntent(this,
                    intent));
            bound = bindService(eintent, serviceConnection,
                Context.BIND_AUTO_CREATE);
        } catch (Exception e) {
            L.i(TAG, "Exception: " + e.getMessage());
        }
        // Fetched outside the try, so the notification methods still work when starting or binding
        // NemoService throws.
        notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
    }

    @Override
    public void onDestroy() {
        L.i(TAG, "onDestroy");
        serviceRunning = false;
        try {
            // bound is reset after unbinding, so this cannot unbind the same connection twice.
            if (bound) {
                unbindService(serviceConnection);
                bound = false;
            }
        } catch (Exception e) {
            L.i(TAG, "onDestroy exception: " + e.getMessage());
        }

        super.onDestroy();
    }

    /**
     * Order matters: handleIntent may pass a parsed response to the presenter and downgrade
     * startType before startUpdate reads it. start runs after that, and then the idle check is
     * scheduled.
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        handleIntent(intent);
        updateChecker.startUpdate(forceAlert, forceUpgrade, startType);
        updateChecker.start();
        startDelayedCheck();
        return super.onStartCommand(intent, flags, startId);
    }

    /**
     * Reads the start flags, or keeps the previous ones when the intent is null, and for
     * START_TYPE_RESPONSE parses the JSON extra.
     */
    private void handleIntent(Intent intent) {
        if (null != intent) {
            forceAlert = intent.getBooleanExtra(EXTRA_FORCE_ALERT, false);
            forceUpgrade = intent.getBooleanExtra(EXTRA_FORCE_UPGRADE, false);
            startType = intent
                    .getIntExtra(EXTRA_START_TYPE, START_TYPE_CHECK);
        }
        L.i(TAG, "forceAlert:" + forceAlert + ", forceUpgrade:" + forceUpgrade + ", startType:" + startType);
        if (startType == START_TYPE_RESPONSE) {
            String responseData = null == intent ? null : intent.getStringExtra(EXTRA_VERSION_RESPONSE);
            L.i(TAG, "responseData:" + responseData);
            NetVersionResponse response = responseData == null ? null : JsonUtils.fromJson(responseData, NetVersionResponse.class);
            if (response != null) {
                updateChecker.onVersionResponse(response);
            }else{
                // Example: startType 1 with no EXTRA_VERSION_RESPONSE gives responseData null and
                // response null, so startType becomes 0 and startUpdate receives CHECK.
                L.i(TAG, "version response is null, type change to check!");
                startType = START_TYPE_CHECK;
            }
        }
    }

    /**
     * 发送安装广播
     */
    @Override
    public void showInstallAlert(String apkFileMD5, boolean forceUpgrade, String apkFilePath, String upgradeContent) {
        L.i(TAG, "sendInstallBroadcast");
        // Carries the downloaded file path; the download alert carries the version response string
        // instead.
        Intent intent = new Intent();
        intent.setAction(ACTION_INSTALL_ALERT);
        intent.putExtra(EXTRA_APK_FILE_MD5, apkFileMD5);
        intent.putExtra(EXTRA_FORCE_UPGRADE, forceUpgrade);
        intent.putExtra(EXTRA_APK_FILE_PATH, apkFilePath);
        intent.putExtra(EXTRA_UPGRADE_CONTENT, upgradeContent);
        sendBroadcast(intent);
    }

    @Override
    public void showDownloadStartedToast() {
        ToastUtil.show(this, "发现新版本, 开始下载.", Toast.LENGTH_SHORT);
    }

    /**
     * Treats progress as a percent. For 42, the text is formatted with 42 and the bar shows 42 of
     * 100. At exactly 100 the notification is posted and then cancelled at once.
     */
    @Override
    public void updateDownloadProgress(int progress) {
        L.i(TAG, "progress:" + progress);
        progressNotification.setContentText((CharSequence) String.format(getString(R.string.app_upgrade_download_progress_message), progress)).setProgress(100, progress, false);
        notificationManager.notify(NOTIFICATION_ID, progressNotification.build());
        if (progress == 100) {
            cancelDownloadNotification();
        }

    }

    @Override
    public void showDownloadAlert(String apkFileMD5, boolean forceUpgrade, String upgradeContent, String versionResponse) {
        L.i(TAG, "sendShowDownloadBroadcast");
        // Uses the same EXTRA_VERSION_RESPONSE key as the start intent, with no file path.
        Intent intent = new Intent();
        intent.setAction(ACTION_DOWNLOAD_ALERT);
        intent.putExtra(EXTRA_APK_FILE_MD5, apkFileMD5);
        intent.putExtra(EXTRA_FORCE_UPGRADE, forceUpgrade);
        intent.putExtra(EXTRA_UPGRADE_CONTENT, upgradeContent);
        intent.putExtra(EXTRA_VERSION_RESPONSE, versionResponse);
        sendBroadcast(intent);
    }

}
