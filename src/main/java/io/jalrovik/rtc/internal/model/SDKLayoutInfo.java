/*
 * Holds the layout and media state of one participant view. Static helpers parse remote ID strings
 * shaped like "X@TYPE#N" into a device id, a URI and a numeric id. getDid feeds both uid2Pid and
 * getParticipantId, and each of those adds a RemoteType value times 100 to the parsed device id.
 * getParticipantId prefers an explicitly set id, and printSortInfo and toString both call it.
 * Parceling goes through Java serialization of the whole object, so every non-transient field,
 * LayoutResource included, has to be serializable for writeToParcel and CREATOR to round-trip.
 */
package io.jalrovik.rtc.internal.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import androidx.annotation.Keep;

import io.jalrovik.rtc.model.meeting.LayoutResource;

import java.io.Serializable;
import java.util.logging.Logger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Layout and media state of a single participant view.
 **/
@Keep
public class SDKLayoutInfo implements Serializable, Parcelable  {

    private static final String LOGGER_NAME = "SDKLayoutInfo";
    /**
     * This value also governs the Parcel path, because writeToParcel stores the object with Java
     * serialization; data written under a different value cannot be read back.
     */
    private static final long serialVersionUID = -7637604234490950454L;
    /**
     * Used only to report the parse failures that uid2Pid and getParticipantId catch and swallow.
     */
    private static final Logger LOGGER = Logger.getLogger(SDKLayoutInfo.LOGGER_NAME);

    private int feccOri;
    private int videoWidth;
    private int videoHeight;
    private int sessionId;
    private int sessionType;

    private int oriWidth;
    private int oriHeight;

    /**
     * Remote type
     */
    private String remoteType;
    private String remoteName;
    private String remotePhone;
    private String remoteID;
    private String remotePicture;
    private String remoteAlias;
    private String dataSourceID;
    private String exDeviceId;

    private String layoutVideoState;
    private String videoActualState;
    /**
     * These four flags are package-private, so code in the same package can change them without
     * going through the setters.
     */
    boolean isAudioMute;
    boolean isVideoMute;
    boolean isActiveSpeaker;
    boolean isAudioOnly;
    private boolean isAddOther;

    private String videoMuteReason;
    private LayoutResource uiResource;
    private boolean  isContent;
    /**
     * An explicit id set through setParticipantId. 0 means unset, and getParticipantId then falls
     * back to the id it derives from remoteID.
     */
    private long participantId;

    /**
     * Reshapes the text before the first "@" according to the type, which is the text after the
     * first "@" up to any "#". Returns null when Uid is null, empty or has no "@".
     */
    public static String getDid(String Uid) {
        String Did = null;

        if (!TextUtils.isEmpty(Uid) && Uid.contains("@")) {
            String Uri = Uid.split("@")[1];
            if (Uri.contains("#"))
                Uri = Uri.split("#")[0];

            // For H323 ids only the digits before "@" are kept. A run longer than 15 digits is cut
            // to its 7th through 15th digits, e.g. "12345678901234567" becomes "789012345".
            if (Uri != null && Uri.equals(RemoteType.H323.toString())) {
                Did = Uid.split("@")[0];
                Pattern p = Pattern.compile("[^0-9]");
                Matcher m = p.matcher(Did);
                Did = m.replaceAll("").trim();
                if (Did != null && Did.length() > 15) {
                    Did = Did.substring(6, 15);
                }
            } else if (Uri != null && Uri.equals(RemoteType.SHTL.toString())) {
                // For SHTL ids the text before the first ":" of the whole Uid is used (all of Uid
                // if there is no ":"). Only its last 9 characters are kept when it is longer than
                // that.
                Did = Uid.split(":")[0];
                if (Did != null && Did.length() > 9) {
                    Did = Did.substring(Did.length() - 9);
                }
            } else
                Did = Uid.split("@")[0];
        }

        return Did;
    }

    /**
     * For H323 returns "prefix@" plus RemoteType.H323.toString(), dropping any "#" suffix; for
     * other types returns Uid up to the first "#". A non-H323 Uid without "#" yields null, as does
     * a null, empty or "@"-less one.
     */
    public static String getUri(String Uid) {
        String Uri = null;
        if (!TextUtils.isEmpty(Uid) && Uid.contains("@")) {
            String alianRemoteUri = Uid.split("@")[1];
            if (alianRemoteUri.contains("#"))
                alianRemoteUri = alianRemoteUri.split("#")[0];

            if (alianRemoteUri != null && alianRemoteUri.equals(RemoteType.H323.toString()))
                Uri = Uid.split("@")[0] + "@" + RemoteType.H323.toString();
            else if(Uid.contains("#"))
                Uri = Uid.split("#")[0];
        }

        return Uri;
    }

