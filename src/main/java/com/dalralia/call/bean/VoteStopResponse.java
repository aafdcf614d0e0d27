/*
 * Serializable read-only pair of an end time as a long and an integer vote type.
 */
package com.dalralia.call.bean;

import java.io.Serializable;

public class VoteStopResponse implements Serializable {

    private long endUtcTime;
    private int voteType;

    public long getEndUtcTime() {
        return endUtcTime;
    }

    public int getVoteType() {
        return voteType;
    }
}
