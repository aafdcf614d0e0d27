/*
 * Keeps the state of a meeting screen in one ViewModel, so it survives configuration changes. Most
 * values sit in MutableLiveData holders: a setter writes with setValue, an is/get method reads
 * with a default when nothing is stored, and an observe or ...LiveData method hands the holder out
 * as read-only LiveData. The later block keeps plain fields that only their getters and setters
 * touch, so no one is notified when they change. Some accessors share a holder under another name;
 * for example, setAudienceMode writes audioOnly and getOnHoldLiveData exposes inWaitingRoom, so
 * observers of one name see writes made through the other.
 */
package app.meeting.viewmodel;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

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

public class MeetingViewModel extends ViewModel {
    private MutableLiveData<Boolean> videoMuted = new MutableLiveData<>();              // Whether video is muted
    private MutableLiveData<Boolean> audioMuted = new MutableLiveData<>();              // Whether audio is muted
    private MutableLiveData<Integer> windowCount = new MutableLiveData<>();             // Number of video windows
    private MutableLiveData<Boolean> screenSharing = new MutableLiveData<>();           // Screen sharing state
    private MutableLiveData<Boolean> recording = new MutableLiveData<>();               // Recording state
    private MutableLiveData<Boolean> waitingRoomEnabled = new MutableLiveData<>();      // Waiting room enabled
    private MutableLiveData<Boolean> chatEnabled = new MutableLiveData<>();             // Chat enabled
    private MutableLiveData<CallMeetingParam> meetingParam = new MutableLiveData<>();   // Meeting parameters
    /**
     * Read and written only through getMeetingId and setMeetingId. It is null until set, and it
     * has no observe method, so a new id reaches no observer.
     */
    private MutableLiveData<String> meetingId = new MutableLiveData<>();
    private MutableLiveData<ConferenceInfo> conferenceInfo = new MutableLiveData<>();   // Conference info model
    private MutableLiveData<Boolean> speakerMuted = new MutableLiveData<>();            // Speaker mute state
    private MutableLiveData<Boolean> videoStarted = new MutableLiveData<>();            // Whether video has been started
    private MutableLiveData<String> meetingName = new MutableLiveData<>();              // Meeting display name
    private MutableLiveData<Boolean> screenShareActive = new MutableLiveData<>();       // Whether screen share is active
    private MutableLiveData<String> roomPassword = new MutableLiveData<>();             // Room password
    private MutableLiveData<String> displayName = new MutableLiveData<>();              // User display name
    private MutableLiveData<String> meetingTitle = new MutableLiveData<>();             // Meeting title
    /**
     * Null until setUserId runs. getUserId returns whatever string was stored, with no default.
     */
    private MutableLiveData<String> userId = new MutableLiveData<>();
    private MutableLiveData<String> callId = new MutableLiveData<>();                   // Call ID
    private MutableLiveData<String> nickname = new MutableLiveData<>();                 // User nickname
    /**
     * The VideoInfo reference is stored as given, so later edits to that object show through
     * getActiveVideo without another setActiveVideo call, and no observer is told.
     */
    private MutableLiveData<VideoInfo> activeVideo = new MutableLiveData<>();
    private MutableLiveData<VideoCell> focusCell = new MutableLiveData<>();             // Focused video cell
    private MutableLiveData<String> conferenceNumber = new MutableLiveData<>();         // Conference number
    private MutableLiveData<MeetingCtrlInfo> controlInfo = new MutableLiveData<>();     // Meeting control information
    private MutableLiveData<Boolean> forceMute = new MutableLiveData<>();               // Force mute state
    private MutableLiveData<Boolean> guestMode = new MutableLiveData<>();               // Guest mode
    private MutableLiveData<Integer> participantCount = new MutableLiveData<>();        // Number of participants
    /**
     * Unlike getVideoCandidates, getVideoList returns null when nothing was stored, so callers
     * must check before iterating.
     */
    private MutableLiveData<List<VideoInfo>> videoList = new MutableLiveData<>();
    private MutableLiveData<Boolean> inWaitingRoom = new MutableLiveData<>();           // Whether in waiting room
    private MutableLiveData<InvitationInfo> invitation = new MutableLiveData<>();       // Invitation information
    private MutableLiveData<Boolean> muteAll = new MutableLiveData<>();                 // Mute all participants
    private MutableLiveData<DanmakuCommand> danmaku = new MutableLiveData<>();          // Danmaku commands
    private MutableLiveData<MeetingLockedBean> lockedInfo = new MutableLiveData<>();    // Locked meeting information
    private MutableLiveData<Boolean> screenRecording = new MutableLiveData<>();         // Screen recording state
    private MutableLiveData<Boolean> chatMuted = new MutableLiveData<>();               // Chat muted state
    private MutableLiveData<String> subtitle = new MutableLiveData<>();                 // Subtitle text
    private MutableLiveData<Boolean> handRaised = new MutableLiveData<>();              // Hand raised state
    /**
     * Null until setCurrentSpeaker. With no observe method, readers must pull it with
     * getCurrentSpeaker when they need it.
     */
    private MutableLiveData<String> currentSpeaker = new MutableLiveData<>();
    private MutableLiveData<Boolean> shareEnabled = new MutableLiveData<>();            // Share enabled state
    private MutableLiveData<Boolean> speakerView = new MutableLiveData<>();             // Speaker view mode
    /**
     * Boxed with Boolean.valueOf on every write, so once written it is never null; only a holder
     * that was never written falls back to the default in isVideoMuted.
     */
    private MutableLiveData<Boolean> videoMutedState = new MutableLiveData<>();
    private MutableLiveData<Boolean> recordingPaused = new MutableLiveData<>();         // Recording paused state
    private MutableLiveData<Integer> layoutIndex = new MutableLiveData<>();             // Current layout index
    private MutableLiveData<Integer> pinnedIndex = new MutableLiveData<>();             // Pinned participant index
    private MutableLiveData<MeetingLanguage> language = new MutableLiveData<>();        // Language setting
    private MutableLiveData<Integer> pageSize = new MutableLiveData<>();                // Video grid page size
    private MutableLiveData<Boolean> audioOnly = new MutableLiveData<>();               // Audio only mode
    private MutableLiveData<Boolean> silentMode = new MutableLiveData<>();              // Silent mode
    private MutableLiveData<Boolean> fullScreen = new MutableLiveData<>();              // Full screen mode
    private MutableLiveData<Integer> maxVideos = new MutableLiveData<>();               // Maximum number of videos
    private MutableLiveData<Integer> gridColumns = new MutableLiveData<>();             // Number of grid columns
    /**
     * Has no observe method, so a changed interval is only seen by the next caller of
     * getHeartbeatInterval.
     */
    private MutableLiveData<Long> heartbeatInterval = new MutableLiveData<>();
    private MutableLiveData<Boolean> joinedMeeting = new MutableLiveData<>();           // Whether joined meeting
    private MutableLiveData<Boolean> layoutLocked = new MutableLiveData<>();            // View layout locked
    private MutableLiveData<Boolean> recordingEnabled = new MutableLiveData<>();        // Recording enabled
    /**
     * Holds the nested GroupInfo on its own, so storing a new MeetingCtrlInfo with setControlInfo
     * leaves this value as it was; each needs its own setter call.
     */
    private MutableLiveData<MeetingCtrlInfo.GroupInfo> groupInfo = new MutableLiveData<>();
    private MutableLiveData<Boolean> reconnecting = new MutableLiveData<>();            // Reconnecting state
    /**
     * Null until setWaitingRoomProps; getWaitingRoomProps passes null straight back.
     */
    private MutableLiveData<WaitingRoomProps> waitingRoomProps = new MutableLiveData<>();
    private MutableLiveData<Integer> slotIndex = new MutableLiveData<>();               // Slot index
    private MutableLiveData<Boolean> muteOnEntry = new MutableLiveData<>();             // Mute on entry
    private MutableLiveData<Boolean> videoEnabled = new MutableLiveData<>();            // Video enabled state
    private MutableLiveData<Boolean> autoRecord = new MutableLiveData<>();              // Auto record setting
    private MutableLiveData<Boolean> localVideoOn = new MutableLiveData<>();            // Local video on state
    private MutableLiveData<MeetingHost> host = new MutableLiveData<>();                // Meeting host information

