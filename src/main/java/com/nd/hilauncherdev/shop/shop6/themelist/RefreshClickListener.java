/*
 * Clears the store's themes, resets it to page 1, shows the loading layout, then loads again.
 */
package com.nd.hilauncherdev.shop.shop6.themelist;

import android.view.View;

/**
 * The store's refresh button: loads the first page again.
 */
final class RefreshClickListener implements View.OnClickListener {
	final ThemeShopV6ThemeStore store;

	RefreshClickListener(ThemeShopV6ThemeStore store) {
		this.store = store;
	}

	@Override
	public void onClick(View view) {
		store.themeAdapter.clearThemes();
		store.pageIndex = 1;
		store.loadingLayout.setVisibility(View.VISIBLE);
		// loadThemes runs on a new thread, off the UI thread.
		new Thread(new Runnable() {
			public void run() {
				store.loadThemes();
			}
		}).start();
	}
}
