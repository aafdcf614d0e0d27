/*
 * Holds a user's profile through plain accessors: ids, display name, phone, picture reference and
 * several boolean flags. It implements Serializable with no explicit serialVersionUID, so Java
 * computes one from the class's structure. Changing fields or methods changes that value, and
 * bytes written before the change then fail to deserialize, including inside a serialized
 * LoginResponse.
 */
package io.jalrovik.rtc.internal.http.model;

import androidx.annotation.Keep;

import java.io.Serializable;

@Keep
public class UserProfile implements Serializable {

    /**
     * Its value equals the name of the profilePicture field below, so the two must be kept in step
     * if either is renamed.
     */
    public static final String PROFILE_PICTURE_FIELD = "profilePicture";

    private String cellPhone;
    private String displayName;
    private long id;
    private String profilePicture;
    private boolean special;
    private boolean privacy; // 隐私模式
    /**
     * Exposed as isAdmin() and set through setAdmin, not setIsAdmin.
     */
    private boolean isAdmin; // 是否是管理员
    private String userId;
    private boolean hasObserverPermission;

    private boolean debug;

    public String getCellPhone() {
        return cellPhone;
    }

    public String getDisplayName() {
        return displayName;
    }

    public long getId() {
        return id;
    }

    public String getProfilePicture() {
        return profilePicture;
    }

    public String getUserId() {
        return userId;
    }

    public boolean isAdmin() {
        return isAdmin;
    }

    public boolean isDebug() {
        return debug;
    }

    public boolean isHasObserverPermission() {
        return hasObserverPermission;
    }

    public boolean isPrivacy() {
        return privacy;
    }

    public boolean isSpecial() {
        return special;
    }

    public void setAdmin(boolean admin) {
        isAdmin = admin;
    }

    public void setCellPhone(String cellPhone) {
        this.cellPhone = cellPhone;
    }

    public void setDebug(boolean debug) {
        this.debug = debug;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public void setHasObserverPermission(boolean hasObserverPermission) {
        this.hasObserverPermission = hasObserverPermission;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setPrivacy(boolean privacy) {
        this.privacy = privacy;
    }

    public void setProfilePicture(String profilePicture) {
        this.profilePicture = profilePicture;
    }

    public void setSpecial(boolean special) {
        this.special = special;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
