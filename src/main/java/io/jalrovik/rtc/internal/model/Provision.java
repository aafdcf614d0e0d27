/*
 * Setter-only bean: no field has a getter, so its contents leave only by serialisation to JSON. A
 * field that is never set keeps its Java default: null for strings and the list, false for
 * booleans, 0 for the id and frame rates.
 */
package io.jalrovik.rtc.internal.model;

import java.util.List;

/**
 * The provisioning the call engine gets after login (MTG_SET_CONFIG), serialised to JSON.
 */
public class Provision {
    private String uri;
    private String deviceType;
    /**
     * A long, unlike the int frame rates.
     */
    private long deviceId;
    private String displayName;
    private String securityKey;
    private String stunServer;
    private String matrixApplicationServer;
    private boolean enableFaceDetect;
    private boolean enableOpus;
    /**
     * Held as an opaque string; nothing here parses it.
     */
    private String remoteSDKConfig;
    private boolean uiNeedSpeakers;
    /**
     * A String, not a boolean like the other switches.
     */
    private String toggleCustomLayout;
    private String maxResolutionCvtxCapture;
    private String maxResolutionPvtxCapture;
    /**
     * The receive and transmit frame-rate caps stay 0 until set.
     */
    private int maxFrameRateRx;
    private int maxFrameRateTx;
    private String maxResolutionRx;
    private String maxResolutionTx;
    /**
     * The caller's list is stored by reference, so later changes to it show up when the object is
     * serialised.
     */
    private List<String> encoderGroups;
    /**
     * Like remoteSDKConfig, kept as text and not parsed here.
     */
    private String mediaConfig;
    private boolean micEnergyReport;
    private boolean enableIce;
    private boolean enableMulti720P;

    public void setUri(String uri) { this.uri = uri; }
    public void setDeviceType(String deviceType) { this.deviceType = deviceType; }
    public void setDeviceId(long deviceId) { this.deviceId = deviceId; }
    public void setDisplayName(String displayName) { this.displayName = displayName; }
    public void setSecurityKey(String securityKey) { this.securityKey = securityKey; }
    public void setStunServer(String stunServer) { this.stunServer = stunServer; }
    public void setMatrixApplicationServer(String server) { this.matrixApplicationServer = server; }
    public void setEnableFaceDetect(boolean enableFaceDetect) { this.enableFaceDetect = enableFaceDetect; }
    public void setEnableOpus(boolean enableOpus) { this.enableOpus = enableOpus; }
    public void setRemoteSDKConfig(String remoteSDKConfig) { this.remoteSDKConfig = remoteSDKConfig; }
    public void setUiNeedSpeakers(boolean uiNeedSpeakers) { this.uiNeedSpeakers = uiNeedSpeakers; }
    public void setToggleCustomLayout(String toggleCustomLayout) { this.toggleCustomLayout = toggleCustomLayout; }
    public void setMaxResolutionCvtxCapture(String resolution) { this.maxResolutionCvtxCapture = resolution; }
    public void setMaxResolutionPvtxCapture(String resolution) { this.maxResolutionPvtxCapture = resolution; }
    public void setMaxFrameRateRx(int maxFrameRateRx) { this.maxFrameRateRx = maxFrameRateRx; }
    public void setMaxFrameRateTx(int maxFrameRateTx) { this.maxFrameRateTx = maxFrameRateTx; }
    public void setMaxResolutionRx(String maxResolutionRx) { this.maxResolutionRx = maxResolutionRx; }
    public void setMaxResolutionTx(String maxResolutionTx) { this.maxResolutionTx = maxResolutionTx; }
    public void setEncoderGroups(List<String> encoderGroups) { this.encoderGroups = encoderGroups; }
    public void setMediaConfig(String mediaConfig) { this.mediaConfig = mediaConfig; }
    public void setMicEnergyReport(boolean micEnergyReport) { this.micEnergyReport = micEnergyReport; }
    public void setEnableIce(boolean enableIce) { this.enableIce = enableIce; }
    public void setEnableMulti720P(boolean enableMulti720P) { this.enableMulti720P = enableMulti720P; }
}
