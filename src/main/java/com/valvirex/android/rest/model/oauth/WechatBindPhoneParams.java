/*
 * Sets all sixteen fields in its single constructor and offers no getters or setters, so an
 * instance cannot be changed through its own methods after it is built.
 */
package com.valvirex.android.rest.model.oauth;

import java.io.Serializable;

/**
 * Binds a phone to a WeChat user who has none: the WeChat user, the phone with its SMS code, and
 * this device as the login body describes it (sent as JSON).
 */
public class WechatBindPhoneParams implements Serializable {

    private String uuid;
    private String cellPhone;
    /**
     * The code is kept as given; nothing here checks its length or form.
     */
    private String verificationCode;
    private String logo;
    private String nickname;
    private String deviceSn;
    private String deviceDisplayName;
    private int deviceType;
    private String hardVersion;
    private String cpu;
    /**
     * cores and freq are strings here, while OauthLoginParams takes them as ints; callers must
     * convert numbers before passing them.
     */
    private String cores;
    private String freq;
    private String osVersion;
    private String softVersion;
    private String imei;
    private String packageName;

    /**
     * Arguments are stored in the order given with no checks, so two adjacent strings passed in
     * swapped order, such as cpu and cores, go unnoticed.
     */
    public WechatBindPhoneParams(String uuid, String cellPhone, String verificationCode, String logo, String nickname,
                                 String deviceSn, String deviceDisplayName, int deviceType, String hardVersion,
                                 String cpu, String cores, String freq, String osVersion, String softVersion,
                                 String imei, String packageName) {
        this.uuid = uuid;
        this.cellPhone = cellPhone;
        this.verificationCode = verificationCode;
        this.logo = logo;
        this.nickname = nickname;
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
    }
}
