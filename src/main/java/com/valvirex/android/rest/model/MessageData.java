package com.valvirex.android.rest.model;

import java.io.Serializable;

public class MessageData implements Serializable {

    private String extra;
    private String msgId;
    private int msgType;
    private int readStatus;
    private long timestamp;
    private boolean special;
    private boolean merge;
    private boolean read;

    public String getExtra() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public String getMsgId() {
        return msgId;
    }

    public int getMsgType() {
        return msgType;
    }

    public int getReadStatus() {
        return readStatus;
    }

    public void setReadStatus(int readStatus) {
        this.readStatus = readStatus;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public boolean isSpecial() {
        return special;
    }

    public boolean isMerge() {
        return merge;
    }

    public void setMerge(boolean merge) {
        this.merge = merge;
    }

    public void setRead(boolean read) {
        this.read = read;
    }
}
