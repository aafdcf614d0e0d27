/*
 * STAND-IN for the native call engine (not the real media engine, which is a device-bound native
 * library): only the members the SDK calls. It keeps the calls it is given and answers them the
 * way the engine's callbacks do, through JNIObserver: a started call connects at once and reports
 * its conference (this device and the far end it called) and roster; a layout request is answered
 * with the streams it asks for; mutes update the roster; ending a call disconnects it. No media
 * flows. Commands without a visible effect are accepted and ignored.
 */
package vulture.module.call.sdk;

import com.google.gson.Gson;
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
import io.jalrovik.rtc.model.newlayout.ConferenceInfo;
import io.jalrovik.rtc.model.newlayout.LayoutRequest;
import io.jalrovik.rtc.model.newlayout.LayoutSubInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

public class CallSdkImpl implements ICallSdk {

    private static final int PEOPLE_SESSION = 1;

    /** One participant of a call: this device (first) or the far end. */
    private static final class Party {
        final long participantId;
        final String uri;
        final String name;
        volatile boolean audioMute;
        volatile boolean videoMute;

        Party(long participantId, String uri, String name, boolean audioMute, boolean videoMute) {
            this.participantId = participantId;
            this.uri = uri;
            this.name = name;
            this.audioMute = audioMute;
            this.videoMute = videoMute;
        }
    }

    private static final class Call {
        final int index;
        final String number;
        volatile String mode;
        final List<Party> parties = new ArrayList<>();

        Call(int index, String number, String mode) {
            this.index = index;
            this.number = number;
            this.mode = mode;
        }
    }

