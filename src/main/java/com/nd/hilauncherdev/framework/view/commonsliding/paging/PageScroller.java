package com.nd.hilauncherdev.framework.view.commonsliding.paging;

/**
 * Abstraction over a scrollable target that sets or reads an integer position and reports whether
 * scrolling is possible.
 */
public abstract interface PageScroller {
	public abstract void scrollTo(int position);

	public abstract int getScrollPosition();

	public abstract boolean isScrollable();
}
