/*
 * Holds String keys for parameter maps and payloads covering meetings, calls, layout, recording,
 * devices, audio and media settings. The annotation type has no elements, and its fields are
 * implicitly public static final constants. Texts mix camelCase, snake_case and capitalised forms,
 * several constants repeat another's text, and some texts do not follow the constant name. Only
 * the string value decides which entry is matched.
 */
package io.jalrovik.rtc.internal.model.keys;

public @interface ParamKeys {
    /**
     * camelCase text, unlike the snake_case "meeting_id" in CallKeys.
     */
    String meetingIdKey = "meetingId";
    String recordingStorageFolder = "recordingStorageFolder";

    String action = "action";
    String id = "id";
    String name = "name";
    /**
     * Lower-case "displayname". displayNameLabel uses "DisplayName", which a case-sensitive lookup
     * treats as a different key.
     */
    String displayName = "displayname";
    String address = "address";
    String phone = "phone";
    String value = "value";
    String isCaller = "isCaller";
    String videoStatus = "videoStatus";
    /**
     * Capitalised texts, unlike most keys in this group.
     */
    String callNumberName = "CallNumber";
    String callTypeName = "CallType";
    String remoteUri = "remoteUri";
    String remoteId = "remoteId";
    String rosterInfo = "rosterInfo";
    String contactItem = "contactItem";
    String whiteboardData = "whiteboardData";
    String deviceId = "deviceId";
    String sourceId = "sourceId";
    String state = "state";
    String datasourceKey = "datasourceKey";
    String shareType = "shareType";
    String whiteboardReason = "whiteboardReason";

    String operation = "operation";
    /**
     * The text "opeartion" differs from operation's text, so the two address separate entries.
     */
    String operationAlt = "opeartion";
    String callIndex = "callIndex";
    /**
     * Same text as callIndex, so both address one entry; callIndexSnake is the separate
     * "call_index" form.
     */
    String callIndexAlt = "callIndex";
    String callIndexSnake = "call_index";

    String messageAlt = "message";
    /**
     * Same text as CallKeys.CALLEE_URI_ALIAS, so both groups address one entry.
     */
    String calleeUriAlias = "callee_uri_alias";

    String recordMode = "record_mode";
    String isStart = "isStart";
    String isFormatted = "isFormatted";

    String type = "type";
    String nemoNumber = "nemoNumber";
    String deviceModel = "deviceModel";
    String hwVersion = "hwVersion";
    String osVersion = "osVersion";
    String swVersion = "swVersion";
    String sysType = "sysType";
    String path = "path";
    String isThumbnail = "isThumbnail";
    String mediaType = "mediaType";
    String uploadFileComments = "uploadFileComments";
    String uploadFileType = "uploadFileType";
    String filePath = "filePath";
    String deviceType = "deviceType";
    String electronicBadge = "electronicBadge";
    String port = "port";
    /**
     * snake_case like recordMode, while most neighbouring keys are camelCase.
     */
    String recordState = "record_state";
    String uri = "uri";
    String muteStatusList = "muteStatus_list";
    String enabled = "enabled";
    String isIdle = "isIdle";
    String reason = "reason";
    String resolution = "resolution";
    String event = "event";
    String devices = "devices";

    String timestamp = "timestamp";
    String layoutType = "layoutType";
    String layoutInfos = "layoutInfos";
    String resourceId = "resourceId";

    String userName = "userName";
    String password = "password";
    String ip = "ip";
    String vcnumber = "vcnumber";
    String isConfInvite = "isConfInvite";
    /**
     * Same text as CallKeys.CALL_MODE; newCallMode is a separate camelCase key.
     */
    String callModeSnake = "call_mode";
    String isMute = "isMute";
    String muteReason = "muteReason";

    String callException = "callException";
    String opNotification = "opNotification";

    String calleeUri = "callee_uri";
    String callUri = "callUri";

    String enableUnmuteQuery = "enableUnmuteQuery";

    String width = "width";
    String height = "height";
    String framerate = "framerate";
    String controlUri = "controlUri";
    String ssrc = "ssrc";

    String callId = "callId";
    String newCallIndex = "newCallIndex";
    String oldCallIndex = "oldCallIndex";
    /**
     * Same text as CallKeys.CALLER_NUMBER.
     */
    String callerNumberKey = "caller_number";
    String newCallMode = "newCallMode";
    String callEventType = "callEventType";

    String layoutUIResources = "layoutUIResources";
    /**
     * The text ends in upper-case "URI", unlike remoteUri's text.
     */
    String newRemoteUri = "newRemoteURI";

    String contentSupport = "contentSupport";

    /**
     * The text is "newMettingId", which does not follow the constant name, so a lookup with a
     * spelled-out name would miss it.
     */
    String newMeetingId = "newMettingId";
    String callInfo = "callInfo";
    String uriList = "uriList";
    String callContent = "callContent";
    String information = "information";
    String observerState = "observerState";
    String muteDisable = "muteDisable";
    String feccDisable = "feccDisable";
    String contentDisable = "contentDisable";
    String layoutIsLandscape = "layoutIsLandscape";
    String extraInfo = "extraInfo";
    String showContent = "showContent";

