/*
 * Stand-in for the Cocos2d-x engine's base activity, which is not part of this project. The engine
 * would show its GL surface and run the Lua game; this one shows a plain view in its place and
 * runs GL-thread tasks at once.
 */
package org.cocos2dx.lib;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

public class Cocos2dxActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		FrameLayout frame = new FrameLayout(this);
		frame.addView(new View(this));
		setContentView(frame);
	}

	public void runOnGLThread(Runnable runnable) {
		runnable.run();
	}

	public void onSoftKeyBoardChange(int softKeyboardHeight) {
	}
}
