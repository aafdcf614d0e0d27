/*
 * Password login parameters built by one of two constructors that fill overlapping sets of fields.
 * One records device type, model and OS version; the other records CPU frequency, core count and
 * name. Whatever the chosen constructor leaves out stays null or 0. pubKey, token and
 * enhancepassword are set afterwards through setters.
 */
package com.valvirex.android.rest.model;

import java.io.Serializable;

public class LoginParams implements Serializable {

    private String deviceModel;
    /**
     * deviceModel and osVersion have no getters; they are only carried in the object's fields.
     */
    private String osVersion;
    private int type;
    private int cpuCoreCount;
    private int cpuFreq;
    private String cpuName;
    private String deviceSn;
    private String deviceType;
    private String indentity;
    private String password;
    private String pubKey;
    private String token;
    private boolean enhancepassword;

    public int getCpuCoreCount() {
        return cpuCoreCount;
    }

    public int getCpuFreq() {
        return cpuFreq;
    }

    public String getCpuName() {
        return cpuName;
    }

    public String getDeviceSn() {
        return deviceSn;
    }

    public String getDeviceType() {
        return deviceType;
    }

    public String getIndentity() {
        return indentity;
    }

    public String getPassword() {
        return password;
    }

    public String getPubKey() {
        return pubKey;
    }

    public void setPubKey(String pubKey) {
        this.pubKey = pubKey;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public boolean isEnhancepassword() {
        return enhancepassword;
    }

    public void setEnhancepassword(boolean enhancepassword) {
        this.enhancepassword = enhancepassword;
    }

    /**
     * Describes the device by type, model and OS version; cpuFreq and cpuCoreCount stay 0 and
     * cpuName stays null.
     */
    public LoginParams(String indentity, String password, String deviceType, String deviceModel,
                       String osVersion, String deviceSn, int type) {
        this.indentity = indentity;
        this.password = password;
        this.deviceType = deviceType;
        this.deviceModel = deviceModel;
        this.osVersion = osVersion;
        this.deviceSn = deviceSn;
        this.type = type;
    }

    /**
     * Describes the device by its processor instead, leaving deviceType, deviceModel and osVersion
     * null. cpuFreq and cpuCoreCount are adjacent ints, so passing them in swapped order still
     * compiles.
     */
    public LoginParams(String indentity, String password, int cpuFreq, int cpuCoreCount, String cpuName,
                       String deviceSn, int type) {
        this.indentity = indentity;
        this.password = password;
        this.cpuFreq = cpuFreq;
        this.cpuCoreCount = cpuCoreCount;
        this.cpuName = cpuName;
        this.deviceSn = deviceSn;
        this.type = type;
    }
}
