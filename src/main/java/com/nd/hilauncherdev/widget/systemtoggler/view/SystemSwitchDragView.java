/*
 * A DragView that floats in its own sub-panel window instead of inside a parent layout. showAt
 * adds it to the WindowManager at an offset position, setPosition moves that window, and
 * removeFromLayer removes it. showAt must run before setPosition, because setPosition reuses the
 * layout params that showAt stores.
 */
package com.nd.hilauncherdev.widget.systemtoggler.view;

import android.content.Context;
import android.graphics.PixelFormat;
import android.os.IBinder;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import com.nd.hilauncherdev.launcher.view.DragView;

public class SystemSwitchDragView extends DragView {
	
	private WindowManager.LayoutParams layoutParams;
	private WindowManager windowManager;

	public SystemSwitchDragView(Context context, View inView,
			int registrationX, int registrationY, int deltaX, int deltaY) {
		super(context, inView, registrationX, registrationY, deltaX, deltaY);
		this.windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
	}

	public final void showAt(IBinder windowToken, int x, int y) {
		int[] loc = new int[] {x, y};
		// applyOffset adjusts the coordinates in place before they are used as the window
		// position.
		applyOffset(loc);
		WindowManager.LayoutParams lp = new WindowManager.LayoutParams(
				WindowManager.LayoutParams.WRAP_CONTENT,
				WindowManager.LayoutParams.WRAP_CONTENT,
				loc[0], loc[1],
				WindowManager.LayoutParams.TYPE_APPLICATION_SUB_PANEL, 
				WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN |
				WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS,
				PixelFormat.TRANSLUCENT);
		lp.gravity = Gravity.TOP | Gravity.LEFT;
		// The sub-panel is attached to the window identified by the given token.
		lp.token = windowToken;
		lp.setTitle("DragView");
		layoutParams = lp;
        windowManager.addView(this, lp);
        
        // For example, a scaleFactor of 1.25 gives a baseScale of 0.8.
        baseScale = 1.0f / scaleFactor;
	}
	
	@Override
	public final void setPosition(int x, int y) {
		int[] loc = new int[] {x, y};
		applyOffset(loc);
		WindowManager.LayoutParams lp = layoutParams;
		lp.x = loc[0];
		lp.y = loc[1];
        windowManager.updateViewLayout(this, lp);
	}

	@Override
	public final void removeFromLayer() {
		windowManager.removeView(this);
		// removed is set only after the window has been removed.
		removed = true;
		System.gc();
	}
}
