/*
 * Moves total and used through a Parcel and exposes them read-only.
 */
package com.valvirex.android.rest.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The user's recording storage, total and used, in milliseconds of recording. Parcelable, as
 * StorageSpaceActivity gets it in its intent.
 */
public class VodStorageSpace implements Parcelable {

    private long total;
    private long used;

    /**
     * The only constructor reads from a Parcel: total first, then used, the same order
     * writeToParcel writes them; changing either side alone would swap the two values.
     */
    protected VodStorageSpace(Parcel in) {
        total = in.readLong();
        used = in.readLong();
    }

    public long getTotal() {
        return total;
    }

    public long getUsed() {
        return used;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(total);
        dest.writeLong(used);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Rebuilds each instance through the Parcel constructor.
     */
    public static final Creator<VodStorageSpace> CREATOR = new Creator<VodStorageSpace>() {
        @Override
        public VodStorageSpace createFromParcel(Parcel in) {
            return new VodStorageSpace(in);
        }

        @Override
        public VodStorageSpace[] newArray(int size) {
            return new VodStorageSpace[size];
        }
    };
}
