/*
 * Holds one selectable call participant, built either from a call record or from a department
 * member, and passes it between Android components. The two static factories fill the same fields
 * from different sources, and each picks the numeric device type by its own rule. Each
 * isSelectAsModel overload compares a model with its matching source type, but by a different key.
 * Parcelling Java-serializes the whole object, so every field, ipcFormData included, travels
 * together.
 */
package com.valvirex.android.rest.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.valvirex.android.business.CallRecord;
import com.valvirex.android.data.DepartmentsMumber;

import io.jalrovik.rtc.internal.model.RemoteType;

import java.io.Serializable;

public class AddMoreDataModel implements Serializable, Parcelable {
    /**
     * Either one of the ADD_MORE_TYPE_* constants, set by buildByCallRecord, or a department
     * member's client type or RemoteType.SOFT's value, set by buildByDepartmentMember.
     */
    private int deviceType;
    private String displayName;
    private String remoteUrl;
    private String pictureUrl;
    private long deviceId;
    private String roompwd;
    private boolean selected;
    private boolean incall;

    private String dialNumber;

    /**
     * Keeps the source's own device or client type unchanged, while deviceType holds the mapped
     * value.
     */
    private int originDeviceType;

    private boolean isMonitorDevice;

    private IpcFormListData ipcFormData;

    public static final int ADD_MORE_TYPE_NEMO = 0;
    public static final int ADD_MORE_TYPE_USER = 1;
    public static final int ADD_MORE_TYPE_H323 = 2;
    public static final int ADD_MORE_TYPE_BRUCE = 3;
    public static final int ADD_MORE_TYPE_TVBOX = 4;


    /**
     * Returns null for a null record. Call type 2 maps to ADD_MORE_TYPE_USER and 1 to
     * ADD_MORE_TYPE_NEMO, and both also copy the device id. Types 5, 6 and 7 map to H323, BRUCE
     * and TVBOX, with deviceId left at 0. Any other call type leaves deviceType at 0, the same
     * value as ADD_MORE_TYPE_NEMO. A built model starts selected.
     */
    static public AddMoreDataModel buildByCallRecord(CallRecord callRecord) {
        if (null == callRecord) {
            return null;
        }
        AddMoreDataModel addMoreDataModel = new AddMoreDataModel();
        addMoreDataModel.setRemoteUrl(callRecord.getRemoteUrl());
        addMoreDataModel.setDisplayName(callRecord.getDisplayName());
        addMoreDataModel.setPictureUrl(callRecord.getUserPictureUrl());
        addMoreDataModel.setSelected(true);
        addMoreDataModel.setOriginDeviceType(callRecord.getDeviceType());
        addMoreDataModel.setDialNumber(callRecord.getDailNumber());
        if (callRecord.getCallType() == 2) {
            addMoreDataModel.setDeviceType(ADD_MORE_TYPE_USER);
            addMoreDataModel.setDeviceId(callRecord.getDeviceId());
        } else if (callRecord.getCallType() == 1) {
            addMoreDataModel.setDeviceType(ADD_MORE_TYPE_NEMO);
            addMoreDataModel.setDeviceId(callRecord.getDeviceId());
        } else if (callRecord.getCallType() == 5) {
            addMoreDataModel.setDeviceType(ADD_MORE_TYPE_H323);
        } else if (callRecord.getCallType() == 6) {
            addMoreDataModel.setDeviceType(ADD_MORE_TYPE_BRUCE);
        } else if (callRecord.getCallType() == 7) {
            addMoreDataModel.setDeviceType(ADD_MORE_TYPE_TVBOX);
        }
        return addMoreDataModel;
    }


    public int getDeviceType() {
        return deviceType;
    }

    public void setDeviceType(int deviceType) {
        this.deviceType = deviceType;
    }

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public String getRemoteUrl() {
        return remoteUrl;
    }

    public void setRemoteUrl(String remoteUrl) {
        this.remoteUrl = remoteUrl;
    }

    public String getPictureUrl() {
        return pictureUrl;
    }

    public void setPictureUrl(String pictureUrl) {
        this.pictureUrl = pictureUrl;
    }

    public long getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(long deviceId) {
        this.deviceId = deviceId;
    }

