/*
 * A holder with no setters, so its fields are filled only by reflection, as a JSON parser does,
 * and read through getters. Each BodyBean field is optional and meaningful only for some types; an
 * absent one stays null, 0 or false. Of the nested types, only DataBean is writable and
 * Serializable, which lets member lists travel inside MeetingChatParam. OnlineBean and OfflineBean
 * hold the same three fields but keep identity equality.
 */
package com.dalralia.chat.enity;

import java.io.Serializable;
import java.util.List;

/**
 * One chat socket message as JSON: {"type": n, "body": {...}}. ChatManager parses it with Gson and
 * dispatches on the type (1 text, 3 member list, 5 online/offline, 6 chat authority, 7 permission,
 * 8 muted, 9 resync, 10 rename, 99 system notice).
 */
public class ImMessage {

    private int type;
    /**
     * This stays null when the parsed input has no body, so check getBody() before using it.
     */
    private BodyBean body;

    public int getType() {
        return type;
    }

    public BodyBean getBody() {
        return body;
    }

    public static class BodyBean {
        private String msgId;
        private int msgType;
        private int chatType;
        private String from;
        private String fromName;
        private String to;
        private String content;
        private long sendtime;
        private String avatar;
        private String userId;
        private String name;
        private int chatAuthority;
        private int permissionType;
        private List<String> userIdSet;
        private ChatSettingBean chatSetting;
        /**
         * data, online and offline stay null rather than empty when absent, so check them for null
         * before iterating.
         */
        private List<DataBean> data;
        private List<OnlineBean> online;
        private List<OfflineBean> offline;

        public String getMsgId() {
            return msgId;
        }

        public int getMsgType() {
            return msgType;
        }

        public int getChatType() {
            return chatType;
        }

        public String getFrom() {
            return from;
        }

        public String getFromName() {
            return fromName;
        }

        public String getTo() {
            return to;
        }

        public String getContent() {
            return content;
        }

        public long getSendtime() {
            return sendtime;
        }

        public String getAvatar() {
            return avatar;
        }

        public String getUserId() {
            return userId;
        }

        public String getName() {
            return name;
        }

        public int getChatAuthority() {
            return chatAuthority;
        }

        public int getPermissionType() {
            return permissionType;
        }

        public List<String> getUserIdSet() {
            return userIdSet;
        }

        public ChatSettingBean getChatSetting() {
            return chatSetting;
        }

        public List<DataBean> getData() {
            return data;
        }

        public List<OnlineBean> getOnline() {
            return online;
        }

        public List<OfflineBean> getOffline() {
            return offline;
        }

        public static class ChatSettingBean {
            private List<String> userIdSetX;

            public List<String> getUserIdSetX() {
                return userIdSetX;
            }
        }

        /** A chat member; two members are the same when their user ids are. */
        public static class DataBean implements Serializable {
            private String userId;
            private String name;
            private String avatar;
            /**
             * check is ignored by equals and hashCode, so toggling it never changes a member's
             * identity in a set or map.
             */
            private boolean check;

            public String getUserId() {
                return userId;
            }

            public void setUserId(String userId) {
                this.userId = userId;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getAvatar() {
                return avatar;
            }

            public void setAvatar(String avatar) {
                this.avatar = avatar;
            }

            public boolean isCheck() {
                return check;
            }

            public void setCheck(boolean check) {
                this.check = check;
            }

            @Override
            public boolean equals(Object o) {
                if (this == o) {
                    return true;
                }
                if (!(o instanceof DataBean)) {
                    return false;
                }
                // Two members with null user ids are never equal unless they are the same object,
                // even though both hash to 0, so a HashSet keeps every null-id member separately.
                return userId != null && userId.equals(((DataBean) o).userId);
            }

            @Override
            public int hashCode() {
                // Consistent with equals: equal ids give equal hashes, and name, avatar and check
                // are left out, so a renamed member still finds its old entry in a set or map.
                return userId != null ? userId.hashCode() : 0;
            }
        }

        /**
         * No equals override here, so two OnlineBean instances with the same userId compare
         * unequal.
         */
        public static class OnlineBean {
            private String userId;
            private String name;
            private String avatar;

            public String getUserId() {
                return userId;
            }

            public String getName() {
                return name;
            }

            public String getAvatar() {
                return avatar;
            }
        }

        public static class OfflineBean {
            private String userId;
            private String name;
            private String avatar;

            public String getUserId() {
                return userId;
            }

            public String getName() {
                return name;
            }

            public String getAvatar() {
                return avatar;
            }
        }
    }
}
