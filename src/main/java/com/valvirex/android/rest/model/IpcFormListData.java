/*
 * Carries one long device id, which reads as 0 when unset.
 */
package com.valvirex.android.rest.model;

import java.io.Serializable;

public class IpcFormListData implements Serializable {

    private long deviceID;

    public long getDeviceID() {
        return deviceID;
    }
}
