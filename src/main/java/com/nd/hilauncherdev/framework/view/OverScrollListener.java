package com.nd.hilauncherdev.framework.view;

/**
 * Told when a ViewPager is dragged past its last page.
 */
public interface OverScrollListener {
	void onOverScroll();
}
