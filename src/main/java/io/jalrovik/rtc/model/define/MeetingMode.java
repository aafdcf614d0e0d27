/*
 * Source-retention int annotation that names the meeting modes 0 through 8, each value distinct,
 * and leaves nothing behind at runtime.
 */
package io.jalrovik.rtc.model.define;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface MeetingMode {

    int AUDIO_ONLY = 1;

    int OBSERVER = 2;

    /**
     * 被观察方
     */
    int OBSERVED = 3;

    /**
     * AUDIO_VIDEO is 0 even though it is listed fourth.
     */
    int AUDIO_VIDEO = 0;

    /**
     * 音视频请求未激活mode
     */
    int AV_INACTIVE = 4;

    /**
     * 网络电话模式
     */
    int TELEPHONE = 5;

    /**
     * 应急会议mode
     */
    int EMERGENCY = 6;

    /**
     * 内容共享模式
     */
    int CONTENT_ONLY = 7;

    /**
     * 设备探测模式
     */
    int DEVICE_DETECTION = 8;

}
