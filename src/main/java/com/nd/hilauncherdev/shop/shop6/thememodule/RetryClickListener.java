package com.nd.hilauncherdev.shop.shop6.thememodule;

import android.view.View;

/**
 * The module store's retry button: starts over from the first page.
 */
final class RetryClickListener implements View.OnClickListener {
	final ThemeShopV6ModuleStore store;

	RetryClickListener(ThemeShopV6ModuleStore store) {
		this.store = store;
	}

	@Override
	public void onClick(View v) {
		store.refresh();
	}
}
