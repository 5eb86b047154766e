package com.nd.hilauncherdev.shop.shop6.thememodule;

import android.view.View;

/**
 * The category view's refresh button: loads the categories again.
 */
final class ModuleClickListener implements View.OnClickListener {
	final ThemeShopV6ModuleCategoryView view;

	ModuleClickListener(ThemeShopV6ModuleCategoryView view) {
		this.view = view;
	}

	@Override
	public void onClick(View v) {
		view.loadCategory(view.category);
	}
}
