package com.jalrovik.app.module.update;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import app.remote.IServiceAidl;

import com.jalrovik.net.manager.UrlManager;
import com.jalrovik.net.util.EnvironmentConfig;
import com.jalrovik.util.file.FileManager;
import com.valvirex.android.preferences.AppVersionPreferences;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.function.BooleanSupplier;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okio.Buffer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppUpgradePresenterTest {

    /** What AppUpdateService would show or send, recorded (the service itself needs the app service). */
    private static class RecordingView implements UpdateContract.View2 {
        volatile String versionResponse;
        volatile String apkFilePath;
        volatile boolean stopped;
        volatile int progress;

        @Override public void stopService() { stopped = true; }
        @Override public void showDownloadNotification() { }
        @Override public IServiceAidl getAIDLService() { return null; }
        @Override public void cancelDownloadNotification() { }
        @Override public void showDownloadStartedToast() { }
        @Override public void updateDownloadProgress(int progress) { this.progress = progress; }

        @Override
        public void showInstallAlert(String apkFileMD5, boolean forceUpgrade, String apkFilePath, String upgradeContent) {
            this.apkFilePath = apkFilePath;
        }

        @Override
        public void showDownloadAlert(String apkFileMD5, boolean forceUpgrade, String upgradeContent, String versionResponse) {
            this.versionResponse = versionResponse;
        }
    }

    private static void idleUntil(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    @Test
    public void aNewerVersionIsFoundAndItsApkDownloaded() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        byte[] apk = "the new release".getBytes(StandardCharsets.UTF_8);
        AppVersionPreferences.getInstance().setEnableWiFiAutoUpdate(false);
        try (MockWebServer server = new MockWebServer()) {
            server.start();
            server.enqueue(new MockResponse().setBody("{\"versionCode\":9999999,\"minSupportVersion\":0,\"md5\":\"\","
                + "\"releaseNote\":\"faster\",\"appUrl\":\"" + server.url("/download/ClientApp-2.0.apk") + "\"}"));
            server.enqueue(new MockResponse().setBody(new Buffer().write(apk)));
            UrlManager.setScheme("http");
            UrlManager.setSecurePort(server.getPort());
            EnvironmentConfig.setHost(server.getHostName());

            // The check (start type 0) finds the newer version and asks to download it.
            RecordingView check = new RecordingView();
            AppUpgradePresenter checker = new AppUpgradePresenter(context, check);
            checker.startUpdate(false, false, 0);
            checker.start();
            idleUntil(() -> check.versionResponse != null);
            assertNotNull(check.versionResponse);
            assertTrue(server.takeRequest().getPath().startsWith("/api/rest/en/version?platform=android&type=release"));
            assertTrue(AppVersionPreferences.getInstance().hasNewVersion());

            // Accepting hands the version found back (start type 1): the APK is downloaded.
            RecordingView download = new RecordingView();
            AppUpgradePresenter downloader = new AppUpgradePresenter(context, download);
            downloader.onVersionResponse(unnamed.JsonUtils.fromJson(check.versionResponse, NetVersionResponse.class));
            downloader.startUpdate(false, false, 1);
            downloader.start();
            File file = new File(FileManager.getInstallPackageDir(context), "ClientApp-2.0.apk");
            idleUntil(() -> download.apkFilePath != null && download.stopped && file.length() == apk.length);
            assertEquals("/download/ClientApp-2.0.apk", server.takeRequest().getPath());
            assertEquals(file.getAbsolutePath(), download.apkFilePath);
            assertArrayEquals(apk, Files.readAllBytes(file.toPath()));
        }
    }
}
