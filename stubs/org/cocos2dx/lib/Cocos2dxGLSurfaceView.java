/*
 * Stand-in for the Cocos2d-x GL surface view, which is not part of this project. The engine would
 * resize its GL view; this one logs the new size.
 */
package org.cocos2dx.lib;

import android.util.Log;

public class Cocos2dxGLSurfaceView {

	public static void onSizeChangedView(int width, int height) {
		Log.i("Cocos2dxGLSurfaceView", "size " + width + "x" + height);
	}
}
