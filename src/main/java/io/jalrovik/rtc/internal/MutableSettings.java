/*
 * Builds an editable copy of a Settings object by reading each value through the source's getters
 * into the inherited fields, then lets callers overwrite seven of them through setters.
 */
package io.jalrovik.rtc.internal;

import io.jalrovik.rtc.Settings;

/**
 * A copy of Settings whose fields can be changed after construction through its setters.
 */
public class MutableSettings extends Settings {

    /**
     * Eleven values are copied. The setters here change only this object's fields and leave the
     * source Settings untouched. A null argument fails with NullPointerException on the first
     * getter.
     */
    public MutableSettings(Settings settings) {
        this.extId = settings.getExtId();
        this.defaultCameraId = settings.getDefaultCameraId();
        this.videoConfig = settings.getVideoConfig();
        this.appId = settings.getAppId();
        this.debugMode = settings.isDebugMode();
        this.schema = settings.getSchema();
        this.host = settings.getHost();
        this.port = settings.getPort();
        this.logLevel = settings.getLogLevel();
        this.logFileNum = settings.getLogFileNum();
        this.uiNeedSpeakers = settings.isUiNeedSpeakers();
    }

    public void setDefaultCameraId(int defaultCameraId) {
        this.defaultCameraId = defaultCameraId;
    }

    public void setHost(String host) {
        this.host = host;
    }

    public void setSchema(String schema) {
        this.schema = schema;
    }

    public void setVideoConfig(String videoConfig) {
        this.videoConfig = videoConfig;
    }

    public void setExtId(String extId) {
        this.extId = extId;
    }

    /**
     * The port is stored as given, with no range check.
     */
    public void setPort(int port) {
        this.port = port;
    }

    public void setUiNeedSpeakers(boolean uiNeedSpeakers) {
        this.uiNeedSpeakers = uiNeedSpeakers;
    }
}
