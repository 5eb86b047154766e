package com.nd.hilauncherdev.framework.view.commonsliding;

/**
 * Told when a vertical swipe ends on a CommonSlidingView.
 */
public interface DragListener {
	void onVerticalSwipe();
}
