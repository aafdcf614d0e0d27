package com.valvirex.android.rest.model;

import java.io.Serializable;

public class VodStorageSpace implements Serializable {

    private long total;
    private long used;

    public long getTotal() {
        return total;
    }

    public long getUsed() {
        return used;
    }
}
