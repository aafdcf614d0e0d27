/*
 * Holds the form fields sent with an uploaded log. The one-argument constructor sets only the
 * comment and a device type of "AndroidSDK", leaving the other strings null and the crash time 0.
 * The full constructor sets every field except deviceType and crashType, which stay null until
 * their setters are called. uploadType starts as UploadTypeLog, and this class has no setter for
 * it.
 */
package android.log;

import android.log.upload.UploadType;

/** The form sent with an uploaded log: who sends it, from which device and build, and why. */
public class LogFormData {

    private String comments;
    private String sn;
    private String userId;
    private String deviceId;
    private String userDisplayName;
    private String deviceDisplayName;
    private String deviceType;
    private String dataType;
    private String account;
    private String number;
    private String softwareVersion;
    private String osVersion;
    private String crashType;
    /**
     * Milliseconds; stays 0 when the one-argument constructor is used.
     */
    private long crashTime;
    /**
     * Has a getter but no setter in this class, so a form built here reports UploadTypeLog.
     */
    private UploadType uploadType = UploadType.UploadTypeLog;

    /** A form raised by the SDK: the comment is the caller's text. */
    public LogFormData(String comments) {
        this.comments = comments;
        // Only this constructor fills in a device type; the full constructor leaves it null.
        this.deviceType = "AndroidSDK";
    }

    /**
     * Arguments are assigned in the order listed; deviceType and crashType are not parameters and
     * remain null.
     */
    public LogFormData(String comments, String sn, String userId, String deviceId, String userDisplayName, String deviceDisplayName, String dataType, String account, String number, String softwareVersion, String osVersion, long crashTime) {
        this.comments = comments;
        this.sn = sn;
        this.userId = userId;
        this.deviceId = deviceId;
        this.userDisplayName = userDisplayName;
        this.deviceDisplayName = deviceDisplayName;
        this.dataType = dataType;
        this.account = account;
        this.number = number;
        this.softwareVersion = softwareVersion;
        this.osVersion = osVersion;
        this.crashTime = crashTime;
    }

    public String getComments() {
        return comments;
    }

    public void setComments(String comments) {
        this.comments = comments;
    }

    public String getSn() {
        return sn;
    }

    public void setSn(String sn) {
        this.sn = sn;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getUserDisplayName() {
        return userDisplayName;
    }

    public void setUserDisplayName(String userDisplayName) {
        this.userDisplayName = userDisplayName;
    }

    public String getDeviceDisplayName() {
        return deviceDisplayName;
    }

    public void setDeviceDisplayName(String deviceDisplayName) {
        this.deviceDisplayName = deviceDisplayName;
    }

    public String getDeviceType() {
        return deviceType;
    }

    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }

    public String getDataType() {
        return dataType;
    }

    public void setDataType(String dataType) {
        this.dataType = dataType;
    }

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public String getSoftwareVersion() {
        return softwareVersion;
    }

    public void setSoftwareVersion(String softwareVersion) {
        this.softwareVersion = softwareVersion;
    }

    public String getOsVersion() {
        return osVersion;
    }

    public void setOsVersion(String osVersion) {
        this.osVersion = osVersion;
    }

    public String getCrashType() {
        return crashType;
    }

    public void setCrashType(String crashType) {
        this.crashType = crashType;
    }

    public long getCrashTime() {
        return crashTime;
    }

    /**
     * No check is made, so 0 or a negative value is stored as given.
     */
    public void setCrashTime(long crashTime) {
        this.crashTime = crashTime;
    }

    /**
     * Tells the upload which files to collect: the log files or the dump files.
     */
    public UploadType getUploadType() {
        return uploadType;
    }

    @Override
    public String toString() {
        // Prints every field except uploadType, with unset strings shown as "null" and an unset
        // crashTime as 0. Example: new LogFormData("slow") gives a string that begins
        // comments=slow, sn=null and contains deviceType=AndroidSDK.
        return "LogFormData{" + "comments=" + comments + ", " + "sn=" + sn + ", " + "userId=" + userId + ", " + "deviceId=" + deviceId + ", " + "userDisplayName=" + userDisplayName + ", " + "deviceDisplayName=" + deviceDisplayName + ", " + "deviceType=" + deviceType + ", " + "dataType=" + dataType + ", " + "account=" + account + ", " + "number=" + number + ", " + "softwareVersion=" + softwareVersion + ", " + "osVersion=" + osVersion + ", " + "crashType=" + crashType + ", " + "crashTime=" + crashTime + "}";
    }
}
