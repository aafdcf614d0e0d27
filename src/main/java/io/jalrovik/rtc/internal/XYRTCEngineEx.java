/*
 * Declares the internal engine contract on top of XYRTCEngine: calls for login, joining meetings,
 * push and chat connections, annotation, layout, content sharing, DR servers, extra media sessions
 * and statistics, plus a Callback base class for events. Callers register Callback subclasses with
 * addCallback and drop them with removeCallback. The interface itself defines no threading or
 * delivery order. Several operations come as paired calls that bracket one activity, such as
 * startPush and stopPush, or openExtraMediaSession and closeExtraMediaSession.
 */
package io.jalrovik.rtc.internal;

import android.log.LogFormData;

import androidx.annotation.Keep;

import io.jalrovik.rtc.XYRTCEngine;
import io.jalrovik.rtc.internal.capture.AudioEvents;
import io.jalrovik.rtc.internal.http.model.LoginResponse;
import io.jalrovik.rtc.internal.model.DrServerInfo;
import io.jalrovik.rtc.internal.socket.SocketUri;
import io.jalrovik.rtc.model.meeting.ConfPropertyInfo;
import io.jalrovik.rtc.model.meeting.ConnectState;
import io.jalrovik.rtc.model.meeting.DebugConfig;
import io.jalrovik.rtc.model.meeting.InOutMeetingInfo;
import io.jalrovik.rtc.model.meeting.Information;
import io.jalrovik.rtc.model.meeting.LayoutResource;
import io.jalrovik.rtc.model.meeting.MeetingData;
import io.jalrovik.rtc.model.meeting.MeetingModeInfo;
import io.jalrovik.rtc.model.newlayout.ConferenceInfo;
import io.jalrovik.rtc.model.newlayout.LayoutRequest;
import io.jalrovik.rtc.model.ws.BusinessNotification;
import io.jalrovik.rtc.model.ws.MeetingMsgNotification;
import io.jalrovik.rtc.model.ws.RealtimeNotification;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

@Keep
public interface XYRTCEngineEx extends XYRTCEngine {

    /**
     * Takes the target conferee id together with a list of numbers. cancelAddCallee takes only the
     * list, so a cancellation is keyed by numbers alone.
     */
    void addOtherCallee(String confereeId, ArrayList<String> numberList);

    void cancelAddCallee(ArrayList<String> numberList);

    void setConfig(String configString);

    void setCameraFilterLevel(int level);

    void saveDump();

    /**
     * One URL is paired with two ports, master then backup. The mode is a bare int with no
     * constants declared in this interface.
     */
    void setDrServer(String url, int masterPort, int backupPort, int mode);

    void setDebugConfig(DebugConfig debugConfig);

    void setLayoutConfig(String textStyle, ArrayList<LayoutResource> layoutResources);

    void login(LoginResponse loginResponse);

    void startPush(SocketUri event);

    void stopPush();

    void joinMeeting(MeetingData meetingData);

    void sendInformation(ArrayList<String> toConfereeNameList, Information information);

    void stopAnnotation();

    void sendReceivedAnnotationMsg(String uuid);

    void sendAnnotationMsg(String receiverId);

    void startAnnotation();

    void requestLayout(LayoutRequest layoutRequest);

    /**
     * All three arguments are plain ints, and no constants for type or key are declared in this
     * interface.
     */
    void setAudioFeatures(int type, int key, int value);

    String getSigVersion();

    void addCallback(XYRTCEngineEx.Callback callback);

    void removeCallback(XYRTCEngineEx.Callback callback);

    void disconnectChat();

    void connectChat(String chatUrl);

    void sendChatMessage(String chat);

    void setAudioSpeakerMute(boolean mute);

    void videoCameraEnable(boolean enable);

    void sendCleaAnnotationMsg();

    void subscribeInOutReminder(boolean subscribe);

    void sendFeedbackLog(LogFormData feedback);

    /**
     * Returns void, so no result comes back from the call itself. Callback has
     * onSocksProxyValidateCompleted, which takes an error string.
     */
    void validateSocksProxy(String socksProxy, int masterPort, String user, String password);

    void setAudioOutDRCParam(float value);

    void requestStartRecording();

    void closeExtraMediaSession();

    void notifyCDRResult(boolean intoConference, int type);

    void setAudioMicChange(AudioEvents.AudioMicListener audioMicListener);

    void enableUnmuteQuery(boolean open);

    void broadcastLocalNameplate(boolean v);

    /**
     * Takes the same String parameter as contentShareToApUpdateParam, while contentShareToApStop
     * takes none.
     */
    void contentShareToApStart(String pip);

    void contentShareToApUpdateParam(String pip);

    void contentShareToApStop();

    void setNConsoleAudioConfig(String config);

    void setEnableExtraSession(boolean enable);

    void updateDrAction(String targetHost, int targetPort);

    void faceDetect(int duration, boolean enable);

    /**
     * streamType is a bare int. closeExtraMediaSession takes no arguments, so it cannot select a
     * stream.
     */
    void openExtraMediaSession(int streamType, boolean openDefault);

    /**
     * Values are typed Object, so callers must cast each entry to the type they expect.
     */
    Map<String, Object> getStatistics();

    @Keep
    abstract class Callback {
        public void onMeetingHolding(boolean liveMeeting) {
        }

        public void onMeetingEnableStateChange(ConnectState connectState) {
        }

        public void onBusinessNotified(BusinessNotification notification) {
        }

        public void onConfereeStateChanged(String id, boolean updateNow, String state) {
        }

        public void onMeetingMsgNotified(MeetingMsgNotification notify) {
        }

        public void onInformation(Information information) {
        }

        public void onConfPropertyChanged(ConfPropertyInfo info) {
        }

        public void changeCallMode(MeetingModeInfo info) {
        }

        public void onLiveStatusNotification(boolean living) {
        }

        public void onRealtimeNotified(RealtimeNotification realtimeNotification) {
        }

        public void onAnnotationMsgReceipt(String offset) {
        }

        public void onAnnotationMsgReceived(List<String> receivedAnnotationMsgList) {
        }

        public void onAnnotationStateChanged(int port, String toStreamId, String ip, String phone, boolean startAnnotation, String failureReason, String toName) {
        }

        public void onConfInfoChanged(ConferenceInfo conferenceInfo) {
        }

        public void onAnnotationMsgClear(String toId) {
        }

        public void onChatEnableStateChange(boolean enable) {
        }

        public void onReceiveChatMessage(String rcvChatMessage) {
        }

        public void onIMNotification(String title, String body) {
        }

        public void onSocksProxyValidateCompleted(String error) {
        }

        public void onInOutReminder(List<InOutMeetingInfo> list) {
        }

        public void onSetDrServer(DrServerInfo drServer) {
        }
    }

}
