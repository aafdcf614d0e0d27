/*
 * Pairs a UserProfile with a privacy flag; both can only be read.
 */
package com.valvirex.android.rest.model;

import java.io.Serializable;

public class UserNemoCircle implements Serializable {

    private boolean privacy;
    private UserProfile user;

    public boolean getPrivacy() {
        return privacy;
    }

    public UserProfile getUser() {
        return user;
    }
}
