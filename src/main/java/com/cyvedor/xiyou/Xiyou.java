/*
 * Runs the game's single activity on top of the Cocos2d-x base class and handles screen dimming
 * when the player is idle. onCreate initialises the bridges and records the window's starting
 * brightness in maxLight. onResume calls startSleepTask, which restores that brightness and
 * schedules sleepWindowTask on the main-thread handler to dim the screen after delayTime. Every
 * touch restarts the cycle, and onPause cancels it. Most lifecycle callbacks are
 * forwarded to U8SDK and ActivityBridge, and the static isActive flag limits foreground and
 * background notifications to real transitions.
 */
package com.cyvedor.xiyou;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.WindowManager;

import com.u8.sdk.U8SDK;
import com.cyvedor.channel.MaowanInter;
import com.cyvedor.core.ActivityBridge;

import java.util.List;

import org.cocos2dx.lib.Cocos2dxActivity;

public class Xiyou extends Cocos2dxActivity {
	/**
	 * Idle delay in milliseconds for postDelayed: 1024 * 1000 = 1,024,000 ms, about 17 minutes.
	 */
	private long delayTime = 1024 * 1000;
	private float darkenLight = 0.02f;
	private float maxLight;
	/**
	 * Last brightness passed to setLight.
	 */
	private float curLight;
	private Handler handler;
	/**
	 * Static, so the dimming switch is shared by every instance and is readable from the static
	 * setOnFreeScreenDarken.
	 */
	private static boolean isOpen = true;
	/**
	 * Set at the end of onCreate; setOnFreeScreenDarken reaches the live activity through it.
	 */
	public static Xiyou instance;
	/**
	 * Starts false, so the first onResume always reports appBecomeActive.
	 */
	public static boolean isActive = false;

	static {
		System.loadLibrary("game");
	}

	private void initData() {
		// Bound to the main looper, so sleepWindowTask changes window attributes on the UI thread.
		handler = new Handler(Looper.getMainLooper());
		// If the window has no brightness override, this is the platform's "use system default"
		// value, so restoring it later gives control back to the system setting.
		maxLight = getLightness(this);
	}

	public static String setOnFreeScreenDarken(int open) {
		System.out.println("=============setOnFreeScreenDarken=============>"
				+ open);
		// Only 1 enables dimming; any other value disables it.
		boolean isOpen_ = open == 1;
		// Order matters because both task methods check isOpen: when turning off, the callback is
		// removed while isOpen is still true and the starting brightness is restored; when turning
		// on, isOpen is set first so startSleepTask passes its guard.
		if (isOpen) {
			if (!isOpen_) {
				instance.stopSleepTask();
				instance.setLight(instance, instance.maxLight);
			}
			isOpen = isOpen_;
		} else {
			isOpen = isOpen_;
			if (isOpen)
				instance.startSleepTask();
		}
		// Returns "1" in every case.
		return "1";
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// Every touch restores maxLight if the screen was dimmed and restarts the idle timer, so
		// dimming follows the last touch.
		startSleepTask();
		return super.dispatchTouchEvent(ev);
	}

	float getLightness(Activity activity) {
		return activity.getWindow().getAttributes().screenBrightness;
	}

	/**
	 * 判断app是否出于前台 （后台有多任务）
	 */
	public boolean isAppOnForeground() {
		// Returns a list of application processes that are running on the
		// device

		ActivityManager activityManager = (ActivityManager) getApplicationContext()
				.getSystemService(Context.ACTIVITY_SERVICE);
		String packageName = getApplicationContext().getPackageName();
		boolean isOnForeground = false;

		List<ActivityManager.RunningAppProcessInfo> appProcesses = activityManager
				.getRunningAppProcesses();
		// A null process list is treated as background.
		if (appProcesses == null) {
			return isOnForeground;
		}

		// Only the process whose name equals the package name counts, so other processes of the
		// app never mark it as foreground.
		for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
			// The name of the process that this object is associated with.
			if (appProcess.processName.equals(packageName)
					&& appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
				isOnForeground = true;
				break;
			}
		}

		return isOnForeground;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		U8SDK.getInstance().onActivityResult(requestCode, resultCode, data);
		ActivityBridge.getInstance().onActivityResult(requestCode, resultCode,
				data);

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Keeps the system from sleeping the screen; dimming is handled only by sleepWindowTask.
		getWindow().addFlags(
				WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

		// 初始化数据
		ActivityBridge.getInstance().init(this);
		MaowanInter.getInstance().init(this);

		initData();
		// Assigned after initData, so the handler already exists whenever a static caller uses
		// instance.
		instance = this;
	}

