/*
 * Mutable, serializable record of one speaker: a call URI, an average energy and a participant id.
 * The constructor sets all three fields, and the setters can change any of them afterwards.
 * toString prints all three for logging.
 */
package io.jalrovik.rtc.model.meeting;

import androidx.annotation.Keep;

import java.io.Serializable;

@Keep
public class Speaker implements Serializable {

    /**
     * Not checked for null; when it is null, toString prints the text null inside the quotes.
     */
    private String callUri;
    /**
     * A plain int with no range check; whatever the caller passes is stored.
     */
    private int    energyAverage;
    /**
     * 与会者id
     */
    private long   participantId;

    public Speaker(String callUri, int energyAverage, long participantId) {
        this.callUri = callUri;
        this.energyAverage = energyAverage;
        this.participantId = participantId;
    }

    public String getCallUri() {
        return callUri;
    }

    public int getEnergyAverage() {
        return energyAverage;
    }

    /**
     * 与会者id
     *
     * @return participantId
     */
    public long getParticipantId() {
        return participantId;
    }

    public void setCallUri(String callUri) {
        this.callUri = callUri;
    }

    public void setEnergyAverage(int energyAverage) {
        this.energyAverage = energyAverage;
    }

    public void setParticipantId(long participantId) {
        this.participantId = participantId;
    }

    @Override
    public String toString() {
        return "Speaker{" +
                "callUri='" + callUri + '\'' +
                ", energyAverage=" + energyAverage +
                ", participantId=" + participantId +
                '}';
    }
}
