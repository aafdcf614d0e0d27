/*
 * An entry tagged by Type as either NEMO or USER, holding a UserDevice and a UserProfile
 * reference. Nothing here ties the tag to which reference is non-null.
 */
package com.valvirex.android.rest.model;

import java.io.Serializable;

public class NemoCircleCollModel implements Serializable {

    private Type type;
    private UserDevice userDevice;
    private UserProfile userProfile;
    /**
     * Defaults to false; neither constructor sets it, so only setActionAddOtherMode changes it.
     */
    private boolean actionAddOtherMode;

    /**
     * Leaves type null as well as both references.
     */
    public NemoCircleCollModel() {
    }

    public NemoCircleCollModel(Type type, UserDevice userDevice, UserProfile userProfile) {
        this.type = type;
        this.userDevice = userDevice;
        this.userProfile = userProfile;
    }

    public Type getType() {
        return type;
    }

    public UserDevice getUserDevice() {
        return userDevice;
    }

    public UserProfile getUserProfile() {
        return userProfile;
    }

    public boolean isActionAddOtherMode() {
        return actionAddOtherMode;
    }

    public enum Type {
        NEMO, USER
    }

    public void setActionAddOtherMode(boolean actionAddOtherMode) {
        this.actionAddOtherMode = actionAddOtherMode;
    }
}
