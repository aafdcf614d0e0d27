/*
 * Notification message made of an int subType and a WarppedContent payload, which carries a
 * request id and the request text. The subType is a plain int with no enum behind it, so its
 * meaning comes only from comparing it with the public constants at the end of the class. Both
 * classes are mutable beans with no validation, and @Keep protects them from shrinking.
 */
package io.jalrovik.rtc.model.ws;

import androidx.annotation.Keep;

@Keep
public class BusinessNotification {

    /**
     * Null until setContent is called, and toString then prints null for it.
     */
    private WarppedContent content;
    private int subType;

    public WarppedContent getContent() {
        return content;
    }

    public int getSubType() {
        return subType;
    }

    public void setContent(WarppedContent content) {
        this.content = content;
    }

    public void setSubType(int subType) {
        this.subType = subType;
    }

    @Override
    public String toString() {
        return "BusinessNotification{" +
                "subType=" + subType +
                ", content=" + content +
                '}';
    }

    /**
     * Payload holding a request id and the request content, both stored as raw strings without any
     * parsing.
     */
    @Keep
    public static class WarppedContent {

        private String requestContent;
        private String requestId;

        public String getRequestContent() {
            return requestContent;
        }

        public String getRequestId() {
            return requestId;
        }

        public void setRequestContent(String requestContent) {
            this.requestContent = requestContent;
        }

        public void setRequestId(String requestId) {
            this.requestId = requestId;
        }

        /**
         * The id is printed before the content, which is the reverse of the field order.
         */
        @Override
        public String toString() {
            return "WarppedContent{" +
                    "requestId='" + requestId + '\'' +
                    ", requestContent='" + requestContent + '\'' +
                    '}';
        }
    }

    //------ sub types ------

    public static final int SYSTEMTOUSER_NOTIFICATION = 0x000f;
    /**
     * These codes are hex literals, so CALL_NOTIFICATION is 1 and SYSTEMTOUSER_NOTIFICATION
     * (0x000f) is 15; the values are not contiguous and must be matched exactly.
     */
    public static final int CALL_NOTIFICATION = 0x01;
    public static final int UPLOAD_LOG_NOTIFICATION=0x02;
    public static final int ZOON_CHANGE_RELOGIN=0x03;        //会议区域变更需要重新登录
    public static final int CHANGE_NEMO_CONFIG=0x10;    //诺宝配置变更
    //派班通知
    public static final int PEIBAN_NOTIFICATION=0x0a;

    //运营活动
    public static final int OPERATION_ACTIVITY=0x13;

    //定时會議
    public static final int SCHEDULED_MEETING_REMINDER=0x1a;

    //enable rename permission notification
    public static final int ENABLE_RENAME = 0x36;

    /**
     * FORCE_HANDDOWN, LEAVE_ENTERPRISE and USER_MSG_NOTIFICATION take the consecutive codes 36, 37
     * and 38.
     */
    public static final int FORCE_HANDDOWN=0x24;
    public static final int LEAVE_ENTERPRISE = 0x25;
    public static final int USER_MSG_NOTIFICATION=0x26;
    /**
     * The uppercase 0X prefix means the same as 0x, so this value is 35.
     */
    public static final int MEETING_DANMAKU = 0X23;
    /**
     * 排序布局列表 消息
     */
    public static final int SORT_LAYOUT_LIST = 0X2B;

    /**
     * 设置闪烁排名点赞
     */
    public static final int USER_MSG_RANK_PRAISE_NOTIFICATION=0x2a;

    /**
     * 会议聊天权限变更
     */
    public static final int MEETING_CHAT_PERMISSION=0x2C;

    /**
     * 会议是否被锁定
     */
    public static final int MEETING_LOCKED =0x2E;

    /**
     * 会议同声互译开关
     */
    public static final int MEETING_LANGUAGE =0x2F;

    /**
     * 主持人权限转移
     */
    public static final int MEETING_HOST =0x34;

    /**
     * 联席主持人设置提示
     */
    public static final int SET_CO_CHAIR =0x35;
}
