package com.nd.hilauncherdev.framework.view.commonsliding;

import com.nd.hilauncherdev.framework.view.commonsliding.paging.PageScroller;

/**
 * Mutable holder with public page count, index and size plus a PageScroller.
 */
public final class PagingInfo {
	public int pageCount;
	public int pageIndex;
	public int pageSize;
	public PageScroller info;
}
