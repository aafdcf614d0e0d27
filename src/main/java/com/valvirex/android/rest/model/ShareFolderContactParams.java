/*
 * Collects, through setters only, an author, a display name, an enterprise share center id, a
 * favoriteVodId, a shareScope and four lists of departments, devices, groups and users, to be sent
 * as one object.
 */
package com.valvirex.android.rest.model;

import java.io.Serializable;
import java.util.List;

public class ShareFolderContactParams implements Serializable {

    private long author;
    /**
     * The lists hold plain Object elements, so nothing here limits what each entry is; each setter
     * stores the caller's list itself, not a copy.
     */
    private List<Object> departments;
    private List<Object> devices;
    private String displayName;
    private String enterpriseShareCenterId;
    private long favoriteVodId;
    private List<Object> groups;
    private int shareScope;
    private List<Object> users;

    public void setAuthor(long author) {
        this.author = author;
    }

    public void setDepartments(List<Object> departments) {
        this.departments = departments;
    }

    public void setDevices(List<Object> devices) {
        this.devices = devices;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public void setEnterpriseShareCenterId(String enterpriseShareCenterId) {
        this.enterpriseShareCenterId = enterpriseShareCenterId;
    }

    public void setFavoriteVodId(long favoriteVodId) {
        this.favoriteVodId = favoriteVodId;
    }

    public void setGroups(List<Object> groups) {
        this.groups = groups;
    }

    public void setShareScope(int shareScope) {
        this.shareScope = shareScope;
    }

    public void setUsers(List<Object> users) {
        this.users = users;
    }
}
