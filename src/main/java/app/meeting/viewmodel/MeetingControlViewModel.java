package app.meeting.viewmodel;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.p;
import androidx.lifecycle.w;

import com.dalralia.call.bean.HandUpState;

/**
 * In-call UI state, with one holder per flag. The setters take primitives, so a holder is null
 * only before its first set, and the is* readers report false in that case. Each LiveData getter
 * hands out the same holder its is* reader reads, so observers and snapshot readers see one value.
 */
public class MeetingControlViewModel extends w {

    /**
     * Some flags can only be observed (muteAll, chatOpen, recording, speakerView, waitingRoom,
     * privateChat). Others can only be read as snapshots (cameraFlip, micPaused). Adding a reader
     * of the other kind needs no change to the setters.
     */
    private p<Boolean> videoMuted = new p<>();
    private p<Boolean> screenSharing = new p<>();
    private p<Boolean> recording = new p<>();
    private p<Boolean> cameraOff = new p<>();
    private p<Boolean> muteAll = new p<>();
    private p<Boolean> chatOpen = new p<>();
    private p<Boolean> speakerView = new p<>();
    private p<Boolean> waitingRoom = new p<>();
    private p<Boolean> audioOnly = new p<>();
    private p<Boolean> inMeeting = new p<>();
    private p<Boolean> localMuted = new p<>();
    private p<Boolean> remoteMuted = new p<>();
    private p<Boolean> callEnded = new p<>();
    private p<Boolean> reconnecting = new p<>();
    private p<Boolean> privateChat = new p<>();
    private p<Boolean> layoutLocked = new p<>();
    private p<Boolean> fullscreen = new p<>();
    private p<Boolean> captionsOn = new p<>();
    private p<Boolean> noiseSuppression = new p<>();
    private p<Boolean> lowBandwidth = new p<>();
    private p<Boolean> whiteboardOn = new p<>();
    private p<Boolean> hostPresent = new p<>();
    private p<Boolean> guestAllowed = new p<>();
    private p<Boolean> participantsVisible = new p<>();
    private p<Boolean> recordingPaused = new p<>();
    private p<Integer> pageIndex = new p<>();
    private p<Boolean> cameraFlip = new p<>();
    private p<Boolean> networkPoor = new p<>();
    private p<Boolean> fullscreenLocked = new p<>();
    private p<Boolean> mirrorVideo = new p<>();
    private p<Boolean> speakerMode = new p<>();
    private p<Boolean> micPaused = new p<>();
    private p<Boolean> voiceActive = new p<>();
    private p<Boolean> roomLocked = new p<>();
    private p<Boolean> cameraLocked = new p<>();
    /**
     * handUpState is only observable. It is written through setHandUpStateValue, which takes the
     * object as given, null included.
     */
    private p<HandUpState> handUpState = new p<>();
    /**
     * pendingRequest is public, and its getter returns the writable holder. Callers can therefore
     * set it directly, bypassing setPendingRequest, and could store null, which the primitive
     * setters never do.
     */
    public p<Boolean> pendingRequest = new p<>();

    public LiveData<Boolean> getInMeeting() {
        return inMeeting;
    }

    public void setRemoteMuted(boolean remoteMuted) {
        this.remoteMuted.b(remoteMuted);
    }

    public void setVideoMuted(boolean muted) {
        videoMuted.b(muted);
    }

    public void setScreenSharing(boolean sharing) {
        screenSharing.b(sharing);
    }

    public void setChatOpen(boolean open) {
        chatOpen.b(open);
    }

    public void setRecording(boolean value) {
        recording.b(value);
    }

    public boolean isCameraOff() {
        return cameraOff.a() != null && cameraOff.a();
    }

    public void setWaitingRoom(boolean open) {
        waitingRoom.b(open);
    }

    public void setAudioOnly(boolean audioOnly) {
        this.audioOnly.b(audioOnly);
    }

    public boolean isVoiceActive() {
        return voiceActive.a() != null && voiceActive.a();
    }

    public boolean isNoiseSuppression() {
        return noiseSuppression.a() != null && noiseSuppression.a();
    }

