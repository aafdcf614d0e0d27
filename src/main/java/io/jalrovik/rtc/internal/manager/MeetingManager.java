/*
 * Bridges the app layer and the native call SDK for meetings. Each public send* method packs its
 * arguments into an android.os.Message whose what value matches a case in dispatch, and dispatch
 * unpacks it and calls the ICallSdk, usually with the index of the call that SessionManager
 * reports as connected or active. Native events arrive through onMessage. Some are forwarded as
 * copies to EventDispatcher, PushSocketManager or MediaManager; others first update
 * SessionManager, WhiteboardManager or AnnotationManager and are then forwarded. SessionManager
 * holds the shared state: whether a session is active, connected or incoming decides which call
 * index a request targets and how an invitation, accept, reject or disconnect is treated. init
 * must run before handleInitSdk or applyDebugConfig, because both dereference the stored Context.
 */
package io.jalrovik.rtc.internal.manager;

import android.content.Context;
import android.os.Message;
import android.text.TextUtils;

import io.jalrovik.rtc.internal.model.CustomLayout;
import io.jalrovik.rtc.internal.model.Event;
import io.jalrovik.rtc.internal.model.RosterElement;
import io.jalrovik.rtc.internal.model.RosterInfo;
import io.jalrovik.rtc.internal.model.XYFWKTypes;
import io.jalrovik.rtc.internal.observer.EventDispatcher;
import io.jalrovik.rtc.internal.observer.JNIObserver;
import io.jalrovik.rtc.internal.router.MessageRouter;
import unnamed.JsonUtils;
import io.jalrovik.rtc.internal.util.MapBuilder;
import io.jalrovik.rtc.internal.util.StorageUtils;
import io.jalrovik.rtc.internal.meeting.CallMeeting;
import io.jalrovik.rtc.internal.meeting.MeetingSession;
import io.jalrovik.rtc.internal.socket.SocketUri;
import io.jalrovik.rtc.model.meeting.DebugConfig;
import io.jalrovik.rtc.model.meeting.Information;
import io.jalrovik.rtc.model.meeting.SigCommonInfo;
import io.jalrovik.rtc.model.meeting.LayoutElement;
import io.jalrovik.rtc.model.meeting.LayoutResource;
import io.jalrovik.rtc.model.newlayout.LayoutRequest;

import java.io.File;
import java.net.URI;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import vulture.module.call.sdk.CallSdkImpl;
import vulture.module.call.sdk.CallSdkJni;
import vulture.module.call.sdk.ICallSdk;

public class MeetingManager extends MessageRouter implements EventDispatcher.EventListener {
    /**
     * Reason strings handed to callSdk.endCall. STATE_200_REASON ends the active call, either on a
     * plain reject or when handleAcceptCall swaps to an incoming call. SIG_486_REASON ends an
     * incoming call that is refused during a connected call, or an invitation that arrives while a
     * session is active but not connected.
     */
    private static final String STATE_200_REASON = "STATE:200";
    private static final String SIG_486_REASON = "SIG:486";
    /**
     * URI_SCHEME_SEPARATOR and SHARING_PATH mark the two ends of the host part that
     * handleWhiteboardChanged cuts out of a whiteboard URL and swaps for the configured host.
     */
    private static final String URI_SCHEME_SEPARATOR = "://";
    private static final String SHARING_PATH = "/sharing/";
    private static final String LOG_TAG = MeetingManager.class.getSimpleName();
    /**
     * Set only by init. handleInitSdk reads its assets and applyDebugConfig resolves the dump
     * directory from it, so both need init to have run first.
     */
    private Context context;

    private final java.util.logging.Logger logger = java.util.logging.Logger.getLogger(LOG_TAG);

    /**
     * Every native request in this class goes through this one ICallSdk instance, created together
     * with the singleton.
     */
    private ICallSdk callSdk = new CallSdkImpl();
    /**
     * Holds the last mode and type given to handleStartContentShare, under the keys share_mode and
     * share_type, so that stopContentShare can stop the same stream without being told its
     * parameters. Entries are overwritten but never removed.
     */
    private final Map<String, Integer> shareParams = new HashMap<>();

    /**
     * Registering in the constructor means native events reach onMessage as soon as the
     * singleton exists.
     */
    protected MeetingManager() {
        JNIObserver.getInstance().registerListener(this);
    }

    /**
     * Returns the one instance from SingletonHolder. The first call also constructs it, which
     * registers it with JNIObserver.
     */
    public static MeetingManager getInstance() {
        return MeetingManager.SingletonHolder.INSTANCE;
    }

    /**
     * Holder-class idiom: INSTANCE is built when getInstance first touches this class, and JVM
     * class initialisation makes that happen once, even with several threads.
     */
    private static class SingletonHolder {
        private static final MeetingManager INSTANCE = new MeetingManager();
    }

    /**
     * Entry point for native events from JNIObserver. Events not named in the switch are dropped.
     * Forwarded events use Message.obtain(message), which builds a new Message with the same what,
     * arg1, arg2 and obj plus a copy of the data, so each receiver gets its own object instead of
     * the one being handled here.
     */
    @Override
    public void onMessage(Message message) {
        Event event = Event.valueOf(message.what);
        switch (event) {
            case ON_MTG_SEND_SIG:
                // Signalling produced by the SDK is handed to PushSocketManager as a copy. The
                // reverse direction comes back in through sendRecvSig.
                PushSocketManager.getInstance().sendMessage(Message.obtain(message));
                break;

            case ON_MTG_MEMBER_CHG:
                // The app is notified before handleMemberChanged runs, so listeners see the roster
                // even when the call is then switched to audio-only.
                EventDispatcher.getInstance().sendMessage(Message.obtain(message));
                handleMemberChanged(message);
                break;

            case ON_MTG_INVITATION:
            case ON_MTG_CONF_INVITE:
                // Both invitation events share one handler, which decides between a new active
                // session, a second incoming session and an immediate hang-up.
                handleMeetingInvited(message);
                break;

            case ON_MTG_NETWORK_CHG:
            case ON_MTG_CONTROL_CHG:
            case ON_MTG_ECHO_DETECTED:
            case ON_MTG_SHARE_STATE_CHG:
            case ON_MTG_RECORDING_CHG:
            case ON_MTG_AIFACE_RECV:
            case ON_MTG_LOCALFACE_DETECTED:
            case ON_MTG_VIDEO_STATUS_CHG:
            case ON_MTG_HOLDED:
            case ON_MTG_IM_NOTIFICATION:
            case ON_MTG_LIVE_STATUS:
            case ON_MTG_IN_OUT_NOTIFY:
            case ON_MTG_MIC_DATA_BY_AE:
            case ON_MTG_CONF_STATE_CHG:
            case ON_MTG_STREAM_CHG:
            case ON_MTG_CONF_INFO_CHG:
            case ON_INFORMATION:
            case ON_CALL_MODE_CHANGE:
            case ON_MTG_SPEAKERS_CHANGED:
            case ON_MTG_SET_SOCKS_PROXY:
            case ON_SET_DR_SERVER:
            case ON_MTG_CONF_PROPERTY:
                // Pass-through events: nothing in this class reads them, and listeners receive a
                // copy unchanged.
                EventDispatcher.getInstance().sendMessage(Message.obtain(message));
                break;

            case ON_MTG_STATE_CHG:
                // State changes update SessionManager before anything is forwarded, so listeners
                // observe the updated sessions.
                handleMeetingStateChanged(message);
                break;

            case ON_MTG_WHITE_BOARD_CHG:
                handleWhiteboardChanged(message);
                break;

            case ON_MTG_ANNOTATION_STATE_CHANGED:
                handleAnnotationStateChanged(message);
                break;

            case ON_MTG_AUDIO_SRC_REQUEST:
            case ON_MTG_AUDIO_SRC_RELEASE:
            case ON_MTG_AUDIO_SINK_REQUEST:
            case ON_MTG_AUDIO_SINK_RELEASE:
            case ON_MTG_VIDEO_SRC_REQUEST:
            case ON_MTG_VIDEO_SRC_RELEASE:
                // Audio and video source and sink requests and releases are media concerns, so
                // MediaManager gets them without any session check here.
                MediaManager.getInstance().sendMessage(Message.obtain(message));
                break;

            case ON_MTG_CALL_EXCEPTION:
                // Exceptions are filtered by call index before they reach the app.
                handleCallException(message);
                break;
        }
    }

