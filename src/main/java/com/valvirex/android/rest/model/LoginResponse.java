/*
 * Holds a login result: the account's profile and device, a call URI, a security key, enterprise
 * flags, a kicked-out prompt and two password flags. Only indentity can be changed after creation,
 * through setIndentity; every other field is read-only here.
 */
package com.valvirex.android.rest.model;

import java.io.Serializable;

public class LoginResponse implements Serializable {

    private String callUri;
    /**
     * A long that reads as 0 when the value is absent.
     */
    private long enterpriseSecurityConfigTimeMillis;
    private String indentity;
    private String kickedOutPrompt;
    private String securityKey;
    private UserDevice userDevice;
    private boolean userInEnterprise;
    private UserProfile userProfile;
    private boolean enhancePassword;
    private boolean initPassword;

    public String getCallUri() {
        return callUri;
    }

    public long getEnterpriseSecurityConfigTimeMillis() {
        return enterpriseSecurityConfigTimeMillis;
    }

    public String getIndentity() {
        return indentity;
    }

    public void setIndentity(String indentity) {
        this.indentity = indentity;
    }

    public String getKickedOutPrompt() {
        return kickedOutPrompt;
    }

    public String getSecurityKey() {
        return securityKey;
    }

    public UserDevice getUserDevice() {
        return userDevice;
    }

    /**
     * A boolean getter named with get rather than is; it returns false both when the value is
     * false and when it was never set.
     */
    public boolean getUserInEnterprise() {
        return userInEnterprise;
    }

    public UserProfile getUserProfile() {
        return userProfile;
    }

    public boolean isEnhancePassword() {
        return enhancePassword;
    }

    public boolean isInitPassword() {
        return initPassword;
    }
}