    public boolean isLocalMuted() {
        return localMuted.a() != null && localMuted.a();
    }

    public boolean isScreenSharing() {
        // The ternary form gives the same result as the && form used elsewhere: false when unset,
        // otherwise the stored value.
        return screenSharing.a() != null ? screenSharing.a() : false;
    }

    public boolean isCameraLocked() {
        return cameraLocked.a() != null ? cameraLocked.a() : false;
    }

    public boolean isAudioOnly() {
        return audioOnly.a() != null ? audioOnly.a() : false;
    }

    public LiveData<Boolean> getPrivateChat() {
        return privateChat;
    }

    public LiveData<Boolean> getSpeakerView() {
        return speakerView;
    }

    public LiveData<Boolean> getSpeakerMode() {
        return speakerMode;
    }

    public LiveData<Boolean> getLayoutLocked() {
        return layoutLocked;
    }

    public LiveData<Boolean> getFullscreen() {
        return fullscreen;
    }

    public LiveData<Boolean> getVoiceActive() {
        return voiceActive;
    }

    public LiveData<Boolean> getCaptionsOn() {
        return captionsOn;
    }

    public LiveData<Boolean> getNoiseSuppression() {
        return noiseSuppression;
    }

    public boolean isRemoteMuted() {
        return remoteMuted.a() != null ? remoteMuted.a() : false;
    }

    public LiveData<Boolean> getRemoteMuted() {
        return remoteMuted;
    }

    public LiveData<Boolean> getLocalMuted() {
        return localMuted;
    }

    /**
     * No range check is made. Any int, including a negative one, is stored and passed to observers
     * as is.
     */
    public void setPageIndex(int pageIndex) {
        this.pageIndex.b(pageIndex);
    }

    public LiveData<Boolean> getVideoMuted() {
        return videoMuted;
    }

    public void setHostPresent(boolean present) {
        hostPresent.b(present);
    }

    public LiveData<Boolean> getScreenSharing() {
        return screenSharing;
    }

    public LiveData<Boolean> getGuestAllowed() {
        return guestAllowed;
    }

    public void setGuestAllowed(boolean allowed) {
        guestAllowed.b(allowed);
    }

    public LiveData<Boolean> getRecording() {
        return recording;
    }

    public LiveData<Boolean> getParticipantsVisible() {
        return participantsVisible;
    }

    public void setParticipantsVisible(boolean participantsVisible) {
        this.participantsVisible.b(participantsVisible);
    }

    public LiveData<Boolean> getCameraLocked() {
        return cameraLocked;
    }

    public void setLowBandwidth(boolean lowBandwidth) {
        this.lowBandwidth.b(lowBandwidth);
    }

    public LiveData<Boolean> getWaitingRoom() {
        return waitingRoom;
    }

    public LiveData<Boolean> getLowBandwidth() {
        return lowBandwidth;
    }

    public LiveData<Boolean> getAudioOnly() {
        return audioOnly;
    }

    public void setWhiteboardOn(boolean value) {
        whiteboardOn.b(value);
    }

    public LiveData<Boolean> getWhiteboardOn() {
        return whiteboardOn;
    }

    public void setInMeeting(boolean inMeeting) {
        this.inMeeting.b(inMeeting);
    }

    public void setRecordingPaused(boolean paused) {
        recordingPaused.b(paused);
    }

    public LiveData<Boolean> getMirrorVideo() {
        return mirrorVideo;
    }

    public boolean isInMeeting() {
        return inMeeting.a() != null && inMeeting.a();
    }

    public void setCallEnded(boolean callEnded) {
        this.callEnded.b(callEnded);
    }

    public LiveData<Boolean> getRecordingPaused() {
        return recordingPaused;
    }

    public void setReconnecting(boolean reconnecting) {
        this.reconnecting.b(reconnecting);
    }

    public LiveData<Integer> getPageIndex() {
        return pageIndex;
    }

    public void setFullscreenLocked(boolean locked) {
        fullscreenLocked.b(locked);
    }

    public LiveData<Boolean> getCallEnded() {
        return callEnded;
    }

    public void setNetworkPoor(boolean poor) {
        networkPoor.b(poor);
    }

