/*
 * On a click, closes the dialog that the drawer view holds, reached through the menu listener's
 * holder; nothing else changes.
 */
package com.nd.hilauncherdev.drawer.view;

import android.view.View;

/**
 * The cancel button of the drawer's sort dialog.
 */
final class DialogCancelListener implements View.OnClickListener {
	final DrawerMenuClickListener menuListener;

	DialogCancelListener(DrawerMenuClickListener menuListener) {
		this.menuListener = menuListener;
	}

	@Override
	public final void onClick(View view) {
		menuListener.holder.drawerView.dialog.dismiss();
	}
}
