/*
 * STAND-IN for the native call engine (not the real media engine, which is a device-bound native
 * library): only the members the SDK calls. It keeps the calls it is given and answers them the
 * way the engine's callbacks do, through JNIObserver. A started call sends a join over the
 * signalling channel (ON_MTG_SEND_SIG, which the SDK carries on its push socket); the server's
 * answer names the meeting's other members, and the call then connects and reports its
 * conference (its audio and people video sessions) and roster. A layout request is answered with the
 * streams it asks for, in the order the meeting control set; mutes update the roster; meeting control
 * from the server is reported; a call held in the room's waiting room is reported as waiting until the
 * server lets it in, and the count of those waiting goes to the others' conference;
 * far-end camera control and keypad tones go to the far end through the server;
 * the statistics name the calls, their members and streams;
 * the whiteboard starts and stops through the server for the whole meeting; who joins or leaves the
 * meeting updates the roster and, subscribed, the in-out reminders; this device's content (screen,
 * images) is reported as sent from its start to its stop, and its annotation goes on the board that
 * the server names; a connected call asks
 * for its audio source and sink (levels: NativeDataSourceManager); ending a call leaves and
 * disconnects it; a call from another user rings as an incoming call, ended when its caller
 * leaves. No media flows. Commands without a visible effect are accepted and ignored.
 */
package vulture.module.call.sdk;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import io.jalrovik.rtc.internal.model.CustomLayout;
import io.jalrovik.rtc.internal.model.Event;
import io.jalrovik.rtc.internal.model.RosterElement;
import io.jalrovik.rtc.internal.model.RosterInfo;
import io.jalrovik.rtc.internal.model.SDKLayoutInfo;
import io.jalrovik.rtc.internal.model.XYFWKTypes;
import io.jalrovik.rtc.internal.observer.JNIObserver;
import io.jalrovik.rtc.model.meeting.LayoutElement;
import io.jalrovik.rtc.model.meeting.LayoutResource;
import io.jalrovik.rtc.model.meeting.SigCommonInfo;
import io.jalrovik.rtc.model.meeting.WaitingRoomProps;
import io.jalrovik.rtc.model.newlayout.ConferenceInfo;
import io.jalrovik.rtc.model.newlayout.LayoutRequest;
import io.jalrovik.rtc.model.newlayout.LayoutSubInfo;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

public class CallSdkImpl implements ICallSdk {

    /** The meeting's media sessions: its audio and its people video (content is not shared here). */
    private static final int AUDIO_SESSION = 0;
    private static final int PEOPLE_SESSION = 1;
    /** First byte of a signalling frame on the push socket. */
    private static final byte SIGNALING = (byte) 0xe1;

    /** One participant of a call: this device (first) or the far end. */
    private static final class Party {
        final long participantId;
        final String uri;
        final String name;
        final String type;
        final int feccOri;
        volatile boolean audioMute;
        volatile boolean videoMute;

        Party(long participantId, String uri, String name, String type, int feccOri, boolean audioMute, boolean videoMute) {
            this.participantId = participantId;
            this.uri = uri;
            this.name = name;
            this.type = type;
            this.feccOri = feccOri;
            this.audioMute = audioMute;
            this.videoMute = videoMute;
        }
    }

    private static final class Call {
        final int index;
        final String remoteUri;
        /** The conference number the server names; empty for a call to one far end. */
        volatile String number = "";
        volatile String mode;
        volatile String meetingId = "";
        volatile String properties = "";
        /** The waiting-room state the server gives (waitingState 1 while held) and how many wait to be admitted. */
        volatile WaitingRoomProps waitingRoom;
        volatile int onHoldCount;
        final List<Party> parties = new ArrayList<>();
        /** The streams last reported for the call's layout. */
        volatile List<SDKLayoutInfo> streams = new ArrayList<>();
        volatile String reported;

        Call(int index, String remoteUri, String mode) {
            this.index = index;
            this.remoteUri = remoteUri;
            this.mode = mode;
        }
    }