    /**
     * Handles the requests queued by this class's own send* methods, one Event per handler. Each
     * handler reads obj, arg1, arg2 or the data Bundle exactly as the matching send* method filled
     * it, so a change to one side has to be mirrored on the other.
     */
    @Override
    protected void dispatch(Message message) {
        Event event = Event.valueOf(message.what);
        switch (event) {
            case MTG_INIT_SDK:
                // Queued by init, which must have stored the Context before this handler runs.
                handleInitSdk(message);
                break;

            case MTG_SET_CONFIG:
                handleSetConfig(message);
                break;

            case MTG_GET_SIG_VER:
                handleGetSigVersion(message);
                break;

            case MTG_REQUEST_MEMBER:
                handleRequestRoster(message);
                break;

            case MTG_REQUEST_LAYOUT:
                handleCustomLayout(message);
                break;

            case MTG_SUBSCRIBE_MEMBER:
                handleSubscribeRoster(message);
                break;

            case MTG_SET_AUDIO_CONFIG:
                handleSetAudioConfig(message);
                break;

            case MTG_SET_NCONSOLE_CONFIG:
                handleSetNConsoleConfig(message);
                break;

            case MTG_SET_AUDIO_FEATURE:
                handleSetAudioFeature(message);
                break;

            case MTG_SET_AUDIO_EVENT:
                handleSetAudioEvent(message);
                break;

            case MTG_NOTIFY_NETWOK_CHG:
                handleNetworkChanged(message);
                break;

            case MTG_RECV_SIG:
                handleRecvSig(message);
                break;

            case MTG_JOIN_CALL:
                // Outgoing call: creates the session and starts the call in one step.
                handleJoinCall(message);
                break;

            case MTG_ACCEPT_CALL:
                handleAcceptCall(message);
                break;

            case MTG_REJECT_CALL:
                handleRejectCall(message);
                break;

            case MTG_LEAVE_CALL:
                handleLeaveCall(message);
                break;

            case MTG_SET_SPEAKER_MUTE:
                handleSetSpeakerMute(message);
                break;

            case MTG_SET_AUDIO_SPEAKER_MUTE:
                handleSpeakerMute(message);
                break;

            case MTG_SET_VIDEO_MUTE:
                handleVideoMute(message);
                break;

            case MTG_SET_MIC_MUTE:
                handleMicMute(message);
                break;

            case MTG_START_WHITE_BOARD:
                handleWhiteboardStart(message);
                break;

            case MTG_STOP_WHITE_BOARD:
                handleWhiteboardStop(message);
                break;

            case MTG_START_RECORDING:
                handleStartRecording(message);
                break;

            case MTG_STOP_RECORDING:
                handleStopRecording(message);
                break;

            case MTG_START_SHARING:
                handleDualStreamStart(message);
                break;

            case MTG_STOP_SHARING:
                handleDualStreamStop(message);
                break;

            case MTG_SET_MEETING_MODE:
                // The meeting mode arrives only as an index in arg1, so it is handed to
                // handleMeetingMode directly.
                handleMeetingMode(message.arg1);
                break;

            case MTG_START_CONTENT_SHARE:
                handleStartContentShare(message);
                break;

            case MTG_STOP_CONTENT_SHARE:
                // Nothing is read from the message; the mode and type come from shareParams.
                stopContentShare();
                break;

            case MTG_ADD_OTHER_CALLEE:
                handleAddOtherCallee(message);
                break;

            case MTG_CANCEL_ADD_CALLEE:
                handleCancelAddCallee(message);
                break;

            case MTG_ENABLE_LOCAL_FD:
                handleEnableLocalFd(message);
                break;

            case MTG_ENABLE_FACE_RECOGNIZE:
                handleEnableFaceRecognize(message);
                break;

            case AP_SHARE_UPDATE_PARAM:
                handleContentShareUpdate(message);
                break;

            case AP_SHARE_CONTENT_START:
                handleContentShareStart(message);
                break;

            case AP_SHARE_CONTENT_STOP:
                handleContentShareStop(message);
                break;

            case MTG_SEND_DTMF:
                handleSendDtmf(message);
                break;

            case MTG_REQUEST_NNEW_LAYOUT:
                handleRequestNewLayout(message);
                break;

            case MTG_SET_AUDIO_OUT_DRC_PARAM:
                handleSetAudioOutDrcParam(message);
                break;

            case ON_MTG_FORCE_LAYOUT:
                // Despite its ON_ prefix, this case is a request created by sendForceLayout, not a
                // native event.
                handleForceLayout(message);
                break;

            case MTG_NOTIFY_CDRRESULT:
                handleCdrResult(message);
                break;
            case MTG_SET_LAYOUT_CONFIG:
                handleSetLayoutConfig(message);
                break;

            case MTG_START_ANNOTATION:
                handleStartAnnotation(message);
                break;
            case MTG_STOP_ANNOTATION:
                handleStopAnnotation(message);
                break;

            case MTG_SEND_INFORMATIONN:
                handleSendInformation(message);
                break;

            case MET_VIDEO_CAMERA_ENABLE:
                handleVideoCameraEnable(message);
                break;

            case MEG_SUBSCRIBE_IN_OUT_REMINDER:
                handleInOutReminder(message);
                break;
            case MTG_FACE_DETECT:
                handleFaceDetect(message);
                break;

            case MTG_LOCAL_NAMEPLATE:
                handleLocalNameplate(message);
                break;
            case MTG_SET_NET_SAVE_MODE:
                handleNetSaveMode(message);
                break;

            case MTG_VALIDATE_SOCKET_PROXY:
                handleValidateSocksProxy(message);
                break;

            case MTG_FECC_REMOTE_CTRL:
                handleFeccRemoteCtrl(message);
                break;

            case MTG_ENABLE_UNMUTE_QUERY:
                handleEnableUnmuteQuery(message);
                break;

            case SET_DR_SERVER:
                handleSetDrServer(message);
                break;

            case UPDATE_DR_ACTION:
                handleUpdateDrAction(message);
                break;
        }
    }

    /**
     * The Bundle keys extraInfo and action are written by sendUpdateDrAction. A missing int key
     * reads as 0 from Bundle.getInt.
     */
    private void handleUpdateDrAction(Message message) {
        String extraInfo = message.getData().getString("extraInfo");
        int action = message.getData().getInt("action");
        callSdk.updateDRAction(action, extraInfo);
    }


    /**
     * Reads the four DR_ keys written by sendDrServer and passes them to setDRServer in the same
     * order.
     */
    private void handleSetDrServer(Message message) {
        String hostAddress = message.getData().getString("DR_hostAddress");
        int type = message.getData().getInt("DR_type");
        int httpsPort = message.getData().getInt("DR_httpsPort");
        int httpPort = message.getData().getInt("DR_httpPort");
        callSdk.setDRServer(hostAddress, type, httpsPort, httpPort);
    }

    /**
     * The proxy address and credentials travel in the message Bundle from sendValidateSocksProxy.
     * The port reads as 0 if the key is absent.
     */
    private void handleValidateSocksProxy(Message message) {
        String ip = message.getData().getString("ip");
        int port = message.getData().getInt("port");
        String userName = message.getData().getString("userName");
        String password = message.getData().getString("password");
        callSdk.validateSocksProxy(ip, port, userName, password);
    }

    private void handleVideoCameraEnable(Message message) {
        // The cast unboxes the Boolean that sendVideoCameraEnable autoboxed. No session is
        // involved; only MediaManager state changes.
        MediaManager.getInstance().setVideoOn((boolean) message.obj);
    }

    private void handleInitSdk(Message message) {
        // The layout-mode string passed to initSdk is fixed. The face detection model is then
        // loaded from the app's assets, which needs the Context stored by init.
        callSdk.initSdk("kLayoutModeNemoApp");
        CallSdkJni.initFaceDetectModel(context.getAssets());
    }

    private void handleJoinCall(Message message) {
        // Debug settings reach the SDK before the session is created and startCall runs.
        applyDebugConfig();

        // obj is the HashMap built by sendJoinCall. It is read here and then trimmed in place.
        Map map = (Map) message.obj;
        String calleeUri = (String) map.get("callee_uri");
        String password = (String) map.get("password");
        String liveId = (String) map.get("live_id");
        String scheduledEventId = (String) map.get("scheduledEventId");
        @SuppressWarnings("unchecked")
        ArrayList<String> calleeUriAlias = (ArrayList<String>) map.get("callee_uri_alias");
        // Unboxing requires these keys to hold Booleans and call_mode an Integer, as sendJoinCall
        // always stores them; a missing key would throw NullPointerException.
        boolean callMicMute = (boolean) map.get("call_mic_mute");
        boolean callVideoMute = (boolean) map.get("call_video_mute");
        // Two mute flags give startCall the initial mute state: audioFlag with first argument 0
        // and callMicMute, videoFlag with 2 and callVideoMute.
        List<XYFWKTypes.MuteFlag> muteFlags = new ArrayList<>();
        XYFWKTypes.MuteFlag audioFlag = new XYFWKTypes.MuteFlag(0, callMicMute);
        muteFlags.add(audioFlag);
        XYFWKTypes.MuteFlag videoFlag = new XYFWKTypes.MuteFlag(2, callVideoMute);
        muteFlags.add(videoFlag);
        XYFWKTypes.MeetingMode meetingMode =
                XYFWKTypes.MeetingMode.getMeetingModeByIndex((Integer) map.get("call_mode"));

        // The SDK supplies the call index that identifies this call in every later request and
        // state event.
        int index = callSdk.generateCallIndex();

        // Removing the consumed keys keeps them out of the JSON passed to startCall. For example,
        // password reaches startCall only as its own argument and never inside the JSON.
        map.remove("password");
        map.remove("callee_uri");
        map.remove("call_mode");
        map.remove("call_mic_mute");
        map.remove("call_video_mute");
        map.remove("live_id");
        map.remove("scheduledEventId");
        map.remove("callee_uri_alias");

        // The outgoing session is created and made active before startCall, so state events for
        // this index find a session in SessionManager.
        SessionManager.getInstance().createSession(index, XYFWKTypes.MeetingDirection.OUTGOING.ordinal(),
                meetingMode.name(), calleeUri);
        SessionManager.getInstance().setActiveIndex(index);
        // The mode ordinal is read back from the stored session rather than taken from
        // meetingMode. The empty-string and app_contact arguments are fixed.
        callSdk.startCall(index, calleeUri, "", SessionManager.getInstance().getSession(index).getMeetingMode().ordinal(),
                password, JsonUtils.toJson(map), "app_contact", muteFlags, liveId, scheduledEventId,
                calleeUriAlias);
    }

    /**
     * Ends whichever call is active. The session is removed first, then endCall receives the
     * reason from sendLeaveCall through obj.toString(), so the reason must not be null.
     */
    private void handleLeaveCall(Message message) {
        int index = SessionManager.getInstance().getActiveIndex();
        SessionManager.getInstance().removeSession(index);
        callSdk.endCall(index, message.obj.toString());
    }

