/*
 * Bundles a CloudMeetingRoom and a UserDevice with three flags, haveNettooleAdvice, privacy and
 * xiaoyuLiveRedtipVisibility, all read-only; the objects are null and the flags false until
 * filled.
 */
package com.valvirex.android.rest.model;

import java.io.Serializable;

public class WrappedDevice implements Serializable {

    private CloudMeetingRoom cmr;
    private UserDevice userDevice;
    private boolean haveNettooleAdvice;
    private boolean privacy;
    private boolean xiaoyuLiveRedtipVisibility;

    public CloudMeetingRoom getCmr() {
        return cmr;
    }

    public UserDevice getUserDevice() {
        return userDevice;
    }

    public boolean isHaveNettooleAdvice() {
        return haveNettooleAdvice;
    }

    public boolean isPrivacy() {
        return privacy;
    }

    public boolean isXiaoyuLiveRedtipVisibility() {
        return xiaoyuLiveRedtipVisibility;
    }
}
