/*
 * Describes one shared item: an operator with id, name and picture, a nemoId, a timestamp, and the
 * shared content, told apart by SotrageType as uploaded files, a vod file or an album. Only
 * fileId, id, nemoId, operatorId and timestamp can be read back here; every other field has just a
 * setter. Album entries hang off an ORMLite ForeignCollection of AlbumItem.
 */
package com.valvirex.android.rest.model;

import java.io.Serializable;
import java.util.List;

public class ShareModel implements Serializable {

    private String operatorName;
    private String operatorPicture;
    private List<String> uploadFiles;
    private String vodThumbnail;
    private String vodCryptoKey;
    private long duration;
    private int type;
    private boolean openToCircle;
    private String displayName;
    private boolean shared;
    /**
     * Null until setSotrageType is called; nothing here derives it from which of uploadFiles,
     * fileId or items has been filled.
     */
    private SotrageType sotrageType;
    private long fileId;
    private String id;
    private long nemoId;
    private long operatorId;
    private long timestamp;
    /**
     * Set on its own through setCount; nothing here keeps it equal to the size of items.
     */
    private int count;
    /**
     * An ORMLite ForeignCollection, a collection backed by AlbumItem database rows, stored as
     * handed to setItems.
     */
    private com.j256.ormlite.dao.ForeignCollection<AlbumItem> items;
    private String recordid;
    /**
     * state and type are plain ints whose codes are not checked here.
     */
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

    public void setOperatorId(long operatorId) {
        this.operatorId = operatorId;
    }

    public void setOperatorName(String operatorName) {
        this.operatorName = operatorName;
    }

    public void setOperatorPicture(String operatorPicture) {
        this.operatorPicture = operatorPicture;
    }

    public void setUploadFiles(List<String> uploadFiles) {
        this.uploadFiles = uploadFiles;
    }

    public void setFileId(long fileId) {
        this.fileId = fileId;
    }

    public void setVodThumbnail(String vodThumbnail) {
        this.vodThumbnail = vodThumbnail;
    }

    public void setVodCryptoKey(String vodCryptoKey) {
        this.vodCryptoKey = vodCryptoKey;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setOpenToCircle(boolean openToCircle) {
        this.openToCircle = openToCircle;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public void setShared(boolean shared) {
        this.shared = shared;
    }
}
