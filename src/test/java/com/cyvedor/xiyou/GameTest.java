/*
 * Base of the Robolectric tests. Before each test it clears static state and starts Xiyou through
 * resume with screen darkening on; afterwards it destroys the activity unless the test did. The
 * helpers read the stub logs, where each Lua call shows as "call id: text".
 */
package com.cyvedor.xiyou;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.cyvedor.channel.MaowanInter;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

/** Launches Xiyou as its host does, and reads what the Lua layer received. */
@RunWith(RobolectricTestRunner.class)
public abstract class GameTest {

	protected ActivityController<Xiyou> controller;
	protected Xiyou activity;

	@Before
	public void launch() {
		// These statics outlive one test, so a stale active flag or Lua listener would carry into
		// the next.
		Xiyou.isActive = false;
		MaowanInter.getInstance().setMsgListener(0);
		controller = Robolectric.buildActivity(Xiyou.class).setup();
		activity = controller.get();
		Xiyou.setOnFreeScreenDarken(1);
	}

	@After
	public void close() {
		// Skips tests that destroyed the activity themselves.
		if (!activity.isDestroyed()) {
			controller.destroy();
		}
	}

	protected static void idle() {
		// Runs only tasks already due on the main looper; the clock does not move.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Each Lua call as "id: text", in order. */
	protected static List<String> luaCalls() {
		List<String> calls = new ArrayList<>();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Cocos2dxLuaJavaBridge")) {
			if (item.msg.startsWith("call ")) {
				// Drops the five-character "call " prefix; release lines are skipped.
				calls.add(item.msg.substring(5));
			}
		}
		return calls;
	}

	protected static boolean logged(String tag, String text) {
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
			if (item.msg.contains(text)) {
				return true;
			}
		}
		return false;
	}
}
