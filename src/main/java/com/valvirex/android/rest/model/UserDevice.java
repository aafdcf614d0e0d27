/*
 * Describes one device entry: id, type, display name, avatar, nemoNumber, serial number, presence
 * and a nested Config. Most of these have both getter and setter; config, deviceSN and presence
 * can only be read, and publicNemo can only be set.
 */
package com.valvirex.android.rest.model;

import java.io.Serializable;

public class UserDevice implements Serializable {

    private String avatar;
    /**
     * Null until filled, as no setter exists for it.
     */
    private Config config;
    private String displayName;
    private long id;
    /**
     * A plain int code; nothing here checks its range.
     */
    private int type;
    private String nemoNumber;
    private boolean publicNemo;
    private String deviceSN;
    /** "ONLINE", "OFFLINE", "DND" or "BUSY". */
    private String presence;

    public String getPresence() {
        return presence;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public Config getConfig() {
        return config;
    }

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getNemoNumber() {
        return nemoNumber;
    }

    public void setNemoNumber(String nemoNumber) {
        this.nemoNumber = nemoNumber;
    }

    public void setPublicNemo(boolean publicNemo) {
        this.publicNemo = publicNemo;
    }

    public String getDeviceSN() {
        return deviceSN;
    }
}
