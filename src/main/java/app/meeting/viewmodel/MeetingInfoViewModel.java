package app.meeting.viewmodel;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.p;
import androidx.lifecycle.w;

/**
 * Meeting details. Only startTime is observable. The other fields are read as snapshots.
 */
public class MeetingInfoViewModel extends w {
    private p<Boolean> cameraOn = new p<>();
    private p<String> roomName = new p<>();
    private p<Boolean> ready = new p<>();
    private p<Boolean> audioOn = new p<>();
    private p<Boolean> screenShareOn = new p<>();
    private p<String> meetingCode = new p<>();
    private p<Long> startTime = new p<>();
    private p<String> displayName = new p<>();
    private p<Long> lastUpdate = new p<>();
    private p<Long> elapsed = new p<>();

    public void setScreenShareOn(boolean on) {
        screenShareOn.b(on);
    }

    public void setCameraOn(boolean on) {
        cameraOn.b(on);
    }

    public void setAudioOn(boolean audioOn) {
        this.audioOn.b(audioOn);
    }

    public void setRoomName(String roomName) {
        this.roomName.b(roomName);
    }

    public String getDisplayName() {
        return displayName.a();
    }

    /**
     * startTime, elapsed and lastUpdate all read 0 until set, so an unset time cannot be told
     * apart from a stored 0.
     */
    public long getStartTime() {
        return startTime.a() != null ? startTime.a() : 0;
    }

    /**
     * Both branches yield a(), so an unset name comes back exactly as a() holds it.
     */
    public String getRoomName() {
        return roomName.a() != null ? roomName.a() : null;
    }

    public long getElapsed() {
        return elapsed.a() != null ? elapsed.a() : 0;
    }

    public boolean isScreenShareOn() {
        return screenShareOn.a() != null && screenShareOn.a();
    }

    public boolean isCameraOn() {
        return cameraOn.a() != null && cameraOn.a();
    }

    public boolean isAudioOn() {
        return audioOn.a() != null && audioOn.a();
    }

    /**
     * Unlike every other flag here, ready defaults to true when unset. Only setReady(false) makes
     * it report not ready.
     */
    public boolean isReady() {
        return ready.a() != null ? ready.a() : true;
    }

    public LiveData<Long> getStartTimeLive() {
        return startTime;
    }

    public void setStartTime(long meetingStartTime) {
        startTime.b(meetingStartTime);
    }

    public void setMeetingCode(String meetingCode) {
        this.meetingCode.b(meetingCode);
    }

    public String getMeetingCode() {
        return meetingCode.a();
    }

    public void setReady(boolean enabled) {
        ready.b(enabled);
    }

    public void setElapsed(long elapsed) {
        this.elapsed.b(elapsed);
    }

    public void setDisplayName(String displayName) {
        this.displayName.b(displayName);
    }

    public long getLastUpdate() {
        return lastUpdate.a() != null ? lastUpdate.a() : 0;
    }

    public void setLastUpdate(long lastUpdate) {
        this.lastUpdate.b(lastUpdate);
    }
}