    private final AtomicInteger nextIndex = new AtomicInteger();
    private final Map<Integer, Call> calls = new ConcurrentHashMap<>();
    private volatile String localUri = "";
    private volatile String localName = "";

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
        String number = "";
        try {
            JsonObject extra = JsonParser.parseString(extraJson).getAsJsonObject();
            if (extra.has("caller_number") && !extra.get("caller_number").isJsonNull()) {
                number = extra.get("caller_number").getAsString();
            }
        } catch (RuntimeException ignored) {
            // no extra data
        }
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
        Call call = new Call(callIndex, number, XYFWKTypes.MeetingMode.getNameByValue(callMode));
        call.parties.add(new Party(1, localUri, localName, audioMute, videoMute));
        call.parties.add(new Party(2, calleeUri, number.isEmpty() ? calleeUri : number, false, false));
        calls.put(callIndex, call);
        connect(call, calleeUri);
    }

    @Override
    public void acceptCall(int callIndex, String remoteUri, int callMode, boolean audioOnly) {
        Call call = new Call(callIndex, "", XYFWKTypes.MeetingMode.getNameByValue(callMode));
        call.parties.add(new Party(1, localUri, localName, false, false));
        call.parties.add(new Party(2, remoteUri, remoteUri, false, false));
        calls.put(callIndex, call);
        connect(call, remoteUri);
    }

    private void connect(Call call, String remoteUri) {
        XYFWKTypes.CallStateChanged state = new XYFWKTypes.CallStateChanged();
        state.callIndex = call.index;
        state.meetingId = "meeting-" + call.index;
        state.state = "CALL_STATE_CONNECTED";
        state.vcnumber = call.number;
        state.remoteURI = remoteUri;
        SigCommonInfo common = new SigCommonInfo();
        common.remoteCallMode = XYFWKTypes.MeetingMode.valueOf(call.mode).ordinal();
        common.mpvc = "mpvc-" + call.index;
        state.commonStr = new Gson().toJson(common);
        state.reason = "";
        report(Event.ON_MTG_STATE_CHG, state);
        int count = call.parties.size();
        report(Event.ON_MTG_CONF_INFO_CHG, new ConferenceInfo(count, count, 0, 0, remoteUri,
                Collections.singletonList(new ConferenceInfo.SessionInfo(PEOPLE_SESSION, 0, count))));
        report(Event.ON_MTG_MEMBER_CHG, roster(call));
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
        XYFWKTypes.CallStateChanged state = new XYFWKTypes.CallStateChanged();
        state.callIndex = callIndex;
        state.meetingId = "meeting-" + callIndex;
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
        call.mode = XYFWKTypes.MeetingMode.getNameByValue(callMode);
        XYFWKTypes.CallModeChanged changed = new XYFWKTypes.CallModeChanged();
        changed.callMode = XYFWKTypes.MeetingMode.valueOf(call.mode);
        changed.reason = "";
        report(Event.ON_CALL_MODE_CHANGE, changed);
    }

    /**
     * Answers with one stream per requested entry: the participant the entry names by URI, or
     * else the far-end participants in order.
     */
    @Override
    public void requestLayout(LayoutRequest request) {
        Call call = onlyCall();
        if (call == null || request == null || request.getCommonReq() == null
                || request.getCommonReq().getReqList() == null) {
            return;
        }
        List<SDKLayoutInfo> streams = new ArrayList<>();
        int next = 1;
        for (LayoutSubInfo sub : request.getCommonReq().getReqList()) {
            Party party = null;
            if (sub.getCallUri() != null) {
                for (Party p : call.parties) {
                    if (sub.getCallUri().equals(p.uri)) {
                        party = p;
                    }
                }
            } else if (next < call.parties.size()) {
                party = call.parties.get(next++);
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
                if (party.participantId == element.participantId && party != call.parties.get(0)) {
                    streams.add(stream(call, party, PEOPLE_SESSION, element.resolution));
                }
            }
        }
        reportStreams(call, streams);
    }

    private void reportStreams(Call call, List<SDKLayoutInfo> streams) {
        XYFWKTypes.LayoutChanged changed = new XYFWKTypes.LayoutChanged();
        changed.hasContent = false;
        changed.participantsCount = call.parties.size();
        changed.layoutInfos = streams;
        report(Event.ON_MTG_STREAM_CHG, changed);
    }

    private static SDKLayoutInfo stream(Call call, Party party, int sessionId, int level) {
        int height = level >= 3 ? 720 : level == 2 ? 360 : 180;
        SDKLayoutInfo info = new SDKLayoutInfo();
        info.setParticipantId(party.participantId);
        info.setRemoteID(party.uri);
        info.setRemoteName(party.name);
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

    @Override
    public Map<String, Object> getStatistics() {
        Map<String, Object> statistics = new HashMap<>();
        statistics.put("calls", calls.size());
        return statistics;
    }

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
    @Override public void notifyCallMsgReceived(byte[] message) { }
    @Override public void requestRoster(int begin, int count) { }
    @Override public void subscribeRoster(List memberIds) { }
    @Override public void setLayoutForceTarget(long target) { }
    @Override public void setLayoutConfig(String layoutMode, ArrayList<LayoutResource> resources) { }
    @Override public void dualStreamStart(int callIndex, int mode, int type) { }
    @Override public void dualStreamStop(int callIndex, int mode, int type) { }
    @Override public void contentShareToApStart(String param) { }
    @Override public void contentShareToApUpdateParam(String param) { }
    @Override public void contentShareToApStop() { }
    @Override public void whiteboardStart(int callIndex) { }
    @Override public void whiteboardStop(int callIndex) { }
    @Override public void startAnnotation(int callIndex) { }
    @Override public void stopAnnotation(int callIndex) { }
    @Override public void startRecording(int callIndex, String callUri, boolean audioOnly) { }
    @Override public void stopRecording(int callIndex, String callUri) { }
    @Override public void addOtherCallee(int callIndex, String phone, ArrayList<String> uris) { }
    @Override public void cancelAddCallee(int callIndex, ArrayList<String> uris) { }
    @Override public void sendDtmf(int callIndex, String uri, String dtmf) { }
    @Override public void sendInformation(int callIndex, ArrayList<String> uris, String json) { }
    @Override public void farEndHardwareControl(String remoteId, String commandJson, int durationMs) { }
    @Override public void faceDetect(int type, boolean enable) { }
    @Override public void enableLocalFD(boolean enable) { }
    @Override public void enableUnmuteQuery(boolean enable) { }
    @Override public void broadcastLocalNameplate(boolean enable) { }
    @Override public void subscribeInOutReminder(boolean subscribe) { }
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
