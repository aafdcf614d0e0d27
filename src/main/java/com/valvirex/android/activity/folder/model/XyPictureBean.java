/*
 * Describes one album as a Parcelable: record id, operator, timestamp, channel, a picture count, a
 * list of ItemsBean entries, an upload state, a source type and an upload file id. The protected
 * constructor and writeToParcel must move the fields in the same order, and ItemsBean follows the
 * same pattern, so a whole album with its pictures can cross an Intent or Bundle.
 */
package com.valvirex.android.activity.folder.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * One album of a terminal: pictures from the server, or a local upload record.
 */
public class XyPictureBean implements Parcelable {

    /** Where the album comes from; stored as the ordinal in fromType. */
    public enum BeanFrom {
        /**
         * Only the ordinal is stored in fromType, so HTTP is 0 and UPLOADFILE is 1; reordering
         * these constants changes how every stored value reads.
         */
        HTTP, UPLOADFILE
    }

    private String recordid;
    private long operator;
    private long timestamp;
    private String channel;
    private int count;
    private List<ItemsBean> items;
    /** 0 uploading, 1 failed, 2 done. */
    private int state;
    /**
     * Kept as a plain int, so nothing here checks that it is a valid BeanFrom ordinal.
     */
    private int fromType;
    private long uploadFileId;

    public XyPictureBean() {
    }

    /**
     * Each read mirrors writeToParcel step for step; a field added, removed or moved in only one
     * of the two shifts every later value.
     */
    protected XyPictureBean(Parcel in) {
        recordid = in.readString();
        operator = in.readLong();
        timestamp = in.readLong();
        channel = in.readString();
        count = in.readInt();
        // A null list written by writeTypedList comes back as null here, not as an empty list.
        items = in.createTypedArrayList(ItemsBean.CREATOR);
        state = in.readInt();
        fromType = in.readInt();
        uploadFileId = in.readLong();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(recordid);
        dest.writeLong(operator);
        dest.writeLong(timestamp);
        dest.writeString(channel);
        dest.writeInt(count);
        dest.writeTypedList(items);
        dest.writeInt(state);
        dest.writeInt(fromType);
        dest.writeLong(uploadFileId);
    }

    @Override
    public int describeContents() {
        // Zero because no field holds a file descriptor.
        return 0;
    }

    /**
     * Parcelable requires this static CREATOR so Android can rebuild the bean through the
     * protected constructor.
     */
    public static final Creator<XyPictureBean> CREATOR = new Creator<XyPictureBean>() {
        @Override
        public XyPictureBean createFromParcel(Parcel in) {
            return new XyPictureBean(in);
        }

        @Override
        public XyPictureBean[] newArray(int size) {
            return new XyPictureBean[size];
        }
    };

    public String getRecordid() {
        return recordid;
    }

    public void setRecordid(String recordid) {
        this.recordid = recordid;
    }

    public long getOperator() {
        return operator;
    }

    public void setOperator(long operator) {
        this.operator = operator;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public String getChannel() {
        return channel;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public List<ItemsBean> getItems() {
        return items;
    }

    public void setItems(List<ItemsBean> items) {
        this.items = items;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public int getFromType() {
        return fromType;
    }

    public void setFromType(int fromType) {
        this.fromType = fromType;
    }

    public long getUploadFileId() {
        return uploadFileId;
    }

    public void setUploadFileId(long uploadFileId) {
        this.uploadFileId = uploadFileId;
    }

    /**
     * One picture in an album, with a url and a thumbnail; it is parcelled on its own so the album
     * can store it as a typed list.
     */
    public static class ItemsBean implements Parcelable {
        private String url;
        private String thumbnail;

        public ItemsBean() {
        }

        /**
         * Reads url then thumbnail, the same order writeToParcel writes them.
         */
        protected ItemsBean(Parcel in) {
            url = in.readString();
            thumbnail = in.readString();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(url);
            dest.writeString(thumbnail);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public static final Creator<ItemsBean> CREATOR = new Creator<ItemsBean>() {
            @Override
            public ItemsBean createFromParcel(Parcel in) {
                return new ItemsBean(in);
            }

            @Override
            public ItemsBean[] newArray(int size) {
                return new ItemsBean[size];
            }
        };

        public String getUrl() {
            return url;
        }

        public String getThumbnail() {
            return thumbnail;
        }

        /**
         * Thumbnail is the only field of a picture that can be changed after construction; url has
         * no setter.
         */
        public void setThumbnail(String thumbnail) {
            this.thumbnail = thumbnail;
        }
    }
}
