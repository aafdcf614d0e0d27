package com.valvirex.android.rest.model;

import java.io.Serializable;

public class SimpleNemoInfo implements Serializable {

    private long admin;
    private boolean fromDail;

    public long getAdmin() {
        return admin;
    }

    public void setFromDail(boolean fromDail) {
        this.fromDail = fromDail;
    }
}