    private MutableLiveData<ArrayList<VideoInfo>> videoCandidates = new MutableLiveData<>();   // Video candidates list
    private MutableLiveData<VideoInfo> mainVideo = new MutableLiveData<>();             // Main video info
    private MutableLiveData<Boolean> joinAudio = new MutableLiveData<>();               // Join with audio

    /**
     * Separate from subtitle. setCaption notifies observeCaption observers and setSubtitle
     * notifies observeSubtitle observers, so text set through one never reaches the other stream.
     */
    private MutableLiveData<String> caption = new MutableLiveData<>();
    /**
     * Written only by setSharePreview and exposed only through observeSharePreview. There is no
     * boolean getter, so reading before any write gives null from getValue.
     */
    private MutableLiveData<Boolean> sharePreview = new MutableLiveData<>();
    private MutableLiveData<SortLayoutInfo> sortLayout = new MutableLiveData<>();       // Sorted layout information
    private MutableLiveData<Boolean> autoLayout = new MutableLiveData<>();              // Auto layout enabled
    /**
     * Readable with isJoinPending, which gives false when unset, and observable with
     * observeJoinPending. An observer attached before any write gets no callback until the first
     * setJoinPending, because LiveData skips dispatch while no value has been set.
     */
    private MutableLiveData<Boolean> joinPending = new MutableLiveData<>();
    private MutableLiveData<Boolean> micEnabled = new MutableLiveData<>();              // Microphone enabled state
    private MutableLiveData<Boolean> lowBandwidth = new MutableLiveData<>();            // Low bandwidth mode
    private MutableLiveData<Boolean> inMeeting = new MutableLiveData<>();               // Whether in meeting
    private MutableLiveData<Boolean> recordingAllowed = new MutableLiveData<>();       // Recording allowed state
    private CallMeetingPresenter meetingRepository;

    public void handleMeetingMessage(MeetingMsgNotification meetingMsgNotification) {

    }

    public void setSpeakerMuted(boolean speakerMuted) {
        this.speakerMuted.setValue(Boolean.valueOf(speakerMuted));
    }

    public boolean isInMeeting() {
        // setInMeeting boxes through Boolean.valueOf, so once written the holder is never null and
        // this returns exactly the last value set; before that it returns false.
        return this.inMeeting.getValue() != null && this.inMeeting.getValue().booleanValue();
    }

    public CallMeetingParam getMeetingParam() {
        // Returns the stored CallMeetingParam or null. Nothing here copies it, so changes to the
        // returned object are seen by every later reader.
        return this.meetingParam.getValue();
    }

    public void setInMeeting(boolean inMeeting) {
        this.inMeeting.setValue(Boolean.valueOf(inMeeting));
    }

    public ConferenceInfo getConferenceInfo() {
        // Null until setConferenceInfo. The object is stored by reference, so all callers share
        // one ConferenceInfo instance.
        return this.conferenceInfo.getValue();
    }

    public void setConferenceInfo(ConferenceInfo conferenceInfo) {
        // Replaces the whole ConferenceInfo. There is no observe method for it, so screens must
        // pull it with getConferenceInfo.
        this.conferenceInfo.setValue(conferenceInfo);
    }

    public int getWindowCount() {
        // Unset reads as 0. For example, setWindowCount(4) makes this return 4, and no observer is
        // notified because the holder has no observe method.
        return this.windowCount.getValue() != null ? this.windowCount.getValue().intValue() : 0;
    }

    /**
     * Reads videoMutedState, the holder that setVideoMuted writes. Renaming or swapping either side means
     * changing both. When nothing has been stored, this reports muted (true).
     */
    public boolean isVideoMuted() {
        if (this.videoMutedState.getValue() != null) {
            return this.videoMutedState.getValue().booleanValue();
        }
        // This default differs from isAudioMuted, which reads false when unset. Before any write,
        // video counts as muted and audio as unmuted.
        return true;
    }

    public boolean isAudioMuted() {
        return this.audioMuted.getValue() != null && this.audioMuted.getValue().booleanValue();
    }

    public boolean isVideoStarted() {
        return this.videoStarted.getValue() != null && this.videoStarted.getValue().booleanValue();
    }

    public boolean isSpeakerMuted() {
        if (this.speakerMuted.getValue() != null) {
            return this.speakerMuted.getValue().booleanValue();
        }
        // Like isVideoMuted, an unset speaker state reads as muted (true), while most other flags
        // here read false when unset.
        return true;
    }

    public LiveData<String> observeMeetingName() {
        // Typed as LiveData so observers cannot write. setMeetingName is the only writer of this
        // holder.
        return this.meetingName;
    }

    public String getMeetingName() {
        // Returns null before setMeetingName, while observers from observeMeetingName simply get
        // no callback until then.
        return this.meetingName.getValue();
    }

    public boolean isScreenShareActive() {
        return this.screenShareActive.getValue() != null && this.screenShareActive.getValue().booleanValue();
    }

    public String getRoomPassword() {
        return this.roomPassword.getValue();
    }

    public String getDisplayName() {
        return this.displayName.getValue();
    }

    public String getMeetingTitle() {
        return this.meetingTitle.getValue();
    }

    public String getUserId() {
        return this.userId.getValue();
    }

    public String getCallId() {
        return this.callId.getValue();
    }

    public String getNickname() {
        return this.nickname.getValue();
    }

    public VideoInfo getActiveVideo() {
        // activeVideo and mainVideo are separate holders, so setMainVideo does not change what
        // this returns.
        return this.activeVideo.getValue();
    }

    public VideoCell getFocusCell() {
        return this.focusCell.getValue();
    }

