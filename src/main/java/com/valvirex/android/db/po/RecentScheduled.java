/*
 * ORMLite row class for a scheduled meeting: a String id as primary key, start, end and creation
 * times as long values, plus a conference number and a title, each with a plain getter and setter.
 */
package com.valvirex.android.db.po;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * The user's next scheduled meeting, as shown on the home screen; the id is the server's.
 */
@DatabaseTable
public class RecentScheduled {

    /**
     * id = true makes this the primary key, so at most one row holds a given id and ORMLite looks
     * rows up by it.
     */
    @DatabaseField(id = true)
    private String id;
    @DatabaseField
    private long startTime;
    /**
     * Stored as given; no check ties it to startTime.
     */
    @DatabaseField
    private long endTime;
    @DatabaseField
    private String conferenceNumber;
    @DatabaseField
    private String title;
    @DatabaseField
    private long createTime;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public String getConferenceNumber() {
        return conferenceNumber;
    }

    public void setConferenceNumber(String conferenceNumber) {
        this.conferenceNumber = conferenceNumber;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }
}
