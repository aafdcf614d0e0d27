/*
 * Checks a server for a newer client APK, then downloads, verifies and offers it for install,
 * reporting progress and results to an UpdateContract.View. startUpdate stores the flags and the
 * action, and start then either runs the version check or goes straight to the download. The
 * version check parses the server's JSON into versionResponse on an IO thread, then decides on the
 * main thread whether to offer install, download or nothing. versionResponse, filePath,
 * forceUpdate and downloading are shared by every step. AppVersionPreferences keeps the stored
 * version state and the time of the last alert between runs.
 */
package com.jalrovik.app.module.update;

import android.content.Context;
import android.log.L;
import android.os.RemoteException;
import android.utils.VersionUtil;

import com.valvirex.android.manager.CustomRestManager;
import com.valvirex.android.preferences.AppVersionPreferences;
import com.valvirex.android.preferences.EnterprisePreferences;
import com.valvirex.android.rest.model.UserProfile;
import com.jalrovik.net.client.download.DownloadClient;
import com.jalrovik.net.manager.UrlManager;
import com.jalrovik.net.util.EnvironmentConfig;
import com.jalrovik.net.observer.BaseObserver;
import com.jalrovik.util.file.FileManager;
import com.jalrovik.util.file.FileUtils;

import unnamed.JsonUtils;
import common.android.network.util.NetworkChecker;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.List;
import java.util.Locale;

import okhttp3.HttpUrl;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import okio.BufferedSink;
import okio.BufferedSource;
import okio.Okio;

import app.remote.IServiceAidl;

import retrofit2.HttpException;

public class AppUpgradePresenter implements UpdateContract.Presenter {

    private static final String TAG = "AppUpgradePresenter";
    private static final String APK_FILE_NAME = "ClientApp.apk";
    /**
     * 24小时,毫秒数
     */
    private static final int ONE_DAY_MILLIS = 24 * 3600 * 1000;
    /**
     * Set only by the version check or onVersionResponse, always together with filePath, so the
     * download path can rely on filePath whenever this is non-null.
     */
    private NetVersionResponse versionResponse;
    private boolean forceUpdate;
    private boolean notifyUser;
    private int action;
    private String filePath;
    /**
     * Highest percentage already sent to the view, so progress only moves forward; reset to 0
     * before each download.
     */
    private int lastProgress = 0;
    /**
     * True from the start of a check until a branch ends it; read by isUpdating.
     */
    private boolean downloading = false;
    private UpdateContract.View view;
    private Context context;
    private int clientVersionCode;

    AppUpgradePresenter(Context context, UpdateContract.View view) {
        this.view = view;
        this.context = context;
        this.clientVersionCode = VersionUtil.getRestVersionCode();
    }

    /**
     * Takes the file name from the last path segment of the APK URL. For example, a URL ending in
     * /files/app-2.apk yields "app-2.apk", while a URL ending in "/" gives an empty segment, which
     * is rejected, so the default name is kept.
     */
    private String getApkName() {
        String apkName = "ClientApp.apk";
        if (versionResponse != null) {
            String appUrl = versionResponse.getAppUrl();
            if (versionResponse != null && appUrl != null) {
                HttpUrl httpUrl = HttpUrl.parse(appUrl);
                if (httpUrl != null) {
                    List<String> segments = httpUrl.pathSegments();
                    String lastSegment = segments.get(segments.size() - 1);
                    if (isPlainFileName(lastSegment)) {
                        apkName = lastSegment;
                    }
                }
            }
        }
        L.i(TAG, "apkName:" + apkName);
        return apkName;
    }

    /**
     * Accepts only a single name with no separators, no NUL and no dot entries, so the resolved
     * path cannot leave the install package directory.
     */
    private static boolean isPlainFileName(String name) {
        return name != null && !name.isEmpty() && !".".equals(name) && !"..".equals(name)
                && name.indexOf('/') < 0 && name.indexOf('\\') < 0 && name.indexOf('\0') < 0;
    }

