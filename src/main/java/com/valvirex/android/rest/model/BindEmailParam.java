/*
 * Pairs an account with an email address and moves the pair through a Parcel as two strings.
 */
package com.valvirex.android.rest.model;

import android.os.Parcel;
import android.os.Parcelable;

public class BindEmailParam implements Parcelable {
	public static final Creator<BindEmailParam> CREATOR = new Creator<BindEmailParam>() {

		@Override
		public BindEmailParam createFromParcel(Parcel source) {
			return new BindEmailParam(source);
		}

		@Override
		public BindEmailParam[] newArray(int size) {
			return new BindEmailParam[size];
		}
	};
	private String account;
	private String mail;

	public BindEmailParam(String account, String mail) {
		super();
		this.account = account;
		this.mail = mail;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(account);
		dest.writeString(mail);
	}

	public BindEmailParam(Parcel in) {
		// Reads in the order writeToParcel wrote. Java evaluates arguments left to right, so the
		// first string is the account and the second is the mail.
		this(in.readString(), in.readString());

	}
}
