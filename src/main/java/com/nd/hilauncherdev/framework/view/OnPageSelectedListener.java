package com.nd.hilauncherdev.framework.view;

/**
 * Told when a MyPhoneViewPager settles on a page.
 */
public interface OnPageSelectedListener {
	void onPageSelected(int index);
}
