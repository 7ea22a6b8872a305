/*
 * Passes the activity's lifecycle on to the game's Java side through one lazily created
 * singleton: init hands the activity to SYNative and fits the game view to the window, results
 * and cleanup reach the channel manager, and memory warnings reach SYNative, which calls the Lua
 * layer back.
 */
package com.cyvedor.core;

import android.content.Intent;
import android.util.Log;
import android.view.ViewGroup;

import com.cyvedor.channel.MaowanInter;

import org.cocos2dx.lib.AndroidWorkaround;
import org.cocos2dx.lib.Cocos2dxActivity;

public class ActivityBridge {

	private static final String TAG = "ActivityBridge";
	private static ActivityBridge s_Instance = null;

	public static ActivityBridge getInstance() {
		if (null == s_Instance) {
			s_Instance = new ActivityBridge();
		}
		return s_Instance;
	}

	/*
	 * 初始化 SYNative，并让游戏界面跟随窗口的可见区域
	 */
	public void init(Cocos2dxActivity activity) {

		SYNative.getInstance().init(activity);
		ViewGroup content = activity.findViewById(android.R.id.content);
		AndroidWorkaround.assistActivity(content.getChildAt(0));
	}

	public void onActivityResult(int requestCode, int resultCode, Intent data) {

		MaowanInter.getInstance().ActivityResult(requestCode, resultCode, data);
	}

	public void Clean() {

		SYNative.getInstance().Clean();
		MaowanInter.getInstance().Clean();
	}

	public void onLowMemory() {

		SYNative.getInstance().ReceiveMemoryWarning();
	}

	public void onTrimMemory(int level) {

		SYNative.getInstance().ReceiveMemoryWarning();
	}

	/*
	 * 进入前台、推到后台：只记录日志
	 */
	public void appBecomeActive() {

		Log.i(TAG, "appBecomeActive");
	}

	public void appBecomeBackgroud() {

		Log.i(TAG, "appBecomeBackgroud");
	}
}
