/*
 * Reports tracking events. track turns an event, action, module and join type, plus a success
 * value and an error description, into a BuriedPoint and passes it to MeetingApiManager's
 * dataBuriedPoint. The four nested annotations group the string constants meant for each of those
 * typed arguments. The tracker itself is a process-wide singleton reached through getInstance.
 */
package com.dalralia.call.manager;

import com.dalralia.call.bean.BuriedPoint;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class BuriedPointTracker {

    /**
     * SOURCE retention drops these annotations after compiling, and as plain annotations they do
     * not limit which strings the compiler accepts; they only mark which constant set a parameter
     * expects.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface ModuleType {
        String DESK = "desk";
        String MEDIA = "media";
        String IMAGE = "image";
        String WHITEBOARD = "whiteboard";
        String APP = "app";
    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface EventType {
        String CALL_IN = "callIn";
        String FACE_RECOGNITION = "faceRecognition";
        String RECORD = "record";
        String LAYOUT = "layout";
        String CONTENT = "content";
        String MEETING_CTRL = "meetingCtrl";
        String INVITE = "invite";
        String AUDIO_MUTE = "audioMute";
        String AUDIO_UNMUTE = "audioUnmute";
        String VIDEO_MUTE = "videoMute";
        String VIDEO_UNMUTE = "videoUnmute";
        String SIGN = "sign";
        String ANSWER = "answer";
        String EVALUATION = "evaluation";
        String VOTE = "vote";
        String SUBTITLE = "subtitle";
        String FECC_CONTROL_CAMERA = "feccControlCamera";
    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface ActionType {
        String TRIGGER = "trigger";
        String CLICK = "click";
        String MSG_CALLBACK = "msgCallback";
    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface JoinType {
        String INITIATIVE_JOIN = "initiativeJoin";
        String PASSIVE_JOIN = "passiveJoin";
        String DISCON_AUTO_JOIN = "disconAutoJoin";
        String AHREF_JOIN = "ahrefJoin";
    }

    private static class InstanceHolder {

        /**
         * Created on first use of InstanceHolder, that is, on the first getInstance call; JVM
         * class initialization makes that creation happen once, even with concurrent callers.
         */
        private static final BuriedPointTracker INSTANCE = new BuriedPointTracker();
    }

    public static BuriedPointTracker getInstance() {
        return InstanceHolder.INSTANCE;
    }

    public void track(@EventType String eventType, @ActionType String actionType, @ModuleType String moduleType, @JoinType String joinType, String successType, String errorDescription) {
        BuriedPoint buriedPoint = BuriedPoint.getBuriedPoint(eventType, actionType, moduleType, joinType, successType, errorDescription);
        MeetingApiManager.getInstance().dataBuriedPoint(buriedPoint);
    }
}
