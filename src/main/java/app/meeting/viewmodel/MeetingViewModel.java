package app.meeting.viewmodel;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.p;
import androidx.lifecycle.w;

import com.valvirex.android.rest.model.MeetingLockedBean;
import com.dalralia.call.bean.CallMeetingParam;
import com.dalralia.call.bean.DanmakuCommand;
import com.dalralia.call.bean.MeetingHost;
import com.dalralia.call.bean.MeetingLanguage;
import com.dalralia.call.bean.SortLayoutInfo;
import com.dalralia.call.widget.video.VideoCell;

import io.jalrovik.rtc.model.meeting.InvitationInfo;
import io.jalrovik.rtc.model.meeting.MeetingCtrlInfo;
import io.jalrovik.rtc.model.meeting.VideoInfo;
import io.jalrovik.rtc.model.meeting.WaitingRoomProps;
import io.jalrovik.rtc.model.newlayout.ConferenceInfo;
import io.jalrovik.rtc.model.ws.MeetingMsgNotification;

import java.util.ArrayList;
import java.util.List;

import app.meeting.repository.CallMeetingPresenter;

/**
 * Holds the meeting screen's state, one holder per value. Getters turn an unset (null) value into
 * a fixed default so callers get primitives. Boolean getters default to false and int getters to
 * 0, except where noted below.
 */
public class MeetingViewModel extends w {
    private p<Boolean> videoMuted = new p<>();              // Whether video is muted
    private p<Boolean> audioMuted = new p<>();              // Whether audio is muted
    private p<Integer> windowCount = new p<>();             // Number of video windows
    private p<Boolean> screenSharing = new p<>();           // Screen sharing state
    private p<Boolean> recording = new p<>();               // Recording state
    private p<Boolean> waitingRoomEnabled = new p<>();      // Waiting room enabled
    private p<Boolean> chatEnabled = new p<>();             // Chat enabled
    private p<CallMeetingParam> meetingParam = new p<>();   // Meeting parameters
    private p<String> meetingId = new p<>();
    private p<ConferenceInfo> conferenceInfo = new p<>();   // Conference info model
    private p<Boolean> speakerMuted = new p<>();            // Speaker mute state
    private p<Boolean> videoStarted = new p<>();            // Whether video has been started
    private p<String> meetingName = new p<>();              // Meeting display name
    private p<Boolean> screenShareActive = new p<>();       // Whether screen share is active
    private p<String> roomPassword = new p<>();             // Room password
    private p<String> displayName = new p<>();              // User display name
    private p<String> meetingTitle = new p<>();             // Meeting title
    private p<String> userId = new p<>();
    private p<String> callId = new p<>();                   // Call ID
    private p<String> nickname = new p<>();                 // User nickname
    private p<VideoInfo> activeVideo = new p<>();
    private p<VideoCell> focusCell = new p<>();             // Focused video cell
    private p<String> conferenceNumber = new p<>();         // Conference number
    private p<MeetingCtrlInfo> controlInfo = new p<>();     // Meeting control information
    private p<Boolean> forceMute = new p<>();               // Force mute state
    private p<Boolean> guestMode = new p<>();               // Guest mode
    private p<Integer> participantCount = new p<>();        // Number of participants
    private p<List<VideoInfo>> videoList = new p<>();
    private p<Boolean> inWaitingRoom = new p<>();           // Whether in waiting room
    private p<InvitationInfo> invitation = new p<>();       // Invitation information
    private p<Boolean> muteAll = new p<>();                 // Mute all participants
    private p<DanmakuCommand> danmaku = new p<>();          // Danmaku commands
    private p<MeetingLockedBean> lockedInfo = new p<>();    // Locked meeting information
    private p<Boolean> screenRecording = new p<>();         // Screen recording state
    private p<Boolean> chatMuted = new p<>();               // Chat muted state
    private p<String> subtitle = new p<>();                 // Subtitle text
    private p<Boolean> handRaised = new p<>();              // Hand raised state
    private p<String> currentSpeaker = new p<>();
    private p<Boolean> shareEnabled = new p<>();            // Share enabled state
    private p<Boolean> speakerView = new p<>();             // Speaker view mode
    /**
     * Backs isVideoMuted and setVideoMuted. The videoMuted field above is not read by either of
     * them.
     */
    private p<Boolean> callId2 = new p<>();
    private p<Boolean> recordingPaused = new p<>();         // Recording paused state
    private p<Integer> layoutIndex = new p<>();             // Current layout index
    private p<Integer> pinnedIndex = new p<>();             // Pinned participant index
    private p<MeetingLanguage> language = new p<>();        // Language setting
    private p<Integer> pageSize = new p<>();                // Video grid page size
    private p<Boolean> audioOnly = new p<>();               // Audio only mode
    private p<Boolean> silentMode = new p<>();              // Silent mode
    private p<Boolean> fullScreen = new p<>();              // Full screen mode
    private p<Integer> maxVideos = new p<>();               // Maximum number of videos
    private p<Integer> gridColumns = new p<>();             // Number of grid columns
    private p<Long> heartbeatInterval = new p<>();
    private p<Boolean> joinedMeeting = new p<>();           // Whether joined meeting
    private p<Boolean> layoutLocked = new p<>();            // View layout locked
    private p<Boolean> recordingEnabled = new p<>();        // Recording enabled
    private p<MeetingCtrlInfo.GroupInfo> groupInfo = new p<>();
    private p<Boolean> reconnecting = new p<>();            // Reconnecting state
    private p<WaitingRoomProps> waitingRoomProps = new p<>();
    private p<Integer> slotIndex = new p<>();               // Slot index
    private p<Boolean> muteOnEntry = new p<>();             // Mute on entry
    private p<Boolean> videoEnabled = new p<>();            // Video enabled state
    private p<Boolean> autoRecord = new p<>();              // Auto record setting
    private p<Boolean> localVideoOn = new p<>();            // Local video on state
    private p<MeetingHost> host = new p<>();                // Meeting host information

