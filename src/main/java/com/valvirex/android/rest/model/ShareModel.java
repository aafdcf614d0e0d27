package com.valvirex.android.rest.model;

import java.io.Serializable;

public class ShareModel implements Serializable {

    private SotrageType sotrageType;
    private long fileId;
    private String id;
    private long nemoId;
    private long operatorId;
    private long timestamp;
    private int count;
    private com.j256.ormlite.dao.ForeignCollection<AlbumItem> items;
    private String recordid;
    private int state;

    public long getFileId() {
        return fileId;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public long getNemoId() {
        return nemoId;
    }

    public void setNemoId(long nemoId) {
        this.nemoId = nemoId;
    }

    public long getOperatorId() {
        return operatorId;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setItems(com.j256.ormlite.dao.ForeignCollection<AlbumItem> items) {
        this.items = items;
    }

    public void setRecordid(String recordid) {
        this.recordid = recordid;
    }

    public void setState(int state) {
        this.state = state;
    }

    public void setSotrageType(SotrageType sotrageType) {
        this.sotrageType = sotrageType;
    }

    public enum SotrageType {
        UPLOADFILE, VODFILE, ALBUM
    }
}
