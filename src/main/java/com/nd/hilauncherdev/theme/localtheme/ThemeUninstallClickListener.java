/*
 * Dialog listener on the theme detail screen that removes the shown theme, chosen by its type.
 * Type 0 opens a LoadingDialog whose confirm button, a ThemeDeleteConfirmListener, does the
 * deletion. Type 2 deletes the theme record, calls onThemeRemoved and then opens the system
 * uninstall screen for the package named by the theme id. Other types do nothing.
 */
package com.nd.hilauncherdev.theme.localtheme;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.nd.hilauncherdev.framework.view.LoadingDialog;
import com.nd.hilauncherdev.theme.ThemeManager;

/**
 * 主题删除对话框点击事件监听
 */
final class ThemeUninstallClickListener implements DialogInterface.OnClickListener {
	
	final LocalThemeDetailActivity detailActivity;
	
	ThemeUninstallClickListener(LocalThemeDetailActivity detailActivity) {
		this.detailActivity = detailActivity;
	}
	
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		int location = detailActivity.theme.getType();
		if (location == 0) {
			new LoadingDialog(detailActivity.context, detailActivity.context.getResources()
					.getString(R.string.local_theme_delete),
					detailActivity.context.getResources().getString(R.string.theme_wait), new ThemeDeleteConfirmListener(this));
		} else if (location == 2) {
			// Unlike type 0, this path deletes at once, with no confirm dialog.
			ThemeManager.getInstance().deleteTheme(detailActivity.context, detailActivity.theme.getId());
			detailActivity.onThemeRemoved();
			Uri packageURI = Uri.fromParts("package", detailActivity.theme.getId(), null);
			Intent intent = new Intent(Intent.ACTION_DELETE, packageURI);
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			detailActivity.context.startActivity(intent);
		}
	}
}