    private p<ArrayList<VideoInfo>> videoCandidates = new p<>();   // Video candidates list
    private p<VideoInfo> mainVideo = new p<>();             // Main video info
    private p<Boolean> joinAudio = new p<>();               // Join with audio

    private p<String> caption = new p<>();
    private p<Boolean> sharePreview = new p<>();
    private p<SortLayoutInfo> sortLayout = new p<>();       // Sorted layout information
    private p<Boolean> autoLayout = new p<>();              // Auto layout enabled
    private p<Boolean> joinPending = new p<>();
    private p<Boolean> micEnabled = new p<>();              // Microphone enabled state
    private p<Boolean> lowBandwidth = new p<>();            // Low bandwidth mode
    private p<Boolean> inMeeting = new p<>();               // Whether in meeting
    private p<Boolean> recordingAllowed = new p<>();       // Recording allowed state
    /**
     * Declared here, but no method in this class reads or assigns it.
     */
    private CallMeetingPresenter meetingRepository;

    public void handleMeetingMessage(MeetingMsgNotification meetingMsgNotification) {

    }

    public void setSpeakerMuted(boolean z) {
        this.speakerMuted.b(Boolean.valueOf(z));
    }

    /**
     * Reads false until setInMeeting has been called once.
     */
    public boolean isInMeeting() {
        return this.inMeeting.a() != null && this.inMeeting.a().booleanValue();
    }

    public CallMeetingParam getMeetingParam() {
        return this.meetingParam.a();
    }

    public void setInMeeting(boolean z) {
        this.inMeeting.b(Boolean.valueOf(z));
    }

    public ConferenceInfo getConferenceInfo() {
        return this.conferenceInfo.a();
    }

    public void setConferenceInfo(ConferenceInfo conferenceInfo) {
        this.conferenceInfo.b(conferenceInfo);
    }

