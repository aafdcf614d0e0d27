/*
 * Describes shared content: a ShareBean names its source (from) and its shareType and holds a
 * ShareDes with display texts, times and link fields. ParamsBean is a separate static nested
 * class, and no ShareBean field has that type; ShareDes.params is typed String.
 */
package com.valvirex.android.net.bean;

import java.io.Serializable;

public class ShareBean implements Serializable {

    private ShareDes content;
    private String from;
    private String shareType;

    public ShareDes getContent() {
        return content;
    }

    public String getFrom() {
        return from;
    }

    public String getShareType() {
        return shareType;
    }

    /**
     * All sixteen fields are strings with getters only, so a key missing from the reply reads as
     * null.
     */
    public static class ShareDes implements Serializable {
        private String applyName;
        private String receiveName;
        private String topic;
        /**
         * Times here are strings, not longs as in RecentScheduleBean, so they are kept as sent and
         * no format is enforced.
         */
        private String startTime;
        private String endTime;
        private String conferenceNumber;
        private String latestTime;
        /**
         * The totals are strings too; numeric use needs parsing, and Integer.parseInt throws
         * NumberFormatException on null or non-digit text.
         */
        private String totalCallDuration;
        private String totalNightUseCount;
        private String slogan;
        private String link;
        /**
         * Kept as raw text; nothing in this class decodes it into ParamsBean or any other type.
         */
        private String params;
        private String url;
        private String desc;
        private String title;
        private String img;

        public String getParams() {
            return params;
        }

        public String getUrl() {
            return url;
        }

        public String getDesc() {
            return desc;
        }

        public String getTitle() {
            return title;
        }

        public String getImg() {
            return img;
        }

        public String getApplyName() {
            return applyName;
        }

        public String getReceiveName() {
            return receiveName;
        }

        public String getTopic() {
            return topic;
        }

        public String getStartTime() {
            return startTime;
        }

        public String getEndTime() {
            return endTime;
        }

        public String getConferenceNumber() {
            return conferenceNumber;
        }

        public String getLatestTime() {
            return latestTime;
        }

        public String getTotalCallDuration() {
            return totalCallDuration;
        }

        public String getTotalNightUseCount() {
            return totalNightUseCount;
        }

        public String getSlogan() {
            return slogan;
        }

        public String getLink() {
            return link;
        }
    }

    /**
     * Being a static nested class, it deserializes on its own without a ShareBean; seventeen of
     * its eighteen fields are strings, and the int typeGroup reads as 0 when missing.
     */
    public static class ParamsBean implements Serializable {
        private String mergeId;
        private String shareCode;
        private String type;
        private String dispenseRecordId;
        private String md5;
        private String voucherId;
        /**
         * A string here, while QrVoucher and VoucherBean hold moneyAmount as an int, so moving a
         * value between them needs parsing or formatting.
         */
        private String moneyAmount;
        private String dispenseUserId;
        private String typeName;
        private String dispenseEnterpriseId;
        private String dispenseNum;
        /**
         * endTime is a string here, while QrVoucher uses the same name for a long.
         */
        private String endTime;
        private int typeGroup;
        private String topic;
        private String time;
        private String meetingNumber;
        private String url;
        private String expiredTimeStr;

        public String getMergeId() {
            return mergeId;
        }

        public String getShareCode() {
            return shareCode;
        }

        public String getType() {
            return type;
        }

        public String getDispenseRecordId() {
            return dispenseRecordId;
        }

        public String getMd5() {
            return md5;
        }

        public String getVoucherId() {
            return voucherId;
        }

        public String getMoneyAmount() {
            return moneyAmount;
        }

        public String getDispenseUserId() {
            return dispenseUserId;
        }

        public String getTypeName() {
            return typeName;
        }

        public String getDispenseEnterpriseId() {
            return dispenseEnterpriseId;
        }

        public String getDispenseNum() {
            return dispenseNum;
        }

        public String getEndTime() {
            return endTime;
        }

        public int getTypeGroup() {
            return typeGroup;
        }

        public String getTopic() {
            return topic;
        }

        public String getTime() {
            return time;
        }

        public String getMeetingNumber() {
            return meetingNumber;
        }

        public String getUrl() {
            return url;
        }

        public String getExpiredTimeStr() {
            return expiredTimeStr;
        }
    }
}
