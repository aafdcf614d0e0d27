/*
 * Maps each kind of server answer to the Gson Type it is parsed into. Most constants wrap an
 * ArrayList of one model class built with TypeToken.getParameterized, while a few give a single
 * class or a Map of String to Integer. TYPE_PICTURE_LIST names its element class as a string
 * instead, so its Type is built on the first getType call by loading that class, and then kept in
 * the field for later calls.
 */
package com.valvirex.android.business.rest;

import com.google.gson.reflect.TypeToken;
import com.valvirex.android.data.DepartmentsMumber;
import com.valvirex.android.data.GroupMember;
import com.valvirex.android.data.NetDepartmentMember;
import com.valvirex.android.data.NetDepartmentStruct;
import com.valvirex.android.data.NetGroupMembers;
import com.valvirex.android.db.po.ScheduledMeeting;
import com.valvirex.android.rest.model.Album;
import com.valvirex.android.rest.model.BannerData;
import com.valvirex.android.rest.model.CloudMeetingRoom;
import com.valvirex.android.rest.model.ErrorDataResponse;
import com.valvirex.android.rest.model.FriendReqData;
import com.valvirex.android.rest.model.Promotion;
import com.valvirex.android.rest.model.UserDevice;
import com.valvirex.android.rest.model.UserProfile;
import com.valvirex.android.rest.model.VodFile;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Map;

/**
 * The Gson types that server answers are read as.
 */
public enum TypeDefine {
    TYPE_CONTACT_LIST(TypeToken.getParameterized(ArrayList.class, UserProfile.class).getType()),
    TYPE_FRIENDREQ_LIST(TypeToken.getParameterized(ArrayList.class, FriendReqData.class).getType()),
    TYPE_DEVICE_LIST(TypeToken.getParameterized(ArrayList.class, UserDevice.class).getType()),
    /**
     * Parsed the same way as TYPE_FRIENDREQ_LIST, as an ArrayList of FriendReqData.
     */
    TYPE_NEMO_LIST(TypeToken.getParameterized(ArrayList.class, FriendReqData.class).getType()),
    TYPE_ALBUM_LIST(TypeToken.getParameterized(ArrayList.class, Album.class).getType()),
    TYPE_CLOUD_MEETING_ROOM_LIST(TypeToken.getParameterized(ArrayList.class, CloudMeetingRoom.class).getType()),
    TYPE_CMR_REST_DATA_LIST(TypeToken.getParameterized(ArrayList.class, CloudMeetingRoom.class).getType()),
    TYPE_VOD_FILE_LIST(TypeToken.getParameterized(ArrayList.class, VodFile.class).getType()),
    TYPE_PROMOTION_LIST(TypeToken.getParameterized(ArrayList.class, Promotion.class).getType()),
    TYPE_SM_LIST(TypeToken.getParameterized(ArrayList.class, ScheduledMeeting.class).getType()),
    TYPE_BANNER_LIST(TypeToken.getParameterized(ArrayList.class, BannerData.class).getType()),
    /**
     * An ArrayList of String, not a single string.
     */
    TYPE_STRING(TypeToken.getParameterized(ArrayList.class, String.class).getType()),
    /**
     * A single ErrorDataResponse object, not a list; the next three non-list constants work the
     * same way.
     */
    TYPE_ERROR_DATA(ErrorDataResponse.class),
    /**
     * A JSON object whose values are integers, read as Map<String, Integer>.
     */
    TYPE_ENTERPRISE_TYPE(TypeToken.getParameterized(Map.class, String.class, Integer.class).getType()),
    TYPE_NET_DEPARTMENT_STRUCT_TYPE(NetDepartmentStruct.class),
    TYPE_NET_DEPARTMENT_MEMBER_TYPE(NetDepartmentMember.class),
    TYPE_NET_GROUP_MUMBERS_TYPE(NetGroupMembers.class),
    TYPE_DEPARTMENT_MEMBER_LIST(TypeToken.getParameterized(ArrayList.class, DepartmentsMumber.class).getType()),
    TYPE_GROUP_MEMBER_LIST(TypeToken.getParameterized(ArrayList.class, GroupMember.class).getType()),
    /** The folder screen's pictures; named, as that class belongs to the folder screens. */
    TYPE_PICTURE_LIST("com.valvirex.android.activity.folder.model.XyPictureBean");

    /**
     * Not final, because getType fills it lazily for constants built from a class name.
     */
    private Type type;
    private final String elementClassName;

    TypeDefine(Type type) {
        this.type = type;
        this.elementClassName = null;
    }

    /**
     * Leaves type null, so the first getType call builds it from the named class.
     */
    TypeDefine(String elementClassName) {
        this.elementClassName = elementClassName;
    }

    /**
     * Builds ArrayList<element> on first use, then returns the stored value. If the named class
     * can't be loaded, the ClassNotFoundException is rethrown as an IllegalStateException, so a
     * bad name fails on every call and type stays null.
     */
    public Type getType() {
        if (type == null) {
            try {
                type = TypeToken.getParameterized(ArrayList.class, Class.forName(elementClassName)).getType();
            } catch (ClassNotFoundException e) {
                throw new IllegalStateException(e);
            }
        }
        return type;
    }
}