    /**
     * Reads 0 until setWindowCount is called, so an unset count looks the same as zero windows.
     */
    public int getWindowCount() {
        return this.windowCount.a() != null ? this.windowCount.a().intValue() : 0;
    }

    /**
     * Reads callId2, the holder that setVideoMuted writes. Renaming or swapping either side means
     * changing both. When nothing has been stored, this reports muted (true).
     */
    public boolean isVideoMuted() {
        if (this.callId2.a() != null) {
            return this.callId2.a().booleanValue();
        }
        return true;
    }

    public boolean isAudioMuted() {
        return this.audioMuted.a() != null && this.audioMuted.a().booleanValue();
    }

    public boolean isVideoStarted() {
        return this.videoStarted.a() != null && this.videoStarted.a().booleanValue();
    }

    /**
     * Unset counts as muted (true). This is the opposite of isAudioMuted, which treats unset as
     * not muted.
     */
    public boolean isSpeakerMuted() {
        if (this.speakerMuted.a() != null) {
            return this.speakerMuted.a().booleanValue();
        }
        return true;
    }

    /**
     * Returned under the LiveData type, so callers can observe it but not write through this
     * reference. The other observe methods work the same way.
     */
    public LiveData<String> observeMeetingName() {
        return this.meetingName;
    }

    public String getMeetingName() {
        return this.meetingName.a();
    }

    public boolean isScreenShareActive() {
        return this.screenShareActive.a().booleanValue();
    }

    public String getRoomPassword() {
        return this.roomPassword.a();
    }

    public String getDisplayName() {
        return this.displayName.a();
    }

    public String getMeetingTitle() {
        return this.meetingTitle.a();
    }

    public String getUserId() {
        return this.userId.a();
    }

    public String getCallId() {
        return this.callId.a();
    }

    public String getNickname() {
        return this.nickname.a();
    }

    public VideoInfo getActiveVideo() {
        return this.activeVideo.a();
    }

    public VideoCell getFocusCell() {
        return this.focusCell.a();
    }

    public String getConferenceNumber() {
        return this.conferenceNumber.a();
    }

    public void setConferenceNumber(String str) {
        this.conferenceNumber.b(str);
    }

    public MeetingCtrlInfo getControlInfo() {
        return this.controlInfo.a();
    }

    public boolean isForceMute() {
        return this.forceMute.a() != null && this.forceMute.a().booleanValue();
    }

    public boolean isGuestMode() {
        return this.guestMode.a() != null && this.guestMode.a().booleanValue();
    }

    /**
     * Unset reads as 0, which cannot be told apart from a meeting with no participants.
     */
    public int getParticipantCount() {
        return this.participantCount.a() != null ? this.participantCount.a().intValue() : 0;
    }

    public void setParticipantCount(int i) {
        this.participantCount.b(Integer.valueOf(i));
    }

    public boolean isInWaitingRoom() {
        return this.inWaitingRoom.a() != null && this.inWaitingRoom.a().booleanValue();
    }

    public void setInWaitingRoom(boolean z) {
        this.inWaitingRoom.b(Boolean.valueOf(z));
    }

    public InvitationInfo getInvitation() {
        return this.invitation.a();
    }

    public boolean isMuteAll() {
        return this.muteAll.a() != null && this.muteAll.a().booleanValue();
    }

    public DanmakuCommand getDanmaku() {
        return this.danmaku.a();
    }

    public boolean isScreenRecording() {
        return this.screenRecording.a() != null && this.screenRecording.a().booleanValue();
    }

    public boolean isChatMuted() {
        return this.chatMuted.a() != null && this.chatMuted.a().booleanValue();
    }

    public String getCaption() {
        return this.caption.a();
    }

    public boolean isHandRaised() {
        return this.handRaised.a() != null && this.handRaised.a().booleanValue();
    }

    public String getCurrentSpeaker() {
        return this.currentSpeaker.a();
    }

