/*
 * Serializable holder of a user name, which only deserialization can set.
 */
package com.valvirex.android.net.bean;

import java.io.Serializable;

public class ConferenceRankBean implements Serializable {

    private String userName;

    public String getUserName() {
        return userName;
    }
}
