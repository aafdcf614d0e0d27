/*
 * Holds one page of a terminal's recordings as nested Serializable beans: the outer bean wraps a
 * DataBeanX with a count and a list of DataBean rows. Each row carries ids, timing values, a
 * shared flag, a thumbnail URL, a public id and a crypto key.
 */
package com.valvirex.android.activity.folder.model;

import java.io.Serializable;
import java.util.List;

/**
 * A page of one terminal's recordings.
 */
public class XyTerminalBean implements Serializable {

    /**
     * Null until filled, and returned unchecked by getData().
     */
    private DataBeanX data;

    public DataBeanX getData() {
        return data;
    }

    public static class DataBeanX implements Serializable {
        private int count;
        /**
         * The row list reuses the name data, so rows are reached as getData().getData().
         */
        private List<DataBean> data;

        public int getCount() {
            return count;
        }

        public List<DataBean> getData() {
            return data;
        }

        public static class DataBean implements Serializable {
            private long id;
            private String displayName;
            private long device;
            private long duration;
            private long favoriteId;
            private long startTime;
            private long timestamp;
            private long operator;
            /**
             * One of only two fields with a setter, so a row's shared state can be flipped in
             * place.
             */
            private boolean shared;
            private String thumbnailUrl;
            private String publicID;
            private String cryptoKey;

            public long getId() {
                return id;
            }

            public String getDisplayName() {
                return displayName;
            }

            /**
             * Lets a rename be shown on an existing row without reloading the page.
             */
            public void setDisplayName(String displayName) {
                this.displayName = displayName;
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

            public long getStartTime() {
                return startTime;
            }

            public long getTimestamp() {
                return timestamp;
            }

            public long getOperator() {
                return operator;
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

            public String getCryptoKey() {
                return cryptoKey;
            }

        }
    }
}
