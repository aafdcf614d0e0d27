/*
 * Holds one WeChat login request: the code from WeChat plus fields that describe the device, all
 * set at construction and kept private with no accessors. The first constructor fills every field
 * except model. The second passes 0 for cores and freq, swaps in a fallback display name, and then
 * sets model itself.
 */
package com.valvirex.android.rest.model.oauth;

import java.io.Serializable;

/**
 * A WeChat login: the code that WeChat handed the app, and this device as the login body describes
 * it (sent as JSON).
 */
public class WechatLoginParams implements Serializable {

    private String code;
    private String deviceSn;
    private String deviceDisplayName;
    private int deviceType;
    private String hardVersion;
    private String cpu;
    private int cores;
    private int freq;
    private String osVersion;
    private String model;
    private String softVersion;
    private String imei;
    private String packageName;
    private String channel;
    private int type;

    /**
     * Both overloads take 14 arguments. This one is chosen when the seventh and eighth arguments
     * are ints (cores, freq) rather than Strings.
     */
    public WechatLoginParams(String code, String deviceSn, String deviceDisplayName, int deviceType, String hardVersion,
                             String cpu, int cores, int freq, String osVersion, String softVersion, String imei,
                             String packageName, String channel, int type) {
        this.code = code;
        this.deviceSn = deviceSn;
        this.deviceDisplayName = deviceDisplayName;
        this.deviceType = deviceType;
        this.hardVersion = hardVersion;
        this.cpu = cpu;
        this.cores = cores;
        this.freq = freq;
        this.osVersion = osVersion;
        this.softVersion = softVersion;
        this.imei = imei;
        this.packageName = packageName;
        this.channel = channel;
        this.type = type;
    }

    /** The device told by its system version, model and name instead of its processor. */
    public WechatLoginParams(String code, String deviceSn, String deviceDisplayName, int deviceType, String hardVersion,
                             String osVersion, String model, String deviceName, String cpu, String softVersion,
                             String imei, String packageName, String channel, int type) {
        // deviceDisplayName must not be null, since isEmpty is called on it. An empty value is
        // replaced by deviceName, so "" with "Pixel" stores "Pixel".
        this(code, deviceSn, deviceDisplayName.isEmpty() ? deviceName : deviceDisplayName, deviceType, hardVersion,
                cpu, 0, 0, osVersion, softVersion, imei, packageName, channel, type);
        // Set after this(...) because the delegated constructor has no model parameter. With the
        // first constructor, model stays null.
        this.model = model;
    }
}
