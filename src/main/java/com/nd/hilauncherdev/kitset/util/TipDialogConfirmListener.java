package com.nd.hilauncherdev.kitset.util;

import android.content.Context;
import android.view.View;

import com.nd.hilauncherdev.framework.view.OverlayDialog;
import com.nd.hilauncherdev.kitset.resolver.AppHideResolver;
import com.nd.hilauncherdev.settings.HomeSettingsActivity;

/**
 * "Set as default" of the default-launcher tip: closes the tip and lets the user make this
 * launcher the default home.
 */
final class TipDialogConfirmListener implements View.OnClickListener {

	private final OverlayDialog dialog;
	private final Context context;

	TipDialogConfirmListener(OverlayDialog dialog, Context context) {
		this.dialog = dialog;
		this.context = context;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
		LauncherHelper.resetDefaultHome(context);
		if (!AppHideResolver.resolve(context)) {
			HomeSettingsActivity.launchHomeChooser(context, true);
		}
	}
}
