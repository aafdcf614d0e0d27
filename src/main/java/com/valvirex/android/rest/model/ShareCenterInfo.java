/*
 * Holds one display name, read through its getter and null until filled.
 */
package com.valvirex.android.rest.model;

import java.io.Serializable;

public class ShareCenterInfo implements Serializable {

    private String displayName;

    public String getDisplayName() {
        return displayName;
    }
}
