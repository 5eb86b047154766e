/*
 * Click listener holding a LauncherEditView reference; its onClick does nothing.
 */
package com.nd.hilauncherdev.launcher.edit;

import android.view.View;

final class NoOpClickListener implements View.OnClickListener {
	final LauncherEditView editView;

	NoOpClickListener(LauncherEditView editView) {
		this.editView = editView;
	}

	@Override
	public final void onClick(View v) {
	}
}
