/*
 * Confirm-button listener of the built-in resource clean dialog. It applies the same opt-out as
 * the cancel listener, storing false under prompt_theme_res_cleaned when the shared dialog_check
 * box is ticked, and then asks the activity to show its default tab.
 */
package com.nd.hilauncherdev.theme.shopdialog;

import android.content.DialogInterface;
import android.view.View;
import android.widget.CheckBox;

import com.nd.hilauncherdev.datamodel.AppContextHolder;
import com.nd.hilauncherdev.shop.shop3.ThemeShopV2MainActivity;
import com.nd.hilauncherdev.shop.util.ShopPrefs;

final class ThemeResCleanConfirmListener implements DialogInterface.OnClickListener{
	final ThemeResCleanDialogTask owner;
	private final View view;
	private final ThemeShopV2MainActivity activity;
	ThemeResCleanConfirmListener(final ThemeResCleanDialogTask owner, final View view, final ThemeShopV2MainActivity activity){
		this.owner = owner;
		this.view = view;
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		CheckBox check = (CheckBox) view.findViewById(R.id.dialog_check);
		if (check.isChecked()) { // 不再提醒
			ShopPrefs.putBooleanPref(AppContextHolder
					.getContext(), "prompt_theme_res_cleaned",
					false);
		}
		
		// activity may be null here; the opt-out is still saved before this check.
		if (activity != null){
			activity.showDefaultTab();
		}
	}
}
