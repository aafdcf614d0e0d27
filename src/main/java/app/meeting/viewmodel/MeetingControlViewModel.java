/*
 * Holds the meeting toolbar and control state as many independent flags that views set and then
 * observe or poll. Each boolean flag lives in its own MutableLiveData written through a primitive
 * setter, so the setter never stores null, and a missing value only means that setter has not run
 * yet. The is-readers turn that missing value into false. Nothing links one flag to another, so
 * pairs such as feccEnabled and feccDisabled, or faceOn and faceProgressing, can hold any
 * combination. Four further booleans are plain fields that can only be polled.
 */
package app.meeting.viewmodel;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.dalralia.call.bean.HandUpState;

public class MeetingControlViewModel extends ViewModel {

    /**
     * Some flags can only be observed (shareImageEnabled, chatOpen, captureButtonEnabled,
     * languageButtonVisible, whiteboardButtonEnabled, keyboardEnabled). Others can only be read as
     * snapshots (localWhiteboardSharing, videoMuted). Adding a reader of the other kind needs no
     * change to the setters.
     */
    private MutableLiveData<Boolean> shareScreenEnabled = new MutableLiveData<>();
    /**
     * screenSharing has both a LiveData getter and isScreenSharing. The ternary in that reader and
     * the && form used by the other readers give the same result, which is false while unset.
     */
    private MutableLiveData<Boolean> screenSharing = new MutableLiveData<>();
    private MutableLiveData<Boolean> captureButtonEnabled = new MutableLiveData<>();
    private MutableLiveData<Boolean> imageSharing = new MutableLiveData<>();
    private MutableLiveData<Boolean> shareImageEnabled = new MutableLiveData<>();
    private MutableLiveData<Boolean> chatOpen = new MutableLiveData<>();
    private MutableLiveData<Boolean> languageButtonVisible = new MutableLiveData<>();
    private MutableLiveData<Boolean> whiteboardButtonEnabled = new MutableLiveData<>();
    /**
     * whiteboardOn, localWhiteboardSharing and whiteboardButtonEnabled are separate holders.
     * Turning the whiteboard on here neither marks it as locally shared nor enables its button.
     */
    private MutableLiveData<Boolean> whiteboardOn = new MutableLiveData<>();
    private MutableLiveData<Boolean> inviteButtonEnabled = new MutableLiveData<>();
    /**
     * requestingSpeak and requestSpeakVisible each have a LiveData getter and a snapshot reader.
     * Setting one leaves the other as it was.
     */
    private MutableLiveData<Boolean> requestingSpeak = new MutableLiveData<>();
    private MutableLiveData<Boolean> requestSpeakVisible = new MutableLiveData<>();
    /**
     * faceProgressing and faceOn are set independently, so both can read true at once unless the
     * caller clears one of them.
     */
    private MutableLiveData<Boolean> faceProgressing = new MutableLiveData<>();
    private MutableLiveData<Boolean> faceOn = new MutableLiveData<>();
    private MutableLiveData<Boolean> keyboardEnabled = new MutableLiveData<>();
    /**
     * pipEnabled can only be observed, while pipProgressing also has the isPipProgressing snapshot
     * reader. Neither setter touches the other holder.
     */
    private MutableLiveData<Boolean> pipEnabled = new MutableLiveData<>();
    private MutableLiveData<Boolean> pipProgressing = new MutableLiveData<>();
    /**
     * recordButtonEnabled and recordingActive are separate holders, and setting one never changes
     * the other.
     */
    private MutableLiveData<Boolean> recordButtonEnabled = new MutableLiveData<>();
    private MutableLiveData<Boolean> recordingActive = new MutableLiveData<>();
    /**
     * audioOnly has both a getter and a snapshot reader, while audioOnlyButtonEnabled has only the
     * LiveData getter. The two are not kept in step.
     */
    private MutableLiveData<Boolean> audioOnlyButtonEnabled = new MutableLiveData<>();
    private MutableLiveData<Boolean> audioOnly = new MutableLiveData<>();
    /**
     * annotationOpened, annotationEnabled and annotationVisible are three unrelated holders.
     * Opening annotation through setAnnotationOpened does not enable or show it.
     */
    private MutableLiveData<Boolean> annotationOpened = new MutableLiveData<>();
    private MutableLiveData<Boolean> annotationEnabled = new MutableLiveData<>();
    private MutableLiveData<Boolean> annotationVisible = new MutableLiveData<>();
    private MutableLiveData<Boolean> chatButtonEnabled = new MutableLiveData<>();
    /**
     * This is the only Integer holder. setChatMessageCount boxes the int, so the holder is null
     * only before the first call.
     */
    private MutableLiveData<Integer> chatMessageCount = new MutableLiveData<>();
    private MutableLiveData<Boolean> localWhiteboardSharing = new MutableLiveData<>();
    /**
     * feccEnabled and feccDisabled are not complements kept in sync. Both start unset and read
     * false, and each changes only through its own setter, so both may be true at once.
     */
    private MutableLiveData<Boolean> feccEnabled = new MutableLiveData<>();
    private MutableLiveData<Boolean> renameVisible = new MutableLiveData<>();
    private MutableLiveData<Boolean> mirrorVideo = new MutableLiveData<>();
    /**
     * audioMuted can be observed and polled, whereas videoMuted has only the isVideoMuted
     * snapshot.
     */
    private MutableLiveData<Boolean> audioMuted = new MutableLiveData<>();
    private MutableLiveData<Boolean> videoMuted = new MutableLiveData<>();
    private MutableLiveData<Boolean> voiceActive = new MutableLiveData<>();
    private MutableLiveData<Boolean> feccDisabled = new MutableLiveData<>();
    private MutableLiveData<Boolean> toolbarVisible = new MutableLiveData<>();
    /**
     * This is the only object-typed flag. setHandUpStateValue passes its argument through
     * unchanged, so null can be stored, and observers then receive null.
     */
    private MutableLiveData<HandUpState> handUpState = new MutableLiveData<>();
    /**
     * filterVisible is public, and its getter returns the writable holder. Callers can therefore
     * set it directly, bypassing setFilterVisible, and could store null, which the primitive
     * setters never do.
     */
    public MutableLiveData<Boolean> filterVisible = new MutableLiveData<>();

