/*
 * Carries album values, meaning count, timestamp, channel, operator and recordid, with the items
 * in a plain List rather than a database-backed collection. It is parcelled by Java-serializing
 * the whole object, including the list.
 */
package com.valvirex.android.rest.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.List;

public class AlbumRestData implements Serializable, Parcelable {

    /**
     * A fixed version id keeps older serialized data readable after compatible changes.
     */
    private static final long serialVersionUID = 1L;
    private long count;
    private long timestamp;
    private String channel;
    private long operator;
    private String recordid;

    private List<AlbumItem> items;

    public String getChannel() {
        return channel;
    }

    public long getCount() {
        return count;
    }

    public List<AlbumItem> getItems() {
        return items;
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

    public void setItems(List<AlbumItem> items) {
        this.items = items;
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


    @Override
    public String toString() {
        // Produces, for example,
        // AlbumRestData[recordid=r1,count=2,timestamp=0,channel=app,operator=5,items=[...]]. The
        // items part is the List's own toString, or null when no list is set.
        return AlbumRestData.class.getSimpleName() + "[recordid=" + recordid + ",count=" + count
                + ",timestamp=" + timestamp + ",channel=" + channel +"," +
                "operator=" + operator +",items="+ items+"]";
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // All items go into the same serialized stream, so each AlbumItem must be serializable for
        // this to succeed.
        dest.writeSerializable(this);
    }

    public static final Parcelable.Creator<AlbumRestData> CREATOR = new Parcelable.Creator<AlbumRestData>() {
        @Override
        public AlbumRestData createFromParcel(Parcel source) {
            return (AlbumRestData) source.readSerializable();
        }

        @Override
        public AlbumRestData[] newArray(int size) {
            return new AlbumRestData[size];
        }
    };
}
