/*
 * Holds the details of one call address: URL, numbers, avatar, display name, type strings, aliases
 * and a password-enabled flag. Plain getters and setters expose the fields. Unlike the other
 * models here, it is neither Parcelable nor Serializable. Its string constants name call-address
 * types, and its integer ADD_MORE_TYPE values repeat those of AddMoreDataModel.
 */
package com.valvirex.android.rest.model;

import android.utils.PixelUtils;

import java.util.ArrayList;

public class CallUrlInfoRestData {
    private long deviceId;
    private String callUrl;
    private String callNumber;
    private String avatar;
    private String displayName;
    private String numberType;
    private String deviceType;
    private String dialNumber;
    private String number;
    private boolean enablePwd;
    private ArrayList<String> alias;



    /**
     * Type names as text; nothing in this class checks numberType or deviceType against them.
     */
    public static final String CALL_URL_INFO_TYPE_APP = "APP";
    public static final String CALL_URL_INFO_TYPE_CONFERENCE = "CONFERENCE";
    public static final String CALL_URL_INFO_TYPE_PSTNGW = "PSTNGW";
    public static final String CALL_URL_INFO_TYPE_PSTN = "PSTN";
    public static final String CALL_URL_INFO_TYPE_NEMO = "NEMO";
    public static final String CALL_URL_INFO_TYPE_SOFT = "SOFT";
    public static final String CALL_URL_INFO_TYPE_UNKNOWN = "UNKNOWN";
    public static final String CALL_URL_INFO_TYPE_VIRTUALNEMO = "VIRTUALNEMO";
    public static final String CALL_URL_INFO_TYPE_H323 = "H323";
    public static final String CALL_URL_INFO_TYPE_BRUCE = "BRUCE";
    public static final String CALL_URL_INFO_TYPE_TVBOX = "TVBOX";

    /**
     * Same numbers as AddMoreDataModel's ADD_MORE_TYPE constants, 0 to 4, so values from either
     * class compare equal.
     */
    public static final int ADD_MORE_TYPE_NEMO = 0;
    public static final int ADD_MORE_TYPE_USER = 1;
    public static final int ADD_MORE_TYPE_H323 = 2;
    public static final int ADD_MORE_TYPE_BRUCE = 3;
    public static final int ADD_MORE_TYPE_TVBOX = 4;

    /**
     * Boxes the primitive field, so the result is never null, and an unset id comes back as 0.
     */
    public Long getDeviceId() {
        return deviceId;
    }

    /**
     * The argument is unboxed into the primitive field, so a null Long throws
     * NullPointerException.
     */
    public void setDeviceId(Long deviceId) {
        this.deviceId = deviceId;
    }

    public String getCallUrl() {
        return callUrl;
    }

    public void setCallUrl(String callUrl) {
        this.callUrl = callUrl;
    }

    public String getCallNumber() {
        return callNumber;
    }

    public void setCallNumber(String callNumber) {
        this.callNumber = callNumber;
    }

    public String getAvatar() {
        // Passes avatar through PixelUtils.orDefault with an empty-string default, unlike the
        // other getters, which return their field as stored.
        return PixelUtils.orDefault((Object) avatar,"");
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public String getNumberType() {
        return numberType;
    }

    public void setNumberType(String numberType) {
        this.numberType = numberType;
    }

    public String getDeviceType() {
        return deviceType;
    }

    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }

    public String getDialNumber() {
        return dialNumber;
    }

    public void setDialNumber(String dialNumber) {
        this.dialNumber = dialNumber;
    }

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public boolean isEnablePwd() {
        return enablePwd;
    }

    public void setEnablePwd(boolean enablePwd) {
        this.enablePwd = enablePwd;
    }

    /**
     * Returns the stored list itself, so changes made through it change this object.
     */
    public ArrayList<String> getAlias() {
        return alias;
    }

    public void setAlias(ArrayList<String> alias) {
        this.alias = alias;
    }

    @Override
    public String toString() {
        // Covers every field. The alias list prints through its own toString inside quotes, or as
        // null when unset.
        return "CallUrlInfoRestData {" +
                "callUrl='" + callUrl + '\'' +
                ", callNumber='" + callNumber + '\'' +
                ", avatar='" + avatar + '\'' +
                ", displayName='" + displayName + '\'' +
                ", numberType='" + numberType + '\'' +
                ", enablePwd=" + enablePwd +
                ", deviceId=" + deviceId +
                ", dialNumber='" + dialNumber + '\'' +
                ", deviceType='" + deviceType + '\'' +
                ", alias='" + alias + '\'' +
                ", number='" + number + '\'' +
                '}';
    }
}
