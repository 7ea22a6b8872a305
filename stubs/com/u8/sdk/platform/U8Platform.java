/*
 * Stand-in for the U8 channel SDK's platform, a sign-in and billing service that is not part of
 * this project. It signs in a local guest account, logs the orders and role data it receives and
 * answers every payment unpaid. The exit call has no channel dialog: it hands over to the game's.
 */
package com.u8.sdk.platform;

import android.app.Activity;
import android.util.Log;

import com.u8.sdk.PayParams;
import com.u8.sdk.UserExtraData;
import com.u8.sdk.verify.UToken;

import java.util.Random;
import java.util.UUID;

public class U8Platform {

	private static final String TAG = "U8Platform";
	// Codes of the channel SDK, as the game reads them.
	private static final int INIT_SUCCESS = 1;
	private static final int LOGIN_SUCCESS = 4;
	private static final int PAY_FAILED = 11;

	private static U8Platform instance;
	private U8InitListener listener;
	private UToken guest;

	public static U8Platform getInstance() {
		if (instance == null) {
			instance = new U8Platform();
		}
		return instance;
	}

	public void init(Activity activity, U8InitListener listener) {
		this.listener = listener;
		listener.onInitResult(INIT_SUCCESS, "init success");
	}

	public void login(Activity activity) {
		if (guest == null) {
			int userID = 100000 + new Random().nextInt(900000);
			guest = new UToken(userID, "guest" + userID, UUID.randomUUID().toString());
		}
		Log.i(TAG, "login " + guest.getSdkUsername());
		listener.onLoginResult(LOGIN_SUCCESS, guest);
	}

	public void logout() {
		Log.i(TAG, "logout");
		listener.onLogout();
	}

	public void pay(Activity activity, PayParams params) {
		Log.i(TAG, "pay " + params);
		listener.onPayResult(PAY_FAILED, "no billing here: unpaid");
	}

	public void submitExtraData(UserExtraData data) {
		Log.i(TAG, "submitExtraData " + data);
	}

	public void exitSDK(U8ExitListener exitListener) {
		exitListener.onGameExit();
	}
}