    public boolean isShareEnabled() {
        return this.shareEnabled.a() != null && this.shareEnabled.a().booleanValue();
    }

    public boolean isSpeakerView() {
        return this.speakerView.a() != null && this.speakerView.a().booleanValue();
    }

    public boolean isRecordingPaused() {
        return this.recordingPaused.a() != null && this.recordingPaused.a().booleanValue();
    }

    public boolean isRecordingEnabled() {
        return this.recordingEnabled.a() != null && this.recordingEnabled.a().booleanValue();
    }

    /**
     * Unset reads as 0, the same as a stored first index.
     */
    public int getLayoutIndex() {
        return this.layoutIndex.a() != null ? this.layoutIndex.a().intValue() : 0;
    }

    public boolean isLayoutLocked() {
        return this.layoutLocked.a() != null && this.layoutLocked.a().booleanValue();
    }

    public boolean isAudioOnly() {
        return this.audioOnly.a() != null && this.audioOnly.a().booleanValue();
    }

    public boolean isSilentMode() {
        return this.silentMode.a() != null && this.silentMode.a().booleanValue();
    }

    public boolean isFullScreen() {
        return this.fullScreen.a() != null && this.fullScreen.a().booleanValue();
    }

    /**
     * Unset reads as -1, unlike the other int getters, which return 0. This lets callers tell
     * "never set" apart from a stored 0.
     */
    public int getMaxVideos() {
        return this.maxVideos.a() != null ? this.maxVideos.a().intValue() : -1;
    }

    /**
     * Unset reads as 0. A caller that divides by this value must check for 0 first.
     */
    public int getGridColumns() {
        return this.gridColumns.a() != null ? this.gridColumns.a().intValue() : 0;
    }

    /**
     * Unset reads as 1500. A stored value, including 0, is returned as is.
     */
    public long getHeartbeatInterval() {
        return this.heartbeatInterval.a() != null ? this.heartbeatInterval.a().longValue() : 1500L;
    }

    public boolean isJoinedMeeting() {
        return this.joinedMeeting.a() != null && this.joinedMeeting.a().booleanValue();
    }

    public MeetingHost getHost() {
        return this.host.a();
    }

    /**
     * When unset, this returns a new empty list on every call, so adding to it stores nothing; use
     * setVideoCandidates. When set, it returns the held list itself, and edits to that list happen
     * without any call to b().
     */
    public ArrayList<VideoInfo> getVideoCandidates() {
        return this.videoCandidates.a() != null ? this.videoCandidates.a() : new ArrayList<>();
    }

    public VideoInfo getMainVideo() {
        return this.mainVideo.a();
    }

    public SortLayoutInfo getSortLayout() {
        return this.sortLayout.a();
    }

    public boolean isRecording() {
        return this.recording.a() != null && this.recording.a().booleanValue();
    }

    public boolean isScreenSharing() {
        return this.screenSharing.a() != null && this.screenSharing.a().booleanValue();
    }

    public boolean isWaitingRoomEnabled() {
        return this.waitingRoomEnabled.a() != null && this.waitingRoomEnabled.a().booleanValue();
    }

    public boolean isChatEnabled() {
        return this.chatEnabled.a() != null && this.chatEnabled.a().booleanValue();
    }

    public boolean isJoinPending() {
        return this.joinPending.a() != null && this.joinPending.a().booleanValue();
    }

    public boolean isMicEnabled() {
        return this.micEnabled.a() != null && this.micEnabled.a().booleanValue();
    }

    public boolean isLowBandwidth() {
        return this.lowBandwidth.a() != null && this.lowBandwidth.a().booleanValue();
    }

    public boolean isLocalVideoOn() {
        return this.localVideoOn.a() != null && this.localVideoOn.a().booleanValue();
    }

    /**
     * Unset reads as true. Of the boolean getters, only this one and the two mute getters above
     * default to true.
     */
    public boolean isAutoLayout() {
        return this.autoLayout.a() == null || this.autoLayout.a().booleanValue();
    }

