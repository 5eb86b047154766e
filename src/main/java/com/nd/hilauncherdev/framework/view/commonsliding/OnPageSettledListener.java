package com.nd.hilauncherdev.framework.view.commonsliding;

import com.nd.hilauncherdev.framework.view.commonsliding.paging.PageState;

/**
 * Callback receiving a page index together with the PageState describing it.
 */
public interface OnPageSettledListener {
	void onPageSettled(int pageIndex, final PageState state);
}
