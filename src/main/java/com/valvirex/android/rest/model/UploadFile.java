package com.valvirex.android.rest.model;

import java.io.Serializable;
import java.util.List;

public class UploadFile implements Serializable {

    private long id;
    private long nemoId;
    private String recordid;
    private String status;
    private List<String> uploadFiles;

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
