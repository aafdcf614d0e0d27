/*
 * A promotion with an id, text, thumbnail and activity URL, all read-only, plus a hasRead flag.
 * hasRead is false by default, and setHasRead can change it after loading.
 */
package com.valvirex.android.rest.model;

import java.io.Serializable;

public class Promotion implements Serializable {

    private String activityUrl;
    private long id;
    private String text;
    private String thumbnail;
    private boolean hasRead;

    public String getActivityUrl() {
        return activityUrl;
    }

    public long getId() {
        return id;
    }

    public String getText() {
        return text;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public boolean isHasRead() {
        return hasRead;
    }

    public void setHasRead(boolean hasRead) {
        this.hasRead = hasRead;
    }
}