    public String getRoompwd() {
        return roompwd;
    }

    public void setRoompwd(String roompwd) {
        this.roompwd = roompwd;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public boolean isIncall() {
        return incall;
    }

    public void setIncall(boolean incall) {
        this.incall = incall;
    }


    /**
     * The member must be non-null, since its getters are called directly, and selected stays
     * false. Client type 0 becomes RemoteType.SOFT's value and dials by phone. Any other client
     * type is stored as the device type itself and dials by number. The id must parse as a long or
     * Long.parseLong throws NumberFormatException; for example, id "1024" gives deviceId 1024.
     */
    public static AddMoreDataModel buildByDepartmentMember(DepartmentsMumber member) {
        AddMoreDataModel addMoreDataModel = new AddMoreDataModel();
        addMoreDataModel.setOriginDeviceType(member.getClientType());
        if (member.getClientType() == 0) {
            addMoreDataModel.setDeviceType(RemoteType.SOFT.getValue());
            addMoreDataModel.setRemoteUrl(member.getCallUri());
            addMoreDataModel.setDialNumber(member.getPhone());
        }else {
            addMoreDataModel.setRemoteUrl(member.getCallUri());
            addMoreDataModel.setDeviceType(member.getClientType());
            addMoreDataModel.setDialNumber(member.getNumber());
        }
        addMoreDataModel.setDeviceId(Long.parseLong(member.getId()));
        addMoreDataModel.setDisplayName(member.getName());
        addMoreDataModel.setPictureUrl(member.getAvatar());
        return addMoreDataModel;
    }

    public String getDialNumber() {
        return dialNumber;
    }

    public void setDialNumber(String dialNumber) {
        this.dialNumber = dialNumber;
    }

    @Override
    public String toString() {
        return "AddMoreDataModel{" +
                "deviceType=" + deviceType +
                ", displayName='" + displayName + '\'' +
                ", remoteUrl='" + remoteUrl + '\'' +
                ", pictureUrl='" + pictureUrl + '\'' +
                ", deviceId=" + deviceId +
                ", roompwd='" + roompwd + '\'' +
                ", selected=" + selected +
                ", incall=" + incall +
                ", dialNumber='" + dialNumber + '\'' +
                ", originDeviceType=" + originDeviceType +
                ", isMonitorDevice=" + isMonitorDevice +

                ", ipcFormData=" + ipcFormData +
                '}';
    }

    /**
     * Matches on dial number. String.valueOf turns a null dialNumber into the text "null", so a
     * null number does not match a record whose number is also null.
     */
    public boolean isSelectAsModel(CallRecord callRecord) {
        return String.valueOf(dialNumber).equals(callRecord.getDailNumber());
    }
    /**
     * Matches on id as decimal text instead: deviceId 42 matches member id "42" but not "042",
     * even though both parse to the same long.
     */
    public boolean isSelectAsModel(DepartmentsMumber member) {
        return String.valueOf(deviceId).equals(member.getId());
    }

    public int getOriginDeviceType() {
        return originDeviceType;
    }

    public void setOriginDeviceType(int originDeviceType) {
        this.originDeviceType = originDeviceType;
    }

    public IpcFormListData getIpcFormData() {
        return ipcFormData;
    }

    public void setIpcFormData(IpcFormListData ipcFormData) {
        this.ipcFormData = ipcFormData;
    }

    public boolean isMonitorDevice() {
        return isMonitorDevice;
    }

    public void setMonitorDevice(boolean monitorDevice) {
        isMonitorDevice = monitorDevice;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes the whole object with Java serialization, so writing fails if a referenced
        // object, such as ipcFormData, cannot be serialized.
        dest.writeSerializable(this);
    }

    public static final Parcelable.Creator<AddMoreDataModel> CREATOR = new Parcelable.Creator<AddMoreDataModel>() {
        @Override
        public AddMoreDataModel createFromParcel(Parcel source) {
            // Reads back what writeToParcel wrote and casts it, so the parcel must hold an
            // AddMoreDataModel at the current read position.
            return (AddMoreDataModel) source.readSerializable();
        }

        @Override
        public AddMoreDataModel[] newArray(int size) {
            return new AddMoreDataModel[size];
        }
    };
}