    /**
     * Getters typed as LiveData hand out the same holder the setter writes, typed so that callers
     * can observe it but not set it. Observers are not called until the first setValue, so views
     * need their own initial state for flags nobody has set yet.
     */
    public LiveData<Boolean> getInviteButtonEnabled() {
        return inviteButtonEnabled;
    }

    /**
     * setValue dispatches to active observers on every call, even when the value is unchanged.
     * Calling this with true twice runs each observer twice, so observers should tolerate repeats.
     */
    public void setRequestSpeakVisible(boolean requestSpeakVisible) {
        this.requestSpeakVisible.setValue(requestSpeakVisible);
    }

    public void setShareScreenEnabled(boolean enabled) {
        shareScreenEnabled.setValue(enabled);
    }

    public void setScreenSharing(boolean sharing) {
        screenSharing.setValue(sharing);
    }

    public void setChatOpen(boolean open) {
        chatOpen.setValue(open);
    }

    public void setCaptureButtonEnabled(boolean value) {
        captureButtonEnabled.setValue(value);
    }

    /**
     * The null check comes first so the second getValue is unboxed only when a value exists. For
     * example, it returns false while unset, where unboxing would throw a NullPointerException,
     * and true after setImageSharing(true).
     */
    public boolean isImageSharing() {
        return imageSharing.getValue() != null && imageSharing.getValue();
    }

    public void setWhiteboardButtonEnabled(boolean enabled) {
        whiteboardButtonEnabled.setValue(enabled);
    }

