/*
 * Pairs an ImageParams with a checked flag, and the flag is the only part that can change after
 * construction. The class is both Serializable and Parcelable. writeToParcel stores the whole
 * object as one serialized value, and CREATOR reads that value back and casts it, so the two must
 * stay in step.
 */
package com.dalralia.call.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

public class ContentImageParams implements Serializable, Parcelable {

    private ImageParams imageParams;
    private boolean checked;

    public ImageParams getImageParams() {
        return imageParams;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public ContentImageParams(ImageParams imageParams, boolean checked) {
        this.imageParams = imageParams;
        this.checked = checked;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The object graph goes through Java serialization, so ImageParams must be Serializable as
        // well or writing the parcel fails.
        dest.writeSerializable(this);
    }

    public static final Creator<ContentImageParams> CREATOR = new Creator<ContentImageParams>() {
        @Override
        public ContentImageParams createFromParcel(Parcel source) {
            // The cast matches writeToParcel, which writes exactly one serializable value of this
            // type.
            return (ContentImageParams) source.readSerializable();
        }

        @Override
        public ContentImageParams[] newArray(int size) {
            return new ContentImageParams[size];
        }
    };
}
