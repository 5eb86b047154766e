package com.nd.hilauncherdev.drawer.view.searchbox.model;

import com.nd.hilauncherdev.framework.view.commonsliding.paging.SlidingDataSource;

/**
 * Where a search result lives in the drawer: the matched item and the page source that holds it.
 */
public final class ComponentTarget {

	private final Object target;
	private final SlidingDataSource pageSource;

	public ComponentTarget(Object target, SlidingDataSource pageSource) {
		this.target = target;
		this.pageSource = pageSource;
	}

	public final Object getTarget() {
		return target;
	}

	public final SlidingDataSource getPageSource() {
		return pageSource;
	}
}
