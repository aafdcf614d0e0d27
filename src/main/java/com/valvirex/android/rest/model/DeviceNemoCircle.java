/*
 * Wraps a single UserDevice; getDevice returns null if none was set.
 */
package com.valvirex.android.rest.model;

import java.io.Serializable;

public class DeviceNemoCircle implements Serializable {

    private UserDevice device;

    public UserDevice getDevice() {
        return device;
    }
}