    /**
     * Packs a uid into device id + type value * 100 + final digit; uid must hold both "@" and "#",
     * or the result is 0. Example: "1001" before "@", a type whose getValue() is 2 and a final "1"
     * give 1001 + 200 + 1 = 1202.
     */
    public static long uid2Pid(String uid) {
        long pid = 0, typeValue = 0, index = 0;
        if (!TextUtils.isEmpty(uid) && uid.length() > 0 && uid.contains("@") && uid.contains("#")) {
            // The three parses run in order and an exception stops the rest. The sum keeps
            // whatever was parsed before the error; for instance, an unknown type name keeps pid
            // and adds 0 for type and index.
            try {
                pid = Long.parseLong(getDid(uid));
                // valueOf needs the text between "@" and "#" to be exactly a RemoteType constant
                // name.
                typeValue = RemoteType.valueOf(uid.split("@")[1].split("#")[0]).getValue();
                index = Long.parseLong(String.valueOf(uid.trim().charAt(uid.length() - 1)));
            } catch (Exception e) {
                LOGGER.info("getPidByUid : " + uid + ", " + e.getMessage());
            }
        }

        return (pid + typeValue * 100 + index);
    }

    public String getDataSourceID() {
        return dataSourceID;
    }

    public String getExDeviceId() {
        return exDeviceId;
    }

    public int getFeccOri() {
        return feccOri;
    }

    public String getLayoutVideoState() {
        return layoutVideoState;
    }

    public int getOriHeight() {
        return oriHeight;
    }

    public int getOriWidth() {
        return oriWidth;
    }

    /**
     * Derives device id + type value * 100 + sessionType * 100 from remoteID, but returns the
     * explicit participantId whenever that is non-zero. The derivation still runs, and may log, in
     * that case.
     */
    public long getParticipantId() {

        long participantId = 0;
        if (!TextUtils.isEmpty(remoteID) && remoteID.contains("@")) {
            String deviceId = SDKLayoutInfo.getDid(remoteID);
            // Unlike uid2Pid, the text after the first "@" is not cut at "#". valueOf therefore
            // succeeds only when that text is a bare constant name; otherwise the derived id stays
            // 0.
            String topTerm = remoteID.split("@")[1];
            try {
                // Example: remoteID "1001@T" with T.getValue() of 2 and sessionType 1 gives 1001 +
                // 200 + 100 = 1301. A null or non-numeric device id makes parseLong throw, which
                // also leaves 0.
                participantId = Long.parseLong(deviceId) + RemoteType.valueOf(topTerm).getValue() * 100 + sessionType * 100;
            } catch (Exception e) {
                LOGGER.info("getParticipantId : " + e.getMessage());
            }
        }

        if (this.participantId != 0) {
            return this.participantId;
        } else {
            return participantId;
        }
    }

    public String getRemoteAlias() {
        return remoteAlias;
    }

    public String getRemoteID() {
        return remoteID;
    }

    public String getRemoteName() {
        return remoteName;
    }

    public String getRemotePhone() {
        return remotePhone;
    }

    public String getRemotePicture() {
        return remotePicture;
    }

    public String getRemoteType() {
        return remoteType;
    }

    public int getSessionId() {
        return sessionId;
    }

    public int getSessionType() {
        return sessionType;
    }

    public LayoutResource getUiResource() {
        return uiResource;
    }

    /**
     * Appends sessionType as a "#" suffix, giving the "X@TYPE#N" shape that getUri and uid2Pid
     * read. A null remoteID gives "null#" followed by the type.
     */
    public String getUid() {
        return remoteID + "#" + sessionType;
    }

    public String getVideoActualState() {
        return videoActualState;
    }

    public int getVideoHeight() {
        return videoHeight;
    }

    public String getVideoMuteReason() {
        return videoMuteReason;
    }

    public int getVideoWidth() {
        return videoWidth;
    }

    public boolean isActiveSpeaker() {
        return isActiveSpeaker;
    }

    public boolean isAddOther() {
        return isAddOther;
    }

    public boolean isAudioMute() {
        return isAudioMute;
    }

    public boolean isAudioOnly() {
        return isAudioOnly;
    }

    /**
     * Session type 1 counts as content even when the flag is false, and toString reports this
     * combined value.
     */
    public boolean isContent() {
        return isContent || sessionType == 1;
    }

    public boolean isVideoMute() {
        return isVideoMute;
    }

    /**
     * Joins remoteID, the explicit or derived participant id and remoteName with "=". The view
     * handler is added only when a uiResource is attached.
     */
    public String printSortInfo() {

        return remoteID +
                "=" +
                getParticipantId() +
                "=" +
                remoteName +
                (uiResource != null ? ("=" + uiResource.getViewHandler()) : "");
    }

