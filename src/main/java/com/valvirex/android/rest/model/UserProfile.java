/*
 * Describes a user account: id, display name, phone, email, picture, enterprise id and several
 * numeric and flag fields. It travels both as a Serializable and as a Parcelable; the Parcelable
 * side wraps Java serialization, so both routes carry the same fields.
 */
package com.valvirex.android.rest.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

public class UserProfile implements Serializable, Parcelable {

    private String cellPhone;
    private String displayName;
    private String enterpriseId;
    private long extend;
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

    public long getExtend() {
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

    public void setEmail(String email) {
        this.email = email;
    }

    public void setExtend(long extend) {
        this.extend = extend;
    }

    @Override
    public int describeContents() {
        // 0 means the parcel holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes the whole object as one serializable entry, so every field goes along and flags
        // is not used.
        dest.writeSerializable(this);
    }

    public static final Creator<UserProfile> CREATOR = new Creator<UserProfile>() {
        @Override
        public UserProfile createFromParcel(Parcel source) {
            // Reads back the entry writeToParcel wrote and casts it; the two must stay paired,
            // since other content in the parcel would fail the cast.
            return (UserProfile) source.readSerializable();
        }

        @Override
        public UserProfile[] newArray(int size) {
            // Returns an array of the given size filled with nulls.
            return new UserProfile[size];
        }
    };
}
