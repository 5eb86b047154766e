package com.nd.hilauncherdev.framework.view;

/**
 * Told when a ViewPager settles on a page (its tab).
 */
public interface OnTabChangeListener {
	void onTabChanged(int index);
}
