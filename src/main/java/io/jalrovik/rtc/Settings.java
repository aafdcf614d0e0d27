/*
 * Carries the engine's initialization parameters, which are filled in through the nested Builder
 * because the Settings constructor is protected. A Builder starts from defaults (front camera,
 * 1280_720, Info logging, 10 log files, https on port 443). Each setter stores one value and
 * returns the same builder for chaining, and build() copies everything into a new Settings.
 * build() is the only place values are checked: appId and extId must be non-empty, and a
 * non-positive log file count becomes 10. Settings itself exposes only getters.
 */
package io.jalrovik.rtc;

import android.log.LogLevel;
import android.text.TextUtils;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * XYRTC Engine初始化参数配置类
 */
public class Settings {

    protected int defaultCameraId; //默认摄像头
    protected String videoConfig; //分辨率，如 1280_720
    protected String appId;
    protected String extId;
    protected boolean debugMode;
    protected LogLevel logLevel;
    /**
     * Maximum number of SDK log files kept; build() guarantees it is at least 1.
     */
    protected int logFileNum;
    protected String schema;
    protected String host;
    protected int port;
    protected boolean uiNeedSpeakers;

    /**
     * Protected so public callers get instances only through Builder.build(), which sets every
     * field before returning.
     */
    protected Settings() {
    }

    public String getAppId() {
        return appId;
    }

    public int getDefaultCameraId() {
        return defaultCameraId;
    }

    public String getExtId() {
        return extId;
    }

    public String getHost() {
        return host;
    }

    public int getLogFileNum() {
        return logFileNum;
    }

    public LogLevel getLogLevel() {
        return logLevel;
    }

    public int getPort() {
        return port;
    }

    public String getSchema() {
        return schema;
    }

    public String getVideoConfig() {
        return videoConfig;
    }

    public boolean isDebugMode() {
        return debugMode;
    }

    public boolean isUiNeedSpeakers() {
        return uiNeedSpeakers;
    }

    @Override
    public String
    toString() {
        return "Settings{" +
                "defaultCameraId=" + defaultCameraId +
                ", videoConfig='" + videoConfig + '\'' +
                ", appId='" + appId + '\'' +
                ", extId='" + extId + '\'' +
                ", debugMode=" + debugMode +
                ", logLevel=" + logLevel +
                ", logFileNum=" + logFileNum +
                ", schema='" + schema + '\'' +
                ", host='" + host + '\'' +
                ", port=" + port +
                ", uiNeedSpeakers=" + uiNeedSpeakers +
                '}';
    }


    /**
     * 构建Settings实例
     */
    @Keep
    public final static class Builder {

        // 默认摄像头，前置1，后置0
        private int defaultCameraId = 1;
        /**
         * Resolution written as width_height; setVideoConfig(null) replaces this default, and
         * build() passes the null through unchanged.
         */
        private String videoConfig = "1280_720";
        private String appId;
        private String extId;
        private boolean debugMode;
        private LogLevel logLevel = LogLevel.LogLevel_Info;
        private int logFileNum = 10;
        private String schema = "https";
        private String host = "api.example";
        /**
         * Default port paired with the https schema; changing the schema through setSchema does
         * not adjust this port.
         */
        private int port = 443;
        // 是否需要自行管理扬声器设备
        private boolean uiNeedSpeakers = false;

        /**
         * Fields are copied before validation, but a failed check throws IllegalArgumentException
         * before the new Settings escapes, so callers never receive a half-filled instance.
         */
        public Settings build() {
            Settings settings = new Settings();
            settings.videoConfig = videoConfig;
            settings.defaultCameraId = defaultCameraId;
            settings.logFileNum = logFileNum;
            // TextUtils.isEmpty is true for both null and "", so appId must hold at least one
            // character; extId is checked the same way next.
            if (TextUtils.isEmpty(appId)) {
                throw new IllegalArgumentException("appId must not be null");
            }
            if (TextUtils.isEmpty(extId)) {
                throw new IllegalArgumentException("extId must not be null");
            }
            settings.debugMode = debugMode;
            settings.appId = appId;
            settings.extId = extId;

            // Normalizes the builder's own field, so the replacement persists for later build()
            // calls: setLogFileNum(0) or setLogFileNum(-3) yields 10, while setLogFileNum(5) keeps
            // 5.
            if (logFileNum <= 0) {
                logFileNum = 10;
            }
            // Overwrites the value copied earlier with the normalized count.
            settings.logFileNum = logFileNum;

            settings.logLevel = logLevel;
            settings.schema = schema;
            settings.host = host;
            settings.port = port;
            settings.uiNeedSpeakers = uiNeedSpeakers;
            return settings;
        }

        /**
         * 设置配置的Application ID
         */
        public Builder setAppId(@NonNull String appId) {
            this.appId = appId;
            return this;
        }

        public Builder setDebug(boolean debug) {
            this.debugMode = debug;
            return this;
        }

        /**
         * 设置默认摄像头，使用Camera对应的id值
         */
        public Builder setDefaultCameraId(int cameraId) {
            this.defaultCameraId = cameraId;
            return this;
        }

        /**
         * 设置配置的扩展字段
         */
        public Builder setExtId(@NonNull String extId) {
            this.extId = extId;
            return this;
        }

        /**
         * 设置SDK内部注册、登录、呼叫请求将要访问的主机
         */
        public Builder setHost(String host) {
            this.host = host;
            return this;
        }

        /**
         * 设置SDK日志最大保存个数，默认为10，小于等于0时使用10
         */
        public Builder setLogFileNum(int logFileNum) {
            this.logFileNum = logFileNum;
            return this;
        }

        /**
         * 设置SDK日志级别
         */
        public Builder setLogLevel(LogLevel level) {
            this.logLevel = level;
            return this;
        }

        /**
         * 设置SDK内部注册、登录、呼叫请求将要访问的服务端口，默认为443
         */
        public Builder setPort(int port) {
            this.port = port;
            return this;
        }

        /**
         * 设置SDK内部注册、登录、呼叫请求将要访问的服务协议，默认为https
         *
         * @param schema http/https
         */
        public Builder setSchema(String schema) {
            this.schema = schema;
            return this;
        }

        /**
         * 设置参数
         *
         * @param uiNeedSpeakers 是否需要自行管理扬声器设备
         */
        public Builder setUiNeedSpeakers(boolean uiNeedSpeakers) {
            this.uiNeedSpeakers = uiNeedSpeakers;
            return this;
        }

        /**
         * 设置分辨率
         *
         * @param videoConfig 分辨率，默认为 1280_720
         */
        public Builder setVideoConfig(@Nullable String videoConfig) {
            this.videoConfig = videoConfig;
            return this;
        }
    }
}