    public String getConferenceNumber() {
        return this.conferenceNumber.getValue();
    }

    public void setConferenceNumber(String conferenceNumber) {
        this.conferenceNumber.setValue(conferenceNumber);
    }

    public MeetingCtrlInfo getControlInfo() {
        return this.controlInfo.getValue();
    }

    public boolean isForceMute() {
        // forceMute, muteAll and muteOnEntry are three separate holders. Setting forceMute changes
        // neither muteAll nor audioMuted.
        return this.forceMute.getValue() != null && this.forceMute.getValue().booleanValue();
    }

    public boolean isGuestMode() {
        return this.guestMode.getValue() != null && this.guestMode.getValue().booleanValue();
    }

    public int getParticipantCount() {
        return this.participantCount.getValue() != null ? this.participantCount.getValue().intValue() : 0;
    }

    public void setParticipantCount(int participantCount) {
        this.participantCount.setValue(Integer.valueOf(participantCount));
    }

    public boolean isInWaitingRoom() {
        return this.inWaitingRoom.getValue() != null && this.inWaitingRoom.getValue().booleanValue();
    }

    public void setInWaitingRoom(boolean inWaitingRoom) {
        // Writing here also notifies observers obtained from getOnHoldLiveData, since both names
        // share the inWaitingRoom holder.
        this.inWaitingRoom.setValue(Boolean.valueOf(inWaitingRoom));
    }

    public InvitationInfo getInvitation() {
        return this.invitation.getValue();
    }

    public boolean isMuteAll() {
        return this.muteAll.getValue() != null && this.muteAll.getValue().booleanValue();
    }

    public DanmakuCommand getDanmaku() {
        // Returns only the latest command, because each setDanmaku replaces the last one. A reader
        // that polls here can miss commands set in between, and observers that were inactive also
        // receive only the latest one when they become active.
        return this.danmaku.getValue();
    }

    public boolean isScreenRecording() {
        return this.screenRecording.getValue() != null && this.screenRecording.getValue().booleanValue();
    }

    public boolean isChatMuted() {
        // chatMuted is separate from chatEnabled, chatAuthority and chatSend. Each has its own
        // setter, and changing one leaves the others as they were.
        return this.chatMuted.getValue() != null && this.chatMuted.getValue().booleanValue();
    }

    public String getCaption() {
        return this.caption.getValue();
    }

    public boolean isHandRaised() {
        return this.handRaised.getValue() != null && this.handRaised.getValue().booleanValue();
    }

    public String getCurrentSpeaker() {
        return this.currentSpeaker.getValue();
    }

    public boolean isShareEnabled() {
        return this.shareEnabled.getValue() != null && this.shareEnabled.getValue().booleanValue();
    }

    public boolean isSpeakerView() {
        return this.speakerView.getValue() != null && this.speakerView.getValue().booleanValue();
    }

    public boolean isRecordingPaused() {
        return this.recordingPaused.getValue() != null && this.recordingPaused.getValue().booleanValue();
    }

    public boolean isRecordingEnabled() {
        // Reads the same holder that getRecordEnabledLiveData exposes; unset reads false.
        return this.recordingEnabled.getValue() != null && this.recordingEnabled.getValue().booleanValue();
    }

    public int getLayoutIndex() {
        // Unset reads as 0, so a fresh ViewModel reports layout index 0.
        return this.layoutIndex.getValue() != null ? this.layoutIndex.getValue().intValue() : 0;
    }

    public boolean isLayoutLocked() {
        // Also observable through observeLayoutLocked. Unset reads false, so the layout starts
        // unlocked.
        return this.layoutLocked.getValue() != null && this.layoutLocked.getValue().booleanValue();
    }

    public boolean isAudioOnly() {
        // Shared with isAudienceMode and getAudioOnlyLiveData; unset reads false.
        return this.audioOnly.getValue() != null && this.audioOnly.getValue().booleanValue();
    }

    public boolean isSilentMode() {
        return this.silentMode.getValue() != null && this.silentMode.getValue().booleanValue();
    }

    public boolean isFullScreen() {
        return this.fullScreen.getValue() != null && this.fullScreen.getValue().booleanValue();
    }

    public int getMaxVideos() {
        // Unset reads -1, not 0, so callers can tell an unset value from a stored zero. Before
        // setMaxVideos this returns -1; after setMaxVideos(0) it returns 0.
        return this.maxVideos.getValue() != null ? this.maxVideos.getValue().intValue() : -1;
    }

    public int getGridColumns() {
        return this.gridColumns.getValue() != null ? this.gridColumns.getValue().intValue() : 0;
    }

    public long getHeartbeatInterval() {
        // Falls back to 1500L only while nothing is stored. A fresh ViewModel returns 1500, after
        // setHeartbeatInterval(5000) it returns 5000, and setHeartbeatInterval(0) really yields 0
        // rather than the default.
        return this.heartbeatInterval.getValue() != null ? this.heartbeatInterval.getValue().longValue() : 1500L;
    }

    public boolean isJoinedMeeting() {
        // Separate from isConnected, which reads the plain meetingConnected field.
        // setJoinedMeeting and setMeetingConnected do not update each other.
        return this.joinedMeeting.getValue() != null && this.joinedMeeting.getValue().booleanValue();
    }

    public MeetingHost getHost() {
        // Returns the MeetingHost object held in the host LiveData. isHost instead reads the
        // boolean selfHost, which the boolean overload of setHost writes, so the two setHost
        // overloads change different state.
        return this.host.getValue();
    }

    /**
     * When unset, this returns a new empty list on every call, so adding to it stores nothing; use
     * setVideoCandidates. When set, it returns the held list itself, and edits to that list happen
     * without any call to setValue.
     */
    public ArrayList<VideoInfo> getVideoCandidates() {
        return this.videoCandidates.getValue() != null ? this.videoCandidates.getValue() : new ArrayList<>();
    }

    public VideoInfo getMainVideo() {
        return this.mainVideo.getValue();
    }

    public SortLayoutInfo getSortLayout() {
        return this.sortLayout.getValue();
    }

    public boolean isRecording() {
        // recording, recordingEnabled, recordingAllowed, recordingPaused and screenRecording are
        // five separate holders. Setting one does not change what the others return.
        return this.recording.getValue() != null && this.recording.getValue().booleanValue();
    }

    public boolean isScreenSharing() {
        return this.screenSharing.getValue() != null && this.screenSharing.getValue().booleanValue();
    }

    public boolean isWaitingRoomEnabled() {
        return this.waitingRoomEnabled.getValue() != null && this.waitingRoomEnabled.getValue().booleanValue();
    }

    public boolean isChatEnabled() {
        return this.chatEnabled.getValue() != null && this.chatEnabled.getValue().booleanValue();
    }

    public boolean isJoinPending() {
        return this.joinPending.getValue() != null && this.joinPending.getValue().booleanValue();
    }

