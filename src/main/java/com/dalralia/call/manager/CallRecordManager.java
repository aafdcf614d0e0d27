/*
 * Builds a CallRecord for a call, either from a CallMeetingParam or from an InvitationInfo, and
 * stores it in the call-record database. Both record methods fill the same fields. They take
 * conference values when a conference URI is present and remote-party values otherwise, then hand
 * the record to saveCallRecord, which does its work on AppExecutors' single executor. There it
 * updates a stored record with the same device id or creates a new one, and then sends the
 * START_AUTOTEST broadcast through the constructor's activity.
 */
package com.dalralia.call.manager;

import android.content.Intent;
import android.utils.PixelUtils;

import androidx.appcompat.app.AppCompatActivity;

import com.valvirex.android.business.CallRecord;
import com.valvirex.android.business.DatabaseAccessor;
import com.valvirex.android.extension.AppExecutors;
import com.valvirex.android.intent.IntentActions;
import com.dalralia.call.bean.CallMeetingParam;
import com.jalrovik.net.util.StringUtils;

import io.jalrovik.rtc.internal.model.RemoteType;
import io.jalrovik.rtc.internal.model.RemoteUri;
import io.jalrovik.rtc.model.meeting.InvitationInfo;

import java.util.List;
import java.util.logging.Logger;

public class CallRecordManager {

    private static final String LOGGER_NAME = "CallRecordManager";

    private final Logger logger = Logger.getLogger(LOGGER_NAME);
    private DatabaseAccessor databaseAccessor;
    private AppCompatActivity activity;

    public CallRecordManager(AppCompatActivity activity) {
        this.activity = activity;
        databaseAccessor = new DatabaseAccessor();
    }

    /**
     * 产生记录
     */
    private void saveCallRecord(final CallRecord record) {
        //update the existing record with the same device id, or create a new one
        AppExecutors.getInstance().getSingleExecutor().execute(() -> {
            // Loads every stored record and looks for one whose device id equals the new record's.
            // A null record or a device id of 0 breaks out of the loop at once, so such records
            // never match and go straight to createOrUpdateCallRecord.
            List<CallRecord> callRecords = databaseAccessor.queryCallRecord();
            if (callRecords != null && callRecords.size() > 0) {
                for (CallRecord callRecord : callRecords) {
                    if (record == null || record.getDeviceId() == 0) {
                        break;
                    }
                    if (record.getDeviceId() == callRecord.getDeviceId()) {
                        // The stored record takes the new record's data and is written back, and
                        // the return skips the create path below, so a matching device id updates
                        // the existing record instead of adding another.
                        callRecord.update(record);
                        if (databaseAccessor != null) {
                            databaseAccessor.updateCallRecord(callRecord);
                            //测试相关
                            activity.sendBroadcast(new Intent(IntentActions.Receiver.START_AUTOTEST));
                        }
                        return;
                    }
                }
            }
            databaseAccessor.createOrUpdateCallRecord(record);
            //测试相关
            activity.sendBroadcast(new Intent(IntentActions.Receiver.START_AUTOTEST));
        });
    }

    public void recordCallMeeting(CallMeetingParam intentParam, boolean isEntering) {

        CallRecord callRecord = new CallRecord();
        callRecord.setRoompwd(null);
        // The device id is the numeric value of the remote URI, with 0l as the default handed to
        // PixelUtils.parseLong. A conference call overwrites it below with the conference URI's
        // value.
        callRecord.setDeviceId(PixelUtils.parseLong(RemoteUri.getUriValue(intentParam.getRemoteUri()), 0l));
        callRecord.setStartTime(System.currentTimeMillis());
        // Traced through the two lines below: isEntering true with action INCOMING gives status 3
        // and hasRead 1; isEntering true with any other action gives 3 and 0; isEntering false
        // gives status 2 and hasRead 0.
        callRecord.setCallStatus(isEntering ? 3 : 2);
        // an incoming call that ended before it connected is missed: unread until the calls are seen
        callRecord.setHasRead(isEntering && IntentActions.Call.INCOMING.equals(intentParam.getAction()) ? 1 : 0);

        // A non-null conference URI makes this a conference record of call type 3, named after the
        // conference. A plain call instead takes its type, device type, name and avatar from the
        // remote party. In both branches the dial number prefers a non-empty display number.
        if (intentParam.getConferenceUri() != null) {
            callRecord.setDisplayName(intentParam.getConferenceName());
            callRecord.setDeviceId(PixelUtils.parseLong(RemoteUri.getUriValue(intentParam.getConferenceUri()), 0l));
            callRecord.setRemoteUrl(intentParam.getConferenceUri());
            callRecord.setDailNumber(
                    StringUtils.isNotEmpty(intentParam.getDisplayNum()) ? intentParam.getDisplayNum()
                            : intentParam.getConferenceNo());
            callRecord.setCallType(3); //表示当前的生产的callrecord是会议类型
        } else {
            callRecord.setRemoteUrl(intentParam.getRemoteUri());
            callRecord.setDailNumber(
                    StringUtils.isNotEmpty(intentParam.getDisplayNum()) ? intentParam.getDisplayNum()
                            : intentParam.getConferenceNo());
            callRecord.setCallType(RemoteType.nameOf(intentParam.getRemoteType()));
            callRecord.setDeviceType(RemoteType.nameOf(intentParam.getRemoteType()).getValue());
            callRecord.setDisplayName(intentParam.getRemoteName());
            callRecord.setUserPictureUrl(intentParam.getRemoteAvator());
        }
        saveCallRecord(callRecord);
    }

    public void recordInvitation(InvitationInfo invitationInfo, boolean isEntering) {
        // Mirrors recordCallMeeting for an invitation, with two differences: hasRead is never set,
        // and the dial number falls back to remoteNumber rather than a conference number.
        CallRecord callRecord = new CallRecord();
        callRecord.setRoompwd(null);
        callRecord.setDeviceId(PixelUtils.parseLong(RemoteUri.getUriValue(invitationInfo.remoteUri), 0l));
        callRecord.setStartTime(System.currentTimeMillis());
        callRecord.setCallStatus(isEntering ? 3 : 2);

        if (invitationInfo.confUri != null) {
            callRecord.setDisplayName(invitationInfo.confName);
            callRecord.setDeviceId(PixelUtils.parseLong(RemoteUri.getUriValue(invitationInfo.confUri), 0l));
            callRecord.setRemoteUrl(invitationInfo.confUri);
            callRecord.setDailNumber(
                    StringUtils.isNotEmpty(invitationInfo.displayNum) ? invitationInfo.displayNum
                            : invitationInfo.remoteNumber);
            callRecord.setCallType(3); //表示当前的生产的callrecord是会议类型
        } else {
            callRecord.setRemoteUrl(invitationInfo.remoteUri);
            callRecord.setDailNumber(
                    StringUtils.isNotEmpty(invitationInfo.displayNum) ? invitationInfo.displayNum
                            : invitationInfo.remoteNumber);
            callRecord.setCallType(RemoteType.nameOf(invitationInfo.remoteType));
            callRecord.setDeviceType(RemoteType.nameOf(invitationInfo.remoteType).getValue());
            callRecord.setDisplayName(invitationInfo.remoteName);
            callRecord.setUserPictureUrl(invitationInfo.remoteAvatar);
        }
        saveCallRecord(callRecord);
    }
}
