/*
 * Write-only enterprise parameters: eight setters and no getters, so values go in here and leave
 * only as the object's serialized fields.
 */
package com.valvirex.android.rest.model;

import java.io.Serializable;

public class EnterpriseParams implements Serializable {

    private String adminName;
    /**
     * A primitive long, so an unset id reads as 0 rather than as absent.
     */
    private long adminUserProfileId;
    private String mailbox;
    private String name;
    /**
     * Defaults to false, so an unset flag cannot be told apart from an explicit false.
     */
    private boolean nameRegistered;
    private String phone;
    private String phoneCountryCode;
    private String source;

    public void setAdminName(String adminName) {
        this.adminName = adminName;
    }

    public void setAdminUserProfileId(long adminUserProfileId) {
        this.adminUserProfileId = adminUserProfileId;
    }

    public void setMailbox(String mailbox) {
        this.mailbox = mailbox;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNameRegistered(boolean nameRegistered) {
        this.nameRegistered = nameRegistered;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setPhoneCountryCode(String phoneCountryCode) {
        this.phoneCountryCode = phoneCountryCode;
    }

    public void setSource(String source) {
        this.source = source;
    }
}
