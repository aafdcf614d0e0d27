/*
 * Gathers the user's details into one serializable object: identity and contact fields, cmr
 * values, host, security key, app version and a UI configuration. copyFromLoginResponse fills most
 * of them from a LoginResponse and its UserProfile, and the setters add cmr, enterprise and page
 * values afterwards. Several fields, such as appVersion, uiConfig and appResourcePayUrl, have no
 * getter in this class.
 */
package com.valvirex.android.rest.model;

import java.io.Serializable;

public class UserInfoOFWebPage implements Serializable {

    private String appResourcePayUrl;
    private String cellPhone;
    private String cmrId;
    private String cmrName;
    private String cmrNumber;
    private String countryCode;
    private String customizedKey;
    private String email;
    private String host;
    private String name;
    private long profileID;
    private String profilePicture;
    private String securityKey;
    private String appVersion;
    private String uiConfig;
    private boolean debug;
    private boolean displayUpgrade;
    private String enterpriseId;
    private String getMonitorPageWay;

    public String getCellPhone() {
        return cellPhone;
    }

    public String getCmrId() {
        return cmrId;
    }

    public String getCmrName() {
        return cmrName;
    }

    public String getCmrNumber() {
        return cmrNumber;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public String getCustomizedKey() {
        return customizedKey;
    }

    public String getEmail() {
        return email;
    }

    public String getHost() {
        return host;
    }

    public String getName() {
        return name;
    }

    public long getProfileID() {
        return profileID;
    }

    public String getProfilePicture() {
        return profilePicture;
    }

    public String getSecurityKey() {
        return securityKey;
    }

    public boolean isDebug() {
        return debug;
    }

    public void setDisplayUpgrade(boolean displayUpgrade) {
        this.displayUpgrade = displayUpgrade;
    }

    public void setEnterpriseId(String enterpriseId) {
        this.enterpriseId = enterpriseId;
    }

    public void setGetMonitorPageWay(String getMonitorPageWay) {
        this.getMonitorPageWay = getMonitorPageWay;
    }

    public void setCmrId(String cmrId) {
        this.cmrId = cmrId;
    }

    public void setCmrName(String cmrName) {
        this.cmrName = cmrName;
    }

    public void setAppResourcePayUrl(String appResourcePayUrl) {
        this.appResourcePayUrl = appResourcePayUrl;
    }

    /**
     * Fills in the signed-in user from the login response, with the user's meeting room number,
     * the app version and the UI configuration (JSON) the web pages read.
     */
    public void copyFromLoginResponse(LoginResponse loginResponse, String cmrNumber, String appVersion, String uiConfig) {
        // These three and the host are written before the null check, so they are set even when
        // loginResponse is null.
        this.cmrNumber = cmrNumber;
        this.appVersion = appVersion;
        this.uiConfig = uiConfig;
        // Takes the host from UrlManager at call time; a later host change shows up here only when
        // this method runs again.
        this.host = com.jalrovik.net.manager.UrlManager.getHost();
        // With no login response the user fields keep whatever they held, null on a fresh object.
        if (loginResponse == null) {
            return;
        }
        // Set before the profile check, so a response without a profile still updates the security
        // key.
        securityKey = loginResponse.getSecurityKey();
        UserProfile profile = loginResponse.getUserProfile();
        // Without a profile, name, id, phone, picture, email and enterpriseId are left as they
        // were; profileID then stays 0 on a fresh object.
        if (profile != null) {
            name = profile.getDisplayName();
            profileID = profile.getId();
            cellPhone = profile.getCellPhone();
            profilePicture = profile.getProfilePicture();
            email = profile.getEmail();
            enterpriseId = profile.getEnterpriseId();
        }
    }
}