    public boolean isVideoEnabled() {
        return this.videoEnabled.a() != null && this.videoEnabled.a().booleanValue();
    }

    public boolean isMuteOnEntry() {
        return this.muteOnEntry.a() != null && this.muteOnEntry.a().booleanValue();
    }

    public WaitingRoomProps getWaitingRoomProps() {
        return this.waitingRoomProps.a();
    }

    public boolean isAutoRecord() {
        return this.autoRecord.a() != null && this.autoRecord.a().booleanValue();
    }

    /**
     * Unset reads as 0, the same as a stored slot 0.
     */
    public int getSlotIndex() {
        return this.slotIndex.a() != null ? this.slotIndex.a().intValue() : 0;
    }

    public MeetingCtrlInfo.GroupInfo getGroupInfo() {
        return this.groupInfo.a();
    }

    public LiveData<Boolean> observeRecording() {
        return this.recording;
    }

    public LiveData<Boolean> observeJoinPending() {
        return this.joinPending;
    }

    public LiveData<Boolean> observeReconnecting() {
        return this.reconnecting;
    }

    public boolean isReconnecting() {
        return this.reconnecting.a() != null && this.reconnecting.a().booleanValue();
    }

    public LiveData<Boolean> observeLowBandwidth() {
        return this.lowBandwidth;
    }

    /**
     * Can return null, unlike getVideoCandidates, which never does.
     */
    public List<VideoInfo> getVideoList() {
        return this.videoList.a();
    }

    public MeetingLockedBean getLockedInfo() {
        return this.lockedInfo.a();
    }

    public void setMeetingParam(CallMeetingParam callMeetingParam) {
        this.meetingParam.b(callMeetingParam);
    }

    public void setWindowCount(int i) {
        this.windowCount.b(Integer.valueOf(i));
    }

    public LiveData<Integer> observePinnedIndex() {
        return this.pinnedIndex;
    }

    public void setScreenSharing(boolean z) {
        this.screenSharing.b(Boolean.valueOf(z));
    }

    public void setRecording(boolean z) {
        this.recording.b(Boolean.valueOf(z));
    }

    public void setWaitingRoomEnabled(boolean z) {
        this.waitingRoomEnabled.b(Boolean.valueOf(z));
    }

    public void setChatEnabled(boolean z) {
        this.chatEnabled.b(Boolean.valueOf(z));
    }

    public LiveData<Boolean> observeMuteOnEntry() {
        return this.muteOnEntry;
    }

    public String getMeetingId() {
        return this.meetingId.a();
    }

    public void setMeetingId(String meetingId) {
        this.meetingId.b(meetingId);
    }

    public void setAudioMuted(boolean z) {
        this.audioMuted.b(Boolean.valueOf(z));
    }

    public void setVideoStarted(boolean z) {
        this.videoStarted.b(Boolean.valueOf(z));
    }

    public void setMeetingName(String str) {
        this.meetingName.b(str);
    }

    public LiveData<Boolean> observeJoinedMeeting() {
        return this.joinedMeeting;
    }

    public LiveData<Boolean> observeHandRaised() {
        return this.handRaised;
    }

    public void setScreenShareActive(boolean z) {
        this.screenShareActive.b(Boolean.valueOf(z));
    }

    public void setRoomPassword(String str) {
        this.roomPassword.b(str);
    }

    public void setDisplayName(String str) {
        this.displayName.b(str);
    }

    public void setMeetingTitle(String str) {
        this.meetingTitle.b(str);
    }

    public void setUserId(String str) {
        this.userId.b(str);
    }

    public void setCallId(String str) {
        this.callId.b(str);
    }

    public void setNickname(String str) {
        this.nickname.b(str);
    }

    public void setActiveVideo(VideoInfo videoInfo) {
        this.activeVideo.b(videoInfo);
    }

    public void setFocusCell(VideoCell videoCell) {
        this.focusCell.b(videoCell);
    }

