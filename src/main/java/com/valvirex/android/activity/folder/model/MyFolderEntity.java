/*
 * Holds a page of the folder response. data carries a count and separate lists for files and
 * folders. File entries have setters for the id, name, type, dir flag, timestamp, shared flag and
 * public id, so those can be changed in place. Their remaining fields, and every folder field, can
 * only be filled through reflection or Java deserialization. No class here declares a
 * serialVersionUID, so Java derives one from the class shape, and adding or removing fields stops
 * older serialized copies from reading back.
 */
package com.valvirex.android.activity.folder.model;

import java.io.Serializable;
import java.util.List;

/**
 * A page of the user's own folder (enterprise media library).
 */
public class MyFolderEntity implements Serializable {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean implements Serializable {
        /**
         * The count is stored as received and is not checked against the list sizes.
         */
        private int count;
        /**
         * When the entity is serialized, both lists must be Serializable implementations such as
         * ArrayList.
         */
        private List<VodFileListBean> vodFileList;
        private List<VodFolderListBean> vodFolderList;

        public int getCount() {
            return count;
        }

        public List<VodFileListBean> getVodFileList() {
            return vodFileList;
        }

        public List<VodFolderListBean> getVodFolderList() {
            return vodFolderList;
        }

        public static class VodFileListBean implements Serializable {
            private long id;
            private String displayName;
            private String type;
            /**
             * A file entry carries its own directory flag, separate from the folder list.
             */
            private boolean dir;
            private long duration;
            private long favoriteId;
            private long startTime;
            private long timestamp;
            private long operator;
            private long author;
            private boolean shared;
            private String thumbnailUrl;
            private String publicID;
            /**
             * The crypto key is kept as the string received and has no setter.
             */
            private String cryptoKey;

            public long getId() {
                return id;
            }

            public void setId(long id) {
                this.id = id;
            }

            public String getDisplayName() {
                return displayName;
            }

            public void setDisplayName(String displayName) {
                this.displayName = displayName;
            }

            public String getType() {
                return type;
            }

            public void setType(String type) {
                this.type = type;
            }

            public boolean isDir() {
                return dir;
            }

            public void setDir(boolean dir) {
                this.dir = dir;
            }

            public long getDuration() {
                return duration;
            }

            public long getFavoriteId() {
                return favoriteId;
            }

            public long getStartTime() {
                return startTime;
            }

            public long getTimestamp() {
                return timestamp;
            }

            public void setTimestamp(long timestamp) {
                this.timestamp = timestamp;
            }

            public long getOperator() {
                return operator;
            }

            public long getAuthor() {
                return author;
            }

            public boolean isShared() {
                return shared;
            }

            public void setShared(boolean shared) {
                this.shared = shared;
            }

            public String getThumbnailUrl() {
                return thumbnailUrl;
            }

            public String getPublicID() {
                return publicID;
            }

            public void setPublicID(String publicID) {
                this.publicID = publicID;
            }

            public String getCryptoKey() {
                return cryptoKey;
            }

        }

        /**
         * A folder entry is read-only: it has getters only.
         */
        public static class VodFolderListBean implements Serializable {
            private long id;
            private String displayName;
            private String type;
            /**
             * The creation time is stored as a long exactly as received.
             */
            private long createTimestamp;

            public long getId() {
                return id;
            }

            public String getDisplayName() {
                return displayName;
            }

            public String getType() {
                return type;
            }

            public long getCreateTimestamp() {
                return createTimestamp;
            }

        }
    }
}
