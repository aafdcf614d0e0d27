/*
 * Serializable holder of one availability flag, readable but not settable from this class.
 */
package com.dalralia.call.bean;

import java.io.Serializable;

public class CheckRecordingStorageResponse implements Serializable {

    private boolean available;

    public boolean isAvailable() {
        return available;
    }
}
