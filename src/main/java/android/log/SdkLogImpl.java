/*
 * Builds the native SDK's logging set-up from device facts and the log folder settings, and
 * forwards UI log lines; both go through CallSdkJni.invokeSdk as a command name plus one string
 * argument.
 */
package android.log;

import android.os.Build;

import unnamed.JsonUtils;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import vulture.module.call.sdk.CallSdkJni;

public class SdkLogImpl implements ISdkLog {

    /**
     * Serializes the settings as JSON. The log path is the log folder joined with the configured
     * file name, and that same folder is sent as both mpDebugFolder and sdkFolder.
     */
    private String getInitSdkLogParams(String sdkVersion, LogLevel logLevel, int logNum, boolean enableMediaLog) {
        File logDir = new File(LogSettings.getLogFolderPath());
        File logFile = new File(logDir, LogSettings.getFileName());
        String filePath = logFile.getAbsolutePath();

        Map map = new HashMap<>();
        map.put("sysType", "SYS_TYPE_ANDROID_SDK");
        map.put("osVersion", Build.VERSION.RELEASE);
        map.put("swVersion", sdkVersion);
        map.put("deviceModel", Build.BRAND + Build.MODEL);
        map.put("logPath", filePath);
        map.put("logLevel", logLevel);
        map.put("enableUserLog", enableMediaLog);
        map.put("mpDebugFolder", logDir.getAbsolutePath());
        map.put("logFileNum", logNum);
        map.put("sdkFolder", logDir.getAbsolutePath());
        return JsonUtils.toJson(map);
    }

    public void initSdkLog(String sdkVersion, LogLevel logLevel, int logNum, boolean enableMediaLog) {
        CallSdkJni.invokeSdk("initSDK", getInitSdkLogParams(sdkVersion, logLevel, logNum, enableMediaLog));
    }

    @Override
    public void log(LogLevel logLevel, String msg) {
        // Joins the level value and the message with a comma, so level 3 with "ready" becomes
        // "3,ready"; commas inside msg are passed through unchanged.
        CallSdkJni.invokeSdk("uilog", logLevel.getValue() + "," + msg);
    }
}
