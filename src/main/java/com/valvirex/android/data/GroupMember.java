package com.valvirex.android.data;

import java.io.Serializable;

/** A member of a contact group, kept under the group's id. */
public class GroupMember extends DepartmentsMumber implements Serializable {
    private String groupId;

    public String getGroupId() {
        return groupId;
    }
}