    public boolean isMicEnabled() {
        return this.micEnabled.getValue() != null && this.micEnabled.getValue().booleanValue();
    }

    public boolean isLowBandwidth() {
        // Also pushed to observeLowBandwidth observers; this poll returns the same last stored
        // value.
        return this.lowBandwidth.getValue() != null && this.lowBandwidth.getValue().booleanValue();
    }

    public boolean isLocalVideoOn() {
        // localVideoOn, videoEnabled, videoStarted and videoMutedState are four separate flags.
        // Setting one leaves the rest as they were.
        return this.localVideoOn.getValue() != null && this.localVideoOn.getValue().booleanValue();
    }

    public boolean isAutoLayout() {
        // Unlike most flags, unset reads as true, because the null check is joined with ||. Both a
        // missing value and setAutoLayout(true) return true; only setAutoLayout(false) turns it
        // off.
        return this.autoLayout.getValue() == null || this.autoLayout.getValue().booleanValue();
    }

    public boolean isVideoEnabled() {
        return this.videoEnabled.getValue() != null && this.videoEnabled.getValue().booleanValue();
    }

    public boolean isMuteOnEntry() {
        return this.muteOnEntry.getValue() != null && this.muteOnEntry.getValue().booleanValue();
    }

    public WaitingRoomProps getWaitingRoomProps() {
        return this.waitingRoomProps.getValue();
    }

    public boolean isAutoRecord() {
        return this.autoRecord.getValue() != null && this.autoRecord.getValue().booleanValue();
    }

    public int getSlotIndex() {
        // Unset reads 0, the same as a stored first slot.
        return this.slotIndex.getValue() != null ? this.slotIndex.getValue().intValue() : 0;
    }

    public MeetingCtrlInfo.GroupInfo getGroupInfo() {
        return this.groupInfo.getValue();
    }

    public LiveData<Boolean> observeRecording() {
        // Hands out the holder typed as LiveData, so observers can read but not write. Every
        // setRecording call notifies active observers, even with an unchanged value, because
        // setValue does not compare.
        return this.recording;
    }

    public LiveData<Boolean> observeJoinPending() {
        return this.joinPending;
    }

    public LiveData<Boolean> observeReconnecting() {
        // An observer tied to a lifecycle owner receives only the latest value when it becomes
        // active again. A screen coming back from the background sees the last reconnecting state,
        // not each change in between.
        return this.reconnecting;
    }

    public boolean isReconnecting() {
        return this.reconnecting.getValue() != null && this.reconnecting.getValue().booleanValue();
    }

    public LiveData<Boolean> observeLowBandwidth() {
        return this.lowBandwidth;
    }

    public List<VideoInfo> getVideoList() {
        return this.videoList.getValue();
    }

    public MeetingLockedBean getLockedInfo() {
        return this.lockedInfo.getValue();
    }

    public void setMeetingParam(CallMeetingParam callMeetingParam) {
        // setValue throws IllegalStateException when called off the main thread, and the same
        // holds for every setter here that writes a LiveData holder.
        this.meetingParam.setValue(callMeetingParam);
    }

    public void setWindowCount(int windowCount) {
        this.windowCount.setValue(Integer.valueOf(windowCount));
    }

    public LiveData<Integer> observePinnedIndex() {
        // pinnedIndex has no getter, so this LiveData is its only read path. Its value is null
        // until setPinnedIndex runs.
        return this.pinnedIndex;
    }

    public void setScreenSharing(boolean screenSharing) {
        this.screenSharing.setValue(Boolean.valueOf(screenSharing));
    }

    public void setRecording(boolean recording) {
        this.recording.setValue(Boolean.valueOf(recording));
    }

    public void setWaitingRoomEnabled(boolean waitingRoomEnabled) {
        this.waitingRoomEnabled.setValue(Boolean.valueOf(waitingRoomEnabled));
    }

    public void setChatEnabled(boolean chatEnabled) {
        this.chatEnabled.setValue(Boolean.valueOf(chatEnabled));
    }

    public LiveData<Boolean> observeMuteOnEntry() {
        // Observers get what setMuteOnEntry stores; isMuteOnEntry reads the same holder with false
        // for unset.
        return this.muteOnEntry;
    }

    public String getMeetingId() {
        return this.meetingId.getValue();
    }

    public void setMeetingId(String meetingId) {
        this.meetingId.setValue(meetingId);
    }

    public void setAudioMuted(boolean audioMuted) {
        this.audioMuted.setValue(Boolean.valueOf(audioMuted));
    }

    public void setVideoStarted(boolean videoStarted) {
        this.videoStarted.setValue(Boolean.valueOf(videoStarted));
    }

    public void setMeetingName(String meetingName) {
        // setValue stores synchronously, so getMeetingName returns the new name right after this
        // call, and active observeMeetingName observers have already been called.
        this.meetingName.setValue(meetingName);
    }

    public LiveData<Boolean> observeJoinedMeeting() {
        return this.joinedMeeting;
    }

    public LiveData<Boolean> observeHandRaised() {
        return this.handRaised;
    }

    public void setScreenShareActive(boolean screenShareActive) {
        // screenShareActive and screenSharing are separate holders with separate setters, so
        // isScreenShareActive and isScreenSharing can differ.
        this.screenShareActive.setValue(Boolean.valueOf(screenShareActive));
    }

    public void setRoomPassword(String roomPassword) {
        this.roomPassword.setValue(roomPassword);
    }

    public void setDisplayName(String displayName) {
        this.displayName.setValue(displayName);
    }

    public void setMeetingTitle(String meetingTitle) {
        this.meetingTitle.setValue(meetingTitle);
    }

    public void setUserId(String userId) {
        this.userId.setValue(userId);
    }

    public void setCallId(String callId) {
        this.callId.setValue(callId);
    }

    public void setNickname(String nickname) {
        this.nickname.setValue(nickname);
    }

    public void setActiveVideo(VideoInfo videoInfo) {
        this.activeVideo.setValue(videoInfo);
    }

    public void setFocusCell(VideoCell videoCell) {
        this.focusCell.setValue(videoCell);
    }

    public void setControlInfo(MeetingCtrlInfo meetingCtrlInfo) {
        this.controlInfo.setValue(meetingCtrlInfo);
    }

    public void setForceMute(boolean forceMute) {
        this.forceMute.setValue(Boolean.valueOf(forceMute));
    }

    public void setGuestMode(boolean guestMode) {
        this.guestMode.setValue(Boolean.valueOf(guestMode));
    }

    public void setVideoList(List<VideoInfo> videoList) {
        // Stores the caller's list itself. Later edits to that list are visible through
        // getVideoList, but they notify no one.
        this.videoList.setValue(videoList);
    }

    public void setInvitation(InvitationInfo invitationInfo) {
        this.invitation.setValue(invitationInfo);
    }

    public void setMuteAll(boolean muteAll) {
        this.muteAll.setValue(Boolean.valueOf(muteAll));
    }

