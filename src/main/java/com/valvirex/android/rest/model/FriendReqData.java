/*
 * A read-only friend request record with a display name, phone and picture, plus two separate long
 * ids, id and msgId; both ids are 0 until set from outside.
 */
package com.valvirex.android.rest.model;

import java.io.Serializable;

public class FriendReqData implements Serializable {

    private String cellPhone;
    private String displayName;
    private long id;
    private long msgId;
    private String profilePicture;

    public String getCellPhone() {
        return cellPhone;
    }

    public String getDisplayName() {
        return displayName;
    }

    public long getId() {
        return id;
    }

    public long getMsgId() {
        return msgId;
    }

    public String getProfilePicture() {
        return profilePicture;
    }
}
