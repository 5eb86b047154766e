/*
 * Runnable that hides a module list's loading, error and empty layouts in one step, for posting to
 * a Handler or view queue.
 */
package com.nd.hilauncherdev.shop.shop6.thememodule;

import android.view.View;

final class HideViewsRunnable implements Runnable {
	final ThemeShopV6ModuleList list;

	HideViewsRunnable(final ThemeShopV6ModuleList moduleList) {
		list = moduleList;
	}

	@Override
	public final void run() {
		list.loadingLayout.setVisibility(View.GONE);
		list.errorLayout.setVisibility(View.GONE);
		list.emptyLayout.setVisibility(View.GONE);
	}
}
