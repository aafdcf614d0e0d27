package io.jalrovik.rtc.model.meeting;

import java.io.Serializable;

/**
 * The signalling details of a connected call (the "commonStr"/extra JSON of its state): the
 * remote call mode, the media server's participant id (mpvc), the number to show, the conference's
 * extra properties (JSON, see SigCommonPropery) and the waiting-room state.
 */
public class SigCommonInfo implements Serializable {
    public int remoteCallMode;
    public String mpvc;
    public String displayNum;
    public String confAuxProperties;
    public WaitingRoomProps waitingRoomProps;

    public int getRemoteCallMode() {
        return remoteCallMode;
    }

    public String getMpvc() {
        return mpvc;
    }
}
