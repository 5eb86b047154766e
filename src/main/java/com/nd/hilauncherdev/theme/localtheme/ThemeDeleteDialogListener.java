/*
 * Dialog listener on the manager view that starts deleting a downloaded theme. A click on any
 * button builds a LoadingDialog titled for theme deletion with a wait message. It passes along a
 * ThemeDeleteOkListener carrying the same ThemeItemConfig, which does the removal.
 */
package com.nd.hilauncherdev.theme.localtheme;

import android.content.DialogInterface;

import com.nd.hilauncherdev.framework.view.LoadingDialog;
import com.nd.hilauncherdev.theme.dao.ThemeItemConfig;

final class ThemeDeleteDialogListener implements DialogInterface.OnClickListener{
	
	final LocalThemeManagerView managerView;
	
	private final ThemeItemConfig themeInfo;
	
	/**
	 * The theme is held here only to be forwarded to ThemeDeleteOkListener.
	 */
	ThemeDeleteDialogListener(LocalThemeManagerView managerView, final ThemeItemConfig themeInfo) {
		this.managerView = managerView;
		this.themeInfo = themeInfo;
	}
	
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		new LoadingDialog(managerView.context, managerView.context.getResources()
				.getString(R.string.theme_manager_delete_theme_title),
				managerView.context.getResources().getString(R.string.theme_wait), new ThemeDeleteOkListener(this, themeInfo));
	}

}
