package com.nd.hilauncherdev.shop.shop6.themegrid;

import com.nd.hilauncherdev.shop.api.ShopApi;
import com.nd.hilauncherdev.shop.api.ShopState;

/**
 * Loads the grid's next page of recommended themes from the shop's server and hands it to the
 * screen on the main thread.
 */
final class PageLoadTask implements Runnable {
	final PageLoader loader;

	PageLoadTask(PageLoader loader) {
		this.loader = loader;
	}

	@Override
	public void run() {
		final ShopState state = ShopApi.getRecommendList(loader.context, loader.pageIndex, loader.pageSize);
		loader.handler.post(new Runnable() {
			public void run() {
				if (state.items.size() > 0) {
					loader.pageIndex++;
					loader.pageCount = state.getStats().recordCount;
					loader.dataSource.onDataLoaded(state.items);
				} else {
					loader.dataSource.showEmptyState();
				}
			}
		});
	}
}