    private final AtomicInteger nextIndex = new AtomicInteger();
    private final Map<Integer, Call> calls = new ConcurrentHashMap<>();
    private volatile String localUri = "";
    private volatile String localName = "";
    private volatile boolean inOutReminder;

    private static void report(Event event, Object payload) {
        JNIObserver.getInstance().onNativeEvent(event, payload);
    }

    @Override
    public void initSdk(String layoutMode) {
    }

    @Override
    public int generateCallIndex() {
        return nextIndex.getAndIncrement();
    }

    @Override
    public String getSigVersion() {
        return "2";
    }

    /**
     * The provisioning names this device: its call URI and display name.
     */
    @Override
    public void setConfig(String json) {
        try {
            JsonObject config = JsonParser.parseString(json).getAsJsonObject();
            if (config.has("uri")) {
                localUri = config.get("uri").getAsString();
            }
            if (config.has("displayName")) {
                localName = config.get("displayName").getAsString();
            }
        } catch (RuntimeException ignored) {
            // other config documents (network limits, switches) name nobody
        }
    }

    @Override
    public void startCall(int callIndex, String calleeUri, String calleeName, int callMode, String password,
                          String extraJson, String source, List<XYFWKTypes.MuteFlag> muteFlags, String liveId,
                          String scheduledEventId, ArrayList<String> aliases) {
        boolean audioMute = false;
        boolean videoMute = false;
        if (muteFlags != null) {
            for (XYFWKTypes.MuteFlag flag : muteFlags) {
                if (flag.mediaType == 0) {
                    audioMute = flag.mute;
                } else if (flag.mediaType == 2) {
                    videoMute = flag.mute;
                }
            }
        }
        Call call = new Call(callIndex, calleeUri, XYFWKTypes.MeetingMode.getNameByValue(callMode));
        call.parties.add(new Party(1, localUri, localName, "SOFT", 0, audioMute, videoMute));
        calls.put(callIndex, call);
        signal(call, "join");
    }

    @Override
    public void acceptCall(int callIndex, String remoteUri, int callMode, boolean audioOnly) {
        Call call = new Call(callIndex, remoteUri, XYFWKTypes.MeetingMode.getNameByValue(callMode));
        call.parties.add(new Party(1, localUri, localName, "SOFT", 0, false, false));
        calls.put(callIndex, call);
        signal(call, "join");
    }

    /** Sends a join or leave of the call to the server on the signalling channel. */
    private void signal(Call call, String type) {
        signal(call, type, new JsonObject());
    }

    private void signal(Call call, String type, JsonObject message) {
        message.addProperty("type", type);
        message.addProperty("callIndex", call.index);
        message.addProperty("remoteUri", call.remoteUri);
        message.addProperty("uri", localUri);
        message.addProperty("name", localName);
        byte[] json = message.toString().getBytes(StandardCharsets.UTF_8);
        byte[] frame = new byte[json.length + 1];
        frame[0] = SIGNALING;
        System.arraycopy(json, 0, frame, 1, json.length);
        report(Event.ON_MTG_SEND_SIG, frame);
    }