    /**
     *
     * @param message obj phone callAddedUris
     */
    private void handleAddOtherCallee(Message message) {
        // Inputs come from the data Bundle rather than obj. With no connected session the request
        // is dropped without notice.
        String phone = message.getData().getString("phone");
        ArrayList<String> callAddedUris = message.getData().getStringArrayList("call_added_uris");

        if (SessionManager.getInstance().hasConnectedSession()) {
            int index = SessionManager.getInstance().getConnectedSession().getCallIndex();
            callSdk.addOtherCallee(index, phone, callAddedUris);
        }
    }

    /**
     *
     * @param message obj phone callAddedUris
     */
    private void handleCancelAddCallee(Message message) {
        // Reads the same Bundle keys as handleAddOtherCallee and targets the connected call's
        // index. With no connected session nothing is sent.
        String phone = message.getData().getString("phone");
        ArrayList<String> callAddedUris = message.getData().getStringArrayList("call_added_uris");

        if (SessionManager.getInstance().hasConnectedSession()) {
            int index = SessionManager.getInstance().getConnectedSession().getCallIndex();
            callSdk.cancelAddCallee(index, callAddedUris);
        }
    }

    private void handleNetworkChanged(Message message) {
        // A null local IP becomes an empty string, so setAudioConfig-style null handling is never
        // needed in the SDK for this argument; arg1 carries the network type from
        // sendNetworkChanged.
        callSdk.notifyNetworkChanged(message.arg1, message.obj != null ? message.obj.toString() : "");
    }

    private void handleSetAudioConfig(Message message) {
        // obj is the config key and arg1 its integer value, as packed by sendAudioConfig and by
        // the debug path that queues audio events.
        callSdk.setAudioConfig(message.obj.toString(), message.arg1);
    }

    private void handleSetAudioEvent(Message message) {
        // The event text is built by callers such as handleSpeakerMute and handleMicMute, for
        // example microphone mute.
        callSdk.setAudioEvent(message.obj.toString());
    }

    private void handleSetNConsoleConfig(Message message) {
        callSdk.setNConsoleAudioConfig(message.obj.toString());
    }

    private void handleSetAudioFeature(Message message) {
        // arg1 is the feature, arg2 the gain and obj the module, boxed as an Integer by
        // sendAudioFeature.
        callSdk.setAudioFeature(message.arg1, message.arg2, (Integer) message.obj);
    }

    private void handleSetAudioOutDrcParam(Message message) {
        // The cast unboxes the Float that sendAudioOutDrcParam autoboxed from its ratio.
        callSdk.setAudioOutDRCParam((Float) message.obj);
    }

    private void handleRequestRoster(Message message) {
        // arg1 is the start index and arg2 the maximum count, from requestMemberList.
        callSdk.requestRoster(message.arg1, message.arg2);
    }

    private void handleCustomLayout(Message message) {
        // The CustomLayout is built by sendRequestLayout.
        callSdk.customLayout((CustomLayout) message.obj);
    }

    private void handleRecvSig(Message message) {
        // Signalling can arrive as text or as raw bytes and goes to the matching SDK overload.
        // sendRecvSig always sends bytes; obj of any other type is ignored.
        if (message.obj instanceof String) {
            callSdk.notifyCallMsgReceived(message.obj.toString());
        } else if (message.obj instanceof byte[]) {
            callSdk.notifyCallMsgReceived((byte[]) message.obj);
        }
    }

    private void handleSetConfig(Message message) {
        // obj is the JSON string from sendSetConfig, including the bandwidth map built by
        // handleNetSaveMode.
        callSdk.setConfig(message.obj.toString());
    }



    private void handleGetSigVersion(Message message) {
        // Reads the version synchronously and caches it in SdkConfigStore. init queues this
        // request right after MTG_INIT_SDK, so it is handled after initialisation.
        String version = callSdk.getSigVersion();
        SdkConfigStore.getInstance().setSigVersion(version);
    }

    /**
     * Copies the user's DebugConfig into the SDK. Called by handleJoinCall before the call and by
     * handleAcceptCall after acceptCall. With no DebugConfig nothing is sent.
     */
    private void applyDebugConfig() {
        DebugConfig debugConfig = UserManager.getInstance().getDebugConfig();
        if (debugConfig != null) {
            // 音视频同步
            callSdk.enableAVSync(debugConfig.enableAVSync);

            // With the AE dump on, both the AE log folder and the audio config path point at the
            // same dump directory, each with a trailing separator, and StorageUtils enables
            // dumping. With it off, StorageUtils disables dumping.
            if (debugConfig.enableAudioAEDump) {
                callSdk.setAELoggingFolder(StorageUtils.getDumpDir(context).getAbsolutePath() + File.separator);
                callSdk.setAudioConfigPath(
                        StorageUtils.getDumpDir(context).getAbsolutePath() + File.separator);
                StorageUtils.getInstance().enableDump(context);
            } else {
                StorageUtils.getInstance().disableDump(context);
            }

            // Boolean flags reach setAudioConfig as integers: true becomes 1 and false 0. The same
            // mapping is used for each of the audio keys below.
            callSdk.setAudioConfig("enableAudioAEDump",
                    debugConfig.enableAudioAEDump ? 1 : 0);

            callSdk.setAudioConfig("enableAudioIODump",
                    debugConfig.enableAudioIODump ? 1 : 0);

            callSdk.setAudioConfig("enableAudioCodecDump",
                    debugConfig.enableAudioCodecDump ? 1 : 0);

            // 扬声器测试
            callSdk.setAudioConfig("enableSpeakerTest",
                    debugConfig.enableSpeakerTest ? 1 : 0);

            // enableDBA and enableMpDump take the booleans directly instead of the 1 or 0 form.
            callSdk.enableDBA(debugConfig.enableDBA);

            callSdk.enableMpDump(debugConfig.enableMpDump);

            callSdk.setAudioConfig("enableNewFc",
                    debugConfig.enableNewFc ? 1 : 0);
        }
    }

    private void handleCdrResult(Message message) {
        // isSuccess and id come from the Bundle filled by sendCdrResult.
        boolean isSuccess = message.getData().getBoolean("isSuccess");
        int id = message.getData().getInt("id");
        callSdk.notifyCDRResult(isSuccess, id);
    }

    private void handleForceLayout(Message message) {
        // The cast to long unboxes the Long that sendForceLayout autoboxed; an obj of another type
        // would throw ClassCastException.
        callSdk.setLayoutForceTarget((long) message.obj);
    }

    private void handleSubscribeRoster(Message message) {
        // The raw List holds the roster entries given to sendSubscribeMembers.
        callSdk.subscribeRoster((List) message.obj);
    }

    /**
     * Acts only on a connected peer-to-peer call. When the first roster element is audio-only, the
     * local call switches to audio-only unless it is already in that mode.
     */
    private void handleMemberChanged(Message message) {
        RosterInfo rosterInfo = (RosterInfo) message.obj;
        List<RosterElement> rosterElements = rosterInfo.getRosterElements();

        MeetingSession currentMeeting = SessionManager.getInstance().getConnectedSession();
        // rosterInfo must be non-null. An empty or null element list, or no connected session,
        // returns before element 0 is read.
        if (rosterElements == null || rosterElements.isEmpty() || currentMeeting == null) {
            return;
        }

        // Multi-party calls, marked when handleMeetingStateChanged sees a non-empty vcnumber, are
        // left alone.
        if (!currentMeeting.isPeerToPeer()) {
            return;
        }

        if (rosterElements.get(0).isIsAudioOnly()) {
            XYFWKTypes.MeetingMode oldMeetingMode = currentMeeting.getMeetingMode();
            if (oldMeetingMode != XYFWKTypes.MeetingMode.CallMode_AudioOnly) {
                // handleMeetingMode repeats the same-mode check, so this guard only avoids the
                // call.
                handleMeetingMode(XYFWKTypes.MeetingMode.CallMode_AudioOnly.ordinal());
            }
        }
    }

    /**
     * Makes the same decision as handleMeetingInvited; only the log text differs.
     */
    private void handleConfInvited(Message message) {
        XYFWKTypes.IncomingCall incomingCall = (XYFWKTypes.IncomingCall) message.obj;
        if (SessionManager.getInstance().getIncomingSession() != null) {
            return;
        }
        if (!SessionManager.getInstance().hasActiveSession()) {
            logger.info("onConfInvited 邀请--start: " + incomingCall.getCallIndex());
            SessionManager.getInstance().createSession(incomingCall.getCallIndex(),
                    XYFWKTypes.MeetingDirection.INCOMING.ordinal(),
                    incomingCall.getCallInfo().getCallMode(),
                    incomingCall.getCallInfo().getRemoteURI());
            SessionManager.getInstance().setActiveIndex(incomingCall.getCallIndex());

            EventDispatcher.getInstance().sendMessage(Message.obtain(message));
            logger.info("onConfInvited 邀请--end");
        } else if (SessionManager.getInstance().hasConnectedSession()) {
            logger.info("onConfInvited 通话中邀请--start");
            SessionManager.getInstance().createIncomingSession(incomingCall.getCallIndex(),
                    incomingCall.getCallInfo().getCallMode(), incomingCall.getCallInfo().getRemoteURI(),
                    incomingCall);

            EventDispatcher.getInstance().sendMessage(Message.obtain(message));
            logger.info("onConfInvited 通话中邀请--end");
        } else {
            logger.info("onConfInvited 通话中...--挂断当前");
            callSdk.endCall(incomingCall.getCallIndex(), SIG_486_REASON);
        }
    }

