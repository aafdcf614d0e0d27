/*
 * Plain mutable holder for account, enterprise, link and flag values. Each getter and setter reads
 * or writes its field directly, with no validation, copying or defaults beyond Java's: strings
 * start null, profileID starts 0 and the three booleans start false. No method reads any other
 * field, so fields can be set in any order, and any subset can be set.
 */
package com.valvirex.android.bean;

public class H5DataInfo {
    private String appNoAuthorityUrl;//无资源权限查看地址
    private String appResourcePayUrl;//扩容支付地址
    private String cmrNumber;
    private String host;
    private String cmrName;
    private String cellPhone;
    private String email;
    private String enterpriseName;
    private String enterpriseId;
    private String profilePicture;
    /**
     * Its accessors are getGetMonitorPageWay and setGetMonitorPageWay because the field name
     * itself already begins with get.
     */
    private String getMonitorPageWay;
    /**
     * Read through isDebug, the boolean accessor form, as are displayUpgrade and
     * shareMaxNumSetting; false until set to true.
     */
    private boolean debug;
    private String countryCode;
    /**
     * Kept as a String and separate from the numeric profileID; nothing in the class relates the
     * two.
     */
    private String cmrId;
    /**
     * A primitive long, so unlike the String ids it can never be null and reads 0 until
     * setProfileID is called.
     */
    private long profileID;
    private String securityKey;
    // 无VIP权限空间
    private boolean displayUpgrade;// 无vip权限进入个人空间或者企业空间弹出支付
    //企业共享cmr最多数量设置  变更值
    private boolean shareMaxNumSetting;
    private String customizedKey;//特殊渠道关键字

    public String getAppNoAuthorityUrl() {
        return appNoAuthorityUrl;
    }

    public String getAppResourcePayUrl() {
        return appResourcePayUrl;
    }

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

    public String getEnterpriseId() {
        return enterpriseId;
    }

    public String getEnterpriseName() {
        return enterpriseName;
    }

    public String getGetMonitorPageWay() {
        return getMonitorPageWay;
    }

    public String getHost() {
        return host;
    }

    /**
     * Returns the name field declared just below; Java allows a field to be declared after the
     * methods that use it, and setName is its only writer.
     */
    public String getName() {
        return name;
    }

    private String name;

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

    public boolean isDisplayUpgrade() {
        return displayUpgrade;
    }

    public boolean isShareMaxNumSetting() {
        return shareMaxNumSetting;
    }

    public void setAppNoAuthorityUrl(String appNoAuthorityUrl) {
        this.appNoAuthorityUrl = appNoAuthorityUrl;
    }

    public void setAppResourcePayUrl(String appResourcePayUrl) {
        this.appResourcePayUrl = appResourcePayUrl;
    }

    public void setCellPhone(String cellPhone) {
        this.cellPhone = cellPhone;
    }

    public void setCmrId(String cmrId) {
        this.cmrId = cmrId;
    }

    public void setCmrName(String cmrName) {
        this.cmrName = cmrName;
    }

    public void setCmrNumber(String cmrNumber) {
        this.cmrNumber = cmrNumber;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    public void setCustomizedKey(String customizedKey) {
        this.customizedKey = customizedKey;
    }

    public void setDebug(boolean debug) {
        this.debug = debug;
    }

    public void setDisplayUpgrade(boolean displayUpgrade) {
        this.displayUpgrade = displayUpgrade;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setEnterpriseId(String enterpriseId) {
        this.enterpriseId = enterpriseId;
    }

    public void setEnterpriseName(String enterpriseName) {
        this.enterpriseName = enterpriseName;
    }

    public void setGetMonitorPageWay(String getMonitorPageWay) {
        this.getMonitorPageWay = getMonitorPageWay;
    }

    public void setHost(String host) {
        this.host = host;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setProfileID(long profileID) {
        this.profileID = profileID;
    }

    public void setProfilePicture(String profilePicture) {
        this.profilePicture = profilePicture;
    }

    public void setSecurityKey(String securityKey) {
        this.securityKey = securityKey;
    }

    public void setShareMaxNumSetting(boolean shareMaxNumSetting) {
        this.shareMaxNumSetting = shareMaxNumSetting;
    }
}
