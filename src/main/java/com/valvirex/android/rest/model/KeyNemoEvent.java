/*
 * Travels between components both as Java serialization and as an Android Parcel. The Parcel
 * constructor and writeToParcel must read and write the fifteen fields in the same order and with
 * the same types, and CREATOR is the entry point Android uses to rebuild an instance. Most fields
 * are read-only, but favoriteId, favority and played have setters, so the record can change after
 * delivery.
 */
package com.valvirex.android.rest.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

/** A key event of a device: a clip it recorded. Parcelable, as screens hand it on in intents. */
public class KeyNemoEvent implements Serializable, Parcelable {

    private long author;
    private String author_display_name;
    private String cryptoKey;
    private long device;
    private long duration;
    private long favoriteId;
    private long fileId;
    private long id;
    private String operator;
    private long startTime;
    private int state;
    private String thumbnail;
    private int type;
    private boolean favority;
    private boolean played;

    /**
     * Leaves every field at its default: null, 0 or false.
     */
    public KeyNemoEvent() {
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them. A Parcel is untyped sequential
     * data, so adding or moving a field on one side only shifts every later value; for example,
     * inserting a long before state would make state read the wrong bytes.
     */
    protected KeyNemoEvent(Parcel in) {
        author = in.readLong();
        author_display_name = in.readString();
        cryptoKey = in.readString();
        device = in.readLong();
        duration = in.readLong();
        favoriteId = in.readLong();
        fileId = in.readLong();
        id = in.readLong();
        operator = in.readString();
        startTime = in.readLong();
        state = in.readInt();
        thumbnail = in.readString();
        type = in.readInt();
        // Booleans travel as ints, and any nonzero int reads back as true, which matches the 1 or
        // 0 written by writeToParcel.
        favority = in.readInt() != 0;
        played = in.readInt() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(author);
        dest.writeString(author_display_name);
        dest.writeString(cryptoKey);
        dest.writeLong(device);
        dest.writeLong(duration);
        dest.writeLong(favoriteId);
        dest.writeLong(fileId);
        dest.writeLong(id);
        dest.writeString(operator);
        dest.writeLong(startTime);
        dest.writeInt(state);
        dest.writeString(thumbnail);
        dest.writeInt(type);
        dest.writeInt(favority ? 1 : 0);
        dest.writeInt(played ? 1 : 0);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android looks up this public static field named CREATOR to rebuild instances.
     * createFromParcel delegates to the Parcel constructor, and newArray returns an array of nulls
     * of the requested size.
     */
    public static final Creator<KeyNemoEvent> CREATOR = new Creator<KeyNemoEvent>() {
        @Override
        public KeyNemoEvent createFromParcel(Parcel in) {
            return new KeyNemoEvent(in);
        }

        @Override
        public KeyNemoEvent[] newArray(int size) {
            return new KeyNemoEvent[size];
        }
    };

    public long getAuthor() {
        return author;
    }

    public String getAuthor_display_name() {
        return author_display_name;
    }

    public String getCryptoKey() {
        return cryptoKey;
    }

    public long getDevice() {
        return device;
    }

    public long getDuration() {
        return duration;
    }

    public long getFavoriteId() {
        return favoriteId;
    }

    public void setFavoriteId(long favoriteId) {
        this.favoriteId = favoriteId;
    }

    public long getFileId() {
        return fileId;
    }

    public long getId() {
        return id;
    }

    public String getOperator() {
        return operator;
    }

    public long getStartTime() {
        return startTime;
    }

    public int getState() {
        return state;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public int getType() {
        return type;
    }

    public boolean isFavority() {
        return favority;
    }

    public void setFavority(boolean favority) {
        this.favority = favority;
    }

    public boolean isPlayed() {
        return played;
    }

    public void setPlayed(boolean played) {
        this.played = played;
    }
}
