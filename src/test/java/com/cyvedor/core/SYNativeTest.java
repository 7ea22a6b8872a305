/*
 * Checks SYNative's device answers, its movie overlay and its keyboard callback. Movie tests play
 * assets through play(), run looper time so playback can finish, and read the Lua texts and
 * releases from the bridge stub's log.
 */
package com.cyvedor.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Build;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.cyvedor.maowan.xiyouzc.R;
import com.cyvedor.xiyou.GameTest;

import java.io.BufferedReader;
import java.io.FileReader;
import java.time.Duration;
import java.util.Arrays;
import java.util.Collections;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowMediaPlayer;

public class SYNativeTest extends GameTest {

	@Before
	public void knowTheMovie() {
		// Every data source reports a 3000 ms duration with no preparation delay, so a movie ends
		// after 3 s of looper time.
		ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(3000, 0));
	}

	/** Plays the asset as the Lua layer asks, once the overlay's surface exists. */
	private SurfaceView play(String path, int canJump) {
		assertEquals("1", SYNative.playMovie(path, 5, canJump));
		SurfaceView sv = activity.findViewById(R.id.mv_display);
		assertNotNull(sv);
		// Robolectric's fake holder only records callbacks, so the surface's creation is signalled
		// by hand.
		for (SurfaceHolder.Callback cb : shadowOf(sv).getFakeSurfaceHolder().getCallbacks()) {
			cb.surfaceCreated(sv.getHolder());
		}
		idle();
		return sv;
	}

	private static void tap(SurfaceView sv) {
		sv.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 1, 1, 0));
	}

	@Test
	public void deviceInfo() throws Exception {
		String[] memory = SYNative.getMemoryInfo().split(",");
		assertEquals(3, memory.length);
		String firstLine = new BufferedReader(new FileReader("/proc/meminfo")).readLine();
		// Keeps only the digits of the MemTotal line, which is in kB; 2048000 kB would be expected
		// as "2000.00", the total in MB with two decimals.
		long totalKb = Long.parseLong(firstLine.replaceAll("[^0-9]", ""));
		assertEquals(String.format("%.2f", totalKb / 1024.0), memory[0]);
		// The other two fields are only checked to parse as numbers.
		Double.parseDouble(memory[1]);
		Double.parseDouble(memory[2]);

		assertEquals("50006", SYNative.getAppChannelInfo("channel", "0"));
		assertEquals("1", SYNative.canPlayCG());
		assertEquals(Build.MODEL, SYNative.getDeviceName());
	}

	@Test
	public void movieEndsWithTrueAndTheOverlayGoes() {
		assertEquals("1", SYNative.playMovie("test.mp4", 5, 0));
		play("test.mp4", 0);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		assertNull(activity.findViewById(R.id.mv_display));
		// Function 5's text starts with a space, hence the double space; the function is then
		// released.
		assertEquals(Collections.singletonList("5:  return { true }"), luaCalls());
		assertTrue(logged("Cocos2dxLuaJavaBridge", "release 5"));
	}

	@Test
	public void tapSkipsOnlyWhenTheMovieCanBeSkipped() {
		tap(play("test.mp4", 0));
		assertNotNull(activity.findViewById(R.id.mv_display));
		assertTrue(luaCalls().isEmpty());
		// The unskippable movie ends here and sends its true, the first of the two calls asserted
		// below; the skippable one then ends at the tap.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));

		tap(play("test.mp4", 1));
		assertNull(activity.findViewById(R.id.mv_display));
		assertEquals(Arrays.asList("5:  return { true }", "5:  return { true }"), luaCalls());
	}

	@Test
	public void missingMovieGivesFalseAndTheOverlayGoes() {
		// An asset that isn't there still removes the overlay and answers false.
		play("none.mp4", 1);
		assertNull(activity.findViewById(R.id.mv_display));
		assertEquals(Collections.singletonList("5:  return { false }"), luaCalls());
	}

	@Test
	public void keyboardStateReachesTheRegisteredFunctionOnly() {
		// With no function registered, the state change calls nothing.
		SYNative.KeyBoardStateChange(1);
		assertTrue(luaCalls().isEmpty());

		assertEquals("1", SYNative.initKeyBoardCallBack(9));
		SYNative.KeyBoardStateChange(1);
		assertEquals(Collections.singletonList("9:  return { k_s = 1 }"), luaCalls());
	}
}
