/*
 * Stand-in for the U8 channel SDK's lifecycle entry point, which is not part of this project. The
 * SDK would pass each activity event on to the channel; this one logs it.
 */
package com.u8.sdk;

import android.content.Intent;
import android.util.Log;

public class U8SDK {

	private static U8SDK instance;

	public static U8SDK getInstance() {
		if (instance == null) {
			instance = new U8SDK();
		}
		return instance;
	}

	private void log(String event) {
		Log.i("U8SDK", event);
	}

	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		log("onActivityResult " + requestCode + " " + resultCode);
	}

	public void onDestroy() {
		log("onDestroy");
	}

	public void onNewIntent(Intent intent) {
		log("onNewIntent");
	}

	public void onPause() {
		log("onPause");
	}

	public void onRequestPermissionResult(int requestCode, String[] permissions, int[] grantResults) {
		log("onRequestPermissionResult " + requestCode);
	}

	public void onRestart() {
		log("onRestart");
	}

	public void onResume() {
		log("onResume");
	}

	public void onStart() {
		log("onStart");
	}

	public void onStop() {
		log("onStop");
	}
}
