package com.nd.hilauncherdev.framework.view.commonsliding;

/**
 * Told when a CommonSlidingView is tapped outside any scroll.
 */
public interface CommonSlidingListener {
	void onTap();
}
