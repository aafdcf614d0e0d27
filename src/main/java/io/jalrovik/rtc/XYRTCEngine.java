package io.jalrovik.rtc;

import android.content.Context;

import androidx.annotation.Nullable;

import io.jalrovik.rtc.model.meeting.AudioMeter;
import io.jalrovik.rtc.model.meeting.LayoutElement;
import io.jalrovik.rtc.model.meeting.MeetingInfo;
import io.jalrovik.rtc.model.meeting.Statistics;
import io.jalrovik.rtc.model.meeting.UserInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Public engine API. An instance comes from XYRTCEngineFactory.getEngine(). create() takes a
 * Settings from Settings.Builder.build(), which throws unless appId and extId are non-empty. The
 * handler given to create() receives callbacks, and more handlers can be attached with
 * addHandler() and removed with removeHandler(). The joinMeeting and login overloads differ only
 * in the optional arguments they take. setServerAddress() takes host, schema and port in that
 * order, the same three values the builder defaults to "api.example", "https" and 443.
 * setDefaultCameraId() and setVideoConfiguration() take the same kinds of values as the matching
 * Settings.Builder setters.
 */
public interface XYRTCEngine {


    // ============ INIT ============

    /**
     * initialize sdk
     */
    void create(Context context, Settings settings, XYRTCEngineEventHandler eventHandler);

    /**
     * destroy sdk
     */
    void destroy();

    // ============ @Status ============

    /**
     * 查看当前会议信息
     */
    MeetingInfo getMeetingInfo();

    /**
     * Returns a concrete ArrayList rather than List, so implementations must build an ArrayList.
     */
    ArrayList<AudioMeter> getAudioPeakMeters();

    /**
     * 获取会议统计信息
     */
    Statistics getStatisticsInfo();

    /**
     * 获取当前登录用户信息
     */
    UserInfo getUserInfo();

    /**
     * SDK版本信息
     */
    String getVersion();

    /**
     * 获取当前会议的连接状态
     */
    int getConnectionState();

    /**
     * 会议是否已连接
     */
    boolean isConnected();

    /**
     * 是否已进入会议
     */
    boolean isInCall();

    // =============== authentication ===============

    /**
     * 账号登录
     *
     * @param displayName  显示名
     * @param serviceToken API服务key
     * @param faceToken    人脸登录key
     */
    void login(String meetingToken, String displayName, String serviceToken, @Nullable String faceToken);

    /**
     * 账号登录
     *
     * @param displayName  显示名
     * @param serviceToken API服务key
     * @param faceToken    人脸登录key
     */
    void login(String meetingToken, String displayName, String serviceToken, String userId, @Nullable String faceToken);

    /**
     * 使用账号登录
     */
    void loginJalroVikAccount(String loginToken, String peerId, String name);

    /**
     * 退出登录
     */
    void logout();

    /**
     * 重新连接
     */
    void reconnect();

    /**
     * 设置服务地址
     */
    void setServerAddress(String host, String schema, int port);

    // ============ CALL ============

    /**
     * 加入会议
     */
    void joinMeeting(String number, String displayName);

    /**
     * 加入会议
     *
     * @param number      会议号
     * @param displayName 显示名
     * @param cameraState 摄像头状态
     */
    void joinMeeting(String number, String displayName, int cameraState);

    /**
     * 加入会议
     *
     * @param number      会议号
     * @param displayName 显示名
     * @param cameraState 摄像头状态
     * @param isMuted     入会静音开关
     * @param needSpeaker 是否需要扬声器
     */
    void joinMeeting(String number, String displayName, int cameraState, boolean isMuted, boolean needSpeaker);

    /**
     * 离开会议
     */
    void leaveMeeting();

    /**
     * 刷新  Token
     */
    void renewToken(String token);

    // ============ @Speaker ============

    /**
     * 扬声器静音开关
     */
    void setSpeakerMute(boolean mute);

    /**
     * 是否静音
     */
    boolean isSpeakerMuted();

    /**
     * 是否扬声器模式
     */
    boolean isSpeakerPhoneOn();

    /**
     * 扬声器模式开关
     */
    void setSpeakerphoneOn(boolean enabled);

    // ===============邀请===============

    /**
     * 接受会议邀请。
     */
    void acceptInvitation();

    /**
     * 接受多次邀请中的某一个。
     */
    void acceptInvitation(int callId);

    /**
     * 拒绝会议邀请。
     */
    void rejectInvitation();

    // =============== control ==============