    public void setDanmaku(DanmakuCommand danmakuCommand) {
        // Each call replaces the previous command and notifies observeDanmaku observers. Passing
        // the same command object again notifies them again.
        this.danmaku.setValue(danmakuCommand);
    }

    public void setLockedInfo(MeetingLockedBean meetingLockedBean) {
        this.lockedInfo.setValue(meetingLockedBean);
    }

    public void setScreenRecording(boolean screenRecording) {
        this.screenRecording.setValue(Boolean.valueOf(screenRecording));
    }

    public void setChatMuted(boolean chatMuted) {
        this.chatMuted.setValue(Boolean.valueOf(chatMuted));
    }

    public void setSubtitle(String subtitle) {
        // Read back by getSubTitle and observeSubtitle; the caption holder is untouched.
        this.subtitle.setValue(subtitle);
    }

    public void setHandRaised(boolean handRaised) {
        // Notifies observeHandRaised observers. handsDown is a different holder, so setHandsDown
        // does not reset this flag.
        this.handRaised.setValue(Boolean.valueOf(handRaised));
    }

    public void setCurrentSpeaker(String currentSpeaker) {
        this.currentSpeaker.setValue(currentSpeaker);
    }

    public void setShareEnabled(boolean shareEnabled) {
        this.shareEnabled.setValue(Boolean.valueOf(shareEnabled));
    }

    public void setSpeakerView(boolean speakerView) {
        this.speakerView.setValue(Boolean.valueOf(speakerView));
    }

    public void setRecordingPaused(boolean recordingPaused) {
        this.recordingPaused.setValue(Boolean.valueOf(recordingPaused));
    }

    public void setLayoutIndex(int layoutIndex) {
        // Stores any int without checking it against a number of layouts.
        this.layoutIndex.setValue(Integer.valueOf(layoutIndex));
    }

    public void setPinnedIndex(int pinnedIndex) {
        this.pinnedIndex.setValue(Integer.valueOf(pinnedIndex));
    }

    public void setLanguage(MeetingLanguage meetingLanguage) {
        this.language.setValue(meetingLanguage);
    }

    public void setPageSize(int pageSize) {
        // getPageSize reads this back, with 0 when unset.
        this.pageSize.setValue(Integer.valueOf(pageSize));
    }

    public void setAudioOnly(boolean audioOnly) {
        this.audioOnly.setValue(Boolean.valueOf(audioOnly));
    }

    public void setSilentMode(boolean silentMode) {
        this.silentMode.setValue(Boolean.valueOf(silentMode));
    }

    public void setFullScreen(boolean fullScreen) {
        this.fullScreen.setValue(Boolean.valueOf(fullScreen));
    }

    public void setMaxVideos(int maxVideos) {
        this.maxVideos.setValue(Integer.valueOf(maxVideos));
    }

    public void setGridColumns(int gridColumns) {
        this.gridColumns.setValue(Integer.valueOf(gridColumns));
    }

    public void setHeartbeatInterval(long heartbeatInterval) {
        this.heartbeatInterval.setValue(Long.valueOf(heartbeatInterval));
    }

    public void setJoinedMeeting(boolean joinedMeeting) {
        this.joinedMeeting.setValue(Boolean.valueOf(joinedMeeting));
    }

    public void setLayoutLocked(boolean layoutLocked) {
        this.layoutLocked.setValue(Boolean.valueOf(layoutLocked));
    }

    public void setRecordingEnabled(boolean recordingEnabled) {
        this.recordingEnabled.setValue(Boolean.valueOf(recordingEnabled));
    }

    public void setGroupInfo(MeetingCtrlInfo.GroupInfo groupInfo) {
        this.groupInfo.setValue(groupInfo);
    }

    public void setReconnecting(boolean reconnecting) {
        // Each call notifies observeReconnecting observers, so setting true twice delivers two
        // callbacks to an active observer.
        this.reconnecting.setValue(Boolean.valueOf(reconnecting));
    }

    public void setWaitingRoomProps(WaitingRoomProps waitingRoomProps) {
        this.waitingRoomProps.setValue(waitingRoomProps);
    }

    public void setSlotIndex(int slotIndex) {
        this.slotIndex.setValue(Integer.valueOf(slotIndex));
    }

    public void setMuteOnEntry(boolean muteOnEntry) {
        this.muteOnEntry.setValue(Boolean.valueOf(muteOnEntry));
    }

    public void setVideoEnabled(boolean videoEnabled) {
        this.videoEnabled.setValue(Boolean.valueOf(videoEnabled));
    }

    public void setAutoRecord(boolean autoRecord) {
        this.autoRecord.setValue(Boolean.valueOf(autoRecord));
    }

    public void setLocalVideoOn(boolean localVideoOn) {
        this.localVideoOn.setValue(Boolean.valueOf(localVideoOn));
    }

    public void setHost(MeetingHost meetingHost) {
        // Stores the MeetingHost object. The boolean overload setHost(boolean) writes the separate
        // selfHost field instead.
        this.host.setValue(meetingHost);
    }

    public LiveData<ArrayList<VideoInfo>> observeVideoCandidates() {
        return this.videoCandidates;
    }

    public void setVideoCandidates(ArrayList<VideoInfo> videoCandidates) {
        // To tell observers about edits made to the held list, call this again with the same list;
        // setValue notifies even when the reference has not changed.
        this.videoCandidates.setValue(videoCandidates);
    }

    public void setMainVideo(VideoInfo videoInfo) {
        this.mainVideo.setValue(videoInfo);
    }

    public boolean isJoinAudio() {
        return this.joinAudio.getValue() != null && this.joinAudio.getValue().booleanValue();
    }

    public void setJoinAudio(boolean joinAudio) {
        // Notifies observeJoinAudio observers; isJoinAudio returns false until this has been
        // called.
        this.joinAudio.setValue(Boolean.valueOf(joinAudio));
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
        // Does not set sortLayoutReceived. That plain flag changes only through
        // setSortLayoutReceived, so the two stay in step only if callers update both.
        this.sortLayout.setValue(sortLayoutInfo);
    }

    public LiveData<SortLayoutInfo> observeSortLayout() {
        return this.sortLayout;
    }

    public void setSharePreview(boolean sharePreview) {
        this.sharePreview.setValue(Boolean.valueOf(sharePreview));
    }

    public LiveData<Boolean> observeSharePreview() {
        return this.sharePreview;
    }

    public void setCaption(String caption) {
        this.caption.setValue(caption);
    }

    public LiveData<String> observeCaption() {
        return this.caption;
    }

    public LiveData<DanmakuCommand> observeDanmaku() {
        return this.danmaku;
    }

    public void setMicEnabled(boolean micEnabled) {
        // micEnabled is independent of micDisabled, a plain field with its own setter; setting one
        // does not change the other.
        this.micEnabled.setValue(Boolean.valueOf(micEnabled));
    }

    public void setLowBandwidth(boolean lowBandwidth) {
        this.lowBandwidth.setValue(Boolean.valueOf(lowBandwidth));
    }