    /**
     * The server's signalling: "joined" names the meeting and its other members, and the call
     * connects; "control" is the meeting control the host set; "ended" disconnects the call.
     */
    @Override
    public void notifyCallMsgReceived(byte[] message) {
        if (message == null || message.length < 2 || message[0] != SIGNALING) {
            return;
        }
        JsonObject sig = JsonParser.parseString(new String(message, 1, message.length - 1, StandardCharsets.UTF_8)).getAsJsonObject();
        String type = sig.get("type").getAsString();
        if ("invite".equals(type)) {
            invited(sig.get("remoteUri").getAsString(), sig.get("name").getAsString());
            return;
        }
        Call call = sig.has("callIndex") ? calls.get(sig.get("callIndex").getAsInt()) : callWith(sig.get("remoteUri").getAsString());
        if (call == null) {
            return;
        }
        if ("joined".equals(type)) {
            for (JsonElement m : sig.getAsJsonArray("members")) {
                JsonObject member = m.getAsJsonObject();
                if (!localUri.equals(member.get("uri").getAsString())) {
                    call.parties.add(new Party(member.get("participantId").getAsLong(), member.get("uri").getAsString(),
                            member.get("name").getAsString(), member.get("type").getAsString(), member.get("feccOri").getAsInt(),
                            false, false));
                }
            }
            call.number = sig.get("vcnumber").getAsString();
            call.waitingRoom = new Gson().fromJson(sig.get("waitingRoom"), WaitingRoomProps.class);
            call.onHoldCount = sig.has("onHoldCount") ? sig.get("onHoldCount").getAsInt() : 0;
            connect(call, sig.get("meetingId").getAsString(), sig.get("properties").getAsString(), sig.get("control"));
        } else if ("control".equals(type)) {
            control(call, sig.get("control"));
        } else if ("waiting".equals(type)) {
            call.waitingRoom = new Gson().fromJson(sig.get("waitingRoom"), WaitingRoomProps.class);
            state(call);
            conference(call);
        } else if ("conference".equals(type)) {
            call.onHoldCount = sig.get("onHoldCount").getAsInt();
            conference(call);
        } else if ("ended".equals(type)) {
            endCall(call.index, sig.has("reason") ? sig.get("reason").getAsString() : "");
        } else if ("whiteboard".equals(type)) {
            report(Event.ON_MTG_WHITE_BOARD_CHG, new Gson().fromJson(sig, XYFWKTypes.WhiteboardState.class));
        } else if ("annotation".equals(type)) {
            XYFWKTypes.AnnotationStateChanged state = new Gson().fromJson(sig, XYFWKTypes.AnnotationStateChanged.class);
            state.callIndex = call.index;
            report(Event.ON_MTG_ANNOTATION_STATE_CHANGED, state);
        } else if ("member".equals(type)) {
            member(call, sig.get("action").getAsString(), sig.getAsJsonObject("member"));
        }
    }

    /** Another user's call rings this device: it waits as an incoming call until it is answered or ends. */
    private void invited(String remoteUri, String name) {
        XYFWKTypes.IncomingCall incoming = new XYFWKTypes.IncomingCall();
        incoming.callIndex = generateCallIndex();
        incoming.callInfo = new XYFWKTypes.CallInfo();
        incoming.callInfo.callMode = XYFWKTypes.MeetingMode.CallMode_AudioVideo.name();
        incoming.callInfo.remoteURI = remoteUri;
        incoming.callInfo.remoteNumber = remoteUri.split("@")[0];
        incoming.callInfo.remoteName = name;
        incoming.callInfo.remoteDeviceType = remoteUri.substring(remoteUri.indexOf('@') + 1);
        calls.put(incoming.callIndex, new Call(incoming.callIndex, remoteUri, incoming.callInfo.callMode));
        report(Event.ON_MTG_INVITATION, incoming);
    }

    private Call callWith(String remoteUri) {
        for (Call call : calls.values()) {
            if (call.remoteUri.equals(remoteUri)) {
                return call;
            }
        }
        return null;
    }

    /**
     * Another member joined ("in") or left ("out") the call's meeting: the roster follows, and a
     * subscribed in-out reminder names who.
     */
    private void member(Call call, String action, JsonObject member) {
        Party self = call.parties.get(0);
        call.parties.removeIf(party -> party != self && party.uri.equals(member.get("uri").getAsString()));
        if ("in".equals(action)) {
            call.parties.add(new Party(member.get("participantId").getAsLong(), member.get("uri").getAsString(),
                    member.get("name").getAsString(), member.get("type").getAsString(), member.get("feccOri").getAsInt(), false, false));
        }
        conference(call);
        report(Event.ON_MTG_MEMBER_CHG, roster(call));
        if (inOutReminder) {
            XYFWKTypes.InOutInfo info = new XYFWKTypes.InOutInfo();
            info.c = member.get("name").getAsString();
            info.t = action;
            XYFWKTypes.InOutReminder reminder = new XYFWKTypes.InOutReminder();
            reminder.inoutNotify = Arrays.asList(info);
            report(Event.ON_MTG_IN_OUT_NOTIFY, reminder);
        }
    }

