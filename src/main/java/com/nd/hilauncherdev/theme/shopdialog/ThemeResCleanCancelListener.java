/*
 * Cancel-button listener of the built-in resource clean dialog: if the dialog_check box in the
 * shared view is ticked it stores false under prompt_theme_res_cleaned, which makes
 * ThemeResCheckTask return before posting the dialog again; otherwise it does nothing.
 */
package com.nd.hilauncherdev.theme.shopdialog;

import android.content.DialogInterface;
import android.view.View;
import android.widget.CheckBox;

import com.nd.hilauncherdev.datamodel.AppContextHolder;
import com.nd.hilauncherdev.shop.util.ShopPrefs;

final class ThemeResCleanCancelListener implements DialogInterface.OnClickListener{
	final ThemeResCleanDialogTask owner;
	private final View view;
	ThemeResCleanCancelListener(final ThemeResCleanDialogTask owner, final View view){
		this.owner = owner;
		this.view = view;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		CheckBox check = (CheckBox) view.findViewById(R.id.dialog_check);
		if (check.isChecked()) { // 不再提醒
			ShopPrefs.putBooleanPref(AppContextHolder
					.getContext(), "prompt_theme_res_cleaned",
					false);
		}
	}
}