    public void setJoinPending(boolean joinPending) {
        this.joinPending.setValue(Boolean.valueOf(joinPending));
    }

    /**
     * Writes videoMutedState, not videoMuted. This must stay in step with isVideoMuted.
     */
    public void setVideoMuted(boolean videoMuted) {
        this.videoMutedState.setValue(Boolean.valueOf(videoMuted));
    }

    public int getPageSize() {
        // Unset reads 0. For example, before setPageSize(9) this returns 0, and afterwards it
        // returns 9.
        if (this.pageSize.getValue() != null) {
            return this.pageSize.getValue().intValue();
        }
        return 0;
    }

    public void setAutoLayout(boolean autoLayout) {
        this.autoLayout.setValue(Boolean.valueOf(autoLayout));
    }

    public void setRecordingAllowed(boolean recordingAllowed) {
        // hasRecordingPermission reads this holder, and observeRecordingAllowed delivers it to
        // observers.
        this.recordingAllowed.setValue(Boolean.valueOf(recordingAllowed));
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
        // Delivers each MeetingLockedBean from setLockedInfo; getLockedInfo reads the same holder.
        return this.lockedInfo;
    }

    public LiveData<String> observeSubtitle() {
        return this.subtitle;
    }

    public LiveData<MeetingLanguage> observeLanguage() {
        // The language holder has no direct getter, so this LiveData is its only read path. Its
        // value stays null until setLanguage.
        return this.language;
    }

    // State read and written by the meeting screen and its presenter.
    private boolean annotationDisabled;
    /**
     * Plain fields from here on are neither LiveData nor synchronized. Their reads and writes are
     * ordinary field accesses, so a change reaches no observer, and writes from another thread
     * carry no visibility guarantee for readers.
     */
    private boolean coChair;
    private boolean coHost;
    private boolean selfHost;
    private boolean presenterRole;
    // The first connect of the screen is the first entry, whose call parameters set the mutes.
    private boolean firstEnterRoom = true;
    private boolean forceVideoOn;
    private boolean groupLeader;
    private boolean imageSharing;
    private boolean inSubGroup;
    /**
     * Defaults to false, like every plain boolean field here except firstEnterRoom, which starts
     * true.
     */
    private boolean leftByUser;
    private boolean meetingConnected;
    private boolean meetingHost;
    private boolean meetingOwner;
    private boolean micDisabled;
    /**
     * minimized is a plain flag and floatWindow a LiveData holder; setMinimized and setFloatWindow
     * each change only their own value.
     */
    private boolean minimized;
    private boolean onlyIpc;
    private boolean portraitLocked;
    private boolean recordOwner;
    private boolean recordingBarVisible;
    private boolean requestingSpeak;
    private boolean screenShotNotifyEnabled;
    private boolean contentDisabled;
    /**
     * Kept apart from the speakerView LiveData, so setSpeakerMode does not notify
     * observeSpeakerView observers.
     */
    private boolean speakerMode;
    private boolean configurationChanged;
    private boolean contentShared;
    private boolean enterpriseNumber;
    private boolean firstEnterToastPending;
    private boolean meetingPasswordRequired;
    private boolean myConference;
    private boolean p2P;
    private boolean sortLayoutReceived;
    private boolean watermark;
    private boolean hasChairman;
    /**
     * Read through hasVideoContent and written through setHasContent. It is separate from
     * contentShared, and neither setter changes the other flag.
     */
    private boolean hasContent;
    private boolean inChatPage;
    /**
     * Read inverted by isCallPageForeground. With the default false, the page counts as foreground
     * until setInBackground(true).
     */
    private boolean inBackground;
    /**
     * Exposed as getAnnotationParams and setAnnotationParams; it is 0 until set.
     */
    private long annotationSender;
    private String endMeetingKey;
    private int feccMode;
    /**
     * setImMessageCount replaces the count rather than adding to it. A caller that counts new
     * messages must read the count, add to it and write it back.
     */
    private int imMessageCount;
    private String invitedIpc;
    private String localCallUri;
    private String mpvc;
    private int onHoldCount;
    private String peerNumber;
    private int screenShotMode;
    /**
     * Plain int with no range check; setVolume stores any value, negatives included.
     */
    private int volume;
    private String chairmanUri;
    /**
     * Not clamped against displayableCount or pageSize; setCurrentPage stores any int.
     */
    private int currentPage;
    private String displayNum;
    private int displayableCount;
    private String recordingUrl;
    private String remoteUri;
    private String virtualNumber;
    /**
     * The final LiveData holders from here on are never replaced, so an observer attached once
     * keeps receiving updates for the life of the ViewModel.
     */
    private final MutableLiveData<Boolean> chatAuthority = new MutableLiveData<>();
    private final MutableLiveData<Boolean> chatSend = new MutableLiveData<>();
    private final MutableLiveData<Boolean> danmakuHidden = new MutableLiveData<>();
    private final MutableLiveData<Boolean> floatWindow = new MutableLiveData<>();
    private final MutableLiveData<Boolean> handsDown = new MutableLiveData<>();
    private final MutableLiveData<Boolean> prefetch = new MutableLiveData<>();
    private final MutableLiveData<Boolean> remoteControl = new MutableLiveData<>();
    private final MutableLiveData<Boolean> renameEnabled = new MutableLiveData<>();
    private final MutableLiveData<String> avatarPath = new MutableLiveData<>();
    private final MutableLiveData<String> hostMeetingUrl = new MutableLiveData<>();
    private final MutableLiveData<String> recordingState = new MutableLiveData<>();
    /**
     * Written by setLiveViewerCount and read by getLiveAudienceCountLiveData; both names refer to
     * this one holder.
     */
    private final MutableLiveData<Integer> liveAudienceCount = new MutableLiveData<>();
    /**
     * Written by updateInvitingState and exposed by getInvitationCancelLiveData. Each call
     * delivers the given VideoInfo, null included.
     */
    private final MutableLiveData<VideoInfo> invitationCancel = new MutableLiveData<>();

    public boolean isAnnotationDisabled() {
        return annotationDisabled;
    }

    public void setAnnotationDisabled(boolean annotationDisabled) {
        this.annotationDisabled = annotationDisabled;
    }

    /** The audio live mode (meeting mode 1, which the audio-only action asks for) is the audio-only state. */
    public boolean isAudienceMode() {
        // Delegates to isAudioOnly, so it always matches isAudioOnly and reads false when unset.
        return isAudioOnly();
    }

    public void setAudienceMode(boolean audienceMode) {
        // Writes the audioOnly holder, so observers from getAudioOnlyLiveData are notified by this
        // call as well as by setAudioOnly.
        setAudioOnly(audienceMode);
    }

    public boolean isCoChair() {
        return coChair;
    }

    public void setCoChair(boolean coChair) {
        this.coChair = coChair;
    }

    public boolean isCoHost() {
        return coChair;
    }

