/*
 * Holds an access token and expire value as public fields; Serializable, and toString prints both.
 */
package com.valvirex.android.bean;

import java.io.Serializable;

public class User implements Serializable {
	public long expire;
	public String accessToken;

	@Override
	public String toString() {
		return "User{" +
				"accessToken='" + accessToken + '\'' +
				", expire=" + expire +
				'}';
	}
}
