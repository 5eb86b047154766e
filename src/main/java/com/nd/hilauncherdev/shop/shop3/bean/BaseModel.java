package com.nd.hilauncherdev.shop.shop3.bean;

import com.nd.hilauncherdev.shop.api.PageInfo;

import java.io.Serializable;

/**
 * What every answer of a shop list request carries: whether it failed and where its page stands.
 */
public class BaseModel implements Serializable {

	private PageInfo pageInfo = new PageInfo();

	private boolean failed = false;

	public final PageInfo getPageInfo() {
		return pageInfo;
	}

	public final void setPageInfo(PageInfo pageInfo) {
		this.pageInfo = pageInfo;
	}

	public final void markFailed() {
		failed = true;
	}

	public final boolean isFailed() {
		return failed;
	}
}