    public boolean isHost() {
        // Reads selfHost, which only setHost(boolean) writes. It is separate from isMeetingHost,
        // which reads meetingHost.
        return selfHost;
    }

    public void setHost(boolean selfHost) {
        this.selfHost = selfHost;
    }

    public boolean isPresenter() {
        return presenterRole;
    }

    public boolean isFirstEnterRoom() {
        // Stays true until setFirstEnterRoom(false). Because the ViewModel survives configuration
        // changes, a recreated screen still sees false once the first entry has been handled.
        return firstEnterRoom;
    }

    public void setFirstEnterRoom(boolean firstEnterRoom) {
        // Nothing in this class sets it back to true, so once cleared it stays false for the rest
        // of this ViewModel's life.
        this.firstEnterRoom = firstEnterRoom;
    }

    public boolean isForceVideoOn() {
        return forceVideoOn;
    }

    public void setForceVideoOn(boolean forceVideoOn) {
        this.forceVideoOn = forceVideoOn;
    }

    public boolean isGroupLeader() {
        return groupLeader;
    }

    public void setGroupLeader(boolean groupLeader) {
        this.groupLeader = groupLeader;
    }

    public boolean isImageSharing() {
        return imageSharing;
    }

    public void setImageSharing(boolean imageSharing) {
        this.imageSharing = imageSharing;
    }

    public boolean isInSubGroup() {
        return inSubGroup;
    }

    public void setInSubGroup(boolean inSubGroup) {
        this.inSubGroup = inSubGroup;
    }

    public boolean isLeftByUser() {
        return leftByUser;
    }

    public void setLeftByUser(boolean leftByUser) {
        this.leftByUser = leftByUser;
    }

    public boolean isMeetingHost() {
        return meetingHost;
    }

    public boolean isMeetingOwner() {
        return meetingOwner;
    }

    public void setMeetingOwner(boolean meetingOwner) {
        this.meetingOwner = meetingOwner;
    }

    /** The call is connected (the preview and face filter's joinedMeeting is another flag). */
    public boolean isConnected() {
        return meetingConnected;
    }

    public void setMeetingConnected(boolean meetingConnected) {
        this.meetingConnected = meetingConnected;
    }

    public boolean isMicDisabled() {
        return micDisabled;
    }

    public void setMicDisabled(boolean micDisabled) {
        this.micDisabled = micDisabled;
    }

    public boolean isMinimized() {
        return minimized;
    }

    public void setMinimized(boolean minimized) {
        this.minimized = minimized;
    }

    public boolean isOnlyIpc() {
        return onlyIpc;
    }

    public void setOnlyIpc(boolean onlyIpc) {
        this.onlyIpc = onlyIpc;
    }

    public boolean isPortraitLocked() {
        return portraitLocked;
    }

    public boolean isRecordOwner() {
        return recordOwner;
    }

    public void setRecordOwner(boolean recordOwner) {
        this.recordOwner = recordOwner;
    }

    public boolean isRecordingBarVisible() {
        return recordingBarVisible;
    }

    public void setRecordingBarVisible(boolean recordingBarVisible) {
        this.recordingBarVisible = recordingBarVisible;
    }

    public boolean isRequestingSpeak() {
        return requestingSpeak;
    }

    public void setRequestingSpeak(boolean requestingSpeak) {
        this.requestingSpeak = requestingSpeak;
    }

    public boolean isScreenShotNotifyEnabled() {
        return screenShotNotifyEnabled;
    }

    public void setScreenShotNotifyEnabled(boolean screenShotNotifyEnabled) {
        this.screenShotNotifyEnabled = screenShotNotifyEnabled;
    }

    public boolean isContentDisabled() {
        return contentDisabled;
    }

    public void setContentDisabled(boolean contentDisabled) {
        this.contentDisabled = contentDisabled;
    }

    public boolean isSpeakerMode() {
        return speakerMode;
    }

    public void setSpeakerMode(boolean speakerMode) {
        this.speakerMode = speakerMode;
    }

    public boolean isConfigurationChanged() {
        // Changes only through setConfigurationChanged. The ViewModel itself is kept across a
        // configuration change, so the flag keeps its value through one.
        return configurationChanged;
    }

    public void setConfigurationChanged(boolean configurationChanged) {
        this.configurationChanged = configurationChanged;
    }

    public boolean isContentShared() {
        return contentShared;
    }

    public void setContentShared(boolean contentShared) {
        this.contentShared = contentShared;
    }

    public boolean isEnterpriseNumber() {
        return enterpriseNumber;
    }

    public void setEnterpriseNumber(boolean enterpriseNumber) {
        this.enterpriseNumber = enterpriseNumber;
    }

    public boolean isFirstEnterToastPending() {
        // Separate from firstEnterRoom and false until set; setFirstEnterRoom does not change it.
        return firstEnterToastPending;
    }

    public void setFirstEnterToastPending(boolean firstEnterToastPending) {
        this.firstEnterToastPending = firstEnterToastPending;
    }

    public boolean isMeetingPasswordRequired() {
        return meetingPasswordRequired;
    }

    public void setMeetingPasswordRequired(boolean meetingPasswordRequired) {
        this.meetingPasswordRequired = meetingPasswordRequired;
    }

    public boolean isMyConference() {
        return myConference;
    }

    public void setMyConference(boolean myConference) {
        this.myConference = myConference;
    }

    public boolean isP2P() {
        return p2P;
    }

    public void setP2P(boolean p2P) {
        this.p2P = p2P;
    }

    public boolean isSortLayoutReceived() {
        return sortLayoutReceived;
    }

    public void setSortLayoutReceived(boolean sortLayoutReceived) {
        this.sortLayoutReceived = sortLayoutReceived;
    }

    public boolean isWatermark() {
        return watermark;
    }

    public void setWatermark(boolean watermark) {
        this.watermark = watermark;
    }

    public boolean hasChairman() {
        // Independent of chairmanUri: a stored URI does not make this true, and setHasChairman
        // does not clear the URI.
        return hasChairman;
    }

    public void setHasChairman(boolean hasChairman) {
        this.hasChairman = hasChairman;
    }

    public boolean hasVideoContent() {
        return hasContent;
    }

    public void setHasContent(boolean hasContent) {
        this.hasContent = hasContent;
    }

    public boolean isInChatPage() {
        return inChatPage;
    }

    public void setInChatPage(boolean inChatPage) {
        this.inChatPage = inChatPage;
    }

    public boolean isInBackground() {
        return inBackground;
    }

    public void setInBackground(boolean inBackground) {
        this.inBackground = inBackground;
    }

    public long getAnnotationParams() {
        return annotationSender;
    }

    public void setAnnotationParams(long annotationSender) {
        this.annotationSender = annotationSender;
    }

    public String getEndMeetingKey() {
        return endMeetingKey;
    }

    public void setEndMeetingKey(String endMeetingKey) {
        this.endMeetingKey = endMeetingKey;
    }

    public int getFeccMode() {
        return feccMode;
    }

