/*
 * Holds one extra string, which is null until set and read through getExtra.
 */
package com.valvirex.android.rest.model;

import java.io.Serializable;

public class NewsModel implements Serializable {

    private String extra;

    public String getExtra() {
        return extra;
    }
}
