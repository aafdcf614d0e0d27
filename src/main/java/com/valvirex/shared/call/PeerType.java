package com.valvirex.shared.call;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Who is at the other end of a call, as CallIntent carries it beside the contact, the device or
 * the phone number: a user, a device or a phone.
 */
public enum PeerType implements Parcelable {
    PeerType_User,
    PeerType_Device,
    PeerType_Phone;

    public static final Creator<PeerType> CREATOR = new Creator<PeerType>() {
        @Override
        public PeerType createFromParcel(Parcel in) {
            return values()[in.readInt()];
        }

        @Override
        public PeerType[] newArray(int size) {
            return new PeerType[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(ordinal());
    }
}