    String append = "append";
    String replace = "replace";
    /**
     * Same text as layoutUIResources.
     */
    String layoutUIResourcesAlt = "layoutUIResources";
    String sequence = "sequence";
    String dualStreamReason = "dualStreamReason";

    String isLocal = "isLocal";

    String metaDataFileName = "metaDataFileName";
    String thumnailFileName = "thumnailFileName";
    String autoRecordingParam = "autoRecordingParam";

    String key = "key";

    String isSubscribe = "isSubscribe";

    String clientId = "clientId";

    /**
     * The text is "audioFeature", not the constant name.
     */
    String audioEnhanceMethod = "audioFeature";

    String command = "command";
    String sendFeedback = "sendFeedback";
    String content = "content";

    String audioEvent = "audioEvent";

    String muteInfoList = "muteInfoList";
    String displayNameLabel = "DisplayName";

    String dualStreamState = "dualStreamState";
    String dualStreamType = "dualStreamType";

    /**
     * snake_case, while the neighbouring keys are camelCase or mixed case such as "outDRCGain".
     */
    String myPid = "my_pid";
    String mpDebugMask = "mpDebugMask";
    String mpDebugFolder = "mpDebugFolder";
    String logPath = "logPath";
    String logLevel = "logLevel";
    String aeFeatureMask = "aeFeatureMask";
    String outDrcGain = "outDRCGain";
    String nConsoleAudioConfig = "nConsoleAudioConfig";
    String audioAeDelay = "audioAEDelay";
    String audioAecMode = "audioAECMode";

    String dstUrilist = "dstUrilist";
    String notifyRemote = "notifyRemote";

    /**
     * Same text as password and CallKeys.PASSWORD.
     */
    String passwordAlt = "password";

    String chairmanMode = "chairmanMode";
    String motionDetected = "motionDetected";
    String faceDetected = "faceDetected";
    String brightness = "brightness";

    String nemoMachineType="nemoMachineType";

    String registrationId="RegistrationId";

    String config = "config";
    /**
     * Names and texts both read "nofitication_", so code must use them exactly as spelled here.
     */
    String nofitication_type = "nofitication_type";
    String nofitication_values = "nofitication_values";

    /**
     * Upper-case texts equal to their constant names.
     */
    String PSTN = "PSTN";
    String AUDIO_VIDEO = "AUDIO_VIDEO";

    String peertype = "peertype";
    String nocallcontrol="nocallcontrol";

    String faceArray = "faceArray";

    String key_ring_reminder = "key_ring_reminder";
    String key_control_camera = "key_control_camera";

    /**
     * snake_case "live_id", the same text as CallKeys.LIVE_ID; liveIdKey below is the separate
     * camelCase "liveId".
     */
    String liveId = "live_id";

    /**
     * Same text as append and CallKeys.APPEND.
     */
    String appendAlt = "append";
    String dualStreamSupport = "dualStreamSupport";

    String observerPermission = "observer_permission";
    String observerItems = "observer_items";
    String authorId = "authorId";

    String recordReason = "recordreason";
    String isEmergency = "is_emergency";

    String dtmf = "dtmf";

    String sdkFolder = "sdkFolder";
    /**
     * These DR_ keys combine an upper-case prefix with camelCase.
     */
    String drType = "DR_type";
    String drHostAddress = "DR_hostAddress";
    String drHttpsPort = "DR_httpsPort";
    String drHttpPort = "DR_httpPort";
    String layoutMode = "layoutMode";
    /**
     * Separate snake_case and camelCase forms of one name; a lookup matches only the form it uses.
     */
    String localTypeSnake = "local_type";
    String localType = "localType";
    String motorDirection = "motorDirection";
    String motorSpeed = "motorSpeed";
    String motorAngle = "motorAngle";
    String angle = "angle";
    String orientation = "orientation";
    String participantId = "participantId";
    /**
     * Same text as command.
     */
    String commandAlt = "command";
    String videoStreamRequests = "videoStreamRequests";
    String extraMetadata = "extraMetadata";
    String muteInput = "muteInput";
    String isSuccess = "isSuccess";
    String needRoster = "needRoster";
    String callAddedUris = "call_added_uris";
    String mp4FileName = "mp4FileName";
    String tel = "tel";
    /**
     * Same text as tel.
     */
    String telAlt = "tel";
    String dualStreamMode = "dualStreamMode";
    /**
     * Capitalised texts, like CallNumber and CallType above.
     */
    String contentState = "ContentState";
    String contentReason = "ContentReason";
    String enableAnnotation = "enableAnnotation";
    String aiParam = "aiParam";
    String localAiParam = "localAiParam";
    String aiCaptionInfo = "aiCaptionInfo";
    /**
     * snake_case texts such as this one and "callsession_state" sit among camelCase neighbours.
     */
    String makeCallResult = "makecall_result";
    String restUrl = "restUrl";
    String liveIdKey = "liveId";
    String callSessionState = "callsession_state";
    String checkPrivacy = "check_privacy";
    String checkContact = "check_contact";
    String rosterStart = "rosterStart";
    String rosterLength = "rosterLength";
    /**
     * Same text as CallKeys.SCHEDULED_EVENT_ID.
     */
    String scheduledEventId = "scheduledEventId";
}
