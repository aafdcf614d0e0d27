/*
 * All fields are private and have only getters, so they can only be filled through reflection or
 * Java deserialization. Every nested class is Serializable, which the whole object graph needs
 * when it is serialized.
 */
package com.valvirex.android.activity.folder.model;

import java.io.Serializable;
import java.util.List;

/**
 * A page of guide or extension videos as the server returns it.
 */
public class GuideVideoBean implements Serializable {

    private PageBean page;
    /**
     * The version is stored as received and is not read anywhere in this class.
     */
    private int version;

    public PageBean getPage() {
        return page;
    }

    public int getVersion() {
        return version;
    }

    /**
     * totalPages is the bound for paging, and data holds only the rows of this page.
     */
    public static class PageBean implements Serializable {
        private int totalRows;
        private int totalPages;
        private List<DataBean> data;

        public int getTotalRows() {
            return totalRows;
        }

        public int getTotalPages() {
            return totalPages;
        }

        public List<DataBean> getData() {
            return data;
        }

        /**
         * The day and duration are kept as the strings received and are not parsed here.
         */
        public static class DataBean implements Serializable {
            private String dataName;
            private String dataUrl;
            private String previewUrl;
            private String day;
            private String duration;

            public String getDataName() {
                return dataName;
            }

            public String getDataUrl() {
                return dataUrl;
            }

            public String getPreviewUrl() {
                return previewUrl;
            }

            public String getDay() {
                return day;
            }

            public String getDuration() {
                return duration;
            }

        }
    }
}
