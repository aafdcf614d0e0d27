package com.valvirex.android.rest.model.oauth;

import java.io.Serializable;

/**
 * A third-party (OAuth, LDAP, SSO) login: the code or token the platform handed back, the platform
 * and the person there, and this device as the login body describes it (sent as JSON).
 */
public class OauthLoginParams implements Serializable {

    private String code;
    private String thirdPlatform;
    private String personId;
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

    public OauthLoginParams(String code, String thirdPlatform, String personId, String deviceSn,
                            String deviceDisplayName, int deviceType, String hardVersion, String cpu, int cores,
                            int freq, String osVersion, String softVersion, String imei, String packageName,
                            String channel) {
        this.code = code;
        this.thirdPlatform = thirdPlatform;
        this.personId = personId;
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
    }

    /** The device told by its system version, model and name instead of its processor. */
    public OauthLoginParams(String code, String thirdPlatform, String personId, String deviceSn,
                            String deviceDisplayName, int deviceType, String hardVersion, String osVersion,
                            String model, String deviceName, String cpu, String softVersion, String imei,
                            String packageName, String channel) {
        this(code, thirdPlatform, personId, deviceSn, deviceDisplayName.isEmpty() ? deviceName : deviceDisplayName,
                deviceType, hardVersion, cpu, 0, 0, osVersion, softVersion, imei, packageName, channel);
        this.model = model;
    }

    public String getThirdPlatform() {
        return thirdPlatform;
    }
}
