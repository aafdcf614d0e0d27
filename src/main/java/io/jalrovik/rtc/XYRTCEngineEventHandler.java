/*
 * Base class for receiving engine callbacks. Every callback has a default body that only logs a
 * fixed "<name> dispatched" line, so a subclass overrides just the events it cares about and
 * inherits logging for the rest. The class is abstract without having abstract methods, so it
 * cannot be instantiated directly and needs at least an empty subclass. Instances are passed to
 * XYRTCEngine.create or addHandler. The logged line never includes the arguments, and an override
 * that does not call super loses even that trace.
 */
package io.jalrovik.rtc;

import io.jalrovik.rtc.model.meeting.AIParam;
import io.jalrovik.rtc.model.meeting.InvitationInfo;
import io.jalrovik.rtc.model.meeting.MeetingCtrlInfo;
import io.jalrovik.rtc.model.meeting.MeetingMemberInfo;
import io.jalrovik.rtc.model.meeting.MeetingStateInfo;
import io.jalrovik.rtc.model.meeting.Speaker;
import io.jalrovik.rtc.model.meeting.StreamInfo;
import io.jalrovik.rtc.model.meeting.UserInfo;

import java.util.List;
import java.util.logging.Logger;

/**
 * SDK回调事件处理类
 */
public abstract class XYRTCEngineEventHandler {
    /**
     * Logger.getLogger returns the same named logger for this name, so every handler instance logs
     * to one shared logger.
     */
    private final static String LOGGER_NAME = "XYRTCEngineEventHandler";
    private final Logger LOGGER = Logger.getLogger(LOGGER_NAME);

    /**
     * 错误信息
     *
     * @param error     错误码
     * @param errorName 错误码对应的错误信息
     */
    public void onError(String error, String errorName) {
        // Neither the code nor its name reaches the log; override this to record them.
        LOGGER.info("onError dispatched");
    }

    /**
     * 警告信息
     *
     * @param warning     错误码
     * @param warningName 错误码对应的错误信息
     */
    public void onWarn(String warning, String warningName) {
        LOGGER.info("onWarn dispatched");
    }

    /**
     * 登录成功
     */
    public void onLoginSuccess(UserInfo info) {
        // The UserInfo argument is dropped by default; override this to keep the logged-in user.
        LOGGER.info("onLoginSuccess dispatched");
    }

    /**
     * 加入会议成功
     */
    public void onJoinMeetingSuccess() {
        LOGGER.info("onJoinMeetingSuccess dispatched");
    }

    /**
     * 连接状态发生改变
     *
     * @param state 连接状态
     */
    public void onConnectionStateChanged(int state) {
        LOGGER.info("onConnectionStateChanged dispatched");
    }

    /**
     * 会议状态发生改变
     *
     * @param info 会议状态信息
     */
    public void onMeetingStateChanged(MeetingStateInfo info) {
        LOGGER.info("onMeetingStateChanged dispatched");
    }

    /**
     * 收到会议控制变更通知
     *
     * @param ctrlInfo 会议控制信息
     */
    public void onMeetingControlChanged(MeetingCtrlInfo ctrlInfo) {
        LOGGER.info("onMeetingControlChanged dispatched");
    }

    /**
     * 会议成员变化通知
     *
     * @param info 会议成员信息
     */
    public void onMeetingMemberChanged(MeetingMemberInfo info) {
        LOGGER.info("onMeetingMemberChanged dispatched");
    }

    /**
     * 音量回调
     *
     * @param speakerList 发言者列表
     */
    public void onSpeakerChanged(List<Speaker> speakerList) {
        LOGGER.info("onSpeakerChanged dispatched");
    }

    /**
     * 视频状态发生改变
     *
     * @param code 状态码
     */
    public void onVideoStatusChanged(int code) {
        LOGGER.info("onVideoStatusChanged dispatched");
    }

    /**
     * 收到会议邀请
     *
     * @param info 邀请信息
     */
    public void onMeetingInvited(InvitationInfo info) {
        LOGGER.info("onMeetingInvited dispatched");
    }

    /**
     * 错过会议邀请
     *
     * @param info 邀请信息
     */
    public void onInvitationMissed(InvitationInfo info) {
        LOGGER.info("onInvitationMissed dispatched");
    }

    /**
     * 会议流变化回调
     */
    public void onMeetingStreamChanged(StreamInfo meetingStreamInfo) {
        LOGGER.info("onMeetingStreamChanged dispatched");
    }

    /**
     * 音频回声检测
     *
     * @param elapsed 检测结果
     */
    public void onEchoDetected(boolean elapsed) {
        LOGGER.info("onEchoDetected dispatched");
    }

    /**
     * 网络状态变化指示
     *
     * @param quality 网络等级
     */
    public void onNetworkIndicatorChanged(int quality) {
        LOGGER.info("onNetworkIndicatorChanged dispatched");
    }

    /**
     * 音频数据
     *
     * @param data 音频数据
     */
    public void onMicDataByAEReady(byte[] data, int channel, int timeMill, int sources, int bitsPerSample, int sampleRate) {
        // Raw microphone buffer plus its format fields; the default ignores all of them and logs
        // only the event name.
        LOGGER.info("onMicDataByAEReady dispatched");
    }

    /**
     * AI人脸回调
     *
     * @param info AI参数
     */
    public void onAiFace(AIParam info) {
        LOGGER.info("onAiFace dispatched");
    }

    /**
     * 当检测到人脸
     *
     * @param faceInfo  人脸信息
     */
    public void onLocalFaceDetected(AIParam faceInfo) {
        LOGGER.info("onLocalFaceDetected dispatched");
    }

    public void onCaptionNotification(String speakerName, String aiResult, String translatedText, String replaceText) {
        // The default discards all four caption strings.
        LOGGER.info("onCaptionNotification dispatched");
    }

    /**
     * 屏幕分享状态发生改变
     *
     * @param authority 当前屏幕分享权限
     * @param state     分享状态
     * @param result    结果类型
     * @param reason    错误原因
     */
    public void onContentShareStateChanged(int authority, int state, int result, String reason) {
        // The authority, state, result and reason arguments are not logged by the default.
        LOGGER.info("onContentShareStateChanged dispatched");
    }

    public void onWhiteboardStateChanged(String state) {
        LOGGER.info("onWhiteboardStateChanged dispatched");
    }

    public void onWhiteboardMsgReceived(String msg) {
        // Same log text as the List overload below, so the log cannot tell which of the two fired.
        LOGGER.info("onWhiteboardMsgReceived dispatched");
    }

    public void onRecordingStateChanged(boolean state, String recordId, String sharingId, String dataSourceId) {
        LOGGER.info("onRecordingStateChanged dispatched");
    }

    /**
     * Overload taking a batch of messages; a subclass that wants every whiteboard message must
     * override both forms.
     */
    public void onWhiteboardMsgReceived(List<String> msgs) {
        LOGGER.info("onWhiteboardMsgReceived dispatched");
    }

    public void onMeetingModeChanged(int mode) {
        LOGGER.info("onMeetingModeChanged dispatched");
    }

}
