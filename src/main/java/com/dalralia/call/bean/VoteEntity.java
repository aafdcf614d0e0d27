/*
 * Describes a vote to show: its type, the URL of the vote page, and whether a bar and a view are
 * visible. The public no-argument constructor builds an empty entity to fill through the setters.
 * It is Parcelable with a hand-written layout, and the protected Parcel constructor rebuilds an
 * entity for CREATOR. It also implements Serializable.
 */
package com.dalralia.call.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

public class VoteEntity implements Parcelable, Serializable {

    public VoteEntity() {
    }

    private   int voteType;

    /** 投票页面的url */
    private   String webViewUrl;

    private boolean isBarVisible;

    private boolean isViewVisible;

    public int getVoteType() {
        return voteType;
    }

    public String getWebViewUrl() {
        return webViewUrl;
    }

    public boolean isBarVisible() {
        return isBarVisible;
    }

    public boolean isViewVisible() {
        return isViewVisible;
    }

    public void setBarVisible(boolean barVisible) {
        isBarVisible = barVisible;
    }

    public void setViewVisible(boolean viewVisible) {
        isViewVisible = viewVisible;
    }

    public void setVoteType(int voteType) {
        this.voteType = voteType;
    }

    public void setWebViewUrl(String webViewUrl) {
        this.webViewUrl = webViewUrl;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.voteType);
        dest.writeString(this.webViewUrl);
        // Parcel has no boolean write here, so each flag is written as one byte, 1 for true and 0
        // for false; the constructor treats any nonzero byte as true.
        dest.writeByte(isBarVisible?(byte)1:(byte)0);
        dest.writeByte(isViewVisible?(byte)1:(byte)0);
    }

    protected VoteEntity(Parcel in) {
        // Reads in the order the values were written (int, string, byte, byte), so any change to
        // the layout must be made in both places.
        this.voteType = in.readInt();
        this.webViewUrl = in.readString();
        isBarVisible = in.readByte()!=0;
        isViewVisible = in.readByte()!=0;
    }

    public static final Creator<VoteEntity> CREATOR = new Creator<VoteEntity>() {
        @Override
        public VoteEntity createFromParcel(Parcel source) {
            return new VoteEntity(source);
        }

        @Override
        public VoteEntity[] newArray(int size) {
            return new VoteEntity[size];
        }
    };

}
