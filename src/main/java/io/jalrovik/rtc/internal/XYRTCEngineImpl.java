/*
 * Serves as the engine behind the SDK's XYRTCEngineEx API. Outgoing calls are forwarded to manager
 * singletons: meeting, media, user, API, push socket, chat, whiteboard, annotation and logs.
 * Incoming events arrive as android Messages through EventDispatcher; handleEvent maps each
 * Message.what to an Event, turns the payload (XYFWKTypes objects, Bundles, maps or plain values)
 * into the public model classes, and hands the result to dispatchToHandlers or
 * dispatchToCallbacks. Those post one Runnable per registered listener to a main-looper Handler,
 * so listener calls run on the main thread and an Exception thrown by one is logged rather than
 * rethrown. create must run before events can arrive, since it adds the first handler, registers
 * this object with EventDispatcher and initialises SdkManager; destroy empties both listener
 * registries before shutting SdkManager down.
 */
package io.jalrovik.rtc.internal;

import android.content.Context;
import android.log.LogFormData;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import io.jalrovik.rtc.Settings;
import io.jalrovik.rtc.XYRTCEngineEventHandler;
import io.jalrovik.rtc.proxy.ApiAccess;
import io.jalrovik.rtc.proxy.EngineProxyFactory;
import io.jalrovik.rtc.internal.capture.AudioEvents;
import io.jalrovik.rtc.internal.http.model.LoginResponse;
import io.jalrovik.rtc.internal.http.model.RestMessage;
import io.jalrovik.rtc.internal.manager.AnnotationManager;
import io.jalrovik.rtc.internal.manager.ApiManager;
import io.jalrovik.rtc.internal.manager.ImManager;
import io.jalrovik.rtc.internal.manager.SdkLogManager;
import io.jalrovik.rtc.internal.manager.MediaManager;
import io.jalrovik.rtc.internal.manager.MeetingManager;
import io.jalrovik.rtc.internal.manager.PushSocketManager;
import io.jalrovik.rtc.internal.manager.SdkManager;
import io.jalrovik.rtc.internal.manager.UserManager;
import io.jalrovik.rtc.internal.manager.WhiteboardManager;
import unnamed.JsonUtils;
import com.jalrovik.net.util.StringUtils;
import io.jalrovik.rtc.internal.meeting.AEMicData;
import io.jalrovik.rtc.internal.meeting.MeetingSession;
import io.jalrovik.rtc.internal.model.DrServerInfo;
import io.jalrovik.rtc.internal.model.Event;
import io.jalrovik.rtc.internal.model.RosterElement;
import io.jalrovik.rtc.internal.model.RosterInfo;
import io.jalrovik.rtc.internal.model.SDKLayoutInfo;
import io.jalrovik.rtc.internal.model.XYFWKTypes;
import io.jalrovik.rtc.internal.observer.EventDispatcher;
import io.jalrovik.rtc.internal.socket.SocketUri;
import io.jalrovik.rtc.model.annotation.ClearAllLineMessage;
import io.jalrovik.rtc.model.annotation.ReceiptMessage;
import io.jalrovik.rtc.model.meeting.AIParam;
import io.jalrovik.rtc.model.meeting.AudioMeter;
import io.jalrovik.rtc.model.meeting.CommonJson;
import io.jalrovik.rtc.model.meeting.ConfPropertyInfo;
import io.jalrovik.rtc.model.meeting.ConnectState;
import io.jalrovik.rtc.model.meeting.DebugConfig;
import io.jalrovik.rtc.model.meeting.InOutMeetingInfo;
import io.jalrovik.rtc.model.meeting.Information;
import io.jalrovik.rtc.model.meeting.InvitationInfo;
import io.jalrovik.rtc.model.meeting.LayoutElement;
import io.jalrovik.rtc.model.meeting.LayoutResource;
import io.jalrovik.rtc.model.meeting.MeetingCtrlInfo;
import io.jalrovik.rtc.model.meeting.MeetingData;
import io.jalrovik.rtc.model.meeting.MeetingInfo;
import io.jalrovik.rtc.model.meeting.MeetingMemberInfo;
import io.jalrovik.rtc.model.meeting.MeetingModeInfo;
import io.jalrovik.rtc.model.meeting.MeetingStateInfo;
import io.jalrovik.rtc.model.meeting.MemberInfo;
import io.jalrovik.rtc.model.meeting.RenameInfo;
import io.jalrovik.rtc.model.meeting.Speaker;
import io.jalrovik.rtc.model.meeting.Statistics;
import io.jalrovik.rtc.model.meeting.StreamInfo;
import io.jalrovik.rtc.model.meeting.UserInfo;
import io.jalrovik.rtc.model.meeting.VideoInfo;
import io.jalrovik.rtc.model.newlayout.ConferenceInfo;
import io.jalrovik.rtc.model.newlayout.LayoutRequest;
import io.jalrovik.rtc.model.ws.BusinessNotification;
import io.jalrovik.rtc.model.ws.MeetingMsgNotification;
import io.jalrovik.rtc.model.ws.RealtimeNotification;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.logging.Logger;

import org.json.JSONException;
import org.json.JSONObject;

import vulture.module.call.sdk.CallSdkJni;

/**
 * Only getInstance can build the engine, because the constructor is private. Listeners come in two
 * kinds: public XYRTCEngineEventHandler objects, and Callback objects that receive a separate set
 * of events such as chat, annotation, IM and business notifications.
 */
public class XYRTCEngineImpl implements XYRTCEngineEx, EventDispatcher.EventListener {

    private static final String TAG = "XYRTCEngineImpl";
    private final Logger logger = Logger.getLogger(TAG);
    /**
     * Typed as the interface because it holds what EngineProxyFactory.createProxy returns, not the
     * bare engine. It is volatile so the double-checked locking in getInstance publishes a fully
     * built object to other threads.
     */
    private static volatile XYRTCEngineEx instance;

