/*
 * Dialog button handler that closes the dialog and opens the theme shop activity. It passes the
 * extra "init_showView_Id" with value 1 and starts the activity through ActivityLauncher.
 */
package com.nd.hilauncherdev.launcher.edit;

import android.content.DialogInterface;
import android.content.Intent;

import com.nd.hilauncherdev.kitset.util.ActivityLauncher;
import com.nd.hilauncherdev.shop.shop3.ThemeShopV2MainActivity;

final class ThemeShopClickListener implements DialogInterface.OnClickListener {
	final LauncherEditView editView;

	ThemeShopClickListener(LauncherEditView editView) {
		this.editView = editView;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();

		Intent intent = new Intent(editView.getContext(), ThemeShopV2MainActivity.class);
		intent.putExtra("init_showView_Id", 1);
		ActivityLauncher.startActivity(editView.getContext(), intent);
	}
}