    public void setControlInfo(MeetingCtrlInfo meetingCtrlInfo) {
        this.controlInfo.b(meetingCtrlInfo);
    }

    public void setForceMute(boolean z) {
        this.forceMute.b(Boolean.valueOf(z));
    }

    public void setGuestMode(boolean z) {
        this.guestMode.b(Boolean.valueOf(z));
    }

    /**
     * Stores the list reference passed in. Later edits by the caller are seen through
     * getVideoList.
     */
    public void setVideoList(List<VideoInfo> list) {
        this.videoList.b(list);
    }

    public void setInvitation(InvitationInfo invitationInfo) {
        this.invitation.b(invitationInfo);
    }

    public void setMuteAll(boolean z) {
        this.muteAll.b(Boolean.valueOf(z));
    }

    public void setDanmaku(DanmakuCommand danmakuCommand) {
        this.danmaku.b(danmakuCommand);
    }

    public void setLockedInfo(MeetingLockedBean meetingLockedBean) {
        this.lockedInfo.b(meetingLockedBean);
    }

    public void setScreenRecording(boolean z) {
        this.screenRecording.b(Boolean.valueOf(z));
    }

    public void setChatMuted(boolean z) {
        this.chatMuted.b(Boolean.valueOf(z));
    }

    public void setSubtitle(String str) {
        this.subtitle.b(str);
    }

    public void setHandRaised(boolean z) {
        this.handRaised.b(Boolean.valueOf(z));
    }

    public void setCurrentSpeaker(String str) {
        this.currentSpeaker.b(str);
    }

    public void setShareEnabled(boolean z) {
        this.shareEnabled.b(Boolean.valueOf(z));
    }

    public void setSpeakerView(boolean z) {
        this.speakerView.b(Boolean.valueOf(z));
    }

    public void setRecordingPaused(boolean z) {
        this.recordingPaused.b(Boolean.valueOf(z));
    }

    public void setLayoutIndex(int i) {
        this.layoutIndex.b(Integer.valueOf(i));
    }

    public void setPinnedIndex(int i) {
        this.pinnedIndex.b(Integer.valueOf(i));
    }

    public void setLanguage(MeetingLanguage meetingLanguage) {
        this.language.b(meetingLanguage);
    }

    public void setPageSize(int i) {
        this.pageSize.b(Integer.valueOf(i));
    }

    public void setAudioOnly(boolean z) {
        this.audioOnly.b(Boolean.valueOf(z));
    }

    public void setSilentMode(boolean z) {
        this.silentMode.b(Boolean.valueOf(z));
    }

    public void setFullScreen(boolean z) {
        this.fullScreen.b(Boolean.valueOf(z));
    }

    public void setMaxVideos(int i) {
        this.maxVideos.b(Integer.valueOf(i));
    }

    public void setGridColumns(int i) {
        this.gridColumns.b(Integer.valueOf(i));
    }

    public void setHeartbeatInterval(long j) {
        this.heartbeatInterval.b(Long.valueOf(j));
    }

    public void setJoinedMeeting(boolean z) {
        this.joinedMeeting.b(Boolean.valueOf(z));
    }

    public void setLayoutLocked(boolean z) {
        this.layoutLocked.b(Boolean.valueOf(z));
    }

    public void setRecordingEnabled(boolean z) {
        this.recordingEnabled.b(Boolean.valueOf(z));
    }

    public void setGroupInfo(MeetingCtrlInfo.GroupInfo groupInfo) {
        this.groupInfo.b(groupInfo);
    }

    public void setReconnecting(boolean z) {
        this.reconnecting.b(Boolean.valueOf(z));
    }

    public void setWaitingRoomProps(WaitingRoomProps waitingRoomProps) {
        this.waitingRoomProps.b(waitingRoomProps);
    }

    public void setSlotIndex(int i) {
        this.slotIndex.b(Integer.valueOf(i));
    }

