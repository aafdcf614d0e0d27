/*
 * Sets up SDK logging and uploads user feedback logs. init reads the settings held by SdkManager,
 * so SdkManager.init must have stored them first. It installs an SdkLogImpl into L, then loads
 * java.util.logging configuration from the app's raw resource named "logging". sendFeedback fills
 * device and account fields on forms whose device type is "AndroidSDK", then hands the form to
 * UploadLogUtil with a URL built from the server config's log server.
 */
package io.jalrovik.rtc.internal.manager;

import android.content.Context;
import android.log.L;
import android.log.LogFormData;
import android.log.LogSettings;
import android.log.SdkLogImpl;
import android.log.upload.UploadLogUtil;
import android.os.Build;

import io.jalrovik.rtc.Settings;
import io.jalrovik.rtc.internal.api.RequestUrls;
import io.jalrovik.rtc.internal.http.model.LoginResponse;
import io.jalrovik.rtc.internal.http.model.ServerConfig;

import java.io.IOException;
import java.io.InputStream;
import java.util.logging.LogManager;
import java.util.logging.Logger;

public class SdkLogManager {

    private static final String LOG_TAG = "XYLogManager";
    /**
     * Eager singleton, so every caller of getInstance shares this one instance.
     */
    private static final SdkLogManager INSTANCE = new SdkLogManager();
    private final Logger logger = Logger.getLogger(LOG_TAG);

    private SdkLogManager() {
    }

    public static SdkLogManager getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {

        Settings settings = SdkManager.getInstance().getSettings();
        LogSettings.init(context);
        SdkLogImpl sdkLog = new SdkLogImpl();
        // The log level and number of log files come from the settings passed to SdkManager.init.
        sdkLog.initSdkLog("1.0", settings.getLogLevel(), settings.getLogFileNum(), false);
        L.setLogImpl(sdkLog, settings.isDebugMode());

        // getIdentifier returns 0 when the app has no raw resource named logging, and
        // openRawResource then throws Resources.NotFoundException, which init does not catch.
        int resId = context.getResources().getIdentifier("logging", "raw", context.getPackageName());
        InputStream inputStream = context.getResources().openRawResource(resId);

        try {
            // A failed read is only logged, so the LogManager keeps whatever configuration it had
            // before.
            LogManager.getLogManager().readConfiguration(inputStream);
            logger.info("init logger configuration success");
        } catch (final IOException e) {
            logger.info("init logger configuration fail");
        } finally {
            // The stream is closed on both the success and failure paths, and a close failure is
            // only logged.
            try {
                inputStream.close();
            } catch (IOException e) {
                logger.info("Can't close inputStream used to read logging configuration");
            }
        }
    }

    public void sendFeedback(LogFormData logFormData) {

        // A null form ends the call without any upload.
        if (logFormData == null) {
            logger.info("sendFeedBack logFormData is null");
            return;
        }

        //AndroidSDK 写入不同的字段
        if ("AndroidSDK".equals(logFormData.getDeviceType())) {
            logFormData.setDataType("userSubmit");
            logFormData.setCrashType("UI");
            logFormData.setCrashTime(System.currentTimeMillis());
            // concat throws NullPointerException when the form's comments are null; otherwise
            // "slow" becomes "AndroidSDK_feedback_slow".
            logFormData.setComments("AndroidSDK_feedback_".concat(logFormData.getComments()));
            logFormData.setSn(SdkConfigStore.getInstance().getDeviceUriCached());
            logFormData.setSoftwareVersion("1.0");
            logFormData.setOsVersion(Build.VERSION.RELEASE);
            // Build.MODEL stays as the display name only when no user is logged in, because the
            // login branch below overwrites it.
            logFormData.setDeviceDisplayName(Build.MODEL);

            LoginResponse loginResponse = UserManager.getInstance().getLoginResponse();
            // Without a login response, user, device and account fields keep whatever the caller
            // set.
            if (loginResponse != null) {
                logFormData.setUserId(String.valueOf(loginResponse.getUserProfile().getId()));
                logFormData.setDeviceId(String.valueOf(loginResponse.getUserDevice().getId()));
                logFormData.setDeviceDisplayName(loginResponse.getUserDevice().getDisplayName());
                logFormData.setUserDisplayName(loginResponse.getUserProfile().getDisplayName());
                logFormData.setNumber(loginResponse.getUserProfile().getCellPhone());
                logFormData.setAccount(loginResponse.getIndentity());
            }
        }

        ServerConfig serverConfig = UserManager.getInstance().getServerConfig();
        // With no server config the log server is passed on as null.
        String logServer = serverConfig != null ? serverConfig.getLogServer() : null;
        String uploadUrl = RequestUrls.buildStandardLogUrl(logServer);
        UploadLogUtil uploadLogUtil = new UploadLogUtil(uploadUrl, logFormData.getUploadType(), null);
        uploadLogUtil.startZipLast2Logs(logFormData);

    }
}
