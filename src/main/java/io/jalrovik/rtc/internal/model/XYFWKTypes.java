/*
 * Collects the payload types of the engine's callbacks as static nested data holders inside a
 * class that cannot be instantiated. Most hold public fields with getters that return them
 * unchanged, and nothing is validated or defaulted except in MeetingMode, which maps an int index
 * and falls back to audio-video. Some payloads nest others: IncomingCall wraps a CallInfo,
 * WhiteboardState wraps WhiteboardData, and CalleeStateChanged wraps a CalleeStateInfo, while
 * LayoutChanged and Speakers carry lists.
 */
package io.jalrovik.rtc.internal.model;

import java.util.List;

/**
 * Payloads of the native call engine's callbacks, as JNIObserver hands them to the managers.
 */
public final class XYFWKTypes {

    /**
     * The private constructor keeps the class a plain namespace for its nested types.
     */
    private XYFWKTypes() {
    }

    /**
     * Call modes; the ordinal is the int mode of the public API (see model.define.MeetingMode).
     */
    public enum MeetingMode {
        /**
         * Order matters because the ordinal is the public int mode, so inserting or reordering
         * constants shifts the mode of every constant after the change.
         */
        CallMode_AudioVideo,
        CallMode_AudioOnly,
        CallMode_Observer,
        CallMode_Observed,
        CallMode_AV_Inactive,
        CallMode_Telephone,
        CallMode_Emergency,
        /**
         * name() returns the constant exactly as spelled, so getNameByValue(7) yields this
         * upper-case form.
         */
        CALL_MODE_CONTENT_ONLY,
        CallMode_DeviceDetection;

        /**
         * Out-of-range input, whether negative or 9 and above, falls back to CallMode_AudioVideo
         * instead of throwing. For example, 2 gives CallMode_Observer, and both -1 and 42 give
         * CallMode_AudioVideo.
         */
        public static MeetingMode getMeetingModeByIndex(int index) {
            MeetingMode[] modes = values();
            return index >= 0 && index < modes.length ? modes[index] : CallMode_AudioVideo;
        }

        /**
         * Goes through getMeetingModeByIndex, so 1 gives "CallMode_AudioOnly" and an unknown value
         * gives "CallMode_AudioVideo".
         */
        public static String getNameByValue(int value) {
            return getMeetingModeByIndex(value).name();
        }
    }

    public enum MeetingDirection {
        INCOMING,
        OUTGOING
    }

    /**
     * This is the only payload here with a constructor; it sets both fields and passes mediaType
     * through without checks.
     */
    public static class MuteFlag {
        public int mediaType;
        public boolean mute;

        public MuteFlag(int mediaType, boolean mute) {
            this.mediaType = mediaType;
            this.mute = mute;
        }
    }

    /**
     * Every field except groupvc is a string here, including callMode and callState, unlike
     * CallModeChanged, which carries the enum.
     */
    public static class CallInfo {
        public String callMode;
        public String callState;
        public String remoteNumber;
        public String remoteURI;
        public String remoteName;
        public String remoteDeviceType;
        public String displayNum;
        public String confUri;
        public String confName;
        public boolean groupvc;

        public String getCallMode() { return callMode; }
        public String getCallState() { return callState; }
        public String getRemoteNumber() { return remoteNumber; }
        public String getRemoteURI() { return remoteURI; }
        public String getRemoteName() { return remoteName; }
        public String getRemoteDeviceType() { return remoteDeviceType; }
        public String getDisplayNum() { return displayNum; }
        public String getConfUri() { return confUri; }
        public String getConfName() { return confName; }
        public boolean getGroupvc() { return groupvc; }
    }

    /**
     * callInfo has no default and stays null until it is set.
     */
    public static class IncomingCall {
        public int callIndex;
        public CallInfo callInfo;

        public int getCallIndex() { return callIndex; }
        public CallInfo getCallInfo() { return callInfo; }
    }

    /**
     * state, reason and the other values are kept as raw strings, and nothing in this class parses
     * or checks them.
     */
    public static class CallStateChanged {
        public int callIndex;
        public String meetingId;
        public String state;
        public String vcnumber;
        public String remoteURI;
        public String commonStr;
        public String reason;

        public int getCallIndex() { return callIndex; }
        public String getMeetingId() { return meetingId; }
        public String getState() { return state; }
        public String getVcnumber() { return vcnumber; }
        public String getRemoteURI() { return remoteURI; }
        public String getCommonStr() { return commonStr; }
        public String getReason() { return reason; }
    }

    /**
     * participantsCount is a separate field, and nothing here ties it to the size of layoutInfos.
     */
    public static class LayoutChanged {
        public boolean hasContent;
        public int participantsCount;
        public List<SDKLayoutInfo> layoutInfos;

        public boolean isHasContent() { return hasContent; }
        public int getParticipantsCount() { return participantsCount; }
        public List<SDKLayoutInfo> getLayoutInfos() { return layoutInfos; }
    }

    public static class Speakers {
        public List<Speaker> speakers;

        public List<Speaker> getSpeakers() { return speakers; }

        /**
         * Nested inside Speakers, so it is referenced as Speakers.Speaker; each entry pairs a
         * participant id with an energy value.
         */
        public static class Speaker {
            public String callUri;
            public int energyAverage;
            public long participantId;