    /**
     * Decides how an invitation fits the current sessions. A second invitation while one is
     * pending is ignored. With no active session, the call becomes the active session and the app
     * is notified. During a connected call it is kept as the incoming session next to the
     * connected one. Otherwise, with a session active but not connected, the new call is ended
     * with SIG_486_REASON at once.
     */
    private void handleMeetingInvited(Message message) {
        XYFWKTypes.IncomingCall incomingCall = (XYFWKTypes.IncomingCall) message.obj;
        if (SessionManager.getInstance().getIncomingSession() != null) {
            return;
        }
        if (!SessionManager.getInstance().hasActiveSession()) {
            logger.info("onMeetingInvited not in call 邀请--start: " + incomingCall.getCallIndex());
            // The incoming call's index becomes active, so handleAcceptCall and handleRejectCall
            // reach it through getActiveIndex.
            SessionManager.getInstance().createSession(incomingCall.getCallIndex(),
                    XYFWKTypes.MeetingDirection.INCOMING.ordinal(),
                    incomingCall.getCallInfo().getCallMode(),
                    incomingCall.getCallInfo().getRemoteURI());
            SessionManager.getInstance().setActiveIndex(incomingCall.getCallIndex());

            EventDispatcher.getInstance().sendMessage(Message.obtain(message));
            logger.info("onMeetingInvited 邀请--end");
        } else if (SessionManager.getInstance().hasConnectedSession()) {
            logger.info("onMeetingInvited in call connected 通话中邀请--start");
            // The connected call stays active. The new call is reachable through
            // getIncomingSession, which handleAcceptCall uses to swap calls and handleRejectCall
            // uses to refuse only the new one.
            SessionManager.getInstance().createIncomingSession(incomingCall.getCallIndex(),
                    incomingCall.getCallInfo().getCallMode(), incomingCall.getCallInfo().getRemoteURI(),
                    incomingCall);

            EventDispatcher.getInstance().sendMessage(Message.obtain(message));
            logger.info("onMeetingInvited 通话中邀请--end");
        } else {
            logger.info("onMeetingInvited in call no connected SIG:486 通话中...--挂断当前");
            callSdk.endCall(incomingCall.getCallIndex(), SIG_486_REASON);
        }
    }


    /**
     * Updates the session's state first, then acts on CONNECTED and DISCONNECTED; for other states
     * the session update is the only effect. The incoming session is read before the switch
     * because clearIncomingSession runs after it.
     */
    private void handleMeetingStateChanged(Message message) {
        XYFWKTypes.CallStateChanged callStatusChanged =
                (XYFWKTypes.CallStateChanged) message.obj;
        logger.info("onMeetingStateChanged: " + callStatusChanged.getState());
        SessionManager.getInstance()
                .updateSession(callStatusChanged.getCallIndex(), callStatusChanged.getState(),
                        callStatusChanged.getMeetingId());

        MeetingSession incomingMeeting = SessionManager.getInstance().getIncomingSession();
        switch (callStatusChanged.getState()) {
            // 通话状态变更为已连接
            case "CALL_STATE_CONNECTED":

                // The connected call becomes active, which also covers an incoming call accepted
                // in place of a previous one.
                SessionManager.getInstance().setActiveIndex(callStatusChanged.getCallIndex());
                // Local audio starts through MediaManager's queue as soon as the call connects.
                Message msg = Message.obtain();
                msg.what = Event.AV_START_AUDIO.getValue();
                MediaManager.getInstance().sendMessage(msg);

                MeetingSession currentMeeting = SessionManager.getInstance().getConnectedSession();
                String vcnumber = callStatusChanged.getVcnumber();
                currentMeeting.setVcNumber(vcnumber);
                // An empty vcnumber marks the call as peer-to-peer; handleMemberChanged acts only
                // on such calls.
                currentMeeting.setPeerToPeer(TextUtils.isEmpty(vcnumber));

                // Starts from the mode preset by handleMeetingMode before the call connected, or
                // -1 when none was preset.
                int meetingModeIndex = currentMeeting.getPresetMeetingMode() != null
                        ? currentMeeting.getPresetMeetingMode().ordinal() : -1;
                String commonStr = callStatusChanged.getCommonStr();

                // The remote side can force audio-only. If the common info JSON reports the remote
                // call mode as CallMode_AudioOnly, the local mode follows it even when a different
                // mode was preset. Example: preset audio-video plus remote audio-only leaves
                // meetingModeIndex at the audio-only ordinal. The mpvc value from the same JSON is
                // stored on the session.
                if (!TextUtils.isEmpty(commonStr)) {
                    SigCommonInfo sigCommonInfo = JsonUtils.fromJson(commonStr,
                            SigCommonInfo.class);
                    if (sigCommonInfo != null) {
                        int remoteMeetingModeIndex = sigCommonInfo.getRemoteCallMode();
                        if (remoteMeetingModeIndex == XYFWKTypes.MeetingMode.CallMode_AudioOnly.ordinal()) {
                            meetingModeIndex = XYFWKTypes.MeetingMode.CallMode_AudioOnly.ordinal();
                        }
                        currentMeeting.setMpvc(sigCommonInfo.getMpvc());
                    }
                }

                // Only audio-only is applied here. Any other preset, or -1, leaves the call mode
                // unchanged.
                if (meetingModeIndex == XYFWKTypes.MeetingMode.CallMode_AudioOnly.ordinal()) {
                    handleMeetingMode(meetingModeIndex);
                }

                // Listeners are notified after the audio start and any mode change have been
                // queued.
                EventDispatcher.getInstance().sendMessage(Message.obtain(message));
                break;
            case "CALL_STATE_DISCONNECTED":
                // An active call that ends while an incoming one is pending is the call that
                // handleAcceptCall just ended to take the new one. Only its session is removed,
                // and no event is sent.
                if (incomingMeeting != null && callStatusChanged.getCallIndex() == SessionManager.getInstance().getActiveIndex()) {
                    logger.info("挂断当前的来电, 接听新来电 do nothing");
                    SessionManager.getInstance().removeSession(callStatusChanged.getCallIndex());
                } else {
                    // The pending incoming call ended before it was answered. The app gets
                    // ON_MTG_INVITATION_MISSED carrying the original IncomingCall instead of the
                    // disconnect event.
                    if (incomingMeeting != null
                            && incomingMeeting.getCallIndex() == callStatusChanged.getCallIndex()) {
                        Message missedMsg = Message.obtain();
                        missedMsg.what = Event.ON_MTG_INVITATION_MISSED.getValue();
                        missedMsg.obj = ((CallMeeting) incomingMeeting).getIncomingCall();
                        EventDispatcher.getInstance().sendMessage(missedMsg);
                    } else {
                        // Audio is stopped, the whiteboard released and the extra audio session
                        // closed only when no connected call remains. If another call is still
                        // connected, media keeps running.
                        if (!SessionManager.getInstance().hasConnectedSession()) {
                            Message stopAudioMsg = Message.obtain();
                            stopAudioMsg.what = Event.AV_STOP_AUDIO.getValue();
                            MediaManager.getInstance().sendMessage(stopAudioMsg);
                            WhiteboardManager.getInstance().release();

                            MediaManager.getInstance().closeExtraAudioSession();
                        }

                        //  会议挂断消息只通知来电消息之外的消息
                        EventDispatcher.getInstance().sendMessage(Message.obtain(message));
                    }
                    // Both the missed-invitation path and the normal disconnect path drop the
                    // session for this call index.
                    SessionManager.getInstance().removeSession(callStatusChanged.getCallIndex());
                }
                break;
        }
        // clearIncomingSession is called after every state change, whatever the state and
        // whichever call it belongs to.
        SessionManager.getInstance().clearIncomingSession();
    }

    /**
     * Forwards a call exception only when it belongs to the current meeting. A null exception, no
     * current meeting or another call index drops it. obj is replaced by the inner exception, and
     * this same message, not a copy, is passed on.
     */
    private void handleCallException(Message message) {
        XYFWKTypes.CallException callException = (XYFWKTypes.CallException) message.obj;
        MeetingSession currentMeeting = getCurrentMeeting();
        if (callException == null || currentMeeting == null || currentMeeting.getCallIndex() != callException.callIndex) {
            return;
        }
        message.obj = callException.exception;
        EventDispatcher.getInstance().sendMessage(message);
    }

    /**
     * A whiteboard event without an action or URL becomes ON_MTG_WHITEBOARD_ERROR carrying the
     * reason. Otherwise the URL gains the device URI, its host may be swapped, and start or stop
     * drives WhiteboardManager. In both cases the app then receives a copy.
     */
    private void handleWhiteboardChanged(Message message) {
        XYFWKTypes.WhiteboardState whiteboardState =
                (XYFWKTypes.WhiteboardState) message.obj;
        XYFWKTypes.WhiteboardData whiteboardData = whiteboardState.getWhiteboardData();
        String action = whiteboardData.getAction();
        String url = whiteboardData.getUrl();
        //  start, stop: url,   error: receive whiteboard state error
        if (TextUtils.isEmpty(action) || TextUtils.isEmpty(url)) {
            // The message itself is rewritten to the error event; the copy sent at the end carries
            // the new what and obj.
            message.what = Event.ON_MTG_WHITEBOARD_ERROR.getValue();
            message.obj = whiteboardState.getWhiteboardReason();
        } else {
            String uid = SdkConfigStore.getInstance().getDeviceUri();
            logger.info("deviceUri uid : " + SdkConfigStore.getInstance().getDeviceUri());
            // The device URI goes in as the uid parameter before any host rewrite, so it survives
            // the replacement.
            url = url + "&uid=" + uid;

            // 替换白板地址中的域名
            if (url.contains(URI_SCHEME_SEPARATOR) && url.contains(SHARING_PATH)
                    && !TextUtils.isEmpty(SdkConfigStore.getInstance().getHost())) {
                // httpStart skips the three characters of ://, and the host runs up to the start
                // of /sharing/. Example: with :// at index 5 and /sharing/ at index 20,
                // substring(8, 20) is the old host. String.replace swaps every occurrence of that
                // text in the URL, not only the one at the host position.
                int httpStart = url.indexOf(URI_SCHEME_SEPARATOR) + 3;
                int httpEnd = url.indexOf(SHARING_PATH);
                String netAddr = url.substring(httpStart, httpEnd);
                url = url.replace(netAddr, SdkConfigStore.getInstance().getHost());
                logger.info("rebuild white board url : " + url);
            }

            // The rewritten URL opens the whiteboard socket on start. Stop releases the
            // whiteboard, and any other action only forwards the event.
            if ("start".equals(action)) {
                SocketUri socketUri = new SocketUri();
                socketUri.setDefaultUri(URI.create(url));
                WhiteboardManager.getInstance().startSession(socketUri);
            } else if ("stop".equals(action)) {
                WhiteboardManager.getInstance().release();
            }
        }
        EventDispatcher.getInstance().sendMessage(Message.obtain(message));
    }

