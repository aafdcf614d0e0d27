/*
 * A configuration record whose string, numeric and flag fields are exposed through getters, with
 * two enums that pair each constant with a lowercase string. For example, ONLY_CHILDREN.getType()
 * yields "only_children". Nothing here converts the raw string fields into those enums.
 */
package com.valvirex.android.rest.model;

import java.io.Serializable;

public class Config implements Serializable {

    /**
     * Kept as a raw string, not as EnableAutoRecordType, so a value outside the enum's three
     * strings is stored unchanged.
     */
    private String enableAutoRecord;
    private long id;
    private boolean receiveCallNemoNotification;
    private boolean receiveWatchNemoNotification;
    private boolean hasObserverPermission;
    /** "1" while the device is in use (its video is not watched then). */
    private String useMode;
    private String nemoType;
    private String autoRecord;

    public String getEnableAutoRecord() {
        return enableAutoRecord;
    }

    public String getUseMode() {
        return useMode;
    }

    public String getNemoType() {
        return nemoType;
    }

    public String getAutoRecord() {
        return autoRecord;
    }

    public long getId() {
        return id;
    }

    /**
     * The boolean getters here are named with get rather than is; each returns false when the
     * value was never set.
     */
    public boolean getReceiveCallNemoNotification() {
        return receiveCallNemoNotification;
    }

    public boolean getReceiveWatchNemoNotification() {
        return receiveWatchNemoNotification;
    }

    public boolean isHasObserverPermission() {
        return hasObserverPermission;
    }

    /**
     * Its getType strings "off", "all" and "only_children" are distinct, so a raw string can be
     * matched by comparing it with each constant's getType; this class has no lookup method.
     */
    public enum EnableAutoRecordType {
        OFF("off"), ALL("all"), ONLY_CHILDREN("only_children");

        private final String type;

        EnableAutoRecordType(String type) {
            this.type = type;
        }

        public String getType() {
            return type;
        }
    }

    public enum NemoType {
        PUBLIC("public"), PRIVATE("private");

        private final String type;

        NemoType(String type) {
            this.type = type;
        }

        public String getType() {
            return type;
        }
    }
}