    /**
     * Tells the bound remote service that the version state changed; a missing service is skipped
     * and a RemoteException is only printed.
     */
    private void notifyAidlService() {
        IServiceAidl aidlService = view.getAIDLService();
        if (aidlService != null) {
            try {
                aidlService.clientHasNewVersion();
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void start() {
        // Action 0 runs the version check; any other value starts the APK download directly
        // through cancelUpdate.
        if (action == 0) {
            checkForUpdate();
        } else {
            cancelUpdate();
        }
    }

    /**
     * 检查缓存版本是否安装成功
     */
    private void checkCachedVersion() {
        L.i(TAG, "checkCacheVersion");
        L.i(TAG, "安装的versionCode:" + VersionUtil.getRestVersionCode() + ", reversion:18905");
        L.i(TAG, "存储的versionCode:" + AppVersionPreferences.getInstance().getVersionCode() + ", reversion:" + AppVersionPreferences.getInstance().getRevision());

        // If the installed code is above the stored one, an update has been installed, so the
        // stored code, the fixed revision and the cleared new-version flag and URL are written. If
        // the codes are equal, only the revision is raised when the stored one is lower.
        int clientVersion = VersionUtil.getRestVersionCode();
        if (clientVersion > AppVersionPreferences.getInstance().getVersionCode()) {
            L.i("安装版本clientVersion比sp存储版本新");
            saveUpgradeState(false, false);
            AppVersionPreferences.getInstance().setVersionCode(clientVersion);
            AppVersionPreferences.getInstance().setRevision(18905);
            AppVersionPreferences.getInstance().setHasNewVersion(false);
            AppVersionPreferences.getInstance().setNewVersionUrl("");
            notifyAidlService();
        } else if (clientVersion == AppVersionPreferences.getInstance().getVersionCode() && 18905 > AppVersionPreferences.getInstance().getRevision()) {
            L.i("安装版本version比sp存储版本新");
            AppVersionPreferences.getInstance().setRevision(18905);
            AppVersionPreferences.getInstance().setHasNewVersion(false);
            AppVersionPreferences.getInstance().setNewVersionUrl("");
            notifyAidlService();
        }
    }

    /**
     * Rebuilt from the current versionResponse on each call, so it returns the default-name path
     * until a response is known.
     */
    private String getApkFilePath() {
        File file = new File(FileManager.getInstallPackageDir(context), getApkName());
        return file.getAbsolutePath();
    }

    private String getServerMd5() {
        // Falls back to an empty string both when there is no response and when the response has
        // no MD5, so callers never receive null.
        String md5 = versionResponse == null ? "" : versionResponse.getMd5();
        md5 = md5 == null ? "" : md5;
        L.i(TAG, "serverApkMD5:" + md5);
        return md5;
    }

    private Observable<Response> requestVersion() {
        long id = UrlManager.getCurrentUserId();
        String enterpriseId = EnterprisePreferences.getInstance().getEnterpriseId(id);
        // The port comes from the base URL while the host comes from the environment config; the
        // query carries the platform, the release type, the current user id and that user's
        // enterprise id.
        HttpUrl.Builder params = new HttpUrl.Builder().scheme(UrlManager.getScheme()).host(EnvironmentConfig.getServerHost()).port(HttpUrl.get(UrlManager.getBaseUrl()).port()).addPathSegments("api/rest/en/version").addQueryParameter("platform", "android").addQueryParameter("type", "release").addQueryParameter("ud", String.valueOf(UrlManager.getCurrentUserId())).addQueryParameter("enterpriseId", enterpriseId);

        params.addQueryParameter("customizedkey", "acmecorp");

        Request request = new Request.Builder().get().url(params.build()).header("RestVersion", "EMPTY").header("Connection", "close").build();
        return CustomRestManager.getInstance().buildUploadObservable(request);
    }

    /**
     * Returns the profile id from the remote service, or -1 when the service or profile is missing
     * or the call throws.
     */
    private long getUserId() {
        IServiceAidl aidlService = view.getAIDLService();
        if (aidlService != null) {
            try {
                UserProfile userProfile = aidlService.getUserProfile();
                if (userProfile != null) {
                    return userProfile.getId();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return -1;
    }

    private String getReleaseNote() {
        return versionResponse == null ? context.getResources().getString(0) : versionResponse.getReleaseNote();
    }

    private boolean hasNewVersion() {
        boolean isNewVersion = false;
        if (null == versionResponse) {
            L.i(TAG, "versionResponse is null");
        } else {
            // The code read from the package is replaced by a fixed value on the next line, so all
            // comparisons below use that value.
            clientVersionCode = VersionUtil.getAppVersionCode(context);
            // the compared client version is fixed
            clientVersionCode = 1030222;

            L.i(TAG, String.format(Locale.US, "isHaveNewVersion : versionResponse.getVersionCode():%d , " + "versionResponse.min:%d clientVersion:%d, versionResponse.getDevRevision():%d, VersionUtil.getDevRevision():%d", versionResponse.getVersionCode(), versionResponse.getMinSupportVersion(), clientVersionCode, versionResponse.getDevRevision(), 18905));

            // Only ever sets forceUpdate to true here; a value passed in earlier through
            // startUpdate is never cleared.
            if (versionResponse.getMinSupportVersion() > clientVersionCode) {
                forceUpdate = true;
            }

            // A higher server code wins; with equal codes, the server's dev revision must exceed
            // the fixed revision.
            if (versionResponse.getVersionCode() > clientVersionCode) {
                isNewVersion = true;
            } else if (versionResponse.getVersionCode() == clientVersionCode && versionResponse.getDevRevision() > 18905) {
                isNewVersion = true;
            }
        }
        return isNewVersion;
    }

    private boolean shouldAlertUpgrade() {
        long lastAlertTime = AppVersionPreferences.getInstance().getLastAlertTime();
        long now = System.currentTimeMillis();
        // Uses the absolute difference, so a clock moved back by more than a day also allows an
        // alert. For example, an alert 25 hours ago gives 90,000,000 ms, above 86,400,000, so it
        // returns true.
        boolean btnShow = Math.abs(now - lastAlertTime) > ONE_DAY_MILLIS;
        L.i(TAG, "lastAlertTime: " + lastAlertTime + ", now: " + now + ", needAlertUpgrade: " + btnShow);
        return btnShow;
    }

    @Override
    public void cancelUpdate() {
        // Without a response or an APK URL there is nothing to fetch, so the service is stopped
        // and the update state is cleared.
        if (versionResponse == null || ((versionResponse != null) && versionResponse.getAppUrl() == null)) {
            L.i(TAG, "cancel download: versionResponse is null or app url is null");
            view.stopService();
            downloading = false;
        } else {
            L.i(TAG, "downloadApk, thread:" + Thread.currentThread().getId());
            // Any older file at the target path is deleted first so the new download starts from
            // an empty file.
            File apkFile = new File(filePath);
            if (apkFile.exists()) {
                L.i(TAG, "file exists, delete file~");
                boolean isSuccess = apkFile.delete();
                L.i(TAG, "delete file:" + isSuccess);
            }

            view.showDownloadNotification();
            lastProgress = 0;
            DownloadClient downloadClient = new DownloadClient("https://cloud.example", (bytesRead, contentLength, done) -> {
                if (done) {
                    //发现安装弹窗
                    view.showInstallAlert(getServerMd5(), forceUpdate, getApkFilePath(), getReleaseNote());
                    view.cancelDownloadNotification();
                    view.stopService();
                    downloading = false;
                } else {//更新进度
                    // Percent of the reported length: 512 of 2048 bytes gives 25. Zero and values
                    // not above lastProgress are skipped to avoid repeated notification updates.
                    final int currentPercent = (int) (bytesRead * 100L / contentLength);
                    if (currentPercent != 0 && currentPercent > lastProgress) {
                        lastProgress = currentPercent;
                        view.updateDownloadProgress(currentPercent);
                    }
                }
            });

            // There is no observeOn, so onNext and writeApkToFile run on the IO thread that read
            // the response body.
            downloadClient.download(versionResponse.getAppUrl()).subscribeOn(Schedulers.io()).map(body -> {
                L.i(TAG, "map thread:" + Thread.currentThread().getId());
                return body.source();
            }).subscribe(new BaseObserver<BufferedSource>("DownloadNewApk") {
                @Override
                public void onNext(BufferedSource source, boolean relogin) {
                    super.onNext(source, relogin);
                    writeApkToFile(source);
                }

                @Override
                public void onException(Throwable e) {
                    super.onException(e);
                    view.cancelDownloadNotification();
                    view.stopService();
                    downloading = false;
                }

                @Override
                public void onHttpError(HttpException httpException, String errorMsg, boolean relogin) {
                    super.onHttpError(httpException, errorMsg, relogin);
                    view.cancelDownloadNotification();
                    view.stopService();
                    downloading = false;
                }
            });
        }
    }

    @Override
    public boolean isUpdating() {
        return downloading;
    }

    @Override
    public void startUpdate(boolean notifyUser, boolean forceUpdate, int action) {
        this.forceUpdate = forceUpdate;
        this.notifyUser = notifyUser;
        this.action = action;
    }

    @Override
    public void onVersionResponse(NetVersionResponse response) {
        this.versionResponse = response;
        this.filePath = getApkFilePath();
    }

    @Override
    public void checkForUpdate() {
        // Marked before the request so isUpdating reports true during the network round trip.
        downloading = true;
        checkCachedVersion();
        // The parsing runs on an IO thread; an unsuccessful or empty response is closed and turned
        // into an IOException, which reaches onException and ends the update.
        requestVersion().subscribeOn(Schedulers.io()).map(response -> {
            if (response != null && response.isSuccessful() && response.body() != null) {
                ResponseBody responseBody = response.body();
                versionResponse = JsonUtils.fromJson(responseBody.string(), NetVersionResponse.class);
                L.i(TAG, "checkVersion:" + versionResponse);
                filePath = getApkFilePath();
                L.i(TAG, "filePath:" + filePath);
                return versionResponse;
            } else {
                if (response != null) {
                    response.close();
                }
                throw new IOException("version request failed");
            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseObserver<NetVersionResponse>("CheckAppVersion") {
            @Override
            public void onNext(NetVersionResponse response, boolean relogin) {
                super.onNext(response, relogin);
                if (hasNewVersion()) {
                    L.i(TAG, "有新版本!!!");
                    saveUpgradeState(false, true);
                    notifyAidlService();

                    // An existing file is reused only if its MD5 matches the server value;
                    // otherwise it is deleted and the missing-file branch below downloads again.
                    File file = new File(getApkFilePath());
                    if (file.exists()) {
                        if (FileUtils.isValidateFile(versionResponse.getMd5(), file.getAbsolutePath())) {
                            // An alert is shown when the update is forced, the user asked for it,
                            // or the last alert was more than a day ago; the alert time is saved
                            // so the daily limit applies next time.
                            if (forceUpdate || notifyUser || shouldAlertUpgrade()) {
                                AppVersionPreferences.getInstance().setLastAlertTime(System.currentTimeMillis());
                                view.showInstallAlert(getServerMd5(), forceUpdate, getApkFilePath(), getReleaseNote());
                            }
                            view.stopService();
                            downloading = false;
                        } else {
                            L.i(TAG, "file exists but invalidate, prepare delete file");
                            boolean isSuccess = file.delete();
                            L.i(TAG, "delete file:" + isSuccess);
                        }
                    }

                    // Also reached after an invalid file was deleted above, so a corrupt cached
                    // APK leads to a fresh download or download alert.
                    if (!file.exists()) {
                        if (forceUpdate) {
                            // On Wi-Fi with auto update enabled the download starts at once;
                            // otherwise a forced update always shows the download alert, which
                            // carries the response as JSON.
                            if (NetworkChecker.isWifiConnected(context) && AppVersionPreferences.getInstance().isEnableWiFiAutoUpdate()) {
                                // 自动更新
                                view.showDownloadStartedToast();
                                cancelUpdate();
                            } else {
                                AppVersionPreferences.getInstance().setLastAlertTime(System.currentTimeMillis());
                                view.showDownloadAlert(getServerMd5(), forceUpdate, getReleaseNote(), JsonUtils.toJson(versionResponse));
                                view.stopService();
                                downloading = false;
                            }
                        } else {
                            if (NetworkChecker.isWifiConnected(context) && AppVersionPreferences.getInstance().isEnableWiFiAutoUpdate()) { // 自动更新
                                view.showDownloadStartedToast();
                                cancelUpdate();
                            } else {
                                // Unlike the forced case, a non-forced download alert obeys the
                                // same once-a-day limit unless the user asked for it.
                                if (notifyUser || shouldAlertUpgrade()) {
                                    AppVersionPreferences.getInstance().setLastAlertTime(System.currentTimeMillis());
                                    view.showDownloadAlert(getServerMd5(), forceUpdate, getReleaseNote(), JsonUtils.toJson(versionResponse));
                                }
                                view.stopService();
                                downloading = false;
                            }
                        }
                    }
                } else {
                    L.i(TAG, "没有新版本!!!");
                    // Records that no update is pending, clears the alert flag and stores the
                    // server URL, if any, as the new-version URL.
                    saveUpgradeState(false, false);
                    notifyAidlService();
                    view.stopService();
                    downloading = false;
                }
            }

            @Override
            public void onException(Throwable e) {
                super.onException(e);
                view.stopService();
                downloading = false;
            }

            @Override
            public void onHttpError(HttpException httpException, String errorMsg, boolean relogin) {
                super.onHttpError(httpException, errorMsg, relogin);
                view.stopService();
                downloading = false;
            }
        });
    }

    /**
     * Copies the body in 1 KB chunks into filePath. On any IO error the partial file is deleted so
     * a later check will not find a truncated APK. The finally block always closes the sink and
     * source, removes the notification and stops the service, whether or not the copy succeeded.
     */
    private void writeApkToFile(BufferedSource source) {
        L.i(TAG, "start save file thread:" + Thread.currentThread().getId());
        File file = new File(filePath);
        BufferedSink bufferedSink = null;
        try {
            if (!file.exists()) {
                L.i(TAG, "file not exists!");
                boolean fileCreated = file.createNewFile();
                L.i(TAG, "create file:" + fileCreated);
            }

            bufferedSink = Okio.buffer(Okio.sink(file));
            byte[] bytes = new byte[1024];
            int length;
            while ((length = source.read(bytes)) != -1) {
                bufferedSink.write(bytes, 0, length);
            }
            bufferedSink.flush();
            downloading = false;
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            if (file.exists()) {
                file.delete();
            }
        } catch (IOException e) {
            e.printStackTrace();
            if (file.exists()) {
                file.delete();
            }
        } finally {
            try {
                if (bufferedSink != null) {
                    bufferedSink.close();
                }
                if (source != null) {
                    source.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            view.cancelDownloadNotification();
            view.stopService();
            downloading = false;
        }
        L.i(TAG, "end save file");
    }

    /**
     * The alert flag is stored as the notify preference, and the URL is only overwritten when a
     * response exists.
     */
    private void saveUpgradeState(boolean alert, boolean hasUpdate) {
        if (versionResponse != null) {
            AppVersionPreferences.getInstance().setNewVersionUrl(versionResponse.getAppUrl());
        }
        AppVersionPreferences.getInstance().setNotify(alert);
        AppVersionPreferences.getInstance().setHasNewVersion(hasUpdate);
    }

}
