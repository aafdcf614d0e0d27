package io.jalrovik.rtc.model.meeting;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * The audio peak meters reported by the media engine (JSON).
 */
public class AudioMeterInfo implements Serializable {
    private ArrayList<AudioMeter> meterinfo = new ArrayList<>();

    public ArrayList<AudioMeter> getMeterinfo() {
        return meterinfo;
    }
}
