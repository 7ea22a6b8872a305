/*
 * Checks Xiyou's own behaviour on top of GameTest's launch: what start sets up, screen dimming
 * after idle time, the back-key dialog, and how stop reports the app leaving the foreground. It
 * also checks how memory warnings, activity results and destroy reach the bridges and the U8SDK
 * stub.
 */
package com.cyvedor.xiyou;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.WindowManager;

import com.cyvedor.channel.MaowanInter;
import com.cyvedor.core.SYNative;

import java.time.Duration;
import java.util.Collections;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

public class XiyouTest extends GameTest {

	/**
	 * The window's own brightness stays at its launch value until the idle dimming sets 0.02.
	 */
	private float brightness() {
		return activity.getWindow().getAttributes().screenBrightness;
	}

	private void waitIdle() {
		// Runs 1024 s of looper time, more than the idle delay that the dimming tests wait out.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1024));
	}

	@Test
	public void startInitialisesTheBridgesAndResumes() {
		assertTrue(activity.isResumed());
		assertEquals(activity, Xiyou.instance);
		assertTrue((activity.getWindow().getAttributes().flags
				& WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);
		assertEquals(activity, SYNative.getInstance().getContext());
		assertEquals(activity, MaowanInter.getInstance().getContext());
		assertTrue(logged("U8SDK", "onResume"));
	}

	@Test
	public void idleScreenDimsAndATouchRestoresIt() {
		float start = brightness();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1000));
		activity.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1000));
		// 1000 s after a touch the screen is still bright, and 2024 s after it the screen is
		// dimmed, so each touch restarts an idle wait lying between those two.
		assertEquals(start, brightness(), 0f);
		waitIdle();
		assertEquals(0.02f, brightness(), 0f);

		// A touch restores the brightness at once, without running the looper.
		activity.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
		assertEquals(start, brightness(), 0f);
		waitIdle();
		assertEquals(0.02f, brightness(), 0f);
	}

	@Test
	public void pauseAndDarkenSwitchKeepTheScreenBright() {
		float start = brightness();
		controller.pause();
		// While the activity is paused, the idle wait never dims the screen.
		waitIdle();
		assertEquals(start, brightness(), 0f);

		controller.resume();
		assertEquals("1", Xiyou.setOnFreeScreenDarken(0));
		waitIdle();
		assertEquals(start, brightness(), 0f);
		Xiyou.setOnFreeScreenDarken(1);
		waitIdle();
		assertEquals(0.02f, brightness(), 0f);
		// Switching darkening off also restores a screen that is already dimmed.
		Xiyou.setOnFreeScreenDarken(0);
		assertEquals(start, brightness(), 0f);
	}

	@Test
	public void backKeyAsksBeforeQuitting() {
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertNotNull(dialog);
		assertEquals("西游正传", shadowOf(dialog).getTitle());
		assertEquals("少侠,你确定要退出游戏吗?", shadowOf(dialog).getMessage());

		// Only the negative button keeps the game running; the positive one finishes the activity.
		dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		idle();
		assertFalse(activity.isFinishing());

		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		assertTrue(activity.isFinishing());
	}

	@Test
	public void stopReportsBackgroundOnlyWhenTheAppLeftTheForeground() {
		assertTrue(Xiyou.isActive);
		assertTrue(logged("ActivityBridge", "appBecomeActive"));

		ActivityManager am = (ActivityManager) activity.getSystemService(Context.ACTIVITY_SERVICE);
		ActivityManager.RunningAppProcessInfo process = new ActivityManager.RunningAppProcessInfo(
				activity.getPackageName(), 1, null);
		process.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
		// The shadow ActivityManager lists this package's process as foreground, so this stop
		// keeps isActive set.
		shadowOf(am).setProcesses(Collections.singletonList(process));
		controller.pause().stop();
		assertTrue(Xiyou.isActive);

		process.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED;
		// With the process now cached, this stop clears isActive and logs the background report.
		controller.restart().resume().pause().stop();
		assertFalse(Xiyou.isActive);
		assertTrue(logged("ActivityBridge", "appBecomeBackgroud"));
	}

	@Test
	public void memoryWarningsCallTheRegisteredLuaFunction() {
		assertEquals("1", SYNative.startListenMemoryWarning(7));
		activity.onLowMemory();
		// ActivityBridge ignores the trim level, so both warnings call function 7, each with empty
		// text.
		activity.onTrimMemory(80);
		assertEquals(Collections.nCopies(2, "7: "), luaCalls());
	}

	@Test
	public void resultReachesTheChannelAndDestroyCleansUp() {
		Intent request = new Intent("pay");
		// 0x110 is request code 272, as the expected channel log reads.
		activity.startActivityForResult(request, 0x110);
		shadowOf(activity).receiveResult(request, 3, new Intent());
		assertTrue(logged("  ActivityResult  ", "requestCode = 272 resultCode 3"));

		// Destroy leaves both managers' contexts null and passes onDestroy to the U8SDK stub.
		controller.pause().stop().destroy();
		assertNull(SYNative.getInstance().getContext());
		assertNull(MaowanInter.getInstance().getContext());
		assertTrue(logged("U8SDK", "onDestroy"));
	}
}