    public LiveData<Boolean> getReconnecting() {
        return reconnecting;
    }

    public void setRoomLocked(boolean locked) {
        roomLocked.b(locked);
    }

    public boolean isFullscreenLocked() {
        return fullscreenLocked.a() != null && fullscreenLocked.a();
    }

    public void setPendingRequest(boolean pending) {
        pendingRequest.b(pending);
    }

    public LiveData<Boolean> getFullscreenLocked() {
        return fullscreenLocked;
    }

    public void setMuteAll(boolean muted) {
        muteAll.b(muted);
    }

    public boolean isNetworkPoor() {
        return networkPoor.a() != null && networkPoor.a();
    }

    public void setCameraOff(boolean off) {
        cameraOff.b(off);
    }

    public LiveData<Boolean> getNetworkPoor() {
        return networkPoor;
    }

    public void setPrivateChat(boolean enabled) {
        privateChat.b(enabled);
    }

    public LiveData<Boolean> getRoomLocked() {
        return roomLocked;
    }

    public void setSpeakerView(boolean speakerView) {
        this.speakerView.b(speakerView);
    }

    /**
     * This is 0 before any setPageIndex call, so an unset index and page 0 look the same. For
     * example, after setPageIndex(2) it returns 2, and before that it returns 0.
     */
    public int getPageIndexValue() {
        return pageIndex.a() == null ? 0 : pageIndex.a();
    }

    public void setCameraFlip(boolean flip) {
        cameraFlip.b(flip);
    }

    /**
     * This returns the writable holder typed as p rather than LiveData. Code holding it can change
     * the value without the setter.
     */
    public p<Boolean> getPendingRequest() {
        return pendingRequest;
    }

    public void setSpeakerMode(boolean speaker) {
        speakerMode.b(speaker);
    }

    public boolean isSpeakerMode() {
        return speakerMode.a() != null && speakerMode.a();
    }

    public void setMicPaused(boolean paused) {
        micPaused.b(paused);
    }

    public boolean isMicPaused() {
        return micPaused.a() != null && micPaused.a();
    }

    public LiveData<HandUpState> getHandUpState() {
        return handUpState;
    }

    public void setVoiceActive(boolean active) {
        voiceActive.b(active);
    }

    public void setCaptionsOn(boolean on) {
        captionsOn.b(on);
    }

    public void setNoiseSuppression(boolean value) {
        noiseSuppression.b(value);
    }

    public LiveData<Boolean> getMuteAll() {
        return muteAll;
    }

    public LiveData<Boolean> getChatOpen() {
        return chatOpen;
    }

    public LiveData<Boolean> getCameraOff() {
        return cameraOff;
    }

    public void setLocalMuted(boolean muted) {
        localMuted.b(muted);
    }

    public boolean isHostPresent() {
        return hostPresent.a() != null && hostPresent.a();
    }

    public boolean isGuestAllowed() {
        return guestAllowed.a() != null && guestAllowed.a();
    }

    public boolean isWhiteboardOn() {
        return whiteboardOn.a() != null && whiteboardOn.a();
    }

    public boolean isCallEnded() {
        return callEnded.a() != null && callEnded.a();
    }

    public boolean isRoomLocked() {
        return roomLocked.a() != null && roomLocked.a();
    }

    public void setCameraLocked(boolean value) {
        cameraLocked.b(value);
    }

    public boolean isCameraFlip() {
        return cameraFlip.a() != null && cameraFlip.a();
    }

    public boolean isFullscreen() {
        return fullscreen.a() != null && fullscreen.a();
    }

    public void setMirrorVideo(boolean mirror) {
        mirrorVideo.b(mirror);
    }

    public LiveData<Boolean> getHostPresent() {
        return hostPresent;
    }

    public void setLayoutLocked(boolean value) {
        layoutLocked.b(value);
    }

    public void setFullscreen(boolean value) {
        fullscreen.b(value);
    }

    /**
     * The value is stored unchecked and every observer of getHandUpState receives it.
     */
    public void setHandUpStateValue(HandUpState value) {
        handUpState.b(value);
    }
}
