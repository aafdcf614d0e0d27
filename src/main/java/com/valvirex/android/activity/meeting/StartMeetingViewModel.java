/*
 * Holds the start/schedule-meeting screen's state, passing most reads, writes and requests
 * straight to a MeetingRepository that each instance creates for itself. The LiveData getters hand
 * out the repository's own streams, so observers react to whatever the repository posts; load and
 * submit calls return nothing, and their results are read back through those streams and the plain
 * getters. The remaining choices (invite type, now, random password, display name, invite time,
 * calendar and reload flags) live only in this class. The random-meeting flag is the one value
 * kept in both places, and getCallPassword reads the local copy.
 */
package com.valvirex.android.activity.meeting;

import android.app.Activity;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModel;

import com.evteto.meeting.ConferenceRoomInfo;
import com.valvirex.android.activity.business.repository.MeetingRepository;
import com.valvirex.android.rest.model.CloudMeetingRoom;
import com.valvirex.android.rest.model.CopyLinkContentModel;
import com.valvirex.android.rest.model.ScheduleMeetingParams;
import com.valvirex.android.view.dialog.InviteShareBottomSheetDialog;

import java.util.List;

/**
 * The state of the start/schedule-meeting screen (StartMeetingActivity, activity_invitation):
 * the binding's "meetingPresenter". The room list, the schedule request and the share link come
 * from {@link MeetingRepository}; the rest is what the screen chose.
 */
public class StartMeetingViewModel extends ViewModel {

    /**
     * Created with the view model and never replaced, so every getter and setter below works on
     * the same repository for the whole life of this instance.
     */
    private final MeetingRepository repository = new MeetingRepository();
    private InviteShareBottomSheetDialog.InviteType inviteType;
    /**
     * Starts true, so isNow reports true until setNow(false) is called.
     */
    private boolean now = true;
    /**
     * Local copy of the flag that setRandomMeeting also pushes to the repository; change it only
     * through that setter so the two stay in step.
     */
    private boolean randomMeeting;
    /**
     * Read by getCallPassword only while randomMeeting is true, and stays null until
     * setRandomConfPwd is called.
     */
    private String randomConfPwd;
    private String meetingDisplayName;
    private long inviteTime;
    private boolean calendarEventAdded;
    private boolean needReload;

    /**
     * Passes the activity on to the repository; this class keeps no reference to it.
     */
    public void init(Activity activity) {
        repository.setActivity(activity);
    }

    /** True while the room list loads. */
    public LiveData<Boolean> getLoadingState() {
        return repository.getIsUpdateLiveData();
    }

    /** Fires after each room-list refresh, when the recommended room is known. */
    public LiveData<Boolean> getMeetingNumberState() {
        return repository.getUpdateRecordMeetingRoomLiveData();
    }

    /** Fires when the share link of the submitted meeting arrives. */
    public LiveData<String> getShareEvent() {
        return repository.getShareUrlLiveData();
    }

    /**
     * Returns nothing: the loaded rooms are read back afterwards through getConferenceList and the
     * LiveData getters above.
     */
    public void loadConferenceList(String enterpriseId, boolean isGetSession, int page, int limit,
            String startTime, String endTime) {
        repository.getEnterpriseMeetingRoomInfo(enterpriseId, isGetSession, page, limit, startTime, endTime);
    }

    /** Schedules a meeting (request id, user id, meeting); the share link follows. */
    public void submitMeeting(String requestId, long userId, ScheduleMeetingParams params) {
        repository.scheduledMeetings(requestId, userId, params);
    }

    /** Fetches the share link of a meeting number that needs no scheduling. */
    public void submitMeeting(String meetingNumber, String endTime, String eventId) {
        repository.getCopyLinkContentApi(meetingNumber, endTime, eventId);
    }

    public String getMeetingDisplayText() {
        return repository.getShowMeetingContent();
    }

    public int getBusyState() {
        return repository.getConferenceStatus();
    }

    public String getShareUrl() {
        return repository.getShareUrl();
    }

    public CopyLinkContentModel getMeetingShareInfo() {
        return repository.getContentModel();
    }

    public String getRecommendNumber() {
        return repository.getRecommendNumber();
    }

    public void setMeetingNumber(String meetingNumber) {
        repository.setRecommendNumber(meetingNumber);
    }

    public String getRandomConfNumber() {
        return repository.getRandomConfNumber();
    }

    public List<ConferenceRoomInfo> getConferenceList() {
        return repository.getConferenceInfoList();
    }

    public ConferenceRoomInfo getSelectedConference() {
        return repository.getSelectConferenceInfo();
    }

    public void setSelectedConference(ConferenceRoomInfo conference) {
        repository.setSelectConferenceInfo(conference);
    }

    public void setMeetingSelected(boolean selected) {
        repository.setIsChooseMeeting(selected);
    }

    public boolean isPersonalMeeting() {
        return repository.getIsPersonMeeting();
    }

    public void setPersonalMeeting(boolean personalMeeting) {
        repository.setIsPersonMeeting(personalMeeting);
    }

    public int getNeedConferencePwd() {
        return repository.getNeedConferencePwd();
    }

    public void setNeedConferencePwd(int needConferencePwd) {
        repository.setNeedConferencePwd(needConferencePwd);
    }

    public void setCloudMeetingRoom(CloudMeetingRoom cloudMeetingRoom) {
        repository.setCloudMeetingRoom(cloudMeetingRoom);
    }

    public void setEndTime(String endTime) {
        repository.setMeetingEndTime(endTime);
    }

    public void setRandomMeeting(boolean randomMeeting) {
        // Writes both copies so that getCallPassword and the repository agree on the mode.
        this.randomMeeting = randomMeeting;
        repository.setIsRandomMeeting(randomMeeting);
    }

    /** The password the host calls in with: the random meeting's, else the shared meeting's. */
    public String getCallPassword() {
        // Once the flag is true the local password wins even when it is null; for example,
        // randomMeeting true and randomConfPwd null returns null without looking at the shared
        // meeting.
        if (randomMeeting) {
            return randomConfPwd;
        }
        CopyLinkContentModel info = repository.getContentModel();
        // The content model can be null before any share content has been stored, and then the
        // call password is null too.
        return info == null ? null : info.getPassword();
    }

    public String getEnterpriseMeetingName() {
        // Returns the value stored by setMeetingDisplayName; the two names refer to the same
        // field.
        return meetingDisplayName;
    }

    public void setMeetingDisplayName(String meetingDisplayName) {
        this.meetingDisplayName = meetingDisplayName;
    }

    public InviteShareBottomSheetDialog.InviteType getInviteType() {
        return inviteType;
    }

    public void setInviteType(InviteShareBottomSheetDialog.InviteType inviteType) {
        this.inviteType = inviteType;
    }

    public boolean isNow() {
        return now;
    }

    public void setNow(boolean now) {
        this.now = now;
    }

    public String getRandomConfPwd() {
        return randomConfPwd;
    }

    public void setRandomConfPwd(String randomConfPwd) {
        this.randomConfPwd = randomConfPwd;
    }

    public long getInviteTime() {
        // Zero until setInviteTime is called.
        return inviteTime;
    }

    public void setInviteTime(long inviteTime) {
        this.inviteTime = inviteTime;
    }

    public boolean isCalendarEventAdded() {
        return calendarEventAdded;
    }

    public void setCalendarEventAdded(boolean calendarEventAdded) {
        this.calendarEventAdded = calendarEventAdded;
    }

    public boolean isNeedReload() {
        // False until setNeedReload(true) is called.
        return needReload;
    }

    public void setNeedReload(boolean needReload) {
        this.needReload = needReload;
    }
}
