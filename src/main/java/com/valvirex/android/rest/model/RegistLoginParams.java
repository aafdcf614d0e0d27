/*
 * Parameters for registering with a phone and logging in in one step. The first constructor fills
 * the phone, copies it into loginIdentifier, and sets the credentials and device fields. The
 * second chains to the first with an empty extra and a false flag, then adds processor details and
 * loginFrom. registerType and user are set afterwards through setters, and User is a write-only
 * holder of a phone and a display name.
 */
package com.valvirex.android.rest.model;

import java.io.Serializable;

public class RegistLoginParams implements Serializable {

    private User user;
    private String loginIdentifier;
    private String registerType;
    private String cellPhone;
    private String password;
    private String verificationCode;
    private String deviceSn;
    private String model;
    private int deviceType;
    private int freq;
    private int cores;
    private String extra;
    private boolean flag;
    private int type;
    private String loginFrom;

    /** The phone (also the login identifier), its password and SMS code, and this device. */
    public RegistLoginParams(String cellPhone, String password, String verificationCode, String deviceSn, String model,
                             int deviceType, String extra, boolean flag, int type) {
        this.cellPhone = cellPhone;
        // Copies the phone reference once; getLoginIdentifier is the only getter, so it returns
        // the phone that was passed in.
        this.loginIdentifier = cellPhone;
        this.password = password;
        this.verificationCode = verificationCode;
        this.deviceSn = deviceSn;
        this.model = model;
        this.deviceType = deviceType;
        this.extra = extra;
        this.flag = flag;
        this.type = type;
    }

    /** As above, with the device's processor, and where the registration comes from. */
    public RegistLoginParams(String cellPhone, String password, String verificationCode, String deviceSn, String model,
                             int deviceType, int freq, int cores, int type, String loginFrom) {
        // Delegation must come first, so freq, cores and loginFrom are assigned after it; an
        // object built with the first constructor keeps them at 0 and null.
        this(cellPhone, password, verificationCode, deviceSn, model, deviceType, "", false, type);
        this.freq = freq;
        this.cores = cores;
        this.loginFrom = loginFrom;
    }

    public String getLoginIdentifier() {
        return loginIdentifier;
    }

    public void setRegisterType(String registerType) {
        this.registerType = registerType;
    }

    public static class User implements Serializable {
        private String cellPhone;
        private String displayName;

        public void setCellPhone(String cellPhone) {
            this.cellPhone = cellPhone;
        }

        public void setDisplayName(String displayName) {
            this.displayName = displayName;
        }
    }

    /**
     * Stores the reference, so later changes to the same User object are visible here.
     */
    public void setUser(User user) {
        this.user = user;
    }
}
