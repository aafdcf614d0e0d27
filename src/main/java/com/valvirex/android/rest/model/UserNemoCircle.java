package com.valvirex.android.rest.model;

import java.io.Serializable;

public class UserNemoCircle implements Serializable {

    private String privacy;
    private UserProfile user;

    public String getPrivacy() {
        return privacy;
    }

    public UserProfile getUser() {
        return user;
    }
}
