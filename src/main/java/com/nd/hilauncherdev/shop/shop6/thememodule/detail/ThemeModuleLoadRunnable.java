/*
 * Fetches the resource list for one theme item, passing its id as a decimal string along with an
 * empty list, then hands the result to the view's handler as a ThemeModuleUpdateRunnable.
 */
package com.nd.hilauncherdev.shop.shop6.thememodule.detail;

import com.nd.hilauncherdev.shop.api.ApiResult;
import com.nd.hilauncherdev.shop.api.ShopDataApi;
import com.nd.hilauncherdev.shop.model.ThemeItem;

import java.util.ArrayList;

final class ThemeModuleLoadRunnable implements Runnable {
    final ThemeShopV6ModuleDetailView view;
	private final ThemeItem data;

	ThemeModuleLoadRunnable(ThemeShopV6ModuleDetailView view, ThemeItem appModuleInfo) {
		this.view = view;
		this.data = appModuleInfo;
	}

	@Override
	public final void run() {
		final ApiResult result = ShopDataApi.loadResourceList(view.context, new StringBuilder(String.valueOf(data.id)).toString(), new ArrayList());
		// With no list nothing is posted, so the app row keeps its current state.
		if(result.getList() != null){
			final ArrayList applist = result.getList();
			view.handler.post(new ThemeModuleUpdateRunnable(this, applist));
		}
	}
}
