/*
 * Carries one user's profile fields through plain getters and setters, plus a needUpdate flag that
 * starts false. It moves between Android components by Java-serializing the whole object into a
 * Parcel, and CREATOR reverses that with a cast.
 */
package com.valvirex.android.rest.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so the JVM-computed one applies, and reading fails with
 * InvalidClassException if the reader's class fields differ from the writer's.
 */
public class AiUserInfoResponse implements Serializable, Parcelable {
    private int userId;
    private String userName;
    private String userNickName;
    private int userAge;
    private String userIdentifyCard;
    private String userTitle;
    private String userPhone;
    private int userStatus;
    /**
     * Starts false on a newly constructed instance. A deserialized instance takes the value stored
     * in the stream instead.
     */
    private boolean needUpdate = false;

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUserNickName() {
        return userNickName;
    }

    public void setUserNickName(String userNickName) {
        this.userNickName = userNickName;
    }

    public int getUserAge() {
        return userAge;
    }

    public void setUserAge(int userAge) {
        this.userAge = userAge;
    }

    public String getUserIdentifyCard() {
        return userIdentifyCard;
    }

    public void setUserIdentifyCard(String userIdentifyCard) {
        this.userIdentifyCard = userIdentifyCard;
    }

    public String getUserTitle() {
        return userTitle;
    }

    public void setUserTitle(String userTitle) {
        this.userTitle = userTitle;
    }

    public String getUserPhone() {
        return userPhone;
    }

    public void setUserPhone(String userPhone) {
        this.userPhone = userPhone;
    }

    public int getUserStatus() {
        return userStatus;
    }

    public void setUserStatus(int userStatus) {
        this.userStatus = userStatus;
    }

    public boolean isNeedUpdate() {
        return needUpdate;
    }

    public void setNeedUpdate(boolean needUpdate) {
        this.needUpdate = needUpdate;
    }


    @Override
    public String toString() {
        // Lists all nine fields in declaration order; null strings print as null inside the
        // quotes.
        return "AiUserInfoResponse{" +
                "userId=" + userId +
                ", userName='" + userName + '\'' +
                ", userNickName='" + userNickName + '\'' +
                ", userAge=" + userAge +
                ", userIdentifyCard='" + userIdentifyCard + '\'' +
                ", userTitle='" + userTitle + '\'' +
                ", userPhone='" + userPhone + '\'' +
                ", userStatus=" + userStatus +
                ", needUpdate=" + needUpdate +
                '}';
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Java serialization of this object. Every field is a primitive or a String, so no nested
        // type needs extra serialization support.
        dest.writeSerializable(this);
    }

    public static final Parcelable.Creator<AiUserInfoResponse> CREATOR = new Parcelable.Creator<AiUserInfoResponse>() {
        @Override
        public AiUserInfoResponse createFromParcel(Parcel source) {
            // Expects the object written by writeToParcel; anything else at that position fails
            // the cast with ClassCastException.
            return (AiUserInfoResponse) source.readSerializable();
        }

        @Override
        public AiUserInfoResponse[] newArray(int size) {
            return new AiUserInfoResponse[size];
        }
    };
}
