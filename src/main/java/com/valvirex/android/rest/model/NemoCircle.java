/*
 * A circle with an id, a manager UserProfile, one UserDevice under nemo, and lists of
 * DeviceNemoCircle and UserNemoCircle entries. The getters return the stored references, which are
 * null when unset.
 */
package com.valvirex.android.rest.model;

import java.io.Serializable;
import java.util.List;

public class NemoCircle implements Serializable {

    private long id;
    private UserProfile manager;
    private UserDevice nemo;
    private List<DeviceNemoCircle> nemos;
    private List<UserNemoCircle> users;

    public long getId() {
        return id;
    }

    public UserProfile getManager() {
        return manager;
    }

    public UserDevice getNemo() {
        return nemo;
    }

    public List<DeviceNemoCircle> getNemos() {
        return nemos;
    }

    public List<UserNemoCircle> getUsers() {
        return users;
    }
}
