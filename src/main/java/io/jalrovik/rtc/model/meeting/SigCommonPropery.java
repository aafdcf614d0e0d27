package io.jalrovik.rtc.model.meeting;

import java.io.Serializable;

/**
 * Conference properties carried in SigCommonInfo.confAuxProperties.
 */
public class SigCommonPropery implements Serializable {
    public boolean watermark;
    public boolean displayConfNo;
    public boolean inoutReminder;
    /** Screenshots in the meeting: 0 free, 1 noticed, 2 kept out (secure window). */
    public int screenShotMode;
}
