package com.valvirex.android.rest.model;

import java.io.Serializable;

public class KeyNemoEvent implements Serializable {

    private long author;
    private String author_display_name;
    private String cryptoKey;
    private long device;
    private long duration;
    private long favoriteId;
    private long fileId;
    private long id;
    private String operator;
    private long startTime;
    private int state;
    private String thumbnail;
    private int type;
    private boolean favority;
    private boolean played;

    public long getAuthor() {
        return author;
    }

    public String getAuthor_display_name() {
        return author_display_name;
    }

    public String getCryptoKey() {
        return cryptoKey;
    }

    public long getDevice() {
        return device;
    }

    public long getDuration() {
        return duration;
    }

    public long getFavoriteId() {
        return favoriteId;
    }

    public void setFavoriteId(long favoriteId) {
        this.favoriteId = favoriteId;
    }

    public long getFileId() {
        return fileId;
    }

    public long getId() {
        return id;
    }

    public String getOperator() {
        return operator;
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

    public int getType() {
        return type;
    }

    public boolean isFavority() {
        return favority;
    }

    public void setFavority(boolean favority) {
        this.favority = favority;
    }

    public boolean isPlayed() {
        return played;
    }

    public void setPlayed(boolean played) {
        this.played = played;
    }
}
