/*
 * Tracks one batch of file strings for a nemoId: id, nemoId and the list are fixed by the
 * constructor, status is set later, and recordid can only be read.
 */
package com.valvirex.android.rest.model;

import java.io.Serializable;
import java.util.List;

/** Pictures on their way to a device's album (the album screen shows them until the album has them). */
public class UploadFile implements Serializable {

    private long id;
    private long nemoId;
    private String recordid;
    /**
     * Kept as a plain string, so setStatus accepts any text; passing
     * Status.UPLOAD_FAIL.getStatus() stores "upload_fail".
     */
    private String status;
    private List<String> uploadFiles;

    /**
     * Keeps the caller's list itself, not a copy.
     */
    public UploadFile(long id, long nemoId, List<String> uploadFiles) {
        this.id = id;
        this.nemoId = nemoId;
        this.uploadFiles = uploadFiles;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public long getId() {
        return id;
    }

    public long getNemoId() {
        return nemoId;
    }

    public String getRecordid() {
        return recordid;
    }

    public String getStatus() {
        return status;
    }

    public List<String> getUploadFiles() {
        return uploadFiles;
    }

    public enum Status {
        UPLOAD("upload"), UPLOAD_FAIL("upload_fail"), UPLOAD_SUCCED("upload_succeed");

        private final String status;

        Status(String status) {
            this.status = status;
        }

        public String getStatus() {
            return status;
        }
    }
}