    /**
     * Every listener notification is posted here, so handlers and callbacks always run on the main
     * thread whatever thread the EventDispatcher message arrived on.
     */
    private final Handler uiHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void dispatchMessage(@NonNull Message msg) {
            // Runnables posted with post() carry a callback; only those get the try/catch, so an
            // Exception from one listener is logged and the main looper keeps running, and the
            // other listeners' Runnables still run.
            if (msg.getCallback() != null) {
                try {
                    msg.getCallback().run();

                } catch (Exception e) {
                    // Only the exception's message is logged; the stack trace is dropped.
                    logger.info("error in dispatch ui message, because: " + e.getMessage());
                }
            } else {
                // Plain messages without a Runnable take the normal Handler path; this engine only
                // posts Runnables here.
                super.dispatchMessage(msg);
            }
        }
    };
    /**
     * Used as a concurrent set: the Integer value is always 0 and carries no meaning. Being a
     * ConcurrentHashMap lets addHandler and removeHandler run on any thread while
     * dispatchToHandlers iterates, without a ConcurrentModificationException.
     */
    private final ConcurrentHashMap<XYRTCEngineEventHandler, Integer> eventHandlers = new ConcurrentHashMap<>();
    /**
     * Same set-like use as eventHandlers, for Callback listeners; the two registries are
     * independent, and each event goes to one of them, chosen by its handle method.
     */
    private final ConcurrentHashMap<Callback, Integer> callbacks = new ConcurrentHashMap<>();

    /**
     * Lets each handle method pass a lambda naming the one handler method to call with
     * already-built data; dispatchToHandlers applies it once per registered handler on the main
     * thread.
     */
    interface HandlerNotifier {
        void dispatch(XYRTCEngineEventHandler handler);
    }

    /**
     * Counterpart of HandlerNotifier for the Callback registry, used by dispatchToCallbacks.
     */
    interface CallbackNotifier {
        void dispatch(Callback callback);
    }

    /**
     * Native libraries are loaded as part of construction, so they are in place before getInstance
     * returns the first engine and before any manager call made through it.
     */
    private XYRTCEngineImpl() {
        initLibraries();
    }

    /**
     * msg.obj must be the error text as a String; it is reported to handlers under the fixed code
     * "API:13001".
     */
    private void handleCallError(Message msg) {
        String error = (String) msg.obj;
        dispatchToHandlers(h -> h.onError("API:13001", error));
    }

    /**
     * msg.obj must be a Boolean; the holding flag is passed to callbacks unchanged.
     */
    private void handleMeetingHolding(Message msg) {
        Boolean holding = (Boolean) msg.obj;
        dispatchToCallbacks(c -> c.onMeetingHolding(holding));
    }

    /**
     * Copies an IncomingCall into the public InvitationInfo. The meeting mode is sent as the
     * ordinal of XYFWKTypes.MeetingMode, so the int apps see depends on the enum's declaration
     * order; reordering its constants changes the values.
     */
    private void handleInvitation(Message msg) {
        final XYFWKTypes.IncomingCall incomingCall = (XYFWKTypes.IncomingCall) msg.obj;
        final InvitationInfo invitationInfo = new InvitationInfo();
        invitationInfo.meetingIndex = incomingCall.getCallIndex();
        invitationInfo.meetingMode = XYFWKTypes.MeetingMode.valueOf(incomingCall.getCallInfo().getCallMode()).ordinal();
        invitationInfo.meetingState = incomingCall.getCallInfo().getCallState();
        invitationInfo.remoteNumber = incomingCall.getCallInfo().getRemoteNumber();
        invitationInfo.remoteUri = incomingCall.getCallInfo().getRemoteURI();
        // Null names become "" so handlers get a non-null remote name.
        invitationInfo.remoteName = StringUtils.orDefault(incomingCall.getCallInfo().getRemoteName(), "");
        invitationInfo.remoteType = incomingCall.getCallInfo().getRemoteDeviceType();
        invitationInfo.displayNum = incomingCall.getCallInfo().getDisplayNum();
        invitationInfo.confUri = incomingCall.getCallInfo().getConfUri();
        // Conference name gets the same null-to-"" default as the remote name.
        invitationInfo.confName = StringUtils.orDefault(incomingCall.getCallInfo().getConfName(), "");
        invitationInfo.groupvc = incomingCall.getCallInfo().getGroupvc();
        dispatchToHandlers(h -> h.onMeetingInvited(invitationInfo));
    }

    /**
     * Builds a MeetingMemberInfo from the RosterInfo in msg.obj. Counts, content sender and active
     * speaker are copied as they are. Each of the two lists is assigned only when its roster list
     * is non-null and non-empty; otherwise the field keeps MeetingMemberInfo's default.
     */
    private void handleMemberChanged(Message msg) {
        RosterInfo rosterInfo = (RosterInfo) msg.obj;
        MeetingMemberInfo meetingMemberInfo = new MeetingMemberInfo();
        meetingMemberInfo.contentId = rosterInfo.getContentSenderPid();
        meetingMemberInfo.activeSpeakerId = rosterInfo.getActiveSpeakerPid();
        meetingMemberInfo.contentCount = rosterInfo.getContentTotalNum();
        meetingMemberInfo.memberCount = rosterInfo.getParticipantsNum();
        // Same ordinal mapping as in handleInvitation: the int follows MeetingMode's declaration
        // order.
        meetingMemberInfo.meetingMode = XYFWKTypes.MeetingMode.valueOf(rosterInfo.getCallMode()).ordinal();
        if (rosterInfo.getContentRosterElements() != null && rosterInfo.getContentRosterElements().size() > 0) {
            meetingMemberInfo.contentInfos = new ArrayList<>();
            // Content senders are mapped field for field like the participants below; the two
            // loops must be kept in step when a MemberInfo field is added.
            for (RosterElement rosterElement : rosterInfo.getContentRosterElements()) {
                MemberInfo memberInfo = new MemberInfo();
                memberInfo.feccOri = rosterElement.getFeccOri();
                memberInfo.participantId = rosterElement.getParticipantId();
                memberInfo.isAudioMuted = rosterElement.isIsAudioMute();
                memberInfo.isVideoMuted = rosterElement.isIsVideoMute();
                memberInfo.isRequested = rosterElement.isIsRequested();
                memberInfo.isAudioOnly = rosterElement.isIsAudioOnly();
                memberInfo.isTelephone = rosterElement.isIsTelephone();
                memberInfo.isMarkEnable = rosterElement.isAnnotationEnable();
                memberInfo.remoteUri = rosterElement.getDeviceId();
                memberInfo.remoteName = StringUtils.orDefault(rosterElement.getDeviceName(), "");
                memberInfo.remoteNumber = rosterElement.getDeviceAlias();
                memberInfo.remoteType = rosterElement.getDeviceType();
                meetingMemberInfo.contentInfos.add(memberInfo);
            }
        }
        // Participant list, mapped exactly like the content list above.
        if (rosterInfo.getRosterElements() != null && rosterInfo.getRosterElements().size() > 0) {
            meetingMemberInfo.memberInfos = new ArrayList<>();
            for (RosterElement rosterElement : rosterInfo.getRosterElements()) {
                MemberInfo memberInfo = new MemberInfo();
                memberInfo.feccOri = rosterElement.getFeccOri();
                memberInfo.participantId = rosterElement.getParticipantId();
                memberInfo.isAudioMuted = rosterElement.isIsAudioMute();
                memberInfo.isVideoMuted = rosterElement.isIsVideoMute();
                memberInfo.isRequested = rosterElement.isIsRequested();
                memberInfo.isAudioOnly = rosterElement.isIsAudioOnly();
                memberInfo.isTelephone = rosterElement.isIsTelephone();
                memberInfo.isMarkEnable = rosterElement.isAnnotationEnable();
                memberInfo.remoteUri = rosterElement.getDeviceId();
                memberInfo.remoteName = StringUtils.orDefault(rosterElement.getDeviceName(), "");
                memberInfo.remoteNumber = rosterElement.getDeviceAlias();
                memberInfo.remoteType = rosterElement.getDeviceType();
                meetingMemberInfo.memberInfos.add(memberInfo);
            }
        }
        dispatchToHandlers(h -> h.onMeetingMemberChanged(meetingMemberInfo));
    }

    /**
     * msg.obj must be an Integer; it is unboxed and passed to onMeetingModeChanged without
     * mapping.
     */
    private void handleMeetingMode(Message msg) {
        int mode = (int) msg.obj;
        dispatchToHandlers(h -> h.onMeetingModeChanged(mode));
    }

    /**
     * Copies a CallStateChanged into MeetingStateInfo one field at a time. The common string goes
     * out as extra, and the VC number goes out as virtualNumber.
     */
    private void handleMeetingStateChanged(Message msg) {
        final XYFWKTypes.CallStateChanged callStateChanged = (XYFWKTypes.CallStateChanged) msg.obj;
        final MeetingStateInfo meetingStateInfo = new MeetingStateInfo();
        meetingStateInfo.meetingIndex = callStateChanged.getCallIndex();
        meetingStateInfo.meetingId = callStateChanged.getMeetingId();
        meetingStateInfo.meetingState = callStateChanged.getState();
        meetingStateInfo.virtualNumber = callStateChanged.getVcnumber();
        meetingStateInfo.remoteUri = callStateChanged.getRemoteURI();
        meetingStateInfo.extra = callStateChanged.getCommonStr();
        meetingStateInfo.reason = callStateChanged.getReason();
        dispatchToHandlers(h -> h.onMeetingStateChanged(meetingStateInfo));
    }

    /**
     * Converts a LayoutChanged into StreamInfo. videoInfos is assigned only when there are layout
     * entries; each SDKLayoutInfo becomes one VideoInfo in the same order.
     */
    private void handleStreamChanged(Message msg) {
        XYFWKTypes.LayoutChanged layoutChanged = (XYFWKTypes.LayoutChanged) msg.obj;
        StreamInfo streamInfo = new StreamInfo();
        streamInfo.hasContent = layoutChanged.isHasContent();
        streamInfo.memberCount = layoutChanged.getParticipantsCount();
        if (layoutChanged.getLayoutInfos() != null && layoutChanged.getLayoutInfos().size() > 0) {
            streamInfo.videoInfos = new ArrayList<>();
            for (SDKLayoutInfo layoutInfo : layoutChanged.getLayoutInfos()) {
                VideoInfo videoInfo = new VideoInfo();
                videoInfo.participantId = layoutInfo.getParticipantId();
                videoInfo.dataSourceId = layoutInfo.getDataSourceID();
                videoInfo.feccOri = layoutInfo.getFeccOri();
                // height/width and videoHeight/videoWidth below are both filled from the same
                // getVideoHeight/getVideoWidth, while origHeight/origWidth come from the separate
                // ori values.
                videoInfo.height = layoutInfo.getVideoHeight();
                videoInfo.width = layoutInfo.getVideoWidth();
                videoInfo.isActiveSpeaker = layoutInfo.isActiveSpeaker();
                videoInfo.isAudioMuted = layoutInfo.isAudioMute();
                videoInfo.isVideoMuted = layoutInfo.isVideoMute();
                videoInfo.isAudioOnly = layoutInfo.isAudioOnly();
                videoInfo.isContent = layoutInfo.isContent();
                videoInfo.origHeight = layoutInfo.getOriHeight();
                videoInfo.origWidth = layoutInfo.getOriWidth();
                videoInfo.sessionId = layoutInfo.getSessionId();
                videoInfo.sessionType = layoutInfo.getSessionType();
                videoInfo.remoteUri = layoutInfo.getRemoteID();
                videoInfo.remoteName = StringUtils.orDefault(layoutInfo.getRemoteName(), "");
                videoInfo.remoteType = layoutInfo.getRemoteType();
                videoInfo.remoteNumber = layoutInfo.getRemotePhone();
                videoInfo.remoteAvatar = layoutInfo.getRemotePicture();
                videoInfo.videoState = layoutInfo.getLayoutVideoState();
                videoInfo.videoMuteReason = layoutInfo.getVideoMuteReason();
                videoInfo.uiResource = layoutInfo.getUiResource();
                // remoteId takes the layout's uid, while remoteUri above takes getRemoteID; the
                // two are different fields.
                videoInfo.remoteId = layoutInfo.getUid();
                videoInfo.videoWidth = layoutInfo.getVideoWidth();
                videoInfo.videoHeight = layoutInfo.getVideoHeight();
                streamInfo.videoInfos.add(videoInfo);
            }
        }
        dispatchToHandlers(h -> h.onMeetingStreamChanged(streamInfo));
    }

    /**
     * Whiteboard failures use their own code, "API:13002", so apps can tell them from call errors
     * ("API:13001").
     */
    private void handleWhiteboardError(Message msg) {
        String error = (String) msg.obj;
        dispatchToHandlers(h -> h.onError("API:13002", error));
    }

    /**
     * Unpacks the AEMicData in msg.obj into the six separate arguments of onMicDataByAEReady:
     * data, length, format type, sample rate, channels and bits per sample.
     */
    private void handleMicDataByAE(Message msg) {
        final AEMicData aeMicData = (AEMicData) msg.obj;
        dispatchToHandlers(h -> h.onMicDataByAEReady(aeMicData.getData(), aeMicData.getLength(), aeMicData.getFormatType(), aeMicData.getSamplesPerSec(), aeMicData.getNumChannels(), aeMicData.getBitsPerSample()));
    }

    /**
     * msg.obj is an Integer level, forwarded unchanged.
     */
    private void handleNetworkIndicator(Message msg) {
        int level = (int) msg.obj;
        dispatchToHandlers(h -> h.onNetworkIndicatorChanged(level));
    }

    /**
     * Uses 1 for connected, the same value getConnectionState returns while the push socket is
     * connected.
     */
    private void handleConnected(Message msg) {
        dispatchToHandlers(h -> h.onConnectionStateChanged(1));
    }

    /**
     * Every disconnect is reported as state 0 first. The tag in msg.arg1 picks the extra step: for
     * 4001 or 4003 handlers are also sent "API:10002" / "kick out", and UserManager.handleFailure
     * runs, the same call logout makes.
     */
    private void handleDisconnected(Message msg) {
        dispatchToHandlers(h -> h.onConnectionStateChanged(0));
        int tag = msg.arg1;
        if (tag == 4001 || tag == 4003) {
            dispatchToHandlers(h -> h.onError("API:10002", "kick out"));
            UserManager.getInstance().handleFailure();
        }
    }

    /**
     * Copies name, start time, type and uri into the public Information model and gives it to
     * callbacks.
     */
    private void handleInformation(Message msg) {
        final XYFWKTypes.Information information = (XYFWKTypes.Information) msg.obj;
        final Information info = new Information();
        info.name = information.getName();
        info.startTime = information.getStartTime();
        info.type = information.getType();
        info.uri = information.getUri();
        dispatchToCallbacks(c -> c.onInformation(info));
    }

    /**
     * Both code and method come from the message's Bundle. Three codes get a reason added and any
     * other code keeps the bare text; the code itself is passed through unchanged. Example: code
     * "API:11006", method "joinMeeting" gives "process permission error, because you need login
     * before call method: joinMeeting".
     */
    private void handlePermissionError(Message msg) {
        Bundle data = msg.getData();
        String app_code = data.getString("permission_process_code");
        String app_method = data.getString("permission_process_method");
        String error = "process permission error";
        if ("API:11005".equals(app_code)) {
            error = error.concat(", because you need init sdk before call method: ").concat(app_method);
        } else if ("API:11006".equals(app_code)) {
            error = error.concat(", because you need login before call method: ").concat(app_method);
        } else if ("API:11007".equals(app_code)) {
            error = error.concat(", because you need join meeting before call method: ").concat(app_method);
        }
        final String finalError = error;
        dispatchToHandlers(h -> h.onError(app_code, finalError));
    }

    /**
     * Subtype 35 carries a JSON text in the request content. Its four fields go to handlers as a
     * caption; optString yields "" for any missing field. Every business notification, subtype 35
     * included, is then passed to callbacks as well.
     */
    private void handleBusinessNotification(Message msg) {
        final BusinessNotification businessNotification = (BusinessNotification) msg.obj;
        if (businessNotification.getSubType() == 35) {
            String notificationType = businessNotification.getContent().getRequestContent();
            try {
                JSONObject object = new JSONObject(notificationType);
                String scroll = object.optString("scroll");
                String action = object.optString("action");
                String location = object.optString("location");
                String content = object.optString("content");
                dispatchToHandlers(h -> h.onCaptionNotification(content, location, action, scroll));

            } catch (JSONException e) {
                logger.info("danmu parse got an error");
            }
        }
        dispatchToCallbacks(c -> c.onBusinessNotified(businessNotification));
    }

    /**
     * msg.obj is the received chat text as a String, forwarded to callbacks.
     */
    private void handleChatMessage(Message msg) {
        String message = (String) msg.obj;
        dispatchToCallbacks(c -> c.onReceiveChatMessage(message));
    }

    /**
     * The meeting message notification is forwarded to callbacks unchanged.
     */
    private void handleMeetingMsg(Message msg) {
        final MeetingMsgNotification meetingMsgNotification = (MeetingMsgNotification) msg.obj;
        dispatchToCallbacks(c -> c.onMeetingMsgNotified(meetingMsgNotification));
    }

    /**
     * The realtime notification is forwarded to callbacks unchanged.
     */
    private void handleRealtimeMessage(Message msg) {
        final RealtimeNotification realtimeNotification = (RealtimeNotification) msg.obj;
        dispatchToCallbacks(c -> c.onRealtimeNotified(realtimeNotification));
    }

    /**
     * msg.obj is a Map whose values are Strings. The state is taken from "state", else "operType",
     * else "status". If all are empty, the state is derived from "isStart" and the operator
     * becomes the "uri" entry. Example: {isStart:"true", callIndex:"0", uri:"u"} gives state
     * RECORDING_STATE_ACTING, operator "u".
     */
    private void handleRecordingState(Message msg) {
        Map params = (Map) msg.obj;
        String state = (String) params.get("state");
        String reason = (String) params.get("reason");
        String controlUri = (String) params.get("controlUri");
        // Default operator: the logged-in user's display name, used only when a login response
        // with a profile is stored; otherwise null.
        String uri = null;
        if (UserManager.getInstance().getLoginResponse() != null && UserManager.getInstance().getLoginResponse().getUserProfile() != null) {
            uri = UserManager.getInstance().getLoginResponse().getUserProfile().getDisplayName();
        }
        String operType = (String) params.get("operType");
        String remoteUri = (String) params.get("remoteUri");
        String lvcChange = (String) params.get("status");
        // Boolean.parseBoolean gives true only for "true" in any case; a missing entry (null)
        // gives false.
        boolean isStart = Boolean.parseBoolean((String) params.get("isStart"));
        if (TextUtils.isEmpty(controlUri)) {
            if (TextUtils.isEmpty(remoteUri)) {
            }
        }
        if (TextUtils.isEmpty(state)) {
            if (!TextUtils.isEmpty(operType)) {
                state = operType;
            }
        }
        if (TextUtils.isEmpty(state)) {
            if (!TextUtils.isEmpty(lvcChange)) {
                state = lvcChange;
            }
        }
        // This branch is the only one that replaces the operator, and its state depends on isStart
        // alone.
        if (TextUtils.isEmpty(state)) {
            // the parsed index is not used, but a malformed value still fails here
            Integer.parseInt((String) params.get("callIndex"));
            uri = (String) params.get("uri");
            if (isStart) {
                state = "RECORDING_STATE_ACTING";
            } else {
                state = "RECORDING_STATE_IDLE";
            }
        }
        if (!TextUtils.isEmpty(state)) {
            final String status = state;
            final String operator = uri;
            dispatchToHandlers(h -> h.onRecordingStateChanged(isStart, operator, status, reason));
        }
    }

    /**
     * The DR server info in msg.obj goes to callbacks unchanged.
     */
    private void handleDrServer(Message msg) {
        final DrServerInfo drServerInfo = (DrServerInfo) msg.obj;
        dispatchToCallbacks(callback -> callback.onSetDrServer(drServerInfo));
    }

    /**
     * The proxy validation result text goes to callbacks; validateSocksProxy starts the check.
     */
    private void handleSocksProxyValidated(Message msg) {
        final String result = (String) msg.obj;
        dispatchToCallbacks(callback -> callback.onSocksProxyValidateCompleted(result));
    }

    /**
     * Each framework speaker becomes a public Speaker with call uri, average energy and
     * participant id. A null or empty source list still produces an empty list, so handlers never
     * get null here.
     */
    private void handleSpeakersChanged(Message msg) {
        XYFWKTypes.Speakers speakers = (XYFWKTypes.Speakers) msg.obj;
        final List<XYFWKTypes.Speakers.Speaker> originSpeakers = speakers.getSpeakers();
        final List<Speaker> speakerList = new ArrayList<>();
        if (originSpeakers != null && !originSpeakers.isEmpty()) {
            for (XYFWKTypes.Speakers.Speaker speaker : originSpeakers) {
                speakerList.add(new Speaker(speaker.getCallUri(), speaker.getEnergyAverage(), speaker.getParticipantId()));
            }
        }
        dispatchToHandlers(handler -> handler.onSpeakerChanged(speakerList));
    }

    /**
     * msg.obj is an Integer status, unboxed and forwarded.
     */
    private void handleVideoStatus(Message msg) {
        final int videoStatus = (int) msg.obj;
        dispatchToHandlers(h -> h.onVideoStatusChanged(videoStatus));
    }

    /**
     * A single whiteboard message goes to the String overload of onWhiteboardMsgReceived.
     */
    private void handleWhiteboardMsg(Message msg) {
        final String message = (String) msg.obj;
        dispatchToHandlers(h -> h.onWhiteboardMsgReceived(message));
    }

    /**
     * Several whiteboard messages go to the List overload of the same handler method.
     */
    private void handleWhiteboardMsgList(Message msg) {
        final List<String> messages = (List<String>) msg.obj;
        dispatchToHandlers(h -> h.onWhiteboardMsgReceived(messages));
    }

    /**
     * Only the action is forwarded, and nothing is dispatched when the state has no whiteboard
     * data.
     */
    private void handleWhiteboardState(Message msg) {
        final XYFWKTypes.WhiteboardState state = (XYFWKTypes.WhiteboardState) msg.obj;
        if (state.getWhiteboardData() != null) {
            dispatchToHandlers(h -> h.onWhiteboardStateChanged(state.getWhiteboardData().getAction()));
        }
    }

    /**
     * Double-checked locking: the unlocked null test keeps later calls lock-free. The second test
     * inside the lock stops two threads that raced past the first from building two engines, which
     * would load the native libraries twice.
     */
    public static XYRTCEngineEx getInstance() {
         if (instance == null) {
             synchronized (XYRTCEngineImpl.class) {
                 if (instance == null) {
                     instance = EngineProxyFactory.createProxy(new XYRTCEngineImpl());
                 }
             }
         }
        return instance;
    }

    /**
     * The clear message text goes to callbacks unchanged.
     */
    private void handleAnnotationClear(Message msg) {
        final String message = (String) msg.obj;
        dispatchToCallbacks(callback -> callback.onAnnotationMsgClear(message));
    }

    /**
     * A list of annotation messages goes to callbacks unchanged.
     */
    private void handleAnnotationReceived(Message msg) {
        final List<String> messages = (List<String>) msg.obj;
        dispatchToCallbacks(callback -> callback.onAnnotationMsgReceived(messages));
    }

    /**
     * Receipt content goes to callbacks unchanged.
     */
    private void handleAnnotationReceipt(Message msg) {
        final String receiptContent = (String) msg.obj;
        dispatchToCallbacks(callback ->callback.onAnnotationMsgReceipt(receiptContent));
    }

    /**
     * All seven fields of AnnotationStateChanged are passed to callbacks as separate arguments.
     */
    private void handleAnnotationStateChanged(Message msg) {
        final XYFWKTypes.AnnotationStateChanged state = (XYFWKTypes.AnnotationStateChanged) msg.obj;
        dispatchToCallbacks(callback -> callback.onAnnotationStateChanged(state.getCallIndex(),
                state.getState(), state.getUrl(), state.getReason(), state.isStart(),
                state.getGlobalReason(), state.getAnnotationReason()));
    }

    /**
     * msg.arg1 holds the Event value of the request that failed, and msg.obj must be its
     * RestMessage. Requests are grouped into error codes, and any request not listed leaves the
     * code null. Example: a failed API_CHK_MTG_PWD gives "API:10007" with the server's user
     * message.
     */
    private void handleApiError(Message msg) {
        logger.info("handleApiError, tag : " + msg.arg1 + ", message : " + msg.obj);
        final RestMessage rsp = (RestMessage) msg.obj;

        String error = null;
        // Login and both config fetches share one code, so handlers cannot tell which of these
        // three steps failed from the code alone.
        if (msg.arg1 == Event.API_LOGIN.getValue()
                || msg.arg1 == Event.API_GET_SRVCFG.getValue()
                || msg.arg1 == Event.API_GET_USRCFG.getValue()) {
            error = "API:10005";
        }
        if (msg.arg1 == Event.API_GET_MTG_URI.getValue()) {
            error = "API:10006";
        }
        if (msg.arg1 == Event.API_CHK_MTG_PWD.getValue()) {
            error = "API:10007";
        }
        if (msg.arg1 == Event.API_RECORDING_PERMISSION.getValue() || msg.arg1 == Event.API_RECORDING_STORAGE.getValue()) {
            error = "API:10008";
        }
        final String finalError = error;
        dispatchToHandlers(h -> h.onError(finalError, rsp.getUserMessage()));
    }

    /**
     * Successful API calls are only logged; no listener is told.
     */
    private void handleApiSuccess(Message msg) {
        logger.info("handleApiSuccess  tag: " + msg.arg1 + ", message : " + msg.obj);
    }

    /**
     * The reason comes from the message's Bundle and is appended to a fixed text; handlers get it
     * under "API:12008".
     */
    private void handleMicError(Message msg) {
        Bundle data = msg.getData();
        String reason = data.getString("reason");
        String error = "something error in mic".concat(", because: ").concat(reason);
        dispatchToHandlers(h -> h.onError("API:12008", error));
    }

    /**
     * Bundle.getInt returns 0 when "camera_id" is absent. Example: camera 1 with reason "busy"
     * gives "something error in camera: 1, because: busy" under "API:12007".
     */
    private void handleCameraError(Message msg) {
        Bundle data = msg.getData();
        int cameraId = data.getInt("camera_id");
        String reason = data.getString("reason");
        String error = "something error in camera: ".concat(String.valueOf(cameraId)).concat(", because: ").concat(reason);
        dispatchToHandlers(h -> h.onError("API:12007", error));
    }


    /**
     * The new mode is sent to callbacks as the ordinal of the CallModeChanged's mode enum,
     * together with the reason.
     */
    private void handleCallModeChanged(Message msg) {
        XYFWKTypes.CallModeChanged callModeChanged = (XYFWKTypes.CallModeChanged) msg.obj;
        final MeetingModeInfo modeInfo = new MeetingModeInfo();
        modeInfo.meetingMode = callModeChanged.getCallMode().ordinal();
        modeInfo.reason = callModeChanged.getReason();
        dispatchToCallbacks(call -> call.changeCallMode(modeInfo));
    }

    /**
     * msg.obj must be a Boolean; it is unboxed before being captured by the lambda.
     */
    private void handleChatEnableState(Message msg) {
        final boolean enable = (boolean) msg.obj;
        dispatchToCallbacks(call -> call.onChatEnableStateChange(enable));
    }

    /**
     * The ConferenceInfo goes to callbacks unchanged.
     */
    private void handleConfInfoChanged(Message msg) {
        final ConferenceInfo confInfo = (ConferenceInfo) msg.obj;
        dispatchToCallbacks(call -> call.onConfInfoChanged(confInfo));
    }

    /**
     * forceVideoOn is the only property copied into ConfPropertyInfo.
     */
    private void handleConfProperty(Message msg) {
        XYFWKTypes.ConfProperty confProperty = (XYFWKTypes.ConfProperty) msg.obj;
        final ConfPropertyInfo confPropertyInfo = new ConfPropertyInfo();
        confPropertyInfo.forceVideoOn = confProperty.isForceVideoOn();
        dispatchToCallbacks(call -> call.onConfPropertyChanged(confPropertyInfo));
    }

    /**
     * getRemoteURI here returns the CalleeStateInfo holder, from which success, reason and the
     * actual URI are read.
     */
    private void handleConfereeState(Message msg) {
        XYFWKTypes.CalleeStateChanged stateChanged = (XYFWKTypes.CalleeStateChanged) msg.obj;
        XYFWKTypes.CalleeStateInfo info = stateChanged.getRemoteURI();
        final boolean isSuccess = info.getIsSuccess();
        final String reason = info.getReason();
        final String remoteUri = info.getRemoteURI();
        dispatchToCallbacks(call -> call.onConfereeStateChanged(remoteUri, isSuccess, reason));
    }

    /**
     * State, mode, type and reason of the dual stream are passed to handlers as four separate
     * values.
     */
    private void handleContentShareState(Message msg) {
        XYFWKTypes.DualStreamStateChanged stateChanged = (XYFWKTypes.DualStreamStateChanged) msg.obj;
        dispatchToHandlers(handler -> handler.onContentShareStateChanged(stateChanged.getDualStreamState(), stateChanged.getDualStreamMode(), stateChanged.getDualStreamType(), stateChanged.getDualStreamReason()));

    }

    /**
     * msg.obj must be a Boolean detection flag.
     */
    private void handleEchoDetected(Message msg) {
        final boolean echoDetected = (boolean) msg.obj;
        dispatchToHandlers(h -> h.onEchoDetected(echoDetected));
    }


    /**
     * Central router for every event from EventDispatcher. Event.valueOf maps msg.what to an
     * Event, and each case calls one handle method that builds the payload and dispatches it.
     * Events with no case fall to default and are dropped, so a new event type reaches listeners
     * only after a case is added here.
     */
    private void handleEvent(Message msg) {
        final Event event = Event.valueOf(msg.what);
        switch (event) {
            case ON_API_ERROR:
                handleApiError(msg);
                break;
            case ON_API_SUCCESS:
                handleApiSuccess(msg);
                break;
            case ON_PROCESS_PERMISSION_ERROR:
                handlePermissionError(msg);
                break;
            case ON_API_LOGIN_SUCCESS:
                handleLoginSuccess(msg);
                break;
            case ON_MTG_NETWORK_CHG:
                handleNetworkIndicator(msg);
                break;
            case ON_MTG_INVITATION:
                handleInvitation(msg);
                break;
            case ON_MTG_INVITATION_MISSED:
                handleInvitationMissed(msg);
                break;
            case ON_MTG_STATE_CHG:
                handleMeetingStateChanged(msg);
                break;
            case ON_MTG_MEMBER_CHG:
                handleMemberChanged(msg);
                break;
            case ON_MTG_STREAM_CHG:
                handleStreamChanged(msg);
                break;
            case ON_MTG_WHITE_BOARD_CHG:
                handleWhiteboardState(msg);
                break;
            case ON_MTG_RECORDING_CHG:
                handleRecordingState(msg);
                break;
            case ON_MTG_VIDEO_STATUS_CHG:
                handleVideoStatus(msg);
                break;
            case ON_MTG_SHARE_STATE_CHG:
                handleContentShareState(msg);
                break;
            case ON_WS_CONNECTED:
                handleConnected(msg);
                break;
            case ON_WS_DISCONNECTED:
                handleDisconnected(msg);
                break;
            case ON_WS_RECV_BS_MSG:
                handleBusinessNotification(msg);
                break;
            case ON_WS_RECV_CALL_MEETING:
                handleMeetingMsg(msg);
                break;
            case ON_WS_RECV_RT_MSG:
                handleRealtimeMessage(msg);
                break;
            case ON_MTG_CONTROL_CHG:
                handleMeetingControl(msg);
                break;
            case ON_WB_MSG_RECV_ONCE:
                handleWhiteboardMsg(msg);
                break;
            case ON_WB_MSG_RECV_MORE:
                handleWhiteboardMsgList(msg);
                break;
            case ON_MTG_ECHO_DETECTED:
                handleEchoDetected(msg);
                break;
            // This case passes no message, because onJoinMeetingSuccess takes no arguments.
            case ON_API_JOIN_MEETING_SUCCESS:
                handleJoinMeetingSuccess();
                break;
            case ON_MTG_AIFACE_RECV:
                handleAiFace(msg);
                break;
            case ON_MTG_LOCALFACE_DETECTED:
                handleLocalFaceDetected(msg);
                break;
            case ON_MTG_ANNOTATION_STATE_CHANGED:
                handleAnnotationStateChanged(msg);
                break;
            case ON_MTG_CALL_EXCEPTION:
                handleCallError(msg);
                break;
            case ON_MTG_HOLDED:
                handleMeetingHolding(msg);
                break;
            case ON_MTG_IM_NOTIFICATION:
                handleImNotification(msg);
                break;
            case ON_MTG_LIVE_STATUS:
                handleLiveStatus(msg);
                break;
            case ON_MTG_IN_OUT_NOTIFY:
                handleInOutNotify(msg);
                break;
            case ON_MTG_CONF_PROPERTY:
                handleConfProperty(msg);
                break;
            case ON_MTG_MIC_DATA_BY_AE:
                handleMicDataByAE(msg);
                break;
            case ON_MTG_CONF_STATE_CHG:
                handleConfereeState(msg);
                break;
            case ON_MTG_WHITEBOARD_ERROR:
                handleWhiteboardError(msg);
                break;
            case ON_MTG_MEETING_MODE:
                handleMeetingMode(msg);
                break;
            case ON_MTG_CONF_INFO_CHG:
                handleConfInfoChanged(msg);
                break;
            case ON_ANNOTATION_MSG_RECV:
                handleAnnotationReceived(msg);
                break;
            case ON_ANNOTATION_MSG_RECEIPT:
                handleAnnotationReceipt(msg);
                break;
            case ON_ANNOTATION_CLEAR_MSG:
                handleAnnotationClear(msg);
                break;
            case ON_INFORMATION:
                handleInformation(msg);
                break;
            case ON_CALL_MODE_CHANGE:
                handleCallModeChanged(msg);
                break;
            case IM_RECEIVE_MESSAGE:
                handleChatMessage(msg);
                break;
            case IM_CONNECT_STATE:
                handleChatEnableState(msg);
                break;
            case ON_AV_CAMERA_ERROR:
                handleCameraError(msg);
                break;
            case ON_AV_AUDIO_MIC_ERROR:
                handleMicError(msg);
                break;
            case MEETING_WS_CONNECT_STATE:
                handleMeetingEnableState(msg);
                break;
            case ON_MTG_SPEAKERS_CHANGED:
                handleSpeakersChanged(msg);
                break;
            case ON_MTG_SET_SOCKS_PROXY:
                handleSocksProxyValidated(msg);
                break;
            case ON_SET_DR_SERVER:
                handleDrServer(msg);
                break;
            default:
                break;
        }
    }


    /**
     * Type and value are read from the message's Bundle and go to callbacks as tag and content.
     */
    private void handleImNotification(Message msg) {
        String tag = msg.getData().getString("type");
        String content = msg.getData().getString("value");
        dispatchToCallbacks(callback -> callback.onIMNotification(tag, content));
    }

    /**
     * Each InOutInfo becomes an InOutMeetingInfo, with its c value as the name and its t value as
     * the type. A null or empty source gives an empty list, so callbacks never get null.
     */
    private void handleInOutNotify(Message msg) {
        XYFWKTypes.InOutReminder inOutReminder = (XYFWKTypes.InOutReminder) msg.obj;

        List<XYFWKTypes.InOutInfo> list = inOutReminder.inoutNotify;
        List<InOutMeetingInfo> meetingInfoList = new ArrayList<>();
        if (list != null && list.size() > 0) {
            for (XYFWKTypes.InOutInfo info : list) {
                InOutMeetingInfo meetingInfo = new InOutMeetingInfo();
                meetingInfo.name = info.getC();
                meetingInfo.type = info.getT();
                meetingInfoList.add(meetingInfo);
            }
        }
        dispatchToCallbacks(callback -> callback.onInOutReminder(meetingInfoList));
    }

    /**
     * Built field for field like handleInvitation, but reported through onInvitationMissed.
     */
    private void handleInvitationMissed(Message msg) {
        final XYFWKTypes.IncomingCall incomingCall = (XYFWKTypes.IncomingCall) msg.obj;
        final InvitationInfo invitationInfo = new InvitationInfo();
        invitationInfo.meetingIndex = incomingCall.getCallIndex();
        invitationInfo.meetingMode = XYFWKTypes.MeetingMode.valueOf(incomingCall.getCallInfo().getCallMode()).ordinal();
        invitationInfo.meetingState = incomingCall.getCallInfo().getCallState();
        invitationInfo.remoteNumber = incomingCall.getCallInfo().getRemoteNumber();
        invitationInfo.remoteUri = incomingCall.getCallInfo().getRemoteURI();
        invitationInfo.remoteName = StringUtils.orDefault(incomingCall.getCallInfo().getRemoteName(), "");
        invitationInfo.remoteType = incomingCall.getCallInfo().getRemoteDeviceType();
        invitationInfo.displayNum = incomingCall.getCallInfo().getDisplayNum();
        invitationInfo.confUri = incomingCall.getCallInfo().getConfUri();
        invitationInfo.confName = incomingCall.getCallInfo().getConfName();
        invitationInfo.groupvc = incomingCall.getCallInfo().getGroupvc();
        dispatchToHandlers(h -> h.onInvitationMissed(invitationInfo));
    }

    private void handleLiveStatus(Message msg) {
        final boolean liveStatus = (boolean) msg.obj;
        dispatchToCallbacks(c -> c.onLiveStatusNotification(liveStatus));
    }

    /**
     * The Bundle holds JSON under "localface_detected", which JsonUtils parses into AIParam before
     * handlers get it.
     */
    private void handleLocalFaceDetected(Message msg) {
        String localFace = msg.getData().getString("localface_detected");
        final AIParam aIParam = JsonUtils.fromJson(localFace, AIParam.class);
        dispatchToHandlers(handler -> handler.onLocalFaceDetected(aIParam));
    }

    /**
     * Builds UserInfo from the login response stored in UserManager, so it relies on that response
     * and its profile and device being set when this event fires. The numeric profile id is turned
     * into a String for uid.
     */
    private void handleLoginSuccess(Message msg) {
        UserInfo info = new UserInfo();
        LoginResponse response = UserManager.getInstance().getLoginResponse();
        info.number = response.getUserProfile().getCellPhone();
        info.name = response.getUserProfile().getDisplayName();
        info.uid = String.valueOf(response.getUserProfile().getId());
        info.deviceId = response.getUserDevice().getId();
        dispatchToHandlers(h -> h.onLoginSuccess(info));
    }

    /**
     * Copies the control flags from ConfMgmtStateChanged into MeetingCtrlInfo. groupInfos is set
     * only when the group list is non-empty.
     */
    private void handleMeetingControl(Message msg) {
        XYFWKTypes.ConfMgmtStateChanged state = (XYFWKTypes.ConfMgmtStateChanged) msg.obj;
        MeetingCtrlInfo ctrlInfo = new MeetingCtrlInfo();
        ctrlInfo.operation = state.getOperation();
        ctrlInfo.meetingIndex = state.getCallIndex();
        ctrlInfo.chairmanUri = state.getChairmanUri();
        ctrlInfo.muteMic = state.getOperation();
        ctrlInfo.muteSpk = state.isMuteSpeaker();
        ctrlInfo.disableContent = state.isContentIsDisabled();
        ctrlInfo.disableFecc = state.isFeccIsDisabled();
        ctrlInfo.disableMic = state.isMuteIsDisabled();
        ctrlInfo.disablePicture = state.isPictureIsDisabled();
        ctrlInfo.disableRecord = state.isRecordIsDisabled();
        ctrlInfo.disableWhiteboard = state.isWhiteboardIsDisabled();
        ctrlInfo.disableAnnotation = state.isAnnotationIsDisabled();
        if (state.getGroupInfoList() != null && state.getGroupInfoList().size() > 0) {
            List<MeetingCtrlInfo.GroupInfo> groupInfos = new ArrayList<>();
            for (XYFWKTypes.GroupInfo xyInfo : state.getGroupInfoList()) {
                MeetingCtrlInfo.GroupInfo groupInfo = new MeetingCtrlInfo.GroupInfo();
                groupInfo.groupLeader = xyInfo.isGroupLeader();
                groupInfo.groupName = StringUtils.orDefault(xyInfo.getGroupName(), "");
                groupInfo.groupType = xyInfo.getGroupType();
                groupInfos.add(groupInfo);
            }
            ctrlInfo.groupInfos = groupInfos;
        }
        // The common JSON is parsed into CommonJson. Its rename field is a JSON text of its own,
        // parsed a second time into RenameInfo, and a null tmpName becomes "".
        if (!TextUtils.isEmpty(state.getCommonJson())) {
            String rename = JsonUtils.fromJson(state.getCommonJson(), CommonJson.class).rename;
            if (rename != null) {
                RenameInfo renameInfo = JsonUtils.fromJson(rename, RenameInfo.class);
                renameInfo.tmpName = StringUtils.orDefault(renameInfo.tmpName, "");
                ctrlInfo.renameInfo = renameInfo;
            }
        }
        dispatchToHandlers(h -> h.onMeetingControlChanged(ctrlInfo));
    }

    /**
     * The ConnectState in msg.obj goes to callbacks unchanged.
     */
    private void handleMeetingEnableState(Message msg) {
        final ConnectState state = (ConnectState) msg.obj;
        dispatchToCallbacks(c -> c.onMeetingEnableStateChange(state));
    }

    /**
     * Accepts the invitation at index 0; acceptInvitation(int) chooses the index.
     */
    @Override
    public void acceptInvitation() {
        MeetingManager.getInstance().sendAcceptCall(0);
    }

    /**
     * Null is ignored. Adding the same callback again only rewrites its entry, so it is still
     * notified once per event.
     */
    @Override
    public void addCallback(Callback callback) {
        if (callback != null) {
            callbacks.put(callback, 0);
        }
    }

    /**
     * Null is ignored, and a duplicate add leaves one entry, so each handler gets each event once.
     */
    @Override
    public void addHandler(XYRTCEngineEventHandler eventHandler) {
        if (eventHandler != null) {
            eventHandlers.put(eventHandler, 0);
        }
    }

    /**
     * Forwards the call id and the list of callees to add.
     */
    @Override
    public void addOtherCallee(String callId, ArrayList<String> callees) {
        MeetingManager.getInstance().sendAddOtherCallee(callId, callees);
    }

    @Override
    public void broadcastLocalNameplate(boolean isEnable) {
        MeetingManager.getInstance().sendLocalNameplate(isEnable);
    }

    /**
     * Forwards the callees whose pending add should be cancelled.
     */
    @Override
    public void cancelAddCallee(ArrayList<String> callees) {
        MeetingManager.getInstance().sendCancelAddCallee(callees);
    }

    /**
     * Closes the extra audio session that openExtraMediaSession opened.
     */
    @Override
    public void closeExtraMediaSession() {
        MediaManager.getInstance().closeExtraAudioSession();
    }

    /**
     * The token is handed to ImManager for the chat connection; chat messages and state come back
     * as IM_RECEIVE_MESSAGE and IM_CONNECT_STATE events.
     */
    @Override
    public void connectChat(String token) {
        ImManager.getInstance().connectTo(token);
    }

    @Override
    public void contentShareToApStart(String shareType) {
        MeetingManager.getInstance().sendStartShare(shareType);
    }

    @Override
    public void contentShareToApStop() {
        MeetingManager.getInstance().sendStopShare();
    }

    @Override
    public void contentShareToApUpdateParam(String param) {
        MeetingManager.getInstance().sendShareUpdateParam(param);
    }

    /**
     * Order matters: the handler is added before this engine registers with EventDispatcher, and
     * both happen before SdkManager.init, so events raised during init already reach it.
     */
    @Override
    public void create(Context context, Settings settings, XYRTCEngineEventHandler eventHandler) {
        addHandler(eventHandler);
        EventDispatcher.getInstance().register(this);
        SdkManager.getInstance().init(context, settings);
    }

    /**
     * Both registries are cleared before SdkManager.destroy, so events raised during shutdown find
     * no listeners. Runnables already posted to uiHandler still run with the listener they
     * captured.
     */
    @Override
    public void destroy() {
        eventHandlers.clear();
        callbacks.clear();
        SdkManager.getInstance().destroy();
    }

    /**
     * Ends chat by destroying ImManager; connectChat opens it again with a token.
     */
    @Override
    public void disconnectChat() {
        ImManager.getInstance().destroy();
    }

    @Override
    public void enableFaceRecognize(boolean enable) {
        MeetingManager.getInstance().sendEnableFaceRecognize(enable);
    }

    @Override
    public void enableLocalFD(boolean enable) {
        MeetingManager.getInstance().sendEnableLocalFd(enable);
    }

    @Override
    public void enableUnmuteQuery(boolean enable) {
        MeetingManager.getInstance().sendEnableUnmuteQuery(enable);
    }

    /**
     * Goes through ApiManager as a request, like handsUp and handsDown.
     */
    @Override
    public void endSpeech() {
        ApiManager.getInstance().requestEndSpeech();
    }

    @Override
    public void faceDetect(int mode, boolean isOpen) {
        MeetingManager.getInstance().sendFaceDetect(mode, isOpen);
    }

    @Override
    public void farEndCameraControl(String callIndex, String action, int value) {
        MeetingManager.getInstance().sendFeccRemoteCtrl(callIndex, action, value);
    }

    /**
     * Returns whatever list MediaManager gives, without copying it.
     */
    @Override
    public ArrayList<AudioMeter> getAudioPeakMeters() {
        return MediaManager.getInstance().getAudioPeakMeters();
    }

    /**
     * Returns 1 or 0 from the push socket's live state, the same values handleConnected and
     * handleDisconnected report.
     */
    @Override
    public int getConnectionState() {
        return PushSocketManager.getInstance().isConnected() ? 1 : 0;
    }

    @Override
    public String getDataSourceId() {
        return MediaManager.getInstance().getCameraSourceId();
    }

    /**
     * Never returns null: with no current meeting the MeetingInfo keeps its defaults. The mode is
     * returned as an enum ordinal, like the event payloads.
     */
    @Override
    public MeetingInfo getMeetingInfo() {
        MeetingSession session = MeetingManager.getInstance().getCurrentMeeting();
        MeetingInfo meetingInfo = new MeetingInfo();
        if (session != null) {
            meetingInfo.meetingId = session.getMeetingId();
            meetingInfo.meetingIndex = session.getMeetingIndex();
            meetingInfo.meetingMode = session.getMeetingMode().ordinal();
            meetingInfo.remoteUri = session.getRemoteUri();
            meetingInfo.vcNumber = session.getVcNumber();
        }
        return meetingInfo;
    }

    @Override
    public int getPreviewCameraId() {
        return MediaManager.getInstance().getPreviewCameraId();
    }

    @Override
    public String getSigVersion() {
        return MeetingManager.getInstance().getSigVersion();
    }

    /**
     * Returns MeetingManager's map as it is.
     */
    @Override
    public Map<String, Object> getStatistics() {
        return MeetingManager.getInstance().getStatistics();
    }

    /**
     * MeetingManager returns statistics as JSON text, which is parsed here into Statistics.
     */
    @Override
    public Statistics getStatisticsInfo() {
        String statistics = MeetingManager.getInstance().getStatisticsInfo();
        return JsonUtils.fromJson(statistics, Statistics.class);
    }

    /**
     * Same mapping as handleLoginSuccess; it reads the stored login response, profile and device
     * without null checks, so it needs a finished login.
     */
    @Override
    public UserInfo getUserInfo() {
        UserInfo info = new UserInfo();
        LoginResponse response = UserManager.getInstance().getLoginResponse();
        info.number = response.getUserProfile().getCellPhone();
        info.name = response.getUserProfile().getDisplayName();
        info.uid = String.valueOf(response.getUserProfile().getId());
        info.deviceId = response.getUserDevice().getId();
        return info;
    }

    /**
     * A fixed string returned by this engine.
     */
    @Override
    public String getVersion() {
        return "1.0";
    }

    @Override
    public byte[] getVideoPictureData(String dataSourceId) {
        return MediaManager.getInstance().takePicture(dataSourceId);
    }

    @Override
    public void handsDown() {
        ApiManager.getInstance().requestHandsDown();
    }

    @Override
    public void handsUp() {
        ApiManager.getInstance().requestHandsUp();
    }

    /**
     * Boolean form of getConnectionState.
     */
    @Override
    public boolean isConnected() {
        return PushSocketManager.getInstance().isConnected();
    }

    @Override
    public boolean isInCall() {
        return MeetingManager.getInstance().isInCall();
    }

    /**
     * MediaManager's videoMuted holds the local video's mute: setLocalVideoEnabled(false) stops
     * the video, which sets it (MeetingManager reads it as the mute too).
     */
    @Override
    public boolean isLocalVideoEnabled() {
        return !MediaManager.getInstance().isVideoMuted();
    }

    @Override
    public boolean isMicMuted() {
        return MediaManager.getInstance().isMicMuted();
    }

    @Override
    public boolean isSpeakerMuted() {
        return MediaManager.getInstance().isSpeakerMuted();
    }

    @Override
    public boolean isSpeakerPhoneOn() {
        return MediaManager.getInstance().isSpeakerphoneOn();
    }

    /**
     * Delegates with mode 0, then the five-argument overload adds false for both mutes. The
     * request first goes to ApiManager.requestMeetingUri, and a failure of API_GET_MTG_URI comes
     * back as "API:10006" through handleApiError.
     */
    @ApiAccess(needInitSdk = true, needLogin = true)
    @Override
    public void joinMeeting(String alias, String uri) {
        joinMeeting(alias, uri, 0);
    }

    /**
     * Leaves with the fixed reason "STATE:200".
     */
    @Override
    public void leaveMeeting() {
        MeetingManager.getInstance().sendLeaveCall("STATE:200");
    }

    /**
     * Reuses the extId already held in settings, as stored by the five-argument login or by
     * initialisation; the other arguments go to UserManager in a different order from this
     * signature.
     */
    @Override
    @ApiAccess(needInitSdk = true)
    public void login(String xyAccessToken, String cellPhone, String displayName, @Nullable String currentUserId) {
        String extId = SdkManager.getInstance().getSettings().getExtId();

        UserManager.getInstance().login(extId, currentUserId, displayName, xyAccessToken, cellPhone);
    }

    /**
     * Starts a session in UserManager from extId, token and the account API host.
     */
    @Override
    @ApiAccess(needInitSdk = true)
    public void loginJalroVikAccount(String extId, String xyAccessToken, String accountApiHost) {
        UserManager.getInstance().initSession(extId, xyAccessToken, accountApiHost);
    }

    /**
     * Logs out through UserManager.handleFailure, the same call made after a kick-out disconnect.
     */
    @Override
    @ApiAccess(needLogin = true)
    public void logout() {
        UserManager.getInstance().handleFailure();
    }

    /**
     * Forwards the success flag and timestamp to MeetingManager.
     */
    @Override
    public void notifyCDRResult(boolean isSuccess, int cdrTimestamp) {
        MeetingManager.getInstance().sendCdrResult(isSuccess, cdrTimestamp);
    }

    @Override
    public void openExtraMediaSession(int streamType, boolean openDefault) {
        MediaManager.getInstance().openExtraAudioSession(streamType, openDefault);
    }

    /**
     * Asks the push socket to connect again; the outcome arrives as ON_WS_CONNECTED or
     * ON_WS_DISCONNECTED.
     */
    @Override
    public void reconnect() {
        PushSocketManager.getInstance().connect();
    }

    /**
     * Declines the current invitation through MeetingManager.
     */
    @Override
    public void rejectInvitation() {
        MeetingManager.getInstance().sendRejectCall();
    }

    /**
     * Removing a callback that was never added does nothing.
     */
    @Override
    public void removeCallback(Callback callback) {
        if (callback != null) {
            callbacks.remove(callback);
        }
    }

    /**
     * Removing a handler that was never added does nothing. Runnables already posted for it still
     * run.
     */
    @Override
    public void removeHandler(XYRTCEngineEventHandler eventHandler) {
        if (eventHandler != null) {
            eventHandlers.remove(eventHandler);
        }
    }

    /**
     * Replaces the token ApiManager uses for later requests.
     */
    @Override
    public void renewToken(String token) {
        ApiManager.getInstance().setToken(token);
    }

    /**
     * Sends a forced layout of the given type through MeetingManager.
     */
    @Override
    public void requestForceLayout(long type) {
        MeetingManager.getInstance().sendForceLayout(type);
    }

    /**
     * Sends a layout made of the given elements; requestLayout(LayoutRequest) uses the newer
     * request format instead.
     */
    @Override
    public void requestLayout(List<LayoutElement> elements) {
        MeetingManager.getInstance().sendRequestLayout(elements);
    }

    /**
     * Asks for a page of the member list: a begin index and a count.
     */
    @Override
    public void requestMembers(int member_begin_index, int member_number) {
        MeetingManager.getInstance().requestMemberList(member_begin_index, member_number);
    }

    /**
     * Sends start-recording straight to the meeting, unlike startRecording, which first goes
     * through ApiManager's permission request.
     */
    @Override
    public void requestStartRecording() {
        MeetingManager.getInstance().sendStartRecording();
    }

    @Override
    public void saveDump() {
        MeetingManager.getInstance().saveDump();
    }

    @Override
    public void sendAnnotationMsg(String msg) {
        AnnotationManager.getInstance().sendMessage(msg);
    }

    /**
     * Sends the text on the chat connection opened by connectChat.
     */
    @Override
    public void sendChatMessage(String msg) {
        ImManager.getInstance().sendMessage(msg);
    }

    /**
     * Sends a JSON-serialised ClearAllLineMessage through the same annotation path as
     * sendAnnotationMsg.
     */
    @Override
    public void sendCleaAnnotationMsg() {
        ClearAllLineMessage clearAllLineMessage = new ClearAllLineMessage();
        String message = JsonUtils.toJson(clearAllLineMessage);
        sendAnnotationMsg(message);
    }

    @Override
    public void sendDtmf(String callId, String dtmf) {
        MeetingManager.getInstance().sendDtmf(callId, dtmf);
    }

    /**
     * Wraps the uid in a new LogFormData; the other overload takes a ready form.
     */
    @Override
    public void sendFeedbackLog(String uid) {
        LogFormData data = new LogFormData(uid);
        SdkLogManager.getInstance().sendFeedback(data);
    }


    /**
     * Forwards the callee list and the Information to MeetingManager.
     */
    @Override
    public void sendInformation(ArrayList<String> callees, Information information) {
        MeetingManager.getInstance().sendInformation(callees, information);
    }

    /**
     * Builds a ReceiptMessage for the chat id and sends it as JSON through the annotation path.
     */
    @Override
    public void sendReceivedAnnotationMsg(String chatId) {
        ReceiptMessage receiptMessage = new ReceiptMessage(chatId);
        String message = JsonUtils.toJson(receiptMessage);
        sendAnnotationMsg(message);
    }

    /**
     * Sends the raw message text through WhiteboardManager.
     */
    @Override
    public void sendWhiteboardMsg(String msg) {
        WhiteboardManager.getInstance().sendMessage(msg);
    }

    /**
     * Forwards command, value and DRC setting to MeetingManager.
     */
    @Override
    public void setAudioFeatures(int cmd, int value, int drc) {
        MeetingManager.getInstance().sendAudioFeature(cmd, value, drc);
    }

    @Override
    public void setAudioMicChange(AudioEvents.AudioMicListener listener) {
        MediaManager.getInstance().setAudioMicChangeListener(listener);
    }

    @Override
    public void setAudioOutDRCParam(float value) {
        MeetingManager.getInstance().sendAudioOutDrcParam(value);
    }

    /**
     * Sent through MeetingManager's audio speaker mute, which is a different call from
     * setSpeakerMute.
     */
    @Override
    public void setAudioSpeakerMute(boolean mute) {
        MeetingManager.getInstance().sendAudioSpeakerMute(mute);
    }

    /**
     * Passes the filter level to MediaManager.
     */
    @Override
    public void setCameraFilterLevel(int level) {
        MediaManager.getInstance().setCameraFilterLevel(level);
    }

    /**
     * The orientation value is passed to MediaManager as the preview camera id.
     */
    @Override
    public void setCameraOrientation(int orientation) {
        MediaManager.getInstance().setPreviewCameraId(orientation);
    }

    @Override
    public void setConfig(String config) {
        MeetingManager.getInstance().sendSetConfig(config);
    }

    @Override
    public void setDebugConfig(DebugConfig debugConfig) {
        UserManager.getInstance().setDebugConfig(debugConfig);
    }

    /**
     * Only updates the stored settings; no camera is switched here.
     */
    @Override
    public void setDefaultCameraId(int cameraId) {
        SdkManager.getInstance().getSettings().setDefaultCameraId(cameraId);
    }

    @Override
    public void setDrServer(String addr, int port, int rid, int delay) {
        MeetingManager.getInstance().sendDrServer(addr, port, rid, delay);
    }

    @Override
    public void setEnableExtraSession(boolean enable) {
        MediaManager.getInstance().setEnableExtraSession(enable);
    }

    @Override
    public void setLayoutConfig(String layoutType, ArrayList<LayoutResource> layoutList) {
        MeetingManager.getInstance().sendLayoutConfig(layoutType, layoutList);
    }

    /**
     * The enabled flag is inverted into a mute flag: setLocalVideoEnabled(false) sends mute true,
     * which isLocalVideoEnabled reads back.
     */
    @Override
    public void setLocalVideoEnabled(boolean enabled) {
        MeetingManager.getInstance().sendVideoMute(!enabled);
    }

    @Override
    public void setMeetingMode(int mode) {
        MeetingManager.getInstance().sendMeetingMode(mode);
    }

    @Override
    public void setMicDataByAEEnabled(boolean enabled) {
        MeetingManager.getInstance().setMicDataByAeEnabled(enabled);
    }

    /**
     * Mutes or unmutes the mic of the meeting named by callIndex.
     */
    @Override
    public void setMicMute(boolean muted, String callIndex) {
        MeetingManager.getInstance().sendMicMute(muted, callIndex);
    }

    @Override
    public void setNConsoleAudioConfig(String mask) {
        MeetingManager.getInstance().sendNConsoleConfig(mask);
    }

    @Override
    public void setSaveNetMode(boolean enable) {
        MeetingManager.getInstance().sendNetSaveMode(enable);
    }

    /**
     * Writes the address into the settings and into ApiManager separately, so both keep the same
     * schema, host and port; either write alone would leave them out of step.
     */
    @Override
    public void setServerAddress(String host, String schema, int port) {
        MutableSettings settings = SdkManager.getInstance().getSettings();
        settings.setSchema(schema);
        settings.setHost(host);
        settings.setPort(port);
        ApiManager.getInstance().setServerAddress(schema, host, port);
    }

    /**
     * Sends speaker mute through MeetingManager; setAudioSpeakerMute uses a separate call.
     */
    @Override
    public void setSpeakerMute(boolean mute) {
        MeetingManager.getInstance().sendSpeakerMute(mute);
    }

    @Override
    public void setSpeakerphoneOn(boolean on) {
        MediaManager.getInstance().setSpeakerphone(on);
    }


    /**
     * The config is stored first so that sendProvision, which runs next, can carry the new value.
     */
    @ApiAccess(needLogin = true)
    @Override
    public void setVideoConfiguration(String videoConfig) {
        SdkManager.getInstance().getSettings().setVideoConfig(videoConfig);
        SdkManager.getInstance().sendProvision();
    }

    /**
     * The argument order changes: the rotation angle moves last and stride and dataType come
     * before it in pushContentData.
     */
    @Override
    public void shareContent(byte[] data, int width, int height, int videoInRotationAngle, int stride, int dataType) {
        MediaManager.getInstance().pushContentData(data, width, height, stride, dataType, videoInRotationAngle);
    }

    @Override
    public void startAnnotation() {
        MeetingManager.getInstance().sendStartAnnotation();
    }

    /**
     * Passes the rotation angle and data type used for content frames.
     */
    @Override
    public void startContentSharing(int videoInRotationAngle, int dataType) {
        MeetingManager.getInstance().sendStartContentShare(videoInRotationAngle, dataType);
    }

    /**
     * Hands the socket URI to PushSocketManager.setCallback; stopPush releases the socket.
     */
    @Override
    public void startPush(SocketUri socketUri) {
        PushSocketManager.getInstance().setCallback(socketUri);
    }

    /**
     * Goes through ApiManager's recording permission request. Failures of API_RECORDING_PERMISSION
     * or API_RECORDING_STORAGE come back as "API:10008".
     */
    @Override
    public void startRecording() {
        ApiManager.getInstance().requestRecordingPermission();
    }

    @Override
    public void startWhiteboard() {
        MeetingManager.getInstance().sendStartWhiteBoard();
    }

    @Override
    public void stopAnnotation() {
        MeetingManager.getInstance().sendStopAnnotation();
    }

    @Override
    public void stopContentSharing() {
        MeetingManager.getInstance().sendStopContentShare();
    }

    @Override
    public void stopPush() {
        PushSocketManager.getInstance().release();
    }

    @Override
    public void stopRecording() {
        MeetingManager.getInstance().sendStopRecording();
    }

    @Override
    public void stopWhiteboard() {
        MeetingManager.getInstance().sendStopWhiteBoard();
    }

    /**
     * Turns in/out reminders on or off; the reminders arrive as ON_MTG_IN_OUT_NOTIFY and reach
     * callbacks through onInOutReminder.
     */
    @Override
    public void subscribeInOutReminder(boolean subscribe) {
        MeetingManager.getInstance().setInOutReminder(subscribe);
    }

    /**
     * Forwards the ids of the members to subscribe to.
     */
    @Override
    public void subscribeMembers(List<String> memberIds) {
        MeetingManager.getInstance().sendSubscribeMembers(memberIds);
    }

    @Override
    public void switchPreviewCamera() {
        MediaManager.getInstance().switchCamera();
    }

    @Override
    public void updateDrAction(String actionType, int actionProperty) {
        MeetingManager.getInstance().sendUpdateDrAction(actionType, actionProperty);
    }

    @Override
    public void validateSocksProxy(String address, int port, String username, String password) {
        MeetingManager.getInstance().sendValidateSocksProxy(address, port, username, password);
    }

    @Override
    public void videoCameraEnable(boolean enable) {
        MeetingManager.getInstance().sendVideoCameraEnable(enable);
    }

    /**
     * Called from the constructor, so by the time getInstance returns the native libraries have
     * been loaded.
     */
    public void initLibraries() {
        CallSdkJni.initNativeLibraries();
    }

    /**
     * Accepts the invitation at the given index; the no-argument version uses 0.
     */
    @Override
    public void acceptInvitation(int index) {
        MeetingManager.getInstance().sendAcceptCall(index);
    }

    @Override
    @ApiAccess(needInitSdk = true, needLogin = true)
    public void joinMeeting(String alias, String uri, int mode) {
        joinMeeting(alias, uri, mode, false, false);
    }

    @Override
    public void requestLayout(LayoutRequest layout) {
        MeetingManager.getInstance().sendRequestNewLayout(layout);
    }

    /**
     * EventDispatcher's entry point. It runs on the dispatcher's thread, and the handle methods
     * only build payloads and post them, so listener code never runs on that thread.
     */
    @Override
    public void onMessage(Message msg) {
        handleEvent(msg);
    }

    /**
     * Last link of the joinMeeting overload chain; it asks ApiManager to resolve the meeting URI
     * with the chosen mode and mute flags.
     */
    @ApiAccess(needInitSdk = true, needLogin = true)
    @Override
    public void joinMeeting(String alias, String uri, int mode, boolean audioMute, boolean videoMute) {
        ApiManager.getInstance().requestMeetingUri(alias, uri, mode, audioMute, videoMute);
    }

    /**
     * Rejects a null or empty extId. The extId is written into settings before login, so later
     * calls to the four-argument login reuse it.
     */
    @ApiAccess(needInitSdk = true)
    @Override
    public void login(String extId, String xyAccessToken, String cellPhone, String displayName, @Nullable String currentUserId) {
        if (TextUtils.isEmpty(extId)) {
            throw new IllegalArgumentException("extId must not be null");
        }
        MutableSettings settings = SdkManager.getInstance().getSettings();
        settings.setExtId(extId);
        UserManager.getInstance().login(extId, currentUserId, displayName, xyAccessToken, cellPhone);
    }

    /**
     * Sends a ready log form as it is.
     */
    @Override
    public void sendFeedbackLog(LogFormData formData) {
        SdkLogManager.getInstance().sendFeedback(formData);
    }

    private void handleJoinMeetingSuccess() {
        dispatchToHandlers(XYRTCEngineEventHandler::onJoinMeetingSuccess);
    }

    /**
     * Skips the URI lookup of the other joinMeeting overloads and sends the join with every
     * MeetingData field straight to MeetingManager.
     */
    @Override
    public void joinMeeting(MeetingData meetingData) {
        MeetingManager.getInstance().sendJoinCall(meetingData.getUri(), meetingData.getPwd(), meetingData.getNumber(), meetingData.getMeetingMode(), meetingData.isAudioMute(),
                meetingData.isVideoMute(), meetingData.getLiveId(), meetingData.getScheduledEventId(), meetingData.getAlias());
    }

    /**
     * A login made elsewhere (the app's own sign-in): the response is stored and the login goes on
     * as after the SDK's own login reply, with the server and user config, then provisioning and
     * push.
     */
    @ApiAccess(needInitSdk = true)
    @Override
    public void login(LoginResponse response) {
        UserManager.getInstance().setLoginResponse(response);
        ApiManager.getInstance().fetchServerConfig(response.getSecurityKey());
    }

    /**
     * The Bundle holds JSON under "aiface_recv", which is parsed into AIParam before handlers get
     * it.
     */
    private void handleAiFace(Message msg) {
        String aiface = msg.getData().getString("aiface_recv");
        final AIParam aIParam = JsonUtils.fromJson(aiface, AIParam.class);
        dispatchToHandlers(handler -> handler.onAiFace(aIParam));
    }

    /**
     * Posts one Runnable per handler, so a handler that throws does not stop the others. Order
     * follows hash iteration, not registration. The iterator is weakly consistent, so handlers
     * added or removed during a dispatch may or may not be reached, and the notifier runs later on
     * the main thread.
     */
    private void dispatchToHandlers(HandlerNotifier notifier) {
        if (!eventHandlers.isEmpty()) {
            Iterator<XYRTCEngineEventHandler> iterator = eventHandlers.keySet().iterator();
            while (iterator.hasNext()) {
                final XYRTCEngineEventHandler engineEventHandler = iterator.next();
                if (engineEventHandler == null) {
                    iterator.remove();
                } else {
                    uiHandler.post(() -> notifier.dispatch(engineEventHandler));
                }
            }
        }
    }

    /**
     * Same per-listener posting as dispatchToHandlers, applied to the Callback registry.
     */
    private void dispatchToCallbacks(CallbackNotifier notifier) {
        if (!callbacks.isEmpty()) {
            Iterator<Callback> iterator = callbacks.keySet().iterator();
            while (iterator.hasNext()) {
                final Callback callback = iterator.next();
                if (callback == null) {
                    iterator.remove();
                } else {
                    uiHandler.post(() -> notifier.dispatch(callback));
                }
            }
        }
    }

    /**
     * Returns a fixed string.
     */
    @Override
    public String getLocalVideoStreamId() {
        return "LocalPreviewID";
    }

}
