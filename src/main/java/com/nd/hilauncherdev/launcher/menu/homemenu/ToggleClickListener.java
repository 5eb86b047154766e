/*
 * On click, calls dismiss(false) on the home menu held by the toggles layout; when homeMenu is
 * null, the click does nothing.
 */
package com.nd.hilauncherdev.launcher.menu.homemenu;

import android.view.View;
import android.view.View.OnClickListener;

final class ToggleClickListener implements OnClickListener {
	final TogglesLayout layout;

	ToggleClickListener(final TogglesLayout layout) {
		this.layout = layout;
	}

	@Override
	public final void onClick(final View view) {
		if (this.layout.homeMenu != null) {
			this.layout.homeMenu.dismiss(false);
		}
	}
}
