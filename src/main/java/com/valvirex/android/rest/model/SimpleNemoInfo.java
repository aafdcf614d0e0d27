/*
 * Holds a readable admin string and a fromDail flag that can only be set, starting false.
 */
package com.valvirex.android.rest.model;

import java.io.Serializable;

public class SimpleNemoInfo implements Serializable {

    private String admin;
    private boolean fromDail;

    public String getAdmin() {
        return admin;
    }

    public void setFromDail(boolean fromDail) {
        this.fromDail = fromDail;
    }
}