    private static void control(Call call, JsonElement json) {
        XYFWKTypes.ConfMgmtStateChanged control = new Gson().fromJson(json, XYFWKTypes.ConfMgmtStateChanged.class);
        control.callIndex = call.index;
        report(Event.ON_MTG_CONTROL_CHG, control);
    }

    /**
     * Reports the meeting control, then connects the call and reports it, its conference and roster, as the
     * server gave them (the screen shows the speaker tip on connecting from the control it has by then).
     */
    private void connect(Call call, String meetingId, String properties, JsonElement control) {
        call.meetingId = meetingId;
        call.properties = properties;
        control(call, control);
        state(call);
        conference(call);
        report(Event.ON_MTG_MEMBER_CHG, roster(call));
        // the call's audio: the microphone it captures and the playback it renders
        report(Event.ON_MTG_AUDIO_SRC_REQUEST, audio(call, "mic"));
        report(Event.ON_MTG_AUDIO_SINK_REQUEST, audio(call, "speaker"));
    }

    /** The connected call's state, with its waiting-room state (the engine reports it again when that changes). */
    private static void state(Call call) {
        XYFWKTypes.CallStateChanged state = new XYFWKTypes.CallStateChanged();
        state.callIndex = call.index;
        state.meetingId = call.meetingId;
        state.state = "CALL_STATE_CONNECTED";
        state.vcnumber = call.number;
        state.remoteURI = call.remoteUri;
        SigCommonInfo common = new SigCommonInfo();
        common.remoteCallMode = XYFWKTypes.MeetingMode.valueOf(call.mode).ordinal();
        common.mpvc = "mpvc-" + call.index;
        common.confAuxProperties = call.properties;
        common.waitingRoomProps = call.waitingRoom;
        state.commonStr = new Gson().toJson(common);
        state.reason = "";
        report(Event.ON_MTG_STATE_CHG, state);
    }

    private static void conference(Call call) {
        int count = call.parties.size();
        report(Event.ON_MTG_CONF_INFO_CHG, new ConferenceInfo(count, count, 0, call.onHoldCount, "",
                Arrays.asList(new ConferenceInfo.SessionInfo(AUDIO_SESSION, 0, count),
                        new ConferenceInfo.SessionInfo(PEOPLE_SESSION, 0, count))));
    }

    private static Map<String, String> audio(Call call, String name) {
        Map<String, String> source = new HashMap<>();
        source.put("sourceId", "call" + call.index + "-" + name);
        source.put("datasourceKey", "1");
        return source;
    }

    private static RosterInfo roster(Call call) {
        RosterInfo roster = new RosterInfo();
        roster.callMode = call.mode;
        roster.participantsNum = call.parties.size();
        roster.rosterElements = new ArrayList<>();
        for (Party party : call.parties) {
            RosterElement element = new RosterElement();
            element.participantId = party.participantId;
            element.deviceId = party.uri;
            element.deviceName = party.name;
            element.deviceType = party.type;
            element.feccOri = party.feccOri;
            element.isAudioMute = party.audioMute;
            element.isVideoMute = party.videoMute;
            element.isAudioOnly = XYFWKTypes.MeetingMode.CallMode_AudioOnly.name().equals(call.mode);
            roster.rosterElements.add(element);
        }
        return roster;
    }

