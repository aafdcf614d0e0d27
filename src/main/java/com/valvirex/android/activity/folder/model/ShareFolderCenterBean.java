/*
 * Holds one page of share-centre rows as nested Serializable beans: the outer bean wraps a
 * DataBeanX, and that carries a count, a version and the list of DataBean rows. Every level
 * implements Serializable, so a page can be passed whole, as long as the List it holds is a
 * serializable implementation.
 */
package com.valvirex.android.activity.folder.model;

import java.io.Serializable;
import java.util.List;

/**
 * A page of the enterprise share centre.
 */
public class ShareFolderCenterBean implements Serializable {

    /**
     * Null until filled, and getData() returns it unchecked, so callers must test for null before
     * reading the inner page.
     */
    private DataBeanX data;

    public DataBeanX getData() {
        return data;
    }

    public static class DataBeanX implements Serializable {
        private int count;
        private int version;
        /**
         * The row list reuses the name data, so the rows are reached as getData().getData() from
         * the outer bean.
         */
        private List<DataBean> data;

        public int getCount() {
            return count;
        }

        public int getVersion() {
            return version;
        }

        public List<DataBean> getData() {
            return data;
        }

        /**
         * Most fields have only getters, so after construction only the display name can be
         * changed through this class.
         */
        public static class DataBean implements Serializable {
            private String id;
            private String displayName;
            private boolean dir;
            private long createTime;
            private long vodDuration;
            private String thumbnailUrl;
            private String playerUrl;
            private String thirdFileUid;
            private long favoriteVodId;
            private long author;
            private String authorName;
            private String profilePicture;
            private String enterpriseShareCenterId;
            private int shareScope;

            public String getId() {
                return id;
            }

            public String getDisplayName() {
                return displayName;
            }

            /**
             * The only setter on a row, so a rename can be applied locally without rebuilding the
             * bean.
             */
            public void setDisplayName(String displayName) {
                this.displayName = displayName;
            }

            public boolean isDir() {
                return dir;
            }

            public long getCreateTime() {
                return createTime;
            }

            public long getVodDuration() {
                return vodDuration;
            }

            public String getThumbnailUrl() {
                return thumbnailUrl;
            }

            public String getPlayerUrl() {
                return playerUrl;
            }

            public String getThirdFileUid() {
                return thirdFileUid;
            }

            public long getFavoriteVodId() {
                return favoriteVodId;
            }

            public long getAuthor() {
                return author;
            }

            public String getAuthorName() {
                return authorName;
            }

            public String getProfilePicture() {
                return profilePicture;
            }

            public String getEnterpriseShareCenterId() {
                return enterpriseShareCenterId;
            }

            public int getShareScope() {
                return shareScope;
            }

        }
    }
}
