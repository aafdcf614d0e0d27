/*
 * A message record mapped by ORMLite: each field is stored as a column, and msgId is the primary
 * key, so saving a message with an existing msgId targets the same row. Four fields can change
 * after loading: extra, readStatus, merge and read.
 */
package com.valvirex.android.rest.model;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

/** One enterprise news message, as the server sends it and as NewsDBHelper keeps it. */
@DatabaseTable
public class MessageData implements Serializable {

    @DatabaseField
    private String extra;
    @DatabaseField(id = true)
    private String msgId;
    @DatabaseField
    private int msgType;
    @DatabaseField
    private int readStatus;
    @DatabaseField
    private long timestamp;
    @DatabaseField
    private boolean special;
    @DatabaseField
    private boolean merge;
    /**
     * read has a setter but no getter, while readStatus has both; the two are stored in separate
     * columns, and this class never keeps them in step.
     */
    @DatabaseField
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
