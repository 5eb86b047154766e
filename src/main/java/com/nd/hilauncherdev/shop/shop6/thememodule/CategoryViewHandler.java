/*
 * Handler for a category view that reacts only to message code 1: it hides that view's loading,
 * empty and content layouts, then passes a loaded item list and PageInfo to onDataLoaded.
 */
package com.nd.hilauncherdev.shop.shop6.thememodule;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.nd.hilauncherdev.shop.api.PageInfo;

import java.util.List;

final class CategoryViewHandler extends Handler {
	final ThemeShopV6ModuleCategoryView view;

	CategoryViewHandler(final ThemeShopV6ModuleCategoryView categoryView) {
		view = categoryView;
	}

	@Override
	public final void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			view.loadingLayout.setVisibility(View.GONE);
			view.emptyLayout.setVisibility(View.GONE);
			view.contentLayout.setVisibility(View.GONE);
			// msg.obj must be an Object[] with the List at index 0 and the PageInfo at index 1; a
			// null obj leaves all three layouts hidden and delivers no data.
			final Object[] objs = (Object[]) msg.obj;
			if (objs != null) {
				final List items = (List) objs[0];
				final PageInfo pageInfo = (PageInfo) objs[1];
				view.onDataLoaded(items, pageInfo);
			}
			break;
		}
	}
}
