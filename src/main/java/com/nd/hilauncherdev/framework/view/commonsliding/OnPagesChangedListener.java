package com.nd.hilauncherdev.framework.view.commonsliding;

import java.util.List;

/**
 * Callback receiving the new page list, current page and page count.
 */
public interface OnPagesChangedListener {
	void onPagesChanged(List newPages, int currentPage, int currentPageCount);
}