    /**
     * 麦克风静音开关
     *
     * @param userId 操作用户
     */
    void setMicMute(boolean enable, String userId);

    /**
     * 本地视频设备开关
     *
     * @param enabled true：打开， false：关闭
     */
    void setLocalVideoEnabled(boolean enabled);

    /**
     * 请求会议成员
     *
     * @param beginNo 成员列表开始下标 sequence
     * @param count   成员数量
     */
    void requestMembers(int beginNo, int count);

    /**
     * 订阅参会人
     */
    void subscribeMembers(List<String> groupIds);

    /**
     * 发送反馈日志
     */
    void sendFeedbackLog(String content);

    /**
     * 指定布局
     *
     * @param streamInfos 成员列表
     */
    void requestLayout(List<LayoutElement> streamInfos);

    /**
     * 强制回退布局
     *
     * @param delayTime 延迟时间
     */
    void requestForceLayout(long delayTime);

    /**
     * 发送dtmf
     *
     * @param sequence sequence
     * @param content  发送dtmf
     */
    void sendDtmf(String sequence, String content);

    /**
     * 举手
     */
    void handsUp();

    /**
     * 放下举手
     */
    void handsDown();

    // ============ 屏幕分享 ============

    /**
     * 开启屏幕分享
     *
     * @param width  宽
     * @param height 高
     */
    void startContentSharing(int width, int height);

    /**
     * 停止屏幕分享
     */
    void stopContentSharing();

    // ============ 会议录制 ============

    /**
     * 开始录制会议
     */
    void startRecording();

    /**
     * 停止录制会议
     */
    void stopRecording();

    // ============ 白板模块 ============

    /**
     * 开始白板
     */
    void startWhiteboard();

    /**
     * 停止白板
     */
    void stopWhiteboard();

    /**
     * 发送消息到白板
     */
    void sendWhiteboardMsg(String content);

    // =========== ops ===========

    /**
     * switch camera for preview
     */
    void switchPreviewCamera();

    /**
     * get new video frame
     *
     * @param streamId video stream id
     * @return new frame
     */
    byte[] getVideoPictureData(String streamId);

    /**
     * get camera id
     *
     * @return camera id
     */
    int getPreviewCameraId();

    /**
     * set camera id
     *
     * @param cameraId camera id
     */
    void setDefaultCameraId(int cameraId);

    /**
     * set camera orientation
     *
     * @param orientation camera orientation
     */
    void setCameraOrientation(int orientation);

    /**
     * get data source id
     *
     * @return data source id
     */
    String getDataSourceId();

    /**
     * local video stream id
     *
     * @return local video stream id
     */
    String getLocalVideoStreamId();

    /**
     * if mic is muted
     *
     * @return mic muted
     */
    boolean isMicMuted();

    /**
     * if video is enabled
     *
     * @return video enabled
     */
    boolean isLocalVideoEnabled();

    /**
     * end speaking
     */
    void endSpeech();

    /**
     * 设置省流量模式
     *
     * @param enabled 是否开启
     */
    void setSaveNetMode(boolean enabled);

    /**
     * 设置会议模式
     *
     * @param mode 会议模式
     */
    void setMeetingMode(int mode);


    /**
     * 远端摄像头控制
     *
     * @param sharingId 分享ID
     * @param pipeId    管道ID
     * @param action    摄像头控制动作
     */
    void farEndCameraControl(String sharingId, String pipeId, int action);

    /**
     * 本地人脸检测开关
     */
    void enableLocalFD(boolean enabled);

    /**
     * 设置人脸识别监听
     *
     * @param enabled 人脸识别监听
     */
    void enableFaceRecognize(boolean enabled);

    /**
     * 麦克风数据回调开关
     */
    void setMicDataByAEEnabled(boolean enabled);

    // ================ Listener ================

    /**
     * add event handler
     *
     * @param handler event handler
     */
    void addHandler(XYRTCEngineEventHandler handler);

    /**
     * remove event handler
     */
    void removeHandler(XYRTCEngineEventHandler handler);

    /**
     * 设置视频分辨率
     *
     * @param videoConfig 视频分辨率
     */
    void setVideoConfiguration(String videoConfig);


    /**
     * 分享内容数据
     *
     * @param data     数据
     * @param width    宽
     * @param height   高
     * @param rotation 角度
     * @param strideY  步长
     * @param format   格式
     */
    void shareContent(byte[] data, int width, int height, int rotation, int strideY, int format);

    }
