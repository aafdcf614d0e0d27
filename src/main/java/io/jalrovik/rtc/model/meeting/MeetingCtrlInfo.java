/*
 * Meeting control record made of public fields: an operation name, a meeting index, mic and
 * speaker settings as strings, a chairman URI, rename details, disable switches for each feature,
 * and group entries.
 */
package io.jalrovik.rtc.model.meeting;

import androidx.annotation.Keep;

import java.io.Serializable;
import java.util.List;

@Keep
public class MeetingCtrlInfo implements Serializable {

    public String     operation;
    public int        meetingIndex;
    /**
     * muteMic and muteSpk are strings rather than booleans, so their values are compared as text.
     */
    public String     muteMic;
    public String     muteSpk;
    public String     chairmanUri;
    public RenameInfo renameInfo;
    public boolean    disableAnnotation;    //禁止标注
    public boolean    disableRecord;        //禁止录制
    public boolean    disableContent;       //禁止共享
    public boolean    disableWhiteboard;    //禁止白板
    public boolean    disableMic;           //关闭所有人麦克风
    public boolean    disablePicture;       //关闭所有人摄像头
    public boolean    disableFecc;          //禁止远遥
    /**
     * This list is null unless something assigns it.
     */
    public List<GroupInfo> groupInfos;

    @Keep
    public static class GroupInfo {
        /**
         * 组类型
         */
        public int     groupType;
        /**
         * 组长标志
         */
        public boolean groupLeader;
        public String  groupName;
    }
}