	@Override
	protected void onDestroy() {
		System.out.println("========onDestroy1=======");
		U8SDK.getInstance().onDestroy();
		ActivityBridge.getInstance().Clean();
		super.onDestroy();
		System.out.println("========onDestroy2=======");
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			AlertDialog dialog = new AlertDialog.Builder(this).create();
			dialog.setTitle("西游正传");
			dialog.setMessage("少侠,你确定要退出游戏吗?");
			// Both buttons share one listener, which tells them apart by the button id.
			dialog.setButton("确定", listener);
			dialog.setButton2("取消", listener);
			dialog.show();
		}
		// Returns false for every key without calling super, and the exit dialog is the only
		// action taken for the back key.
		return false;
	}

	@Override
	public void onLowMemory() {
		super.onLowMemory();
		ActivityBridge.getInstance().onLowMemory();
		System.out.println("========onLowMemory=======");
	}

	@Override
	protected void onNewIntent(Intent intent) {
		U8SDK.getInstance().onNewIntent(intent);
		super.onNewIntent(intent);
	}

	@Override
	protected void onPause() {
		System.out.println("========onPause1=======");
		U8SDK.getInstance().onPause();
		super.onPause();
		System.out.println("========onPause2=======");
		// Cancels the pending dim so it cannot fire while paused; the current brightness is left
		// unchanged.
		stopSleepTask();
	}

	@Override
	public void onRequestPermissionsResult(int requestCode,
			String[] permissions, int[] grantResults) {
		U8SDK.getInstance().onRequestPermissionResult(requestCode, permissions,
				grantResults);
	}

	@Override
	protected void onRestart() {
		System.out.println("========onRestart1=======");
		U8SDK.getInstance().onRestart();
		super.onRestart();
		System.out.println("========onRestart2=======");
	}

	@Override
	protected void onResume() {
		System.out.println("========onResume1=======");
		U8SDK.getInstance().onResume();
		super.onResume();
		System.out.println("========onResume2=======");
		// Restores maxLight and restarts the idle timer on every resume.
		startSleepTask();
		if (!isActive) {
			ActivityBridge.getInstance().appBecomeActive();
			System.out.println("进入前台isActive==" + isActive);
			isActive = true;
		}
	}

	@Override
	public void onSoftKeyBoardChange(int softKeybardHeight) {
		System.out.println("========onP=======" + softKeybardHeight);
	}

	@Override
	protected void onStart() {
		System.out.println("========onStart1=======");
		U8SDK.getInstance().onStart();
		super.onStart();
		System.out.println("========onStart2=======");
	}

	@Override
	protected void onStop() {
		System.out.println("========onStop1=======");
		U8SDK.getInstance().onStop();

		super.onStop();
		System.out.println("========onStop2=======");
		// 如果app不在前台
		if (!isAppOnForeground()) {
			ActivityBridge.getInstance().appBecomeBackgroud();
			isActive = false;
			System.out.println("推到后台isActive==" + isActive);
		}
	}

	@Override
	public void onTrimMemory(int level) {
		super.onTrimMemory(level);
		ActivityBridge.getInstance().onTrimMemory(level);
		System.out.println("========onTrimMemory=======");
	}

	void setLight(Activity activity, float light) { // 0.0f-1.0f，其它值则使用系统默认
		curLight = light;
		WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
		// Skips setAttributes when the value already matches, but curLight is still updated either
		// way.
		if (curLight != lp.screenBrightness) {
			lp.screenBrightness = light;
			activity.getWindow().setAttributes(lp);
		}
	}

	void startSleepTask() {
		if (isOpen) {
			setLight(this, maxLight);
			// Removing before posting keeps at most one dim task pending, so repeated calls
			// restart the countdown.
			handler.removeCallbacks(sleepWindowTask);
			handler.postDelayed(sleepWindowTask, delayTime);
		}
	}

	void stopSleepTask() {
		if (isOpen) {
			handler.removeCallbacks(sleepWindowTask);
		}
	}

	private Runnable sleepWindowTask = new Runnable() {
		@Override
		public void run() {
			setLight(Xiyou.this, darkenLight);
		}
	};

	DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
		@Override
		public void onClick(DialogInterface dialog, int which) {
			switch (which) {
			// Finishing the activity triggers onPause, onStop and onDestroy, which forward to
			// U8SDK and ActivityBridge.
			case DialogInterface.BUTTON_POSITIVE:// "确认"按钮退出程序
				Xiyou.this.finish();
				break;
			case DialogInterface.BUTTON_NEGATIVE:// "取消"第二个按钮取消对话框
				break;
			}
		}
	};
}