    @Override
    public void endCall(int callIndex, String reason) {
        Call call = calls.remove(callIndex);
        inOutReminder = false;
        if (call != null) {
            signal(call, "leave");
            report(Event.ON_MTG_AUDIO_SRC_RELEASE, audio(call, "mic"));
            report(Event.ON_MTG_AUDIO_SINK_RELEASE, audio(call, "speaker"));
        }
        XYFWKTypes.CallStateChanged state = new XYFWKTypes.CallStateChanged();
        state.callIndex = callIndex;
        state.meetingId = call == null ? "" : call.meetingId;
        state.state = "CALL_STATE_DISCONNECTED";
        state.vcnumber = call == null ? "" : call.number;
        state.reason = reason;
        report(Event.ON_MTG_STATE_CHG, state);
    }

    /**
     * Mutes this device's audio or video in the call and reports the new roster.
     */
    @Override
    public void mute(int callIndex, String mediaType, boolean mute, String reason) {
        Call call = calls.get(callIndex);
        if (call == null) {
            return;
        }
        Party self = call.parties.get(0);
        if ("MeidaType_Audio".equals(mediaType)) {
            self.audioMute = mute;
        } else if ("MeidaType_PeopleVideo".equals(mediaType)) {
            self.videoMute = mute;
        } else {
            return;
        }
        report(Event.ON_MTG_MEMBER_CHG, roster(call));
    }

    @Override
    public void changeCallMode(int callIndex, int callMode, boolean micMute, boolean videoMute) {
        Call call = calls.get(callIndex);
        if (call == null) {
            return;
        }
        // this device's own choice: the SDK reports it itself; a call mode change is the far end's
        call.mode = XYFWKTypes.MeetingMode.getNameByValue(callMode);
    }

    /**
     * Answers with one stream per requested entry: the participant the entry names by URI, or
     * else the far-end participants in order, those in the meeting control's order first.
     */
    @Override
    public void requestLayout(LayoutRequest request) {
        Call call = onlyCall();
        if (call == null || request == null || request.getCommonReq() == null
                || request.getCommonReq().getReqList() == null) {
            return;
        }
        List<SDKLayoutInfo> streams = new ArrayList<>();
        List<Party> farEnd = new ArrayList<>(call.parties.subList(1, call.parties.size()));
        List<String> order = request.getCommonReq().getCallUriOrderListByConfMgmt();
        if (order != null) {
            farEnd.sort((a, b) -> Integer.compare(order.contains(a.uri) ? order.indexOf(a.uri) : order.size(),
                    order.contains(b.uri) ? order.indexOf(b.uri) : order.size()));
        }
        int next = 0;
        for (LayoutSubInfo sub : request.getCommonReq().getReqList()) {
            Party party = null;
            if (sub.getCallUri() != null) {
                for (Party p : call.parties) {
                    if (sub.getCallUri().equals(p.uri)) {
                        party = p;
                    }
                }
            } else if (next < farEnd.size()) {
                party = farEnd.get(next++);
            }
            if (party != null) {
                int level = sub.getUiSubViewInfo() == null ? 2 : sub.getUiSubViewInfo().getResolution();
                streams.add(stream(call, party, sub.getSessionId(), level));
            }
        }
        reportStreams(call, streams);
    }

    @Override
    public void customLayout(CustomLayout layout) {
        Call call = onlyCall();
        if (call == null || layout == null || layout.getLayoutInfos() == null) {
            return;
        }
        List<SDKLayoutInfo> streams = new ArrayList<>();
        for (LayoutElement element : layout.getLayoutInfos()) {
            for (Party party : call.parties) {
                if (streamId(party) == element.participantId && party != call.parties.get(0)) {
                    streams.add(stream(call, party, PEOPLE_SESSION, element.resolution));
                }
            }
        }
        reportStreams(call, streams);
    }

    private void reportStreams(Call call, List<SDKLayoutInfo> streams) {
        // the engine tells of a layout that changed, not of the same one asked for again
        if (streams.toString().equals(call.reported)) {
            return;
        }
        call.reported = streams.toString();
        call.streams = streams;
        XYFWKTypes.LayoutChanged changed = new XYFWKTypes.LayoutChanged();
        changed.hasContent = false;
        changed.participantsCount = call.parties.size();
        changed.layoutInfos = streams;
        report(Event.ON_MTG_STREAM_CHG, changed);
    }

