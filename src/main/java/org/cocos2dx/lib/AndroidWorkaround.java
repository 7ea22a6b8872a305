/*
 * Resizes a content view to the window's visible display frame whenever the layout changes, so the
 * game surface shrinks or grows with the soft keyboard or system bars. assistActivity builds an
 * instance that registers a global-layout listener on the view. Each layout pass measures the
 * visible frame, and only when its size changes does it write the new size into the view's layout
 * params, request a new layout and notify Cocos2dxGLSurfaceView. A separate static helper reports
 * whether the device shows a navigation bar.
 */
package org.cocos2dx.lib;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import java.lang.reflect.Method;

public class AndroidWorkaround {

	private View mChildOfContent;
	private int usableHeightPrevious;
	private int usableWidthPrevious;
	private ViewGroup.LayoutParams frameLayoutParams;

	/**
	 * The listener holds the only reference to this object, so it stays alive as long as the view
	 * tree observer keeps it.
	 */
	private AndroidWorkaround(View childOfContent) {
		this.mChildOfContent = childOfContent;
		ViewTreeObserver.OnGlobalLayoutListener listener = new ViewTreeObserver.OnGlobalLayoutListener() {
			@Override
			public void onGlobalLayout() {
				System.out
						.println("onGlobalLayout========1111111111111111=======");
				possiblyResizeChildOfContent();
			}
		};
		this.mChildOfContent.getViewTreeObserver()
				.addOnGlobalLayoutListener(listener);
		// The view's own params object is kept and changed in place, so it must already be
		// attached to a parent when assistActivity is called.
		this.frameLayoutParams = this.mChildOfContent.getLayoutParams();
	}

	public static void assistActivity(View childOfContent) {
		new AndroidWorkaround(childOfContent);
	}

	/**
	 * 判断设备是否存在NavigationBar
	 */
	public static boolean checkDeviceHasNavigationBar(Context context) {
		boolean hasNavigationBar = false;
		Resources rs = context.getResources();
		int id = rs.getIdentifier("config_showNavigationBar", "bool", "android");
		if (id > 0) {
			hasNavigationBar = rs.getBoolean(id);
		}
		// the qemu.hw.mainkeys system property overrides the resource value
		try {
			Class<?> systemPropertiesClass = Class
					.forName("android.os.SystemProperties");
			Method m = systemPropertiesClass.getMethod("get", String.class);
			String navBarOverride = (String) m.invoke(systemPropertiesClass,
					"qemu.hw.mainkeys");
			if ("1".equals(navBarOverride)) {
				System.out
						.println("navBarOverride========1111111111111111=======");
				hasNavigationBar = false;
			} else if ("0".equals(navBarOverride)) {
				System.out
						.println("navBarOverride========2222222222222222=======");
				hasNavigationBar = true;
			}
		} catch (Exception e) {
		}
		return hasNavigationBar;
	}

	private int computeUsableHeight() {
		Rect visibleFrame = new Rect();
		this.mChildOfContent.getWindowVisibleDisplayFrame(visibleFrame);
		// Uses the frame's bottom edge rather than its height, so the area above the visible frame
		// (such as a status bar) stays inside the size.
		return visibleFrame.bottom;
	}

	private int computeUsableWidth() {
		Rect visibleFrame = new Rect();
		this.mChildOfContent.getWindowVisibleDisplayFrame(visibleFrame);
		return visibleFrame.right;
	}

	private void possiblyResizeChildOfContent() {
		int usableHeightNow = computeUsableHeight();
		int usableWidthNow = computeUsableWidth();
		System.out.println("usableHeightNow: " + usableHeightNow);
		System.out.println("usableWidthNow: " + usableWidthNow);
		// Previous sizes start at 0, so the first layout pass always resizes. For example, if the
		// keyboard raises the visible bottom from 1920 to 1100, the height becomes 1100. The
		// requestLayout below causes another pass, but the sizes then match, so no loop follows.
		if ((usableWidthNow != this.usableWidthPrevious)
				|| (usableHeightNow != this.usableHeightPrevious)) {
			System.out.println("调整界面");
			this.frameLayoutParams.height = usableHeightNow;
			this.frameLayoutParams.width = usableWidthNow;
			this.mChildOfContent.requestLayout();
			Cocos2dxGLSurfaceView.onSizeChangedView(usableWidthNow,
					usableHeightNow);
			this.usableWidthPrevious = usableWidthNow;
			this.usableHeightPrevious = usableHeightNow;
		}
	}
}
