/*
 * Details attached to a message: a list of lessons, who gave praise and when, a scheduled flag and
 * a status code. scheduled and status are the only fields with setters. Each Lesson is a read-only
 * record of a time span, name, remark and cloud meeting number.
 */
package com.valvirex.android.rest.model;

import java.io.Serializable;
import java.util.List;

public class MessageExtraEntity implements Serializable {

    private List<Lesson> lessonList;
    private String praiseAvator;
    private String praiseName;
    /**
     * praiseTime and praiseUserId are longs that read as 0 when absent.
     */
    private long praiseTime;
    private long praiseUserId;
    private boolean scheduled;
    private int status;

    /**
     * Returns the stored list reference itself, or null when no lessons were set.
     */
    public List<Lesson> getLessonList() {
        return lessonList;
    }

    public String getPraiseAvator() {
        return praiseAvator;
    }

    public String getPraiseName() {
        return praiseName;
    }

    public long getPraiseTime() {
        return praiseTime;
    }

    public long getPraiseUserId() {
        return praiseUserId;
    }

    public boolean isScheduled() {
        return scheduled;
    }

    public int getStatus() {
        return status;
    }

    public void setScheduled(boolean scheduled) {
        this.scheduled = scheduled;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * Lesson has no setters; startTime and endTime are longs, and nothing here checks that endTime
     * comes after startTime.
     */
    public static class Lesson implements Serializable {
        private long startTime;
        private long endTime;
        private String lessonName;
        private String remark;
        private String cloudMeetingNumber;

        public long getStartTime() {
            return startTime;
        }

        public long getEndTime() {
            return endTime;
        }

        public String getLessonName() {
            return lessonName;
        }

        public String getRemark() {
            return remark;
        }

        public String getCloudMeetingNumber() {
            return cloudMeetingNumber;
        }
    }
}