    /** A participant's stream id: the one the SDK derives from its uid (device, type, session), as a lock names it. */
    private static long streamId(Party party) {
        long pid = SDKLayoutInfo.uid2Pid(party.uri + "#0");
        return pid > 0 ? pid : party.participantId;
    }

    private static SDKLayoutInfo stream(Call call, Party party, int sessionId, int level) {
        int height = level >= 3 ? 720 : level == 2 ? 360 : 180;
        SDKLayoutInfo info = new SDKLayoutInfo();
        info.setParticipantId(streamId(party));
        info.setRemoteID(party.uri);
        info.setRemoteName(party.name);
        info.setRemoteType(party.type);
        info.setFeccOri(party.feccOri);
        info.setDataSourceID("call" + call.index + "-" + party.participantId);
        info.setSessionId(sessionId);
        info.setVideoWidth(height * 16 / 9);
        info.setVideoHeight(height);
        info.setOriWidth(height * 16 / 9);
        info.setOriHeight(height);
        info.setAudioMute(party.audioMute);
        info.setVideoMute(party.videoMute);
        info.setLayoutVideoState(party.videoMute ? "kLayoutStateMute" : "kLayoutStateReceived");
        return info;
    }

    private Call onlyCall() {
        for (Call call : calls.values()) {
            return call;
        }
        return null;
    }

    /**
     * The figures of the calls: how many, and for each its number, meeting, mode and count of
     * streams, and its members, one line each with their mutes and the size of the stream received
     * from them.
     */
    @Override
    public Map<String, Object> getStatistics() {
        Map<String, Object> statistics = new LinkedHashMap<>();
        statistics.put("calls", calls.size());
        for (Call call : calls.values()) {
            String name = "call " + call.index;
            statistics.put(name + " number", call.number.isEmpty() ? call.remoteUri : call.number);
            statistics.put(name + " meeting", call.meetingId);
            statistics.put(name + " mode", call.mode);
            statistics.put(name + " streams", call.streams.size());
            List<String> members = new ArrayList<>();
            for (Party party : call.parties) {
                StringBuilder member = new StringBuilder(party.name).append(" (").append(party.uri).append(')')
                        .append(party.audioMute ? " audio muted" : "").append(party.videoMute ? " video muted" : "");
                for (SDKLayoutInfo stream : call.streams) {
                    if (stream.getParticipantId() == streamId(party)) {
                        member.append(" video ").append(stream.getVideoWidth()).append('x').append(stream.getVideoHeight());
                    }
                }
                members.add(member.toString());
            }
            statistics.put(name + " members", members);
        }
        return statistics;
    }

    /** The media encryption: none, as no media flows. */
    @Override
    public String getStatisticsInfo() {
        return "{\"encrypt\":\"NONE\"}";
    }

    @Override public void setAudioConfig(String key, int value) { }
    @Override public void setAudioEvent(String event) { }
    @Override public void setNConsoleAudioConfig(String config) { }
    @Override public void setAudioFeature(int feature, int gain, Integer module) { }
    @Override public void setAudioOutDRCParam(Float ratio) { }
    @Override public void notifyNetworkChanged(int networkType, String localIp) { }
    @Override public void notifyCallMsgReceived(String message) { }
    @Override public void requestRoster(int begin, int count) { }
    @Override public void subscribeRoster(List memberIds) { }
    @Override public void setLayoutForceTarget(long target) { }
    @Override public void setLayoutConfig(String layoutMode, ArrayList<LayoutResource> resources) { }
    /** This device's content (its screen, its images) is sent in the call from start to stop: 2 sending, 0 idle. */
    @Override public void dualStreamStart(int callIndex, int mode, int type) { dualStream(callIndex, 2, mode, type); }
    @Override public void dualStreamStop(int callIndex, int mode, int type) { dualStream(callIndex, 0, mode, type); }

