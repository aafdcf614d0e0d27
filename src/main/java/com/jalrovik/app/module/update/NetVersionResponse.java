/*
 * Mutable holder for one version record. AppUpdateService.handleIntent builds it from the start
 * intent's JSON with JsonUtils.fromJson and hands it to the presenter's onVersionResponse. Each
 * field has a plain getter and setter with no checks, so values are kept exactly as given.
 */
package com.jalrovik.app.module.update;

public class NetVersionResponse {

    private String appUrl;
    private String platform;
    private String versionName;
    private String releaseNote;
    private String md5;
    /**
     * Numeric fields left unset keep Java defaults: 0 for the ints and 0L for releaseTime. Unset
     * string fields stay null.
     */
    private int versionCode;
    private int devRevision;
    private int minSupportVersion;
    private long releaseTime;

    public String getAppUrl() {
        return appUrl;
    }

    public int getDevRevision() {
        return devRevision;
    }

    public String getMd5() {
        return md5;
    }

    public int getMinSupportVersion() {
        return minSupportVersion;
    }

    public String getPlatform() {
        return platform;
    }

    public String getReleaseNote() {
        return releaseNote;
    }

    public long getReleaseTime() {
        return releaseTime;
    }

    public int getVersionCode() {
        return versionCode;
    }

    public String getVersionName() {
        return versionName;
    }

    public void setAppUrl(String appUrl) {
        this.appUrl = appUrl;
    }

    public void setDevRevision(int devRevision) {
        this.devRevision = devRevision;
    }

    public void setMd5(String md5) {
        this.md5 = md5;
    }

    public void setMinSupportVersion(int minSupportVersion) {
        this.minSupportVersion = minSupportVersion;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public void setReleaseNote(String releaseNote) {
        this.releaseNote = releaseNote;
    }

    public void setReleaseTime(long releaseTime) {
        this.releaseTime = releaseTime;
    }

    public void setVersionCode(int versionCode) {
        this.versionCode = versionCode;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }

    /**
     * Lists every field for logging. A null string prints inside its quotes, so an unset appUrl
     * appears as appUrl='null'.
     */
    @Override
    public String toString() {
        return "NetVersionResponse{" + "appUrl='" + appUrl + '\'' + ", platform='" + platform + '\'' + ", versionName='" + versionName + '\'' + ", releaseNote='" + releaseNote + '\'' + ", md5='" + md5 + '\'' + ", versionCode=" + versionCode + ", devRevision=" + devRevision + ", minSupportVersion=" + minSupportVersion + ", releaseTime=" + releaseTime + '}';
    }
}