    public void setMuteOnEntry(boolean z) {
        this.muteOnEntry.b(Boolean.valueOf(z));
    }

    public void setVideoEnabled(boolean z) {
        this.videoEnabled.b(Boolean.valueOf(z));
    }

    public void setAutoRecord(boolean z) {
        this.autoRecord.b(Boolean.valueOf(z));
    }

    public void setLocalVideoOn(boolean z) {
        this.localVideoOn.b(Boolean.valueOf(z));
    }

    public void setHost(MeetingHost meetingHost) {
        this.host.b(meetingHost);
    }

    public LiveData<ArrayList<VideoInfo>> observeVideoCandidates() {
        return this.videoCandidates;
    }

    /**
     * Stores the reference passed in, so the caller's later edits show through getVideoCandidates.
     */
    public void setVideoCandidates(ArrayList<VideoInfo> arrayList) {
        this.videoCandidates.b(arrayList);
    }

    public void setMainVideo(VideoInfo videoInfo) {
        this.mainVideo.b(videoInfo);
    }

    public boolean isJoinAudio() {
        return this.joinAudio.a() != null && this.joinAudio.a().booleanValue();
    }

    public void setJoinAudio(boolean z) {
        this.joinAudio.b(Boolean.valueOf(z));
    }

    public LiveData<Boolean> observeJoinAudio() {
        return this.joinAudio;
    }

    public LiveData<VideoInfo> observeMainVideo() {
        return this.mainVideo;
    }

    public LiveData<Boolean> observeLocalVideoOn() {
        return this.localVideoOn;
    }

    public void setSortLayout(SortLayoutInfo sortLayoutInfo) {
        this.sortLayout.b(sortLayoutInfo);
    }

    public LiveData<SortLayoutInfo> observeSortLayout() {
        return this.sortLayout;
    }

    public void setSharePreview(boolean z) {
        this.sharePreview.b(Boolean.valueOf(z));
    }

    public LiveData<Boolean> observeSharePreview() {
        return this.sharePreview;
    }

    public void setCaption(String str) {
        this.caption.b(str);
    }

    public LiveData<String> observeCaption() {
        return this.caption;
    }

    public LiveData<DanmakuCommand> observeDanmaku() {
        return this.danmaku;
    }

    public void setMicEnabled(boolean z) {
        this.micEnabled.b(Boolean.valueOf(z));
    }

    public void setLowBandwidth(boolean z) {
        this.lowBandwidth.b(Boolean.valueOf(z));
    }

    public void setJoinPending(boolean z) {
        this.joinPending.b(Boolean.valueOf(z));
    }

    /**
     * Writes callId2, not videoMuted. This must stay in step with isVideoMuted.
     */
    public void setVideoMuted(boolean z) {
        this.callId2.b(Boolean.valueOf(z));
    }

    /**
     * Unset reads as 0. A caller that uses this as a divisor or loop bound must handle 0.
     */
    public int getPageSize() {
        if (this.pageSize.a() != null) {
            return this.pageSize.a().intValue();
        }
        return 0;
    }

    public void setAutoLayout(boolean z) {
        this.autoLayout.b(Boolean.valueOf(z));
    }

    public void setRecordingAllowed(boolean z) {
        this.recordingAllowed.b(Boolean.valueOf(z));
    }

    public LiveData<Boolean> observeRecordingAllowed() {
        return this.recordingAllowed;
    }

    public LiveData<Boolean> observeLayoutLocked() {
        return this.layoutLocked;
    }

    public LiveData<String> observeDisplayName() {
        return this.displayName;
    }

    public LiveData<Boolean> observeSpeakerView() {
        return this.speakerView;
    }

    public LiveData<MeetingLockedBean> observeLockedInfo() {
        return this.lockedInfo;
    }

    public LiveData<String> observeSubtitle() {
        return this.subtitle;
    }

    public LiveData<MeetingLanguage> observeLanguage() {
        return this.language;
    }

}
