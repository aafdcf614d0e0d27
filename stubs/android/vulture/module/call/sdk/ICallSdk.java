/*
 * STAND-IN for the native call engine's Java interface (not the real engine): only the members
 * the SDK calls. See CallSdkImpl.
 */
package vulture.module.call.sdk;

import io.jalrovik.rtc.internal.model.CustomLayout;
import io.jalrovik.rtc.internal.model.XYFWKTypes;
import io.jalrovik.rtc.model.meeting.LayoutResource;
import io.jalrovik.rtc.model.newlayout.LayoutRequest;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public interface ICallSdk {
    void initSdk(String layoutMode);
    int generateCallIndex();
    String getSigVersion();
    void startCall(int callIndex, String calleeUri, String calleeName, int callMode, String password, String extraJson,
                   String source, List<XYFWKTypes.MuteFlag> muteFlags, String liveId, String scheduledEventId,
                   ArrayList<String> aliases);
    void acceptCall(int callIndex, String remoteUri, int callMode, boolean audioOnly);
    void endCall(int callIndex, String reason);
    void mute(int callIndex, String mediaType, boolean mute, String reason);
    void changeCallMode(int callIndex, int callMode, boolean micMute, boolean videoMute);
    void setConfig(String json);
    void setAudioConfig(String key, int value);
    void setAudioEvent(String event);
    void setNConsoleAudioConfig(String config);
    void setAudioFeature(int feature, int gain, Integer module);
    void setAudioOutDRCParam(Float ratio);
    void notifyNetworkChanged(int networkType, String localIp);
    void notifyCallMsgReceived(String message);
    void notifyCallMsgReceived(byte[] message);
    void requestRoster(int begin, int count);
    void subscribeRoster(List memberIds);
    void customLayout(CustomLayout layout);
    void requestLayout(LayoutRequest request);
    void setLayoutForceTarget(long target);
    void setLayoutConfig(String layoutMode, ArrayList<LayoutResource> resources);
    void dualStreamStart(int callIndex, int mode, int type);
    void dualStreamStop(int callIndex, int mode, int type);
    void contentShareToApStart(String param);
    void contentShareToApUpdateParam(String param);
    void contentShareToApStop();
    void whiteboardStart(int callIndex);
    void whiteboardStop(int callIndex);
    void startAnnotation(int callIndex);
    void stopAnnotation(int callIndex);
    void startRecording(int callIndex, String callUri, boolean audioOnly);
    void stopRecording(int callIndex, String callUri);
    void addOtherCallee(int callIndex, String phone, ArrayList<String> uris);
    void cancelAddCallee(int callIndex, ArrayList<String> uris);
    void sendDtmf(int callIndex, String uri, String dtmf);
    void sendInformation(int callIndex, ArrayList<String> uris, String json);
    void farEndHardwareControl(String remoteId, String commandJson, int durationMs);
    void faceDetect(int type, boolean enable);
    void enableLocalFD(boolean enable);
    void enableUnmuteQuery(boolean enable);
    void broadcastLocalNameplate(boolean enable);
    void subscribeInOutReminder(boolean subscribe);
    void setMicDataByAEEnabled(boolean enable);
    void notifyCDRResult(boolean success, int id);
    void setDRServer(String host, int type, int httpsPort, int httpPort);
    void updateDRAction(int action, String extraInfo);
    void validateSocksProxy(String ip, int port, String user, String password);
    void enableAVSync(boolean enable);
    void enableDBA(boolean enable);
    void enableMpDump(boolean enable);
    void setAELoggingFolder(String folder);
    void setAudioConfigPath(String path);
    void saveDump();
    Map<String, Object> getStatistics();
    String getStatisticsInfo();
}
