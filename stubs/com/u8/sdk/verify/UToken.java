/*
 * Stand-in for the U8 channel SDK's sign-in token, which is not part of this project: the account
 * that the stand-in platform signed in.
 */
package com.u8.sdk.verify;

public class UToken {

	private final int userID;
	private final String sdkUsername;
	private final String token;

	public UToken(int userID, String sdkUsername, String token) {
		this.userID = userID;
		this.sdkUsername = sdkUsername;
		this.token = token;
	}

	public int getUserID() {
		return userID;
	}

	public String getSdkUsername() {
		return sdkUsername;
	}

	public String getToken() {
		return token;
	}
}
