/*
 * A mutable holder for one login request's values. Each setter stores its argument unchanged, with
 * no trimming, checks or defaults, and each getter returns the stored value. Object fields start
 * as null and stay null until set, so a caller that skips a setter sends that value as null.
 */
package com.jalrovik.net.bean.request;

/**
 * Body of the account login requests (JSON names as the fields).
 */
public class LoginParams {

    private String account;
    private String password;
    private String deviceSn;
    private String deviceType;
    private String deviceDisplayName;
    private String cpu;
    /**
     * Primitive, so an unset core count reads as 0 and cannot be told apart from a real 0.
     */
    private int cores;
    /**
     * Also primitive: an unset frequency is 0, just like the core count.
     */
    private int freq;
    private String model;
    private String token;
    private String pubKey;
    /**
     * Starts as false until setEnhancepassword is called. Its getter uses the is-prefix,
     * isEnhancepassword.
     */
    private boolean enhancepassword;

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getDeviceSn() {
        return deviceSn;
    }

    public void setDeviceSn(String deviceSn) {
        this.deviceSn = deviceSn;
    }

    public String getDeviceType() {
        return deviceType;
    }

    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }

    public String getDeviceDisplayName() {
        return deviceDisplayName;
    }

    public void setDeviceDisplayName(String deviceDisplayName) {
        this.deviceDisplayName = deviceDisplayName;
    }

    public String getCpu() {
        return cpu;
    }

    public void setCpu(String cpu) {
        this.cpu = cpu;
    }

    public int getCores() {
        return cores;
    }

    public void setCores(int cores) {
        this.cores = cores;
    }

    public int getFreq() {
        return freq;
    }

    public void setFreq(int freq) {
        this.freq = freq;
    }

    public String getModel() {
        return model;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getPubKey() {
        return pubKey;
    }

    public void setPubKey(String pubKey) {
        this.pubKey = pubKey;
    }

    public boolean isEnhancepassword() {
        return enhancepassword;
    }

    public void setEnhancepassword(boolean enhancepassword) {
        this.enhancepassword = enhancepassword;
    }
}
