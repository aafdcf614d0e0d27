package io.jalrovik.rtc.model.newlayout;

import java.io.Serializable;

/**
 * How a requested stream is shown: resolution level, quality, face detection and display area.
 */
public class LayoutBaseInfo implements Serializable {
    private int resolution;
    private int quality;
    private boolean reqFaceDetect;
    private int displayArea;

    public void setResolution(int resolution) { this.resolution = resolution; }
    public void setQuality(int quality) { this.quality = quality; }
    public void setReqFaceDetect(boolean reqFaceDetect) { this.reqFaceDetect = reqFaceDetect; }
    public void setDisplayArea(int displayArea) { this.displayArea = displayArea; }

    public int getResolution() { return resolution; }
}
