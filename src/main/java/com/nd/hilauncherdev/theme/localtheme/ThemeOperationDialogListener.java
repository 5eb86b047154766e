/*
 * Dialog listener for a theme operation chosen in the manager view. Operation 0 opens a
 * LoadingDialog whose confirm button, a ThemeOperationConfirmListener, deletes the theme.
 * Operation 2 records the theme as managerView.pendingTheme and opens the system uninstall screen
 * for the package named by its id. Any other code does nothing.
 */
package com.nd.hilauncherdev.theme.localtheme;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.nd.hilauncherdev.framework.view.LoadingDialog;
import com.nd.hilauncherdev.theme.dao.ThemeItemConfig;

final class ThemeOperationDialogListener implements DialogInterface.OnClickListener {
	
	final LocalThemeManagerView managerView;

	private final int operation;

	private final ThemeItemConfig themeInfo;

	private final boolean reportStats;

	ThemeOperationDialogListener(LocalThemeManagerView managerView, int operation, ThemeItemConfig themeInfo,
			boolean reportStats) {
		this.managerView = managerView;
		this.operation = operation;
		this.themeInfo = themeInfo;
		this.reportStats = reportStats;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		if (operation == 0) {
			new LoadingDialog(managerView.context, managerView.context.getResources()
					.getString(R.string.local_theme_delete),
					managerView.context.getResources().getString(R.string.theme_wait), new ThemeOperationConfirmListener(this, themeInfo, reportStats));
		} else if (operation == 2) {
			// Kept on the view, which outlives this click, so the theme being uninstalled stays
			// reachable.
			managerView.pendingTheme = themeInfo;
			// Example: an id of "x.y" gives the URI "package:x.y" for ACTION_DELETE.
			Uri packageURI = Uri.fromParts("package", managerView.pendingTheme.id, null);
			Intent intent = new Intent(Intent.ACTION_DELETE, packageURI);
			// Lets startActivity work even when context is not an Activity.
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			managerView.context.startActivity(intent);
		}
	}
}