    public void setActiveSpeaker(boolean activeSpeaker) {
        isActiveSpeaker = activeSpeaker;
    }

    public void setAddOther(boolean addOther) {
        isAddOther = addOther;
    }

    public void setAudioMute(boolean audioMute) {
        isAudioMute = audioMute;
    }

    public void setAudioOnly(boolean audioOnly) {
        isAudioOnly = audioOnly;
    }

    public void setContent(boolean content) {
        this.isContent = content;
    }

    public void setDataSourceID(String dataSourceID) {
        this.dataSourceID = dataSourceID;
    }

    public void setExDeviceId(String exDeviceId) {
        this.exDeviceId = exDeviceId;
    }

    public void setFeccOri(int feccOri) {
        this.feccOri = feccOri;
    }

    public void setLayoutVideoState(String layoutVideoState) {
        this.layoutVideoState = layoutVideoState;
    }

    public void setOriHeight(int oriHeight) {
        this.oriHeight = oriHeight;
    }

    public void setOriWidth(int oriWidth) {
        this.oriWidth = oriWidth;
    }

    public void setParticipantId(long participantId) {
        this.participantId = participantId;
    }

    public void setRemoteAlias(String remoteAlias) {
        this.remoteAlias = remoteAlias;
    }

    public void setRemoteID(String remoteID) {
        this.remoteID = remoteID;
    }

    public void setRemoteName(String remoteName) {
        this.remoteName = remoteName;
    }

    public void setRemotePhone(String remotePhone) {
        this.remotePhone = remotePhone;
    }

    public void setRemotePicture(String remotePicture) {
        this.remotePicture = remotePicture;
    }

    public void setRemoteType(String remoteType) {
        this.remoteType = remoteType;
    }

    public void setSessionId(int sessionId) {
        this.sessionId = sessionId;
    }

    public void setSessionType(int sessionType) {
        this.sessionType = sessionType;
    }

    public void setUiResource(LayoutResource uiResource) {
        this.uiResource = uiResource;
    }

    public void setVideoActualState(String videoActualState) {
        this.videoActualState = videoActualState;
    }

    public void setVideoHeight(int videoHeight) {
        this.videoHeight = videoHeight;
    }

    public void setVideoMute(boolean videoMute) {
        isVideoMute = videoMute;
    }

    public void setVideoMuteReason(String videoMuteReason) {
        this.videoMuteReason = videoMuteReason;
    }

    public void setVideoWidth(int videoWidth) {
        this.videoWidth = videoWidth;
    }

    /**
     * Calls getParticipantId, so printing can log a parse failure.
     */
    @Override
    public String toString() {

        return "SDKLayoutInfo{" +
                "isAudioMute=" + isAudioMute +
                ", isVideoMute=" + isVideoMute +
                ", isActiveSpeaker=" + isActiveSpeaker +
                ", isAudioOnly=" + isAudioOnly +
                ", participantId=" + getParticipantId() +
                ", feccOri=" + feccOri +
                ", videoWidth=" + videoWidth +
                ", videoHeight=" + videoHeight +
                ", sessionId=" + sessionId +
                ", sessionType=" + sessionType +
                ", oriWidth=" + oriWidth +
                ", oriHeight=" + oriHeight +
                ", remoteType=" + remoteType +
                ", remoteName='" + remoteName + '\'' +
                ", remotePhone='" + remotePhone + '\'' +
                ", remoteID='" + remoteID + '\'' +
                ", remoteAlias='" + remoteAlias + '\'' +
                ", dataSourceID='" + dataSourceID + '\'' +
                ", exDeviceId='" + exDeviceId + '\'' +
                ", layoutVideoState=" + layoutVideoState +
                ", videoActualState=" + videoActualState +
                ", remotePicture='" + remotePicture + '\'' +
                ", isAddOther=" + isAddOther +
                ", videoMuteReason=" + videoMuteReason +
                ", uiResource=" + uiResource +
                ", isContent=" + isContent() +
                '}';
    }
    
    /**
     * 0 because the parcel carries no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The whole object is written as one Serializable and flags is ignored. CREATOR reads it
        // back the same way with readSerializable.
        dest.writeSerializable(this);
    }

    public static final Parcelable.Creator<SDKLayoutInfo> CREATOR = new Parcelable.Creator<SDKLayoutInfo>() {

        @Override
        public SDKLayoutInfo createFromParcel(Parcel source) {
            // The cast assumes the parcel was written by writeToParcel above.
            return  (SDKLayoutInfo) source.readSerializable();
        }

        @Override
        public SDKLayoutInfo[] newArray(int size) {
            return new SDKLayoutInfo[size];
        }
    };
}
