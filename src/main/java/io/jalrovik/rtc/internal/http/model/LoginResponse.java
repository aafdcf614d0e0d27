/*
 * Holds the login result: the user's id, profile and device, the security key, send and receive
 * resolution and frame rate, a server url, and the indentity and kickedOutPrompt strings, all set
 * and read through plain accessors. It crosses Android component boundaries as a Parcelable by
 * writing itself into the Parcel as one Serializable object and reading that object back. Every
 * field type it holds must therefore be serializable, as UserProfile is.
 */
package io.jalrovik.rtc.internal.http.model;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;

import java.io.Serializable;

@Keep
public class LoginResponse implements Parcelable, Serializable {

	public static final long STATIC_ID = 1L;
	/**
	 * Fixed so the serialized form stays readable across builds. Changing it makes bytes written
	 * with the old value fail to deserialize with InvalidClassException.
	 */
	private static final long serialVersionUID = 52550482602219544L;

    private long id;
    private UserProfile userProfile;
    private UserDevice userDevice;
    private String securityKey;
    private String resolution;
    private String rxResolution;
    private int framerate;
    private int rxFramerate;
    private String serverUrl; //平台接口地址
    private String indentity;
    private String kickedOutPrompt;

    public int getFramerate() {
        return framerate;
    }

    public long getId() {
        return id;
    }

    public String getIndentity() {
        return indentity;
    }

    public String getKickedOutPrompt() {
        return kickedOutPrompt;
    }

    public String getResolution() {
        return resolution;
    }

    public int getRxFramerate() {
        return rxFramerate;
    }

    public String getRxResolution() {
        return rxResolution;
    }

    public String getSecurityKey() {
        return securityKey;
    }

    public String getServerUrl() {
        return serverUrl;
    }

    public UserDevice getUserDevice() {
        return userDevice;
    }

    public UserProfile getUserProfile() {
        return userProfile;
    }

    public void setFramerate(int framerate) {
        this.framerate = framerate;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setIndentity(String indentity) {
        this.indentity = indentity;
    }

    public void setKickedOutPrompt(String kickedOutPrompt) {
        this.kickedOutPrompt = kickedOutPrompt;
    }

    public void setResolution(String resolution) {
        this.resolution = resolution;
    }

    public void setRxFramerate(int rxFramerate) {
        this.rxFramerate = rxFramerate;
    }

    public void setRxResolution(String rxResolution) {
        this.rxResolution = rxResolution;
    }

    public void setSecurityKey(String securityKey) {
        this.securityKey = securityKey;
    }

    public void setServerUrl(String serverUrl) {
        this.serverUrl = serverUrl;
    }

    public void setUserDevice(UserDevice userDevice) {
        this.userDevice = userDevice;
    }

    public void setUserProfile(UserProfile userProfile) {
        this.userProfile = userProfile;
    }

    @Override
    public String toString() {
        return "LoginResponse [id=" + id + ", userProfile=" + userProfile
                + ", userDevice=" + userDevice + ", securityKey=" + securityKey
                + ", resolution=" + resolution + ", rxResolution=" + rxResolution
                + ", framerate=" + framerate + ", rxFramerate=" + rxFramerate + ", serverUrl=" + serverUrl
                + ", indentity=" + indentity
                + ", kickedOutPrompt=" + kickedOutPrompt
                + "]";
    }

    /**
     * Returns 0 because the parcel carries no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes the whole object graph with Java serialization and ignores flags. CREATOR must
        // read it back with readSerializable in the same way.
        dest.writeSerializable(this);
    }

    public static final Creator<LoginResponse> CREATOR = new Creator<LoginResponse>() {
        @Override
        public LoginResponse createFromParcel(Parcel source) {
            // Returns a new instance deserialized from the parcel, not the one that was written.
            // The cast assumes the parcel's current position holds a LoginResponse written by
            // writeToParcel.
            return (LoginResponse) source.readSerializable();
        }

        @Override
        public LoginResponse[] newArray(int size) {
            return new LoginResponse[size];
        }
    };

}
