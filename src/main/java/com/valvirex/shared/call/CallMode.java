package com.valvirex.shared.call;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Whether a call carries video or audio only. Parcelable, so that it travels in an intent's
 * extras (CallIntent) and through the service.
 */
public enum CallMode implements Parcelable {
    CallMode_AudioVideo,
    CallMode_AudioOnly;

    public static final Creator<CallMode> CREATOR = new Creator<CallMode>() {
        @Override
        public CallMode createFromParcel(Parcel in) {
            return values()[in.readInt()];
        }

        @Override
        public CallMode[] newArray(int size) {
            return new CallMode[size];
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
