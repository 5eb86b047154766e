package com.nd.hilauncherdev.framework.view.commonsliding;

import java.util.List;

/**
 * Told when a CommonSlidingView scrolls from one page to another (absolute page numbers).
 */
public interface PageScrollListener {
	void onPageSelected(List sections, int previousPage, int page);
}
