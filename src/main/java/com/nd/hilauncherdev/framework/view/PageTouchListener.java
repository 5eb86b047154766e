package com.nd.hilauncherdev.framework.view;

/**
 * Told by a pager where a touch left it: whether it hit the end, the page count and the page.
 */
public interface PageTouchListener {
	void onPageTouch(boolean pageLimitHit, int pageCount, int pageIndex);
}
