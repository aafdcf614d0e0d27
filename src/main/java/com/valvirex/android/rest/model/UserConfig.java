/*
 * Holds one numeric id, settable only, starting at 0.
 */
package com.valvirex.android.rest.model;

import java.io.Serializable;

public class UserConfig implements Serializable {

    private long id;

    public void setId(long id) {
        this.id = id;
    }
}
