package com.valvirex.android.rest.model;

import java.io.Serializable;

public class UserProfile implements Serializable {

    private String cellPhone;
    private String displayName;
    private String enterpriseId;
    private String extend;
    private long id;
    private String profilePicture;
    private int state;
    private int userFlag;
    private boolean tempUser;
    private long userCreateTime;
    private String email;

    public String getCellPhone() {
        return cellPhone;
    }

    public void setCellPhone(String cellPhone) {
        this.cellPhone = cellPhone;
    }

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public String getEnterpriseId() {
        return enterpriseId;
    }

    public String getExtend() {
        return extend;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getProfilePicture() {
        return profilePicture;
    }

    public void setProfilePicture(String profilePicture) {
        this.profilePicture = profilePicture;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public int getUserFlag() {
        return userFlag;
    }

    public boolean isTempUser() {
        return tempUser;
    }

    public long getUserCreateTime() {
        return userCreateTime;
    }

    public String getEmail() {
        return email;
    }
}