    private void dualStream(int callIndex, int state, int mode, int type) {
        if (calls.containsKey(callIndex)) {
            XYFWKTypes.DualStreamStateChanged changed = new XYFWKTypes.DualStreamStateChanged();
            changed.dualStreamState = state;
            changed.dualStreamMode = mode;
            changed.dualStreamType = type;
            changed.dualStreamReason = "";
            report(Event.ON_MTG_SHARE_STATE_CHG, changed);
        }
    }
    @Override public void contentShareToApStart(String param) { }
    @Override public void contentShareToApUpdateParam(String param) { }
    @Override public void contentShareToApStop() { }
    /** The meeting's whiteboard starts or stops through the server, which tells every call in it. */
    @Override public void whiteboardStart(int callIndex) { whiteboard(callIndex, "start"); }
    @Override public void whiteboardStop(int callIndex) { whiteboard(callIndex, "stop"); }

    private void whiteboard(int callIndex, String action) {
        Call call = calls.get(callIndex);
        if (call != null) {
            JsonObject message = new JsonObject();
            message.addProperty("action", action);
            signal(call, "whiteboard", message);
        }
    }
    /** Annotation of this device's shared content: the server names the board it is sent on. */
    @Override
    public void startAnnotation(int callIndex) {
        Call call = calls.get(callIndex);
        if (call != null) {
            signal(call, "annotation");
        }
    }
    @Override public void stopAnnotation(int callIndex) { }
    @Override public void startRecording(int callIndex, String callUri, boolean audioOnly) { }
    @Override public void stopRecording(int callIndex, String callUri) { }
    @Override public void addOtherCallee(int callIndex, String phone, ArrayList<String> uris) { }
    @Override public void cancelAddCallee(int callIndex, ArrayList<String> uris) { }
    /** A keypad tone goes to the far end through the server, as far-end camera control does. */
    @Override
    public void sendDtmf(int callIndex, String uri, String dtmf) {
        Call call = calls.get(callIndex);
        if (call != null) {
            JsonObject message = new JsonObject();
            message.addProperty("to", uri);
            message.addProperty("command", dtmf);
            signal(call, "dtmf", message);
        }
    }
    @Override public void sendInformation(int callIndex, ArrayList<String> uris, String json) { }
    /** Far-end camera control goes to the far end through the server. */
    @Override
    public void farEndHardwareControl(String remoteId, String commandJson, int durationMs) {
        Call call = onlyCall();
        if (call != null) {
            JsonObject message = new JsonObject();
            message.addProperty("to", remoteId);
            message.addProperty("command", commandJson);
            signal(call, "fecc", message);
        }
    }
    @Override public void faceDetect(int type, boolean enable) { }
    @Override public void enableLocalFD(boolean enable) { }
    @Override public void enableUnmuteQuery(boolean enable) { }
    @Override public void broadcastLocalNameplate(boolean enable) { }
    /** The meeting's joins and leaves are reminded (see member) while subscribed; a call's end ends it. */
    @Override public void subscribeInOutReminder(boolean subscribe) { inOutReminder = subscribe; }
    @Override public void setMicDataByAEEnabled(boolean enable) { }
    @Override public void notifyCDRResult(boolean success, int id) { }
    @Override public void setDRServer(String host, int type, int httpsPort, int httpPort) { }
    @Override public void updateDRAction(int action, String extraInfo) { }
    @Override public void validateSocksProxy(String ip, int port, String user, String password) { }
    @Override public void enableAVSync(boolean enable) { }
    @Override public void enableDBA(boolean enable) { }
    @Override public void enableMpDump(boolean enable) { }
    @Override public void setAELoggingFolder(String folder) { }
    @Override public void setAudioConfigPath(String path) { }
    @Override public void saveDump() { }
}
