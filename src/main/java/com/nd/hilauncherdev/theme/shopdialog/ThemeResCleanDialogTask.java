/*
 * Runnable posted by ThemeResCheckTask that inflates a checkbox layout, builds a two-button
 * CustomDialog with the clean prompt text, and shows it. The same inflated view goes to both
 * listeners, so whichever button is pressed reads the one checkbox the user saw.
 */
package com.nd.hilauncherdev.theme.shopdialog;

import android.view.View;

import com.nd.hilauncherdev.framework.ViewFactory;
import com.nd.hilauncherdev.framework.view.dialog.CustomDialog;
import com.nd.hilauncherdev.shop.shop3.ThemeShopV2MainActivity;

/**
 * 清除内置资源
 */
final class ThemeResCleanDialogTask implements Runnable {
	final ThemeResCheckTask owner;
	private final ThemeShopV2MainActivity activity;
	ThemeResCleanDialogTask(final ThemeResCheckTask owner, final ThemeShopV2MainActivity activity) {
		this.owner = owner;
		this.activity = activity;
	}

	@Override
	public void run() {
		View view = View.inflate(activity, R.layout.common_checkbox, null);
		CustomDialog dlg = ViewFactory.createDialogWithView(activity,
				activity.getString(R.string.theme_tips_title), activity
						.getString(R.string.theme_res_clean_prompt), view,
				activity.getText(R.string.theme_res_clean_ok), activity
						.getText(R.string.common_dialog_cancel), new ThemeResCleanConfirmListener(this, view, this.activity),
				new ThemeResCleanCancelListener(this, view));
		if (activity != null){
			// Any exception from show is printed and swallowed, so a failed show leaves no dialog
			// and no crash.
			try{
				dlg.show();
			}catch(Exception e){
				e.printStackTrace();
			}
		}
	}
}
