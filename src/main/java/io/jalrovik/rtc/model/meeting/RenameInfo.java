package io.jalrovik.rtc.model.meeting;

import java.io.Serializable;

/**
 * A temporary name the chairman gave this participant.
 */
public class RenameInfo implements Serializable {
    public String tmpName;
}
