/*
 * Immutable holder for an image's width, height, path, orientation and type that can be passed
 * between Android components as a Parcelable and used as a Resource. Instead of writing each
 * field, it puts the whole object into the Parcel through Java serialization, and CREATOR reads it
 * back with a single cast. Because every field is final and set once in the constructor, there are
 * no setters to keep in step with the parceling.
 */
package com.dalralia.call.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.valvirex.android.rest.model.Resource;

public class ImageParams implements Resource, Parcelable {

    public final int w;
    public final int h;
    public final String path;
    public final int orientation;
    public final String type;

    public ImageParams(int w, int h, String path, int orientation, String type) {
        super();
        this.w = w;
        this.h = h;
        this.path = path;
        this.orientation = orientation;
        this.type = type;
    }

    @Override
    public String toString() {
        return "ImageParams{" +
                "w=" + w +
                ", h=" + h +
                ", path='" + path + '\'' +
                ", orientation=" + orientation +
                ", type='" + type + '\'' +
                '}';
    }

    @Override
    public long getId() {
        // Every instance reports the same id, 0, so ids cannot tell two ImageParams apart.
        return 0;
    }


    @Override
    public int describeContents() {
        return 0;
    }


    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeSerializable(this);
    }

    public static final Creator<ImageParams> CREATOR = new Creator<ImageParams>() {
        @Override
        public ImageParams createFromParcel(Parcel source) {
            return (ImageParams) source.readSerializable();
        }

        @Override
        public ImageParams[] newArray(int size) {
            return new ImageParams[size];
        }
    };
}
