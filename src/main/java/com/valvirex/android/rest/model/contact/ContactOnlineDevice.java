/*
 * Holds one device id and its state, both strings read through getters.
 */
package com.valvirex.android.rest.model.contact;

import java.io.Serializable;

public class ContactOnlineDevice implements Serializable {

    private String id;
    private String state;

    public String getId() {
        return id;
    }

    public String getState() {
        return state;
    }
}
