/*
 * Stand-in for the U8 channel SDK's callback interface, which is not part of this project.
 */
package com.u8.sdk.platform;

import com.u8.sdk.verify.UToken;

public interface U8InitListener {

	void onInitResult(int code, String msg);

	void onLoginResult(int code, UToken data);

	void onLogout();

	void onPayResult(int code, String msg);

	void onSwitchAccount(UToken token);
}
