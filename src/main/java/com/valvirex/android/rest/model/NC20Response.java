/*
 * An error code plus an attached resource holding a number, a count and a limit time.
 */
package com.valvirex.android.rest.model;

import java.io.Serializable;

public class NC20Response implements Serializable {

    private AttachedResource attachedResource;
    private int errorCode;

    public AttachedResource getAttachedResource() {
        return attachedResource;
    }

    public int getErrorCode() {
        return errorCode;
    }

    /**
     * count and limitTime are kept as strings, not numbers, so any numeric use needs parsing;
     * getAttachedResource returns null when none was set.
     */
    public static class AttachedResource implements Serializable {
        private String number;
        private String count;
        private String limitTime;

        public String getNumber() {
            return number;
        }

        public String getCount() {
            return count;
        }

        public String getLimitTime() {
            return limitTime;
        }
    }
}