    public void setFeccMode(int feccMode) {
        this.feccMode = feccMode;
    }

    public int getImMessageCount() {
        return imMessageCount;
    }

    public void setImMessageCount(int imMessageCount) {
        this.imMessageCount = imMessageCount;
    }

    public String getInvitedIpc() {
        return invitedIpc;
    }

    public void setInvitedIpc(String invitedIpc) {
        this.invitedIpc = invitedIpc;
    }

    public String getLocalCallUri() {
        return localCallUri;
    }

    public void setLocalCallUri(String localCallUri) {
        this.localCallUri = localCallUri;
    }

    public String getMpvc() {
        return mpvc;
    }

    public void setMpvc(String mpvc) {
        this.mpvc = mpvc;
    }

    public int getOnHoldCount() {
        return onHoldCount;
    }

    public void setOnHoldCount(int onHoldCount) {
        this.onHoldCount = onHoldCount;
    }

    public String getPeerNumber() {
        return peerNumber;
    }

    public void setPeerNumber(String peerNumber) {
        this.peerNumber = peerNumber;
    }

    public int getScreenShotMode() {
        return screenShotMode;
    }

    public void setScreenShotMode(int screenShotMode) {
        this.screenShotMode = screenShotMode;
    }

    public int getVolume() {
        return volume;
    }

    public void setVolume(int volume) {
        this.volume = volume;
    }

    public String getChairmanUri() {
        return chairmanUri;
    }

    public void setChairmanUri(String chairmanUri) {
        this.chairmanUri = chairmanUri;
    }

    public int getCurrentPage() {
        return currentPage;
    }

    public void setCurrentPage(int currentPage) {
        this.currentPage = currentPage;
    }

    public String getDisplayNum() {
        return displayNum;
    }

    public void setDisplayNum(String displayNum) {
        this.displayNum = displayNum;
    }

    public int getDisplayableCount() {
        return displayableCount;
    }

    public void setDisplayableCount(int displayableCount) {
        this.displayableCount = displayableCount;
    }

    public String getRecordingUrl() {
        return recordingUrl;
    }

    public void setRecordingUrl(String recordingUrl) {
        this.recordingUrl = recordingUrl;
    }

    public String getRemoteUri() {
        return remoteUri;
    }

    public void setRemoteUri(String remoteUri) {
        this.remoteUri = remoteUri;
    }

    public String getVirtualNumber() {
        return virtualNumber;
    }

    public void setVirtualNumber(String virtualNumber) {
        this.virtualNumber = virtualNumber;
    }

    /**
     * Returns the boxed value, so it is null before setChatAuthority is first called. Unboxing the
     * result straight into a boolean would throw NullPointerException then.
     */
    public Boolean getChatAuthority() {
        return chatAuthority.getValue();
    }

    public LiveData<Boolean> getChatAuthorityLiveData() {
        return chatAuthority;
    }

    public void setChatAuthority(boolean value) {
        // The boolean is autoboxed into the holder. Every call notifies getChatAuthorityLiveData
        // observers, repeated values included.
        chatAuthority.setValue(value);
    }

    public LiveData<Boolean> getChatSendLiveData() {
        return chatSend;
    }

    public void setChatSend(boolean value) {
        // chatSend has no boolean getter, so its value is read only through getChatSendLiveData.
        chatSend.setValue(value);
    }

    public LiveData<Boolean> getDanmakuHiddenLiveData() {
        return danmakuHidden;
    }

    public void setDanmakuHidden(boolean value) {
        // Only notifies getDanmakuHiddenLiveData observers; commands keep flowing through
        // setDanmaku regardless.
        danmakuHidden.setValue(value);
    }

    public LiveData<Boolean> getFloatWindowLiveData() {
        return floatWindow;
    }

    public void setFloatWindow(boolean value) {
        floatWindow.setValue(value);
    }

    public LiveData<Boolean> getHandsDownLiveData() {
        return handsDown;
    }

    public void setHandsDown(boolean value) {
        handsDown.setValue(value);
    }

    public LiveData<Boolean> getPrefetchLiveData() {
        return prefetch;
    }

    public void setPrefetch(boolean value) {
        prefetch.setValue(value);
    }

    public LiveData<Boolean> getRemoteControlLiveData() {
        return remoteControl;
    }

    public void setRemoteControl(boolean value) {
        // isRemoteControlMode reads this holder back.
        remoteControl.setValue(value);
    }

    public LiveData<Boolean> getRenameEnabledLiveData() {
        return renameEnabled;
    }

    public void setRenameEnabled(boolean value) {
        renameEnabled.setValue(value);
    }

    public LiveData<String> getAvatarPathLiveData() {
        return avatarPath;
    }

    public void setAvatarPath(String value) {
        // The path is stored as given, null included, and delivered to getAvatarPathLiveData
        // observers.
        avatarPath.setValue(value);
    }

    public String getHostMeetingUrl() {
        return hostMeetingUrl.getValue();
    }

    public LiveData<String> getHostMeetingUrlLiveData() {
        return hostMeetingUrl;
    }

    public void setHostMeetingUrl(String value) {
        // getHostMeetingUrl returns what this stored, or null before the first call.
        hostMeetingUrl.setValue(value);
    }

    public LiveData<String> getRecordingStateLiveData() {
        return recordingState;
    }

    public void setRecordingState(String value) {
        // recordingState is a string holder separate from the boolean recording holder;
        // setRecording does not update it.
        recordingState.setValue(value);
    }

    public LiveData<Integer> getLiveAudienceCountLiveData() {
        return liveAudienceCount;
    }

    public void setLiveViewerCount(int value) {
        liveAudienceCount.setValue(value);
    }

    public LiveData<VideoInfo> getInvitationCancelLiveData() {
        return invitationCancel;
    }

    public void updateInvitingState(VideoInfo value) {
        invitationCancel.setValue(value);
    }

    /** Shown while the renaming switch is on; unset reads as off. */
    public boolean isRenameEnabled() {
        return renameEnabled.getValue() != null && renameEnabled.getValue();
    }

    public boolean isRemoteControlMode() {
        // The null check runs first, so && short-circuits before the Boolean is unboxed. An unset
        // holder returns false instead of throwing.
        return remoteControl.getValue() != null && remoteControl.getValue();
    }

    public boolean isCallPageForeground() {
        return !inBackground;
    }

    public String getSubTitle() {
        return subtitle.getValue();
    }

    public boolean hasRecordingPermission() {
        return recordingAllowed.getValue() != null && recordingAllowed.getValue();
    }

    public LiveData<Boolean> getAudioOnlyLiveData() {
        return audioOnly;
    }

    public LiveData<Boolean> getRecordEnabledLiveData() {
        return recordingEnabled;
    }

    public LiveData<Boolean> getOnHoldLiveData() {
        // Exposes the inWaitingRoom holder, so setInWaitingRoom drives these observers. The plain
        // onHoldCount field is not reflected here.
        return inWaitingRoom;
    }
}
