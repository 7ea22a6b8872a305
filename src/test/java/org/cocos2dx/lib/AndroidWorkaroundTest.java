/*
 * Checks AndroidWorkaround's two roles: fitting the game view to the window's visible frame on
 * layout, and reading qemu.hw.mainkeys to decide whether a navigation bar exists.
 */
package org.cocos2dx.lib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;

import com.cyvedor.xiyou.GameTest;

import org.junit.Test;
import org.robolectric.shadows.ShadowSystemProperties;

public class AndroidWorkaroundTest extends GameTest {

	@Test
	public void layoutFitsTheGameViewToTheVisibleFrame() {
		// The content's first child is the stub activity's FrameLayout, the view that
		// ActivityBridge.init hands to AndroidWorkaround.
		View game = ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
		// Fires the global layout by hand so the listener runs now.
		game.getViewTreeObserver().dispatchOnGlobalLayout();
		Rect frame = new Rect();
		game.getWindowVisibleDisplayFrame(frame);
		assertTrue(frame.right > 0 && frame.bottom > 0);
		assertEquals(frame.right, game.getLayoutParams().width);
		assertEquals(frame.bottom, game.getLayoutParams().height);
		assertTrue(logged("Cocos2dxGLSurfaceView", "size " + frame.right + "x" + frame.bottom));
	}

	@Test
	public void mainKeysPropertyMeansNoNavigationBar() {
		// "1" gives no navigation bar and "0" gives one.
		ShadowSystemProperties.override("qemu.hw.mainkeys", "1");
		assertFalse(AndroidWorkaround.checkDeviceHasNavigationBar(activity));
		ShadowSystemProperties.override("qemu.hw.mainkeys", "0");
		assertTrue(AndroidWorkaround.checkDeviceHasNavigationBar(activity));
	}
}
