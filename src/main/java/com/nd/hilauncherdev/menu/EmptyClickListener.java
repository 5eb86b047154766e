/*
 * Click listener whose handler does nothing with the view or with the stored TopMenu.
 */
package com.nd.hilauncherdev.menu;

import android.view.View;

final class EmptyClickListener implements View.OnClickListener {
	final TopMenu menu;

	EmptyClickListener(final TopMenu menu) {
		this.menu = menu;
	}

	@Override
	public final void onClick(final View view) {
		// do nothing
	}
}
