package com.nd.hilauncherdev.shop.shop6.thememodule;

import android.content.DialogInterface;

/**
 * "Not now" on the input method recommendation: closes the dialog.
 */
final class RecommendNegativeListener implements DialogInterface.OnClickListener {
	final ThemeShopV6ModuleTabLazyView view;

	RecommendNegativeListener(ThemeShopV6ModuleTabLazyView view) {
		this.view = view;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
