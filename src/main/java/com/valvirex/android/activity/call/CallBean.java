/*
 * Serializable carrier for the state of one call: mode, dialled number, remote name and URI, the
 * SDK call info, the incoming device or user, an action string, a device, mute flags, a call index
 * and whether the call runs in the background. It keeps plain fields behind getters and setters
 * with no checks, so any value, null included, is accepted. Serialization succeeds only if every
 * referenced object is serializable too.
 */
package com.valvirex.android.activity.call;

import com.valvirex.android.rest.model.UserDevice;
import com.valvirex.android.rest.model.UserProfile;
import io.jalrovik.rtc.internal.model.XYFWKTypes.CallInfo;
import com.valvirex.shared.call.CallMode;

import java.io.Serializable;

public class CallBean implements Serializable {

    /**
     * Boolean flags start false and callIndex starts at 0 until their setters are called.
     */
    private boolean isRunningBackGround;

    private CallMode mCallMode;

    private String callNumber;

    private String remoteName;

    private String remoteUri;

    private CallInfo mCallInfo;

    private UserDevice comingDevice;

    private UserProfile comingUser;

    private String action;

    private UserDevice device;

    private boolean isAudioMute;

    private boolean isVideoMute;

    /**
     * Getter and setter for isSvcOrHard, whose field is declared just below them.
     */
    public boolean isSvcOrHard() {
        return isSvcOrHard;
    }

    public void setSvcOrHard(boolean svcOrHard) {
        isSvcOrHard = svcOrHard;
    }

    private boolean isSvcOrHard;

    private int callIndex;

    public boolean isRunningBackGround() {
        return isRunningBackGround;
    }

    public void setRunningBackGround(boolean runningBackGround) {
        isRunningBackGround = runningBackGround;
    }

    public CallMode getCallMode() {
        return mCallMode;
    }

    public void setCallMode(CallMode mCallMode) {
        this.mCallMode = mCallMode;
    }

    public String getCallNumber() {
        return callNumber;
    }

    public void setCallNumber(String callNumber) {
        this.callNumber = callNumber;
    }

    public String getRemoteName() {
        return remoteName;
    }

    public void setRemoteName(String remoteName) {
        this.remoteName = remoteName;
    }

    public String getRemoteUri() {
        return remoteUri;
    }

    public void setRemoteUri(String remoteUri) {
        this.remoteUri = remoteUri;
    }

    public CallInfo getCallInfo() {
        return mCallInfo;
    }

    public void setCallInfo(CallInfo mCallInfo) {
        this.mCallInfo = mCallInfo;
    }

    public UserDevice getComingDevice() {
        return comingDevice;
    }

    public void setComingDevice(UserDevice comingDevice) {
        this.comingDevice = comingDevice;
    }

    public UserProfile getComingUser() {
        return comingUser;
    }

    public void setComingUser(UserProfile comingUser) {
        this.comingUser = comingUser;
    }

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }


    public UserDevice getDevice() {
        return device;
    }

    public void setDevice(UserDevice device) {
        this.device = device;
    }


    public boolean isAudioMute() {
        return isAudioMute;
    }

    public void setAudioMute(boolean audioMute) {
        isAudioMute = audioMute;
    }

    public boolean isVideoMute() {
        return isVideoMute;
    }

    public void setVideoMute(boolean videoMute) {
        isVideoMute = videoMute;
    }

    /**
     * Second accessor pair for mCallInfo. getCallInfo and setCallInfo read and write the same
     * field, so each name sees the other's changes.
     */
    public CallInfo getmCallInfo() {
        return mCallInfo;
    }

    public void setmCallInfo(CallInfo mCallInfo) {
        this.mCallInfo = mCallInfo;
    }

    /**
     * Same as getCallMode and setCallMode, backed by the one mCallMode field.
     */
    public CallMode getmCallMode() {
        return mCallMode;
    }

    public void setmCallMode(CallMode mCallMode) {
        this.mCallMode = mCallMode;
    }


    public int getCallIndex() {
        return callIndex;
    }

    public void setCallIndex(int callIndex) {
        this.callIndex = callIndex;
    }
}
