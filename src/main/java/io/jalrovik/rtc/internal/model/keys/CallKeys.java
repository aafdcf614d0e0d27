/*
 * Holds String keys under which call values such as URIs, the call index, DTMF data, mute states
 * and capture size are stored and read. The annotation type has no elements and only groups
 * constants, which are implicitly public static final. Key texts mix snake_case and camelCase, and
 * two constants share one text, so a lookup matches the string value, not the constant name.
 */
package io.jalrovik.rtc.internal.model.keys;

public @interface CallKeys {

    String CALLEE_URI = "callee_uri";
    String CALLEE_URI_ALIAS = "callee_uri_alias";
    String CALL_INDEX = "call_index";
    String VC_NUMBER = "vc_number";

    /**
     * dtmf type
     */
    String MEETING_SEND_DTMF_KEY = "meeting_send_dtmf_key";
    /**
     * Companion keys to MEETING_SEND_DTMF_KEY, sharing its "meeting_send_dtmf_" prefix.
     */
    String MEETING_SEND_DTMF_INDEX = "meeting_send_dtmf_index";
    String MEETING_SEND_DTMF_URI = "meeting_send_dtmf_uri";

    String MEETING_ID = "meeting_id";

    String REMOTE_URI = "remote_uri";

    String LIVE_ID = "live_id";

    String PASSWORD = "password";
    /**
     * Same text as PASSWORD, so both constants address one entry.
     */
    String PASSWORD_ALT = "password";
    /**
     * Differs from CALL_INDEX ("call_index") only by case style, yet a lookup treats the two as
     * separate entries.
     */
    String CALL_INDEX_ALT = "callIndex";
    String CALL_NUMBER = "call_number";
    String APPEND = "append";
    String CALLER_NUMBER = "caller_number";
    String CALL_EXCEPTION = "call_exception";

    String WHITEBOARD_DATA = "whiteboardData";
    String SOURCE_ID = "sourceId";
    String WHITEBOARD_REASON = "whiteboardReason";
    String DATASOURCE_KEY = "datasourceKey";

    String REASON = "reason";
    String STATE = "state";
    String COMMON_STR = "common_str";

    String VALUE = "value";
    String TYPE = "type";

    String CALL_MODE = "call_mode";

    String CALL_MIC_MUTE = "call_mic_mute";
    String CALL_VIDEO_MUTE = "call_video_mute";

    String WIDTH = "width";
    String HEIGHT = "height";
    String FRAMERATE = "framerate";

    String CAMERA_ID = "camera_id";
    String PERMISSION_PROCESS_METHOD = "permission_process_method";
    String PERMISSION_PROCESS_CODE = "permission_process_code";
    String SCHEDULED_EVENT_ID = "scheduledEventId";
    String CALL_URI = "call_uri";
    String SHARE_MODE="share_mode";
    String SHARE_TYPE = "share_type";

    /**
     * These key texts do not repeat their constant names, so callers must use the constants rather
     * than spell out the names.
     */
    String ISCAREMRA_RECV = "aiface_recv";
    String ISFACE_DETECTED = "localface_detected";


}
