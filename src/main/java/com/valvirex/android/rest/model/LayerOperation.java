/*
 * A serializable record of an image, a start and expire time, and a read flag, read only through
 * getters; nothing here sets its fields.
 */
package com.valvirex.android.rest.model;

import java.io.Serializable;

public class LayerOperation implements Serializable {

    private long expireTime;
    private String image1;
    private long startTime;
    private boolean hasRead;

    public long getExpireTime() {
        return expireTime;
    }

    public String getImage1() {
        return image1;
    }

    public long getStartTime() {
        return startTime;
    }

    public boolean isHasRead() {
        return hasRead;
    }
}
