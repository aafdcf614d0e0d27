/*
 * Holds a server's meeting-room list as nested Serializable beans: MeetingRoomInfo wraps a
 * DataBean, which holds the EnterpriseMeetingRoomListBean rows. Every field is private and has
 * only a getter, so only code that writes fields directly can set them, such as a reflective JSON
 * parser or Java deserialization.
 */
package com.valvirex.android.model;

import java.io.Serializable;
import java.util.List;

/**
 * A page of the enterprise's meeting rooms, as the server lists them.
 */
public class MeetingRoomInfo implements Serializable {

    /**
     * Fixing serialVersionUID at 1 keeps older serialized instances readable after compatible
     * changes; an incompatible field change without a new value breaks reading old data.
     */
    private static final long serialVersionUID = 1L;

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean implements Serializable {

        private static final long serialVersionUID = 1L;

        /**
         * Stays null unless deserialization sets it, so a reply without the list reads as null,
         * not as an empty list.
         */
        private List<EnterpriseMeetingRoomListBean> enterpriseMeetingRoomList;

        public List<EnterpriseMeetingRoomListBean> getEnterpriseMeetingRoomList() {
            return enterpriseMeetingRoomList;
        }

        /**
         * chargeType "cash" is paid by the minute; sessionType is "person" or "enterprise";
         * fixedorShare "0" is a fixed room, "1" a shared one.
         */
        public static class EnterpriseMeetingRoomListBean implements Serializable {

            private static final long serialVersionUID = 1L;

            private String id;
            private String displayName;
            private String enterpriseId;
            private String meetingNumber;
            /**
             * The int fields default to 0 when the reply lacks them, so a missing isBusy or
             * needConferencePwd reads the same as an explicit 0.
             */
            private int conferenceNumberType;
            private String chargeType;
            private String sessionType;
            /**
             * This is a string, not an int: compare it with "0" or "1" using equals, not ==.
             */
            private String fixedorShare;
            private int session;
            private int isBusy;
            private int needConferencePwd;

            public String getId() {
                return id;
            }

            public String getDisplayName() {
                return displayName;
            }

            public String getEnterpriseId() {
                return enterpriseId;
            }

            public String getMeetingNumber() {
                return meetingNumber;
            }

            public int getConferenceNumberType() {
                return conferenceNumberType;
            }

            public String getChargeType() {
                return chargeType;
            }

            public String getSessionType() {
                return sessionType;
            }

            public String getFixedorShare() {
                return fixedorShare;
            }

            public int getSession() {
                return session;
            }

            public int getIsBusy() {
                return isBusy;
            }

            public int getNeedConferencePwd() {
                return needConferencePwd;
            }
        }
    }
}
