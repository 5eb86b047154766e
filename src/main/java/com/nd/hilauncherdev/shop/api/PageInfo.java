package com.nd.hilauncherdev.shop.api;

import java.io.Serializable;

/**
 * Where a page of a shop list stands: its index and size, and how many pages and records there are.
 */
public final class PageInfo implements Serializable {
	public boolean atLastPage;
	public int pageIndex;
	public int pageSize;
	public int pageCount;
	public int recordCount;
	public int totalCount;
}
