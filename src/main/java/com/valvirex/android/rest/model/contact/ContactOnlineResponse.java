/*
 * Wraps a list of ContactOnlineDevice entries; the getter returns the stored list itself, or null
 * if none was filled.
 */
package com.valvirex.android.rest.model.contact;

import java.io.Serializable;
import java.util.List;

/**
 * Presence of the queried devices.
 */
public class ContactOnlineResponse implements Serializable {

    private List<ContactOnlineDevice> presenceInfoList;

    public List<ContactOnlineDevice> getPresenceInfoList() {
        return presenceInfoList;
    }
}
