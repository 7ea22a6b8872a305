/*
 * Stand-in for the U8 channel SDK's exit callback, which is not part of this project.
 */
package com.u8.sdk.platform;

public interface U8ExitListener {

	void onGameExit();
}
