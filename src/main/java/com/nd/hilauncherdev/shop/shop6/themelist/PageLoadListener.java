package com.nd.hilauncherdev.shop.shop6.themelist;

import com.nd.hilauncherdev.shop.api.PageInfo;

/**
 * Told when a page of a theme list has been shown.
 */
interface PageLoadListener {
	void onPageLoaded(PageInfo pageInfo);
}
