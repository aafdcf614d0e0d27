/*
 * Carries the details for sharing a conference as nine nullable strings with getters and setters:
 * display name, number, share and invite URLs, invokSchema, password, and the link, PSTN and voice
 * numbers. It can cross Android component boundaries as a Parcelable. writeToParcel writes the
 * strings in a fixed order, and the protected Parcel constructor reads them back in that same
 * order; CREATOR calls that constructor. It also implements Serializable.
 */
package com.dalralia.call.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

public class ShareConfResponse implements Parcelable, Serializable {

        private String displayName; //显示用
        private String number;
	    private String shareUrl;
        private String inviteUrl;
        private String invokSchema;
        private String password;//密码
        private String linkNumber;
        private String pstnNumber;
        private String voiceNumber;

        public String getDisplayName() {
            return displayName;
        }

        public String getInviteUrl() {
            return inviteUrl;
        }

        public String getInvokSchema() {
            return invokSchema;
        }

        public String getLinkNumber() {
            return linkNumber;
        }

        public String getNumber() {
            return number;
        }

        public String getPassword() {
            return password;
        }

        public String getPstnNumber() {
            return pstnNumber;
        }

        public String getShareUrl() {
            return shareUrl;
        }

        public String getVoiceNumber() {
            return voiceNumber;
        }

        public void setDisplayName(String displayName) {
            this.displayName = displayName;
        }

        public void setInviteUrl(String inviteUrl) {
            this.inviteUrl = inviteUrl;
        }

        public void setInvokSchema(String invokSchema) {
            this.invokSchema = invokSchema;
        }

        public void setLinkNumber(String linkNumber) {
            this.linkNumber = linkNumber;
        }

        public void setNumber(String number) {
            this.number = number;
        }

        public void setPassword(String password) {
            this.password = password;
        }

        public void setPstnNumber(String pstnNumber) {
            this.pstnNumber = pstnNumber;
        }

        public void setShareUrl(String shareUrl) {
            this.shareUrl = shareUrl;
        }

        public void setVoiceNumber(String voiceNumber) {
            this.voiceNumber = voiceNumber;
        }
        /**
         * Returns 0 because no field holds a file descriptor or other special object.
         */
        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Written field by field in the order the Parcel constructor reads them.
            dest.writeString(number);
            dest.writeString(password);
            dest.writeString(shareUrl);
            dest.writeString(inviteUrl);
            dest.writeString(invokSchema);
            dest.writeString(displayName);
            dest.writeString(linkNumber);
            dest.writeString(pstnNumber);
            dest.writeString(voiceNumber);
        }

        /**
         * Parcel values carry no names, so swapping two reads here or two writes above would
         * silently put, for example, the password into shareUrl. A new field must go in at the
         * same position in both methods.
         */
        protected ShareConfResponse(Parcel in) {
            // A null written by writeString comes back as null from readString, so fields that
            // were never set stay null after the round trip.
            number = in.readString();
            password = in.readString();
            shareUrl = in.readString();
            inviteUrl = in.readString();
            invokSchema = in.readString();
            displayName = in.readString();
            linkNumber = in.readString();
            pstnNumber = in.readString();
            voiceNumber = in.readString();
        }

        /**
         * Rebuilds instances from a Parcel through the protected constructor; newArray only
         * allocates an array of nulls of the requested size.
         */
        public static final Creator<ShareConfResponse> CREATOR = new Creator<ShareConfResponse>() {
            @Override
            public ShareConfResponse createFromParcel(Parcel source) {
                return new ShareConfResponse(source);
            }

            @Override
            public ShareConfResponse[] newArray(int size) {
                return new ShareConfResponse[size];
            }
        };
    }
