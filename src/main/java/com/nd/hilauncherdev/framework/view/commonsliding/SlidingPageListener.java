package com.nd.hilauncherdev.framework.view.commonsliding;

/**
 * Told when a sliding view settles on another page.
 */
public interface SlidingPageListener {
	void onPageChanged(int fromPage, int toPage);
}