            public String getCallUri() { return callUri; }
            public int getEnergyAverage() { return energyAverage; }
            public long getParticipantId() { return participantId; }
        }
    }

    public static class WhiteboardData {
        public String action;
        public String url;

        public String getAction() { return action; }
        public String getUrl() { return url; }
    }

    public static class WhiteboardState {
        public WhiteboardData whiteboardData;
        public String whiteboardReason;

        public WhiteboardData getWhiteboardData() { return whiteboardData; }
        public String getWhiteboardReason() { return whiteboardReason; }
    }

    /**
     * Carries three separate reason strings next to the start flag, and none of them is derived
     * from another here.
     */
    public static class AnnotationStateChanged {
        public int callIndex;
        public String state;
        public String url;
        public String reason;
        public boolean start;
        public String globalReason;
        public String annotationReason;

        public int getCallIndex() { return callIndex; }
        public String getState() { return state; }
        public String getUrl() { return url; }
        public String getReason() { return reason; }
        public boolean isStart() { return start; }
        public String getGlobalReason() { return globalReason; }
        public String getAnnotationReason() { return annotationReason; }
    }

    /**
     * Unlike the string modes in the other payloads, callMode here is the enum itself, and it is
     * null unless set.
     */
    public static class CallModeChanged {
        public MeetingMode callMode;
        public String reason;

        public MeetingMode getCallMode() { return callMode; }
        public String getReason() { return reason; }
    }

    public static class ConfProperty {
        public boolean forceVideoOn;

        public boolean isForceVideoOn() { return forceVideoOn; }
    }

    public static class CalleeStateInfo {
        public boolean isSuccess;
        public String reason;
        public String remoteURI;

        public boolean getIsSuccess() { return isSuccess; }
        public String getReason() { return reason; }
        public String getRemoteURI() { return remoteURI; }
    }

    /**
     * The field named remoteURI holds a CalleeStateInfo, not an address, so the address itself is
     * reached through getRemoteURI().getRemoteURI().
     */
    public static class CalleeStateChanged {
        public CalleeStateInfo remoteURI;

        public CalleeStateInfo getRemoteURI() { return remoteURI; }
    }

    /**
     * The state, mode and type are plain ints, and this class defines no mapping for their values.
     */
    public static class DualStreamStateChanged {
        public int dualStreamState;
        public int dualStreamMode;
        public int dualStreamType;
        public String dualStreamReason;

        public int getDualStreamState() { return dualStreamState; }
        public int getDualStreamMode() { return dualStreamMode; }
        public int getDualStreamType() { return dualStreamType; }
        public String getDualStreamReason() { return dualStreamReason; }
    }

    public static class InOutInfo {
        public String c;
        public String t;

        public String getC() { return c; }
        public String getT() { return t; }
    }

    /**
     * There is no getter, so the list is read through the public field, which is null until set.
     */
    public static class InOutReminder {
        public List<InOutInfo> inoutNotify;
    }

    public static class GroupInfo {
        public boolean groupLeader;
        public String groupName;
        public int groupType;

        public boolean isGroupLeader() { return groupLeader; }
        public String getGroupName() { return groupName; }
        public int getGroupType() { return groupType; }
    }

    public static class ConfMgmtStateChanged {
        public String operation;
        public int callIndex;
        public String chairmanUri;
        /**
         * "true" or "false", as the engine reports it.
         */
        public String muteSpeaker;
        /**
         * Each disabled flag is an independent boolean that is false until set, and no flag
         * implies another.
         */
        public boolean contentIsDisabled;
        public boolean feccIsDisabled;
        public boolean muteIsDisabled;
        public boolean pictureIsDisabled;
        public boolean recordIsDisabled;
        public boolean whiteboardIsDisabled;
        public boolean annotationIsDisabled;
        public List<GroupInfo> groupInfoList;
        public String commonJson;

        public String getOperation() { return operation; }
        public int getCallIndex() { return callIndex; }
        public String getChairmanUri() { return chairmanUri; }
        /**
         * Despite the "is" prefix, this returns the stored String, so callers must compare the
         * text; "false" is a non-null string and not a false boolean.
         */
        public String isMuteSpeaker() { return muteSpeaker; }
        public boolean isContentIsDisabled() { return contentIsDisabled; }
        public boolean isFeccIsDisabled() { return feccIsDisabled; }
        public boolean isMuteIsDisabled() { return muteIsDisabled; }
        public boolean isPictureIsDisabled() { return pictureIsDisabled; }
        public boolean isRecordIsDisabled() { return recordIsDisabled; }
        public boolean isWhiteboardIsDisabled() { return whiteboardIsDisabled; }
        public boolean isAnnotationIsDisabled() { return annotationIsDisabled; }
        public List<GroupInfo> getGroupInfoList() { return groupInfoList; }
        public String getCommonJson() { return commonJson; }
    }

    /**
     * There are no getters, so both values are read through the public fields directly.
     */
    public static class CallException {
        public int callIndex;
        public String exception;
    }

    public static class Information {
        public String name;
        public long startTime;
        public String type;
        public String uri;

        public String getName() { return name; }
        public long getStartTime() { return startTime; }
        public String getType() { return type; }
        public String getUri() { return uri; }
    }
}
