package com.nd.hilauncherdev.theme.localtheme;

import android.view.View;

/**
 * The module has an update: asks whether to download it.
 */
final class ApplyClickListener implements View.OnClickListener {

	final LocalModuleDetailActivity activity;

	ApplyClickListener(LocalModuleDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.showConfirmDialog();
	}
}