    /**
     * Builds the annotation socket URI from the event's URL plus the device URI. In the idle state
     * a start flag opens the annotation callback, while a reason of SIG:4448 or SIG:433, or an
     * annotation reason of SIG:433, resets AnnotationManager. The sending state also opens the
     * callback. A null payload skips all of this and is still forwarded.
     */
    private void handleAnnotationStateChanged(Message message) {
        XYFWKTypes.AnnotationStateChanged annotationStateChanged =
                (XYFWKTypes.AnnotationStateChanged) message.obj;
        if (annotationStateChanged != null) {
            StringBuilder urib = new StringBuilder();
            urib.append(annotationStateChanged.getUrl()).append("&uid=").append(
                    SdkConfigStore.getInstance().getDeviceUri());
            String uri = urib.toString();
            if ("ANNOTATION_STATE_IDLE".equals(annotationStateChanged.getState())) {
                if (annotationStateChanged.isStart()) {
                    SocketUri socketUri = new SocketUri();
                    socketUri.setDefaultUri(URI.create(uri));
                    AnnotationManager.getInstance().setCallback(socketUri);
                } else if ("SIG:4448".equals(
                        annotationStateChanged.getReason())
                        || "SIG:433".equals(
                        annotationStateChanged.getReason())
                        || "SIG:433".equals(
                        annotationStateChanged.getAnnotationReason())) {
                    AnnotationManager.getInstance().reset();
                }
            } else if ("ANNOTATION_STATE_SENDING".equals(annotationStateChanged.getState())) {
                SocketUri socketUri = new SocketUri();
                socketUri.setDefaultUri(URI.create(uri));
                AnnotationManager.getInstance().setCallback(socketUri);
            }
        }
        EventDispatcher.getInstance().sendMessage(Message.obtain(message));
    }

    /**
     * A connected session is required, but all SDK arguments come from the message: arg1, arg2 and
     * the Integer in obj.
     */
    private void handleDualStreamStart(Message message) {
        MeetingSession currentMeeting = SessionManager.getInstance().getConnectedSession();
        if (currentMeeting != null) {
            callSdk.dualStreamStart(message.arg1, message.arg2, (Integer) message.obj);
        }
    }

    /**
     * Same gate and argument layout as handleDualStreamStart.
     */
    private void handleDualStreamStop(Message message) {
        MeetingSession currentMeeting = SessionManager.getInstance().getConnectedSession();
        if (currentMeeting != null) {
            callSdk.dualStreamStop(message.arg1, message.arg2, (Integer) message.obj);
        }
    }

    /**
     * Only switches the local audio route: speakerphone is on exactly when not muted. The SDK call
     * is not told.
     */
    private void handleSetSpeakerMute(Message message) {
        boolean isMute = (boolean) message.obj;
        MediaManager.getInstance().setSpeakerphone(!isMute);
    }

    /**
     * Mutes the speaker media of the connected call, then queues an audio event string such as
     * speaker mute. The event is queued even when no call is connected.
     */
    private void handleSpeakerMute(Message message) {
        boolean isMute = (boolean) message.obj;
        MeetingSession currentMeeting = SessionManager.getInstance().getConnectedSession();
        if (currentMeeting != null) {
            int callIndex = currentMeeting.getCallIndex();
            callSdk.mute(callIndex, "MeidaType_Speaker", isMute, "");
        }
        // getInstance() is this same singleton, so the event goes through this class's own queue
        // to handleSetAudioEvent.
        getInstance().sendAudioEvent("speaker " + (isMute ? "mute" : "unmute"));
    }

    /**
     * With a connected call: returns if the mode is unchanged; otherwise stores the new mode,
     * starts or stops local video to match, tells the SDK the mode with the current mute states,
     * and emits ON_MTG_MEETING_MODE. With no connected call the mode is only preset on the active
     * session, for handleMeetingStateChanged to read when the call connects.
     */
    private void handleMeetingMode(int callMode) {
        MeetingSession currentMeeting = SessionManager.getInstance().getConnectedSession();
        if (currentMeeting != null) {
            int callIndex = currentMeeting.getCallIndex();
            if (currentMeeting.getMeetingMode().ordinal() == callMode) {
                return;
            }
            currentMeeting.setMeetingMode(XYFWKTypes.MeetingMode.getNameByValue(callMode));

            // Video muted by the user stays stopped; only unmuted local video follows the mode
            // switch. obj false goes with both the stop and the start request.
            boolean localVideoMuted = MediaManager.getInstance().isVideoMuted();
            logger
                    .info("handleMeetingMode localVideoMuted：" + localVideoMuted + ",callMode: " + callMode);
            if (callMode == XYFWKTypes.MeetingMode.CallMode_AudioOnly.ordinal()) {
                if (!localVideoMuted) {
                    Message msg = Message.obtain();
                    msg.what = Event.AV_STOP_VIDEO.getValue();
                    msg.obj = false;
                    MediaManager.getInstance().sendMessage(msg);
                }
            } else if (callMode == XYFWKTypes.MeetingMode.CallMode_AudioVideo.ordinal()) {
                if (!localVideoMuted) {
                    Message msg = Message.obtain();
                    msg.what = Event.AV_START_VIDEO.getValue();
                    msg.obj = false;
                    MediaManager.getInstance().sendMessage(msg);
                }
            }

            boolean isMicMute = MediaManager.getInstance().isMicMuted();
            boolean isVideoMute = MediaManager.getInstance().isVideoMuted();
            // The SDK receives the new mode together with the mic and video mute states read from
            // MediaManager.
            callSdk.changeCallMode(callIndex, callMode, isMicMute, isVideoMute);

            Message msg = Message.obtain();
            msg.what = Event.ON_MTG_MEETING_MODE.getValue();
            msg.obj = callMode;
            // obj carries the mode index as an Integer for listeners.
            EventDispatcher.getInstance().sendMessage(msg);
        } else {
            // 预 会场会议模式
            MeetingSession localMeetingSession =
                    SessionManager.getInstance().getSession(SessionManager.getInstance().getActiveIndex());
            if (localMeetingSession != null) {
                // This early return compares callMode with the session's current mode, not with
                // its preset mode.
                if (localMeetingSession.getMeetingMode().ordinal() == callMode) {
                    return;
                }
                localMeetingSession.setPresetMeetingMode(XYFWKTypes.MeetingMode.getNameByValue(callMode));
            }
        }
    }

    /**
     * Needs a connected call and both stored share parameters. If handleStartContentShare never
     * ran, nothing is stopped.
     */
    private void stopContentShare() {
        MeetingSession currentSession = SessionManager.getInstance().getConnectedSession();
        if (currentSession == null) {
            return;
        }
        int callIndex = currentSession.getCallIndex();
        Integer shareMode = shareParams.get("share_mode");
        Integer shareType = shareParams.get("share_type");
        if (shareMode == null || shareType == null) {
            return;
        }
        callSdk.dualStreamStop(callIndex, shareMode, shareType);
    }

    private void handleStartContentShare(Message message) {
        int mode = message.arg1;
        int type = message.arg2;
        // 更新入参
        shareParams.put("share_mode", mode);
        shareParams.put("share_type", type);
        MeetingSession currentSession = SessionManager.getInstance().getConnectedSession();
        if (currentSession == null) {
            return;
        }
        int callIndex = currentSession.getCallIndex();
        // Unlike handleDualStreamStart, the call index comes from the connected session and mode
        // and type from arg1 and arg2.
        callSdk.dualStreamStart(callIndex, mode, type);
    }

    /**
     * The three AP_SHARE handlers need no session. obj carries the image path from
     * sendShareUpdateParam or sendStartShare.
     */
    private void handleContentShareUpdate(Message message) {
        String url = (String) message.obj;
        callSdk.contentShareToApUpdateParam(url);
    }

    private void handleContentShareStart(Message message) {
        String url = (String) message.obj;
        callSdk.contentShareToApStart(url);
    }

    private void handleContentShareStop(Message message) {
        callSdk.contentShareToApStop();
    }

    private void handleStartAnnotation(Message message) {
        MeetingSession currentMeeting = SessionManager.getInstance().getConnectedSession();
        if (currentMeeting != null) {
            int callIndex = currentMeeting.getCallIndex();
            callSdk.startAnnotation(callIndex);
        }
    }

