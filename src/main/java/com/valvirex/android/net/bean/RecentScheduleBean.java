/*
 * Wraps one schedule entry in a DataBean: an id, a title, a conference number, period text and
 * three long timestamps for start, end and creation. There are getters only, so values come from
 * deserialization.
 */
package com.valvirex.android.net.bean;

import java.io.Serializable;

public class RecentScheduleBean implements Serializable {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean implements Serializable {
        private String periodContent;
        private String id;
        /**
         * A long defaults to 0 when the reply lacks it, so a missing start, end or create time
         * reads as 0.
         */
        private long startTime;
        private long endTime;
        private String conferenceNumber;
        private String title;
        private long createTime;

        public String getId() {
            return id;
        }

        public long getStartTime() {
            return startTime;
        }

        public long getEndTime() {
            return endTime;
        }

        public String getConferenceNumber() {
            return conferenceNumber;
        }

        public String getTitle() {
            return title;
        }

        public long getCreateTime() {
            return createTime;
        }

        public String getPeriodContent() {
            return periodContent;
        }
    }
}
