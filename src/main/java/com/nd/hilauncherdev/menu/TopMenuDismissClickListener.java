/*
 * Click listener that forwards every click to TopMenu.openSearch for its menu.
 */
package com.nd.hilauncherdev.menu;

import android.view.View;

final class TopMenuDismissClickListener implements View.OnClickListener {
	final TopMenu menu;

	TopMenuDismissClickListener(TopMenu menu) {
		this.menu = menu;
	}

	@Override
	public final void onClick(View v) {
		TopMenu.openSearch(menu);
	}
}