    /**
     * With a pending incoming session, meaning an invitation during a connected call, the active
     * call is ended with STATE_200_REASON and the incoming one accepted in the chosen mode. The
     * resulting disconnect for the old index takes the first DISCONNECTED branch in
     * handleMeetingStateChanged. Otherwise the active session created by handleMeetingInvited is
     * accepted. Debug config is applied after acceptCall in both cases.
     */
    private void handleAcceptCall(Message message) {
        Map map = (Map) message.obj;
        XYFWKTypes.MeetingMode meetingMode =
                XYFWKTypes.MeetingMode.getMeetingModeByIndex((Integer) map.get("call_mode"));
        MeetingSession incomingMeeting = SessionManager.getInstance().getIncomingSession();
        // In the first branch this index is the connected call being dropped; in the second it is
        // the invited call being accepted.
        int index = SessionManager.getInstance().getActiveIndex();
        if (incomingMeeting != null) {
            logger.info("接听通话中的来电--start");
            // The mode is stored on the session first, and acceptCall then reads it back as an
            // ordinal; the final false argument is fixed.
            incomingMeeting.setMeetingMode(meetingMode.name());
            callSdk.endCall(index, STATE_200_REASON);
            callSdk.acceptCall(incomingMeeting.getCallIndex(), incomingMeeting.getRemoteUri(),
                    incomingMeeting.getMeetingMode().ordinal(), false);
            logger.info(
                    "接听通话中的来电--end callIndex: " + index + ", incoming Index: " + incomingMeeting
                            .getCallIndex());
        } else {
            logger.info("接听来电--start");
            MeetingSession localMeetingSession = SessionManager.getInstance().getSession(index);
            localMeetingSession.setMeetingMode(meetingMode.name());
            callSdk.acceptCall(index, localMeetingSession.getRemoteUri(), localMeetingSession.getMeetingMode().ordinal(), false);
            logger.info("接听来电--end");
        }

        applyDebugConfig();
    }

    /**
     * With an incoming session pending, only that call is refused with SIG_486_REASON and the
     * connected call continues. Otherwise the active call is ended with STATE_200_REASON. No
     * session is removed here; removal follows the DISCONNECTED state event.
     */
    private void handleRejectCall(Message message) {
        MeetingSession incomingMeeting = SessionManager.getInstance().getIncomingSession();
        int index = SessionManager.getInstance().getActiveIndex();
        logger.info("callIndex: " + index);
        if (incomingMeeting != null) {
            logger.info("挂断通话中的来电--start");
            callSdk.endCall(incomingMeeting.getCallIndex(), SIG_486_REASON);
            logger.info("挂断通话中的来电--end index: " + incomingMeeting.getCallIndex());
        } else {
            logger.info("挂断来电--start");
            callSdk.endCall(index, STATE_200_REASON);
            logger.info("挂断来电--end");
        }
    }

    /**
     * Whiteboard start and stop need a connected call and use its index; without one the request
     * is dropped.
     */
    private void handleWhiteboardStart(Message message) {
        MeetingSession currentSession = SessionManager.getInstance().getConnectedSession();
        if (currentSession != null) {
            callSdk.whiteboardStart(SessionManager.getInstance().getConnectedSession().getCallIndex());
        }
    }

    private void handleWhiteboardStop(Message message) {
        MeetingSession currentSession = SessionManager.getInstance().getConnectedSession();
        if (currentSession != null) {
            callSdk.whiteboardStop(SessionManager.getInstance().getConnectedSession().getCallIndex());
        }
    }

    /**
     * The SDK mute is sent only for a connected call, but local video is started or stopped in
     * every case, so the camera follows the setting even outside a call.
     */
    private void handleVideoMute(Message message) {
        boolean isVideoMute = (boolean) message.obj;
        MeetingSession currentMeeting = SessionManager.getInstance().getConnectedSession();
        if (currentMeeting != null) {
            int callIndex = currentMeeting.getCallIndex();
            callSdk.mute(callIndex, "MeidaType_PeopleVideo", isVideoMute, "");
        }

        if (isVideoMute) {
            MediaManager.getInstance().stopVideo();
        } else {
            MediaManager.getInstance().startVideo();
        }
    }

    /**
     * The mute state and reason come from the Bundle written by sendMicMute. The SDK call, the
     * audio event and the MediaManager flag run in that order, and the last two happen even with
     * no connected call.
     */
    private void handleMicMute(Message message) {
        boolean isMicMute = message.getData().getBoolean("isMute");
        String muteReason = message.getData().getString("muteReason");
        MeetingSession currentMeeting = SessionManager.getInstance().getConnectedSession();
        if (currentMeeting != null) {
            int callIndex = currentMeeting.getCallIndex();
            callSdk.mute(callIndex, "MeidaType_Audio", isMicMute, muteReason);
        }
        getInstance().sendAudioEvent("microphone " + (isMicMute ? "mute" : "unmute"));

        MediaManager.getInstance().setMicMute(isMicMute);
    }

    /**
     * Recording targets the connected call by both its index and remote URI; the false flag is
     * fixed. Stopping uses the same pair.
     */
    private void handleStartRecording(Message message) {
        MeetingSession currentMeeting = SessionManager.getInstance().getConnectedSession();
        if (currentMeeting != null) {
            int callIndex = currentMeeting.getCallIndex();
            String callUri = currentMeeting.getRemoteUri();
            callSdk.startRecording(callIndex, callUri, false);
        }
    }

    private void handleStopRecording(Message message) {
        MeetingSession currentMeeting = SessionManager.getInstance().getConnectedSession();
        if (currentMeeting != null) {
            int callIndex = currentMeeting.getCallIndex();
            String callUri = currentMeeting.getRemoteUri();
            callSdk.stopRecording(callIndex, callUri);
        }
    }

    /**
     * obj unboxes to the subscribe flag from setInOutReminder.
     */
    private void handleInOutReminder(Message message) {
        boolean subscribe = (boolean) message.obj;
        callSdk.subscribeInOutReminder(subscribe);
    }

    private void handleStopAnnotation(Message message) {
        MeetingSession currentMeeting = SessionManager.getInstance().getConnectedSession();
        if (currentMeeting != null) {
            int callIndex = currentMeeting.getCallIndex();
            callSdk.stopAnnotation(callIndex);
        }
    }

    /**
     * The Information object was already serialized to JSON by sendInformation. It is sent to the
     * listed URIs only while a call is connected.
     */
    private void handleSendInformation(Message message) {
        String information = message.getData().getString("information");
        ArrayList<String> dstUriList = message.getData().getStringArrayList("dstUrilist");
        if (SessionManager.getInstance().hasConnectedSession()) {
            int index = SessionManager.getInstance().getConnectedSession().getCallIndex();
            callSdk.sendInformation(index, dstUriList, information);
        }
    }

    /**
     * type and state come from the Bundle written by sendFaceDetect.
     */
    private void handleFaceDetect(Message message) {
        int type = message.getData().getInt("type");
        boolean state = message.getData().getBoolean("state");
        callSdk.faceDetect(type, state);
    }

    private void handleLocalNameplate(Message message) {
        // obj unboxes to the flag from sendLocalNameplate.
        callSdk.broadcastLocalNameplate((boolean) message.obj);
    }

    /**
     * Caps both directions at 500 * 1024 = 512000 in save mode, or 10000 * 1024 = 10240000
     * otherwise; the cast to long happens before multiplying. The map goes as JSON through
     * sendSetConfig, so it reaches the SDK in a later dispatch rather than here.
     */
    private void handleNetSaveMode(Message message) {
        boolean saveMode = (boolean) message.obj;
        Map map = new HashMap(2);
        if (saveMode) {
            map.put("KEY_DBA_UP_LINK_LIMIT", (long) 500 * 1024);
            map.put("KEY_DBA_DOWN_LINK_LIMIT", (long) 500 * 1024);
        } else {
            map.put("KEY_DBA_UP_LINK_LIMIT", (long) 10000 * 1024);
            map.put("KEY_DBA_DOWN_LINK_LIMIT", (long) 10000 * 1024);
        }

        // 弱网模式
        sendSetConfig(JsonUtils.toJson(map));
    }

    /**
     * The layout mode and resource list come from the map built by sendLayoutConfig.
     */
    private void handleSetLayoutConfig(Message message) {
        Map map = (Map) message.obj;
        String layoutMode = (String) map.get("layoutMode");
        @SuppressWarnings("unchecked") ArrayList<LayoutResource> layoutUIResources =
                (ArrayList<LayoutResource>) map.get("layoutUIResources");
        callSdk.setLayoutConfig(layoutMode, layoutUIResources);
    }

    /**
     * The call index was captured by sendDtmf when the request was queued, not when it is handled.
     */
    private void handleSendDtmf(Message message) {
        Map map = (Map) message.obj;
        int index = (int) map.get("meeting_send_dtmf_index");
        String dstUri = (String) map.get("meeting_send_dtmf_uri");
        String dtmf = (String) map.get("meeting_send_dtmf_key");
        callSdk.sendDtmf(index, dstUri, dtmf);
    }

    /**
     * Goes straight to setConfig as a one-key JSON object, for example enableFaceRecognize set to
     * true, without a second pass through the queue.
     */
    private void handleEnableFaceRecognize(Message message) {
        boolean enable = (boolean) message.obj;
        Map map = MapBuilder.of("enableFaceRecognize", enable);
        callSdk.setConfig(JsonUtils.toJson(map));
    }

    private void handleEnableLocalFd(Message message) {
        boolean enabled = (boolean) message.obj;
        callSdk.enableLocalFD(enabled);
    }

    private void handleEnableUnmuteQuery(Message message) {
        boolean enabled = (boolean) message.obj;
        callSdk.enableUnmuteQuery(enabled);
    }

    /**
     * arg1 is the duration in milliseconds from sendFeccRemoteCtrl; remoteId and command come from
     * the Bundle.
     */
    private void handleFeccRemoteCtrl(Message message) {
        String remoteIndex = message.getData().getString("remoteId");
        String commandJson = message.getData().getString("command");
        callSdk.farEndHardwareControl(remoteIndex, commandJson, message.arg1);
    }