    public void setWhiteboardOn(boolean whiteboardOn) {
        this.whiteboardOn.setValue(whiteboardOn);
    }

    public boolean isVoiceActive() {
        return voiceActive.getValue() != null && voiceActive.getValue();
    }

    public boolean isRecordingActive() {
        return recordingActive.getValue() != null && recordingActive.getValue();
    }

    public boolean isRequestingSpeak() {
        return requestingSpeak.getValue() != null && requestingSpeak.getValue();
    }

    public boolean isScreenSharing() {
        return screenSharing.getValue() != null ? screenSharing.getValue() : false;
    }

    public boolean isToolbarVisible() {
        return toolbarVisible.getValue() != null ? toolbarVisible.getValue() : false;
    }

    public boolean isWhiteboardOn() {
        return whiteboardOn.getValue() != null ? whiteboardOn.getValue() : false;
    }

    public LiveData<Boolean> getKeyboardEnabled() {
        return keyboardEnabled;
    }

    public LiveData<Boolean> getLanguageButtonVisible() {
        return languageButtonVisible;
    }

    public LiveData<Boolean> getAudioMuted() {
        return audioMuted;
    }

    public LiveData<Boolean> getPipEnabled() {
        return pipEnabled;
    }

    public LiveData<Boolean> getPipProgressing() {
        return pipProgressing;
    }

    public LiveData<Boolean> getVoiceActive() {
        return voiceActive;
    }

    public LiveData<Boolean> getRecordButtonEnabled() {
        return recordButtonEnabled;
    }

    public LiveData<Boolean> getRecordingActive() {
        return recordingActive;
    }

    public boolean isRequestSpeakVisible() {
        return requestSpeakVisible.getValue() != null ? requestSpeakVisible.getValue() : false;
    }

    public LiveData<Boolean> getRequestSpeakVisible() {
        return requestSpeakVisible;
    }

    public LiveData<Boolean> getRequestingSpeak() {
        return requestingSpeak;
    }

    /**
     * Any int is stored as given, including negatives. Nothing here clamps or increments the
     * count, so callers pass the full new total each time.
     */
    public void setChatMessageCount(int chatMessageCount) {
        this.chatMessageCount.setValue(chatMessageCount);
    }

    public LiveData<Boolean> getShareScreenEnabled() {
        return shareScreenEnabled;
    }

    public void setAnnotationOpened(boolean opened) {
        annotationOpened.setValue(opened);
    }

    public LiveData<Boolean> getScreenSharing() {
        return screenSharing;
    }

    public LiveData<Boolean> getAnnotationEnabled() {
        return annotationEnabled;
    }

    public void setAnnotationEnabled(boolean enabled) {
        annotationEnabled.setValue(enabled);
    }

    public LiveData<Boolean> getCaptureButtonEnabled() {
        return captureButtonEnabled;
    }

    public LiveData<Boolean> getAnnotationVisible() {
        return annotationVisible;
    }

    public void setAnnotationVisible(boolean annotationVisible) {
        this.annotationVisible.setValue(annotationVisible);
    }

    public LiveData<Boolean> getToolbarVisible() {
        return toolbarVisible;
    }

    public void setAudioOnlyButtonEnabled(boolean audioOnlyButtonEnabled) {
        this.audioOnlyButtonEnabled.setValue(audioOnlyButtonEnabled);
    }

    public LiveData<Boolean> getWhiteboardButtonEnabled() {
        return whiteboardButtonEnabled;
    }

    public LiveData<Boolean> getAudioOnlyButtonEnabled() {
        return audioOnlyButtonEnabled;
    }

    public LiveData<Boolean> getWhiteboardOn() {
        return whiteboardOn;
    }

    public void setAudioOnly(boolean value) {
        audioOnly.setValue(value);
    }

    public LiveData<Boolean> getAudioOnly() {
        return audioOnly;
    }

