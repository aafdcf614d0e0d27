/*
 * Describes one recorded file: author, operator and device ids, fileId, favoriteId and publicID,
 * startTime, duration and timestamp, thumbnails, crypto key, state and sharing flags. Most fields
 * can only be read; displayName, httpThumbnail and publicID also have setters, so callers can
 * replace those after the object is filled.
 */
package com.valvirex.android.rest.model;

import java.io.Serializable;

public class VodFile implements Serializable {

    private long author;
    private String cryptoKey;
    private long device;
    private String displayName;
    private long duration;
    private long favoriteId;
    private long fileId;
    /**
     * Three thumbnail strings are kept separately; httpThumbnail is the only one a caller can
     * overwrite, and nothing here falls back from one to another.
     */
    private String httpThumbnail;
    private long operator;
    private String publicID;
    private long startTime;
    /**
     * state and type are plain int codes, unchecked here.
     */
    private int state;
    private String thumbnail;
    private String thumbnailUrl;
    private long timestamp;
    private int type;
    /**
     * Both flags start false and have no setters.
     */
    private boolean openToCircle;
    private boolean shared;

    public long getAuthor() {
        return author;
    }

    public String getCryptoKey() {
        return cryptoKey;
    }

    public long getDevice() {
        return device;
    }

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public long getDuration() {
        return duration;
    }

    public long getFavoriteId() {
        return favoriteId;
    }

    public long getFileId() {
        return fileId;
    }

    public String getHttpThumbnail() {
        return httpThumbnail;
    }

    public void setHttpThumbnail(String httpThumbnail) {
        this.httpThumbnail = httpThumbnail;
    }

    public long getOperator() {
        return operator;
    }

    public String getPublicID() {
        return publicID;
    }

    public void setPublicID(String publicID) {
        this.publicID = publicID;
    }

    public long getStartTime() {
        return startTime;
    }

    public int getState() {
        return state;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public String getThumbnailUrl() {
        return thumbnailUrl;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public int getType() {
        return type;
    }

    public boolean isOpenToCircle() {
        return openToCircle;
    }

    public boolean isShared() {
        return shared;
    }
}
