package com.valvirex.android.rest.model;

import java.io.Serializable;

public class UserInfoOFWebPage implements Serializable {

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
}