    public void setInviteButtonEnabled(boolean inviteButtonEnabled) {
        this.inviteButtonEnabled.setValue(inviteButtonEnabled);
    }

    public void setChatButtonEnabled(boolean enabled) {
        chatButtonEnabled.setValue(enabled);
    }

    public LiveData<Boolean> getMirrorVideo() {
        return mirrorVideo;
    }

    /**
     * Reads the inviteButtonEnabled holder, not the plain inviteEnabled field further down. The
     * two are separate, and neither ever updates the other.
     */
    public boolean isInviteButtonEnabled() {
        return inviteButtonEnabled.getValue() != null && inviteButtonEnabled.getValue();
    }

    public void setFaceProgressing(boolean faceProgressing) {
        this.faceProgressing.setValue(faceProgressing);
    }

    public LiveData<Boolean> getChatButtonEnabled() {
        return chatButtonEnabled;
    }

    public void setFaceOn(boolean faceOn) {
        this.faceOn.setValue(faceOn);
    }

    public LiveData<Integer> getChatMessageCount() {
        return chatMessageCount;
    }

    public void setRenameVisible(boolean visible) {
        renameVisible.setValue(visible);
    }

    public LiveData<Boolean> getFaceProgressing() {
        return faceProgressing;
    }

    public void setFeccEnabled(boolean enabled) {
        feccEnabled.setValue(enabled);
    }

    public LiveData<Boolean> getFaceOn() {
        return faceOn;
    }

    public void setFeccDisabled(boolean disabled) {
        feccDisabled.setValue(disabled);
    }

    public boolean isRenameVisible() {
        return renameVisible.getValue() != null && renameVisible.getValue();
    }

    public void setFilterVisible(boolean visible) {
        filterVisible.setValue(visible);
    }

    public LiveData<Boolean> getRenameVisible() {
        return renameVisible;
    }

    public void setShareImageEnabled(boolean enabled) {
        shareImageEnabled.setValue(enabled);
    }

    public boolean isFeccEnabled() {
        return feccEnabled.getValue() != null && feccEnabled.getValue();
    }

    public void setImageSharing(boolean sharing) {
        imageSharing.setValue(sharing);
    }

    public LiveData<Boolean> getFeccEnabled() {
        return feccEnabled;
    }

    public void setKeyboardEnabled(boolean enabled) {
        keyboardEnabled.setValue(enabled);
    }

    public LiveData<Boolean> getFeccDisabled() {
        return feccDisabled;
    }

    /**
     * This is 0 before any setChatMessageCount call, so an unset count and a count of 0 look the same. For
     * example, after setChatMessageCount(2) it returns 2, and before that it returns 0.
     */
    public int getChatMessageCountValue() {
        return chatMessageCount.getValue() == null ? 0 : chatMessageCount.getValue();
    }

    /**
     * This is the only writer of localWhiteboardSharing. No getter exposes the holder, so a change
     * reaches readers only when they next call isLocalWhiteboardSharing.
     */
    public void setLocalWhiteboardSharing(boolean sharing) {
        localWhiteboardSharing.setValue(sharing);
    }

    public MutableLiveData<Boolean> getFilterVisible() {
        return filterVisible;
    }

    public void setAudioMuted(boolean muted) {
        audioMuted.setValue(muted);
    }

    public boolean isAudioMuted() {
        return audioMuted.getValue() != null && audioMuted.getValue();
    }

    public void setVideoMuted(boolean muted) {
        videoMuted.setValue(muted);
    }

    public boolean isVideoMuted() {
        return videoMuted.getValue() != null && videoMuted.getValue();
    }

    /**
     * Reads null until setHandUpStateValue runs. Unlike the boolean flags, no snapshot reader
     * turns that into a default.
     */
    public LiveData<HandUpState> getHandUpState() {
        return handUpState;
    }

    public void setVoiceActive(boolean active) {
        voiceActive.setValue(active);
    }