    private void handleRequestNewLayout(Message message) {
        // The LayoutRequest from sendRequestNewLayout is passed through unchanged.
        LayoutRequest layoutRequest = (LayoutRequest) message.obj;
        callSdk.requestLayout(layoutRequest);
    }

    /**
     * Must be the first call on this manager: stores the Context, then queues SDK initialisation
     * followed by the signalling version query.
     */
    public void init(Context context) {
        this.context = context;
        sendInitSdk();
        sendGetSigVersion();
    }

    /**
     * Wraps the given layout list in a CustomLayout with mode 1+N and with immediate and forced
     * update set, and queues it for customLayout.
     */
    public void sendRequestLayout(List<LayoutElement> layoutInfolist) {
        CustomLayout customLayout = new CustomLayout();
        customLayout.setImmediate(true);
        customLayout.setForceUpdate(true);
        customLayout.setLayoutMode("1+N");
        customLayout.setLayoutInfos(layoutInfolist);

        Message msg = Message.obtain();
        msg.what = Event.MTG_REQUEST_LAYOUT.getValue();
        msg.obj = customLayout;
        sendMessage(msg);
    }

    public void sendRequestNewLayout(LayoutRequest layoutRequest) {
        Message msg = Message.obtain();
        msg.what = Event.MTG_REQUEST_NNEW_LAYOUT.getValue();
        msg.obj = layoutRequest;
        sendMessage(msg);
    }

    /**
     * Also queued by init; normally not needed again.
     */
    public void sendInitSdk() {
        Message msg = Message.obtain();
        msg.what = Event.MTG_INIT_SDK.getValue();
        sendMessage(msg);
    }

    public void sendGetSigVersion() {
        Message msg = Message.obtain();
        msg.what = Event.MTG_GET_SIG_VER.getValue();
        sendMessage(msg);
    }

    /**
     * Also used by handleNetSaveMode to deliver the bandwidth limits.
     */
    public void sendSetConfig(String config) {
        Message msg = Message.obtain();
        msg.what = Event.MTG_SET_CONFIG.getValue();
        msg.obj = config;
        sendMessage(msg);
    }

    /**
     * arg1 and arg2 carry the paging values read by handleRequestRoster.
     */
    public void requestMemberList(int startIndex, int maxCount) {
        Message msg = Message.obtain();
        msg.what = Event.MTG_REQUEST_MEMBER.getValue();
        msg.arg1 = startIndex;
        msg.arg2 = maxCount;
        sendMessage(msg);
    }

    public void sendSubscribeMembers(List<String> roster) {
        Message msg = Message.obtain();
        msg.what = Event.MTG_SUBSCRIBE_MEMBER.getValue();
        msg.obj = roster;
        sendMessage(msg);
    }

    /**
     * key travels in obj and value in arg1.
     */
    public void sendAudioConfig(String key, int value) {
        Message msg = Message.obtain();
        msg.what = Event.MTG_SET_AUDIO_CONFIG.getValue();
        msg.obj = key;
        msg.arg1 = value;
        sendMessage(msg);
    }

    public void sendNConsoleConfig(String config) {
        Message msg = Message.obtain();
        msg.what = Event.MTG_SET_NCONSOLE_CONFIG.getValue();
        msg.obj = config;
        sendMessage(msg);
    }

    /**
     * sendValidateSocksProxy
     *
     * @param ip       服务器ip
     * @param port     端口
     * @param userName 用户名
     * @param password 密码
     */
    public void sendValidateSocksProxy(String ip, int port, String userName, String password) {
        Message msg = Message.obtain();
        msg.what = Event.MTG_VALIDATE_SOCKET_PROXY.getValue();
        msg.getData().putString("ip", ip);
        msg.getData().putInt("port", port);
        msg.getData().putString("userName", userName);
        msg.getData().putString("password", password);
        sendMessage(msg);
    }

    /**
     * module is autoboxed into obj because arg1 and arg2 are already used.
     */
    public void sendAudioFeature(int feature, int gain, int module) {
        Message msg = Message.obtain();
        msg.what = Event.MTG_SET_AUDIO_FEATURE.getValue();
        msg.arg1 = feature;
        msg.arg2 = gain;
        msg.obj = module;
        sendMessage(msg);
    }

    /**
     * Also called from handleSpeakerMute and handleMicMute with fixed mute and unmute strings.
     */
    public void sendAudioEvent(String event) {
        Message msg = Message.obtain();
        msg.what = Event.MTG_SET_AUDIO_EVENT.getValue();
        msg.obj = event;
        sendMessage(msg);
    }

    /**
     * A null localIp is allowed and becomes an empty string in handleNetworkChanged.
     */
    public void sendNetworkChanged(int networkType, String localIp) {
        Message msg = Message.obtain();
        msg.what = Event.MTG_NOTIFY_NETWOK_CHG.getValue();
        msg.arg1 = networkType;
        msg.obj = localIp;
        sendMessage(msg);
    }

    /**
     * callerNumber is stored as "caller_number", the one key handleJoinCall leaves in the JSON extra.
     */
    public void sendJoinCall(String calleeUri, String password, String callerNumber, int callMode,
                             boolean callMicMute, boolean callVideoMute, String liveId, String scheduledEventId,
                             ArrayList<String> calleeUriAlias) {
        Map map = new HashMap();
        map.put("callee_uri", calleeUri);
        map.put("password", password);
        map.put("caller_number", callerNumber);
        map.put("call_mode", callMode);
        map.put("call_mic_mute", callMicMute);
        map.put("call_video_mute", callVideoMute);
        map.put("live_id", liveId);
        map.put("scheduledEventId", scheduledEventId);
        map.put("callee_uri_alias", calleeUriAlias);

        Message msg = Message.obtain();
        msg.what = Event.MTG_JOIN_CALL.getValue();
        msg.obj = map;
        sendMessage(msg);
    }

    /**
     * Only the mode travels. Which call is accepted is decided in handleAcceptCall from
     * SessionManager.
     */
    public void sendAcceptCall(int callMode) {
        Map map = new HashMap();
        map.put("call_mode", callMode);

        Message msg = Message.obtain();
        msg.what = Event.MTG_ACCEPT_CALL.getValue();
        msg.obj = map;
        sendMessage(msg);
    }

    /**
     * Carries no data; handleRejectCall picks the target from SessionManager.
     */
    public void sendRejectCall() {
        Message msg = Message.obtain();
        msg.what = Event.MTG_REJECT_CALL.getValue();
        sendMessage(msg);
    }

    /**
     * The reason must be non-null, since handleLeaveCall calls toString on it.
     */
    public void sendLeaveCall(String reason) {
        Message msg = Message.obtain();
        msg.what = Event.MTG_LEAVE_CALL.getValue();
        msg.obj = reason;
        sendMessage(msg);
    }

    /**
     * sendSpeakerMute only changes the local speakerphone route, while sendAudioSpeakerMute mutes
     * speaker media in the connected SDK call.
     */
    public void sendSpeakerMute(boolean isMute) {
        Message msg = Message.obtain();
        msg.what = Event.MTG_SET_SPEAKER_MUTE.getValue();
        msg.obj = isMute;
        sendMessage(msg);
    }

    public void sendAudioSpeakerMute(boolean isMute) {
        Message msg = Message.obtain();
        msg.what = Event.MTG_SET_AUDIO_SPEAKER_MUTE.getValue();
        msg.obj = isMute;
        sendMessage(msg);
    }

    /**
     * handleVideoMute both informs the connected call and starts or stops local video.
     */
    public void sendVideoMute(boolean isMute) {
        Message msg = Message.obtain();
        msg.what = Event.MTG_SET_VIDEO_MUTE.getValue();
        msg.obj = isMute;
        sendMessage(msg);
    }

    /**
     * Whiteboard, recording and annotation requests carry no data; each handler uses the connected
     * call and drops the request without one.
     */
    public void sendStartWhiteBoard() {
        Message msg = Message.obtain();
        msg.what = Event.MTG_START_WHITE_BOARD.getValue();
        sendMessage(msg);
    }

    public void sendStopWhiteBoard() {
        Message msg = Message.obtain();
        msg.what = Event.MTG_STOP_WHITE_BOARD.getValue();
        sendMessage(msg);
    }

    /**
     * arg1 carries an ordinal of XYFWKTypes.MeetingMode, compared against ordinals in
     * handleMeetingMode.
     */
    public void sendMeetingMode(int meetingModeIndex) {
        Message msg = Message.obtain();
        msg.what = Event.MTG_SET_MEETING_MODE.getValue();
        msg.arg1 = meetingModeIndex;
        sendMessage(msg);
    }

    /**
     * The mode and type are remembered in shareParams when handled, for sendStopContentShare.
     */
    public void sendStartContentShare(int shareMode, int shareType) {
        Message msg = Message.obtain();
        msg.what = Event.MTG_START_CONTENT_SHARE.getValue();
        msg.arg1 = shareMode;
        msg.arg2 = shareType;
        sendMessage(msg);
    }

    public void sendStopContentShare() {
        Message msg = Message.obtain();
        msg.what = Event.MTG_STOP_CONTENT_SHARE.getValue();
        sendMessage(msg);
    }

    public void sendStartRecording() {
        Message msg = Message.obtain();
        msg.what = Event.MTG_START_RECORDING.getValue();
        sendMessage(msg);
    }

    public void sendStopRecording() {
        Message msg = Message.obtain();
        msg.what = Event.MTG_STOP_RECORDING.getValue();
        sendMessage(msg);
    }

