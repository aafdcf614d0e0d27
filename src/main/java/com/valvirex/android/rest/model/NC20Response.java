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

    public static class AttachedResource implements Serializable {
        private String number;
        private int count;
        private long limitTime;

        public String getNumber() {
            return number;
        }

        public int getCount() {
            return count;
        }

        public long getLimitTime() {
            return limitTime;
        }
    }
}