    public void setRecordButtonEnabled(boolean enabled) {
        recordButtonEnabled.setValue(enabled);
    }

    public void setRecordingActive(boolean value) {
        recordingActive.setValue(value);
    }

    public LiveData<Boolean> getShareImageEnabled() {
        return shareImageEnabled;
    }

    public LiveData<Boolean> getChatOpen() {
        return chatOpen;
    }

    public LiveData<Boolean> getImageSharing() {
        return imageSharing;
    }

    public void setRequestingSpeak(boolean requesting) {
        requestingSpeak.setValue(requesting);
    }

    public boolean isAnnotationOpened() {
        return annotationOpened.getValue() != null && annotationOpened.getValue();
    }

    public boolean isAnnotationEnabled() {
        return annotationEnabled.getValue() != null && annotationEnabled.getValue();
    }

    public boolean isAudioOnly() {
        return audioOnly.getValue() != null && audioOnly.getValue();
    }

    public boolean isFaceProgressing() {
        return faceProgressing.getValue() != null && faceProgressing.getValue();
    }

    public boolean isFeccDisabled() {
        return feccDisabled.getValue() != null && feccDisabled.getValue();
    }

    public boolean isLocalWhiteboardSharing() {
        return localWhiteboardSharing.getValue() != null && localWhiteboardSharing.getValue();
    }

    public boolean isPipProgressing() {
        return pipProgressing.getValue() != null && pipProgressing.getValue();
    }

    public void setMirrorVideo(boolean mirror) {
        mirrorVideo.setValue(mirror);
    }

    public LiveData<Boolean> getAnnotationOpened() {
        return annotationOpened;
    }

    public void setPipEnabled(boolean value) {
        pipEnabled.setValue(value);
    }

    public void setPipProgressing(boolean value) {
        pipProgressing.setValue(value);
    }

    public void setHandUpStateValue(HandUpState value) {
        handUpState.setValue(value);
    }

    /**
     * These four are plain booleans, not LiveData. They start false, carry no main-thread
     * requirement of their own, and a change notifies no observer.
     */
    private boolean headbarVisible;
    private boolean feccZoomEnabled;
    private boolean inviteEnabled;
    private boolean panelShowing;

    /** Whether the meeting toolbar shows (off in full screen); the toolbar sets it on every change. */
    public void setToolbarVisible(boolean visible) {
        toolbarVisible.setValue(visible);
    }

    public boolean isHeadbarVisible() {
        return headbarVisible;
    }

    public void setHeadbarVisible(boolean visible) {
        headbarVisible = visible;
    }

    /**
     * feccZoomEnabled is kept apart from the feccEnabled and feccDisabled holders and is not
     * derived from them.
     */
    public boolean isFeccZoomEnabled() {
        return feccZoomEnabled;
    }

    public void setFeccZoomEnabled(boolean enabled) {
        feccZoomEnabled = enabled;
    }

    public boolean isInviteEnabled() {
        return inviteEnabled;
    }

    public void setInviteEnabled(boolean enabled) {
        inviteEnabled = enabled;
    }

    /** The More menu shows its language item while this holds. */
    public void setLanguageButtonVisible(boolean visible) {
        languageButtonVisible.setValue(visible);
    }

    public boolean isPanelShowing() {
        return panelShowing;
    }

    public void setPanelShowing(boolean showing) {
        panelShowing = showing;
    }

    /**
     * Whether the host-meeting (web console) entry can be used; the toolbar writes it and the
     * "more" menu observes it.
     */
    private final MutableLiveData<Boolean> hostMeetingEnabled = new MutableLiveData<>();

    /**
     * The field is final, so the holder returned here stays the one setHostMeetingEnabled writes
     * for as long as the view model lives.
     */
    public LiveData<Boolean> getHostMeetingEnabled() {
        return hostMeetingEnabled;
    }

    public void setHostMeetingEnabled(boolean enabled) {
        hostMeetingEnabled.setValue(enabled);
    }
}