    public void sendStartAnnotation() {
        Message msg = Message.obtain();
        msg.what = Event.MTG_START_ANNOTATION.getValue();
        sendMessage(msg);
    }

    public void sendStopAnnotation() {
        Message msg = Message.obtain();
        msg.what = Event.MTG_STOP_ANNOTATION.getValue();
        sendMessage(msg);
    }

    public void sendCdrResult(boolean isSuccess, int id) {
        Message msg = Message.obtain();
        msg.what = Event.MTG_NOTIFY_CDRRESULT.getValue();
        msg.getData().putBoolean("isSuccess", isSuccess);
        msg.getData().putInt("id", id);
        sendMessage(msg);
    }

    /**
     * Incoming signalling bytes go back to the SDK through handleRecvSig.
     */
    public void sendRecvSig(byte[] msgBuffer) {
        Message msg = Message.obtain();
        msg.what = Event.MTG_RECV_SIG.getValue();
        msg.obj = msgBuffer;
        sendMessage(msg);
    }

    /**
     * The reason is passed to the SDK mute call as is.
     */
    public void sendMicMute(boolean isMute, String muteReason) {
        Message msg = Message.obtain();
        msg.what = Event.MTG_SET_MIC_MUTE.getValue();
        msg.getData().putBoolean("isMute", isMute);
        msg.getData().putString("muteReason", muteReason);
        sendMessage(msg);
    }

    public void sendLayoutConfig(String layoutMode, ArrayList<LayoutResource> layoutUIResources) {
        Map map = new HashMap<>();
        map.put("layoutMode", layoutMode);
        map.put("layoutUIResources", layoutUIResources);

        Message msg = Message.obtain();
        msg.what = Event.MTG_SET_LAYOUT_CONFIG.getValue();
        msg.obj = map;
        sendMessage(msg);
    }

    /**
     * Captures the active index now, so the tones go to the call that is active at this moment.
     */
    public void sendDtmf(String dstUri, String dtmf) {
        Map map = new HashMap<>();
        map.put("meeting_send_dtmf_index", SessionManager.getInstance().getActiveIndex());
        map.put("meeting_send_dtmf_uri", dstUri);
        map.put("meeting_send_dtmf_key", dtmf);

        Message msg = Message.obtain();
        msg.what = Event.MTG_SEND_DTMF.getValue();
        msg.obj = map;
        sendMessage(msg);
    }

    /**
     * ratio is autoboxed to a Float for handleSetAudioOutDrcParam.
     */
    public void sendAudioOutDrcParam(float ratio) {
        Message msg = Message.obtain();
        msg.what = Event.MTG_SET_AUDIO_OUT_DRC_PARAM.getValue();
        msg.obj = ratio;
        sendMessage(msg);
    }

    public void sendVideoCameraEnable(boolean isEnable) {
        Message msg = Message.obtain();
        msg.obj = isEnable;
        msg.what = Event.MET_VIDEO_CAMERA_ENABLE.getValue();
        sendMessage(msg);
    }

    /**
     * sequence is autoboxed to a Long and unboxed in handleForceLayout.
     */
    public void sendForceLayout(long sequence) {
        Message msg = Message.obtain();
        msg.what = Event.ON_MTG_FORCE_LAYOUT.getValue();
        msg.obj = sequence;
        sendMessage(msg);
    }

    /**
     * true selects the lower bandwidth caps in handleNetSaveMode.
     */
    public void sendNetSaveMode(boolean isNetSave) {
        Message msg = Message.obtain();
        msg.what = Event.MTG_SET_NET_SAVE_MODE.getValue();
        msg.obj = isNetSave;
        sendMessage(msg);
    }

    public void sendFaceDetect(int type, boolean state) {
        Message msg = Message.obtain();
        msg.what = Event.MTG_FACE_DETECT.getValue();
        msg.getData().putInt("type", type);
        msg.getData().putBoolean("state", state);
        sendMessage(msg);
    }

    /**
     * Parameter names match the Bundle keys read by handleSetDrServer.
     */
    public void sendDrServer(String DR_hostAddress, int DR_type, int DR_httpsPort, int DR_httpPort) {
        Message msg = Message.obtain();
        msg.what = Event.SET_DR_SERVER.getValue();
        msg.getData().putString("DR_hostAddress", DR_hostAddress);
        msg.getData().putInt("DR_type", DR_type);
        msg.getData().putInt("DR_httpsPort", DR_httpsPort);
        msg.getData().putInt("DR_httpPort", DR_httpPort);
        sendMessage(msg);
    }

    /**
     * Uses the same queue path as the send* methods despite its name.
     */
    public void setInOutReminder(boolean subscribe) {
        Message msg = Message.obtain();
        msg.what = Event.MEG_SUBSCRIBE_IN_OUT_REMINDER.getValue();
        msg.obj = subscribe;
        sendMessage(msg);
    }

    public void sendLocalNameplate(boolean isEnable) {
        Message msg = Message.obtain();
        msg.what = Event.MTG_LOCAL_NAMEPLATE.getValue();
        msg.obj = isEnable;
        sendMessage(msg);
    }

    /**
     * durationMs is carried in arg1, the identifiers in the Bundle.
     */
    public void sendFeccRemoteCtrl(String remoteIndex, String commandJson, int durationMs) {
        Message msg = Message.obtain();
        msg.what = Event.MTG_FECC_REMOTE_CTRL.getValue();
        msg.getData().putString("remoteId", remoteIndex);
        msg.getData().putString("command", commandJson);
        msg.arg1 = durationMs;
        sendMessage(msg);
    }

    /**
     * Unlike the send* methods, this calls the SDK directly on the caller's thread instead of
     * going through dispatch.
     */
    public void setMicDataByAeEnabled(boolean enabled) {
        callSdk.setMicDataByAEEnabled(enabled);
    }

    public void sendEnableFaceRecognize(boolean enable) {
        Message msg = Message.obtain();
        msg.what = Event.MTG_ENABLE_FACE_RECOGNIZE.getValue();
        msg.obj = enable;
        sendMessage(msg);
    }

    public void sendEnableUnmuteQuery(boolean enable) {
        Message msg = Message.obtain();
        msg.what = Event.MTG_ENABLE_UNMUTE_QUERY.getValue();
        msg.obj = enable;
        sendMessage(msg);
    }

    public void sendEnableLocalFd(boolean enable) {
        Message msg = Message.obtain();
        msg.what = Event.MTG_ENABLE_LOCAL_FD.getValue();
        msg.obj = enable;
        sendMessage(msg);
    }

    /**
     * The image path goes to contentShareToApStart; sendStopShare stops it and
     * sendShareUpdateParam changes it.
     */
    public void sendStartShare(String imagePath) {
        Message msg = Message.obtain();
        msg.what = Event.AP_SHARE_CONTENT_START.getValue();
        msg.obj = imagePath;
        sendMessage(msg);
    }

    public void sendStopShare() {
        Message msg = Message.obtain();
        msg.what = Event.AP_SHARE_CONTENT_STOP.getValue();
        sendMessage(msg);
    }

    public void sendShareUpdateParam(String imagePath) {
        Message msg = Message.obtain();
        msg.what = Event.AP_SHARE_UPDATE_PARAM.getValue();
        msg.obj = imagePath;
        sendMessage(msg);
    }

    /**
     * Ignored by the handler unless a call is connected.
     */
    public void sendAddOtherCallee(String phone, ArrayList<String> callAddedUris) {
        Message msg = Message.obtain();
        msg.what = Event.MTG_ADD_OTHER_CALLEE.getValue();
        msg.getData().putString("phone", phone);
        msg.getData().putStringArrayList("call_added_uris", callAddedUris);
        sendMessage(msg);
    }

    public void sendCancelAddCallee(ArrayList<String> callAddedUris) {
        Message msg = Message.obtain();
        msg.what = Event.MTG_CANCEL_ADD_CALLEE.getValue();
        msg.getData().putStringArrayList("call_added_uris", callAddedUris);
        sendMessage(msg);
    }

    /**
     * information is serialized to JSON here, so the handler only passes a string on.
     */
    public void sendInformation(ArrayList<String> dstUriList, Information information) {
        Message msg = Message.obtain();
        msg.what = Event.MTG_SEND_INFORMATIONN.getValue();
        msg.getData().putString("information", JsonUtils.toJson(information));
        msg.getData().putStringArrayList("dstUrilist", dstUriList);
        sendMessage(msg);
    }

    /**
     * Parameter order differs from updateDRAction, which receives action first.
     */
    public void sendUpdateDrAction(String extraInfo, int action) {
        Message msg = Message.obtain();
        msg.what = Event.UPDATE_DR_ACTION.getValue();
        msg.getData().putString("extraInfo", extraInfo);
        msg.getData().putInt("action", action);
        sendMessage(msg);
    }

    /**
     * The statistics and version getters call the SDK directly and return its values as they are.
     */
    public Map<String, Object> getStatistics() {
        return callSdk.getStatistics();
    }

    public String getStatisticsInfo() {
        return callSdk.getStatisticsInfo();
    }

    public String getSigVersion() {
        return callSdk.getSigVersion();
    }

    /**
     * Looks up the session at the active index, which handleMeetingInvited sets before a call
     * connects, so this can be a session that is still ringing.
     */
    public MeetingSession getCurrentMeeting() {
        return SessionManager.getInstance()
                .getSession(SessionManager.getInstance().getActiveIndex());
    }

    /**
     * Based on hasActiveSession, not hasConnectedSession, so an invited but unanswered call also
     * counts.
     */
    public boolean isInCall() {
        return SessionManager.getInstance().hasActiveSession();
    }

    /**
     * Asks the SDK to save its dump through a direct call rather than the queue.
     */
    public void saveDump() {
        callSdk.saveDump();
    }
}
