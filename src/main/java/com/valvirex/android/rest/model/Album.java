/*
 * Maps one album record to an ORMLite table and also passes it between Android components through
 * a Parcel. The recordid string is the primary key, and the album's AlbumItem rows load eagerly as
 * a foreign collection when the album is read. The *_FIELD constants give column names for
 * queries. Each equals the name of its field, which ORMLite uses as the column name by default.
 */
package com.valvirex.android.rest.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.j256.ormlite.dao.ForeignCollection;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.field.ForeignCollectionField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

@DatabaseTable
public class Album implements Serializable, Parcelable {
    /**
     * A fixed id keeps serialized albums readable after compatible changes to the class.
     */
    private static final long serialVersionUID = -2478736019232610647L;
    public static final String NEMOID_FIELD = "nemoid";
    public static final String OPERATE_FIELD = "operator";
    public static final String RECORDID_FIELD = "recordid";
    public static final String TIMESTAMP_FIELD = "timestamp";
    public static final String HASREAD_FIELD = "hasRead";

    @DatabaseField
    private long count;
    @DatabaseField
    private long timestamp;
    @DatabaseField
    private String channel;
    @DatabaseField
    private long nemoid;
    @DatabaseField
    private long operator;
    @DatabaseField
    private boolean hasRead;

    /**
     * Eager loading fills this collection while the album is queried, not on first access.
     */
    @ForeignCollectionField(eager = true)
    private ForeignCollection<AlbumItem> items;

    /**
     * Primary key column; two albums with the same recordid refer to the same row.
     */
    @DatabaseField(id = true)
    private String recordid;

    public String getChannel() {
        return channel;
    }

    public long getCount() {
        return count;
    }

    public ForeignCollection<AlbumItem> getItems() {
        return items;
    }

    public long getNemoid() {
        return nemoid;
    }

    public long getOperator() {
        return operator;
    }

    public String getRecordid() {
        return recordid;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public void setCount(long count) {
        this.count = count;
    }

    public void setItems(ForeignCollection<AlbumItem> items) {
        this.items = items;
    }

    public void setNemoid(long nemoid) {
        this.nemoid = nemoid;
    }

    public void setOperator(long operator) {
        this.operator = operator;
    }

    public void setRecordid(String recordid) {
        this.recordid = recordid;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public boolean isHasRead() {
        return hasRead;
    }

    public void setHasRead(boolean hasRead) {
        this.hasRead = hasRead;
    }

    private final String Channel_App = "app";
    private final String Channel_Weixin = "weixin";


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Serializes the whole album, including the items collection, so parcelling depends on
        // that collection object being serializable.
        dest.writeSerializable(this);
    }

    public static final Parcelable.Creator<Album> CREATOR = new Parcelable.Creator<Album>() {
        @Override
        public Album createFromParcel(Parcel source) {
            // Must read a parcel position written by writeToParcel, or the cast fails.
            return (Album) source.readSerializable();
        }

        @Override
        public Album[] newArray(int size) {
            return new Album[size];
        }
    };
}
