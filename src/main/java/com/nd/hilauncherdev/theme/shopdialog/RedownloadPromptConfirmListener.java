/*
 * Dialog button listener for the single-theme redownload prompt: when the dialog_check box in the
 * given view is ticked it stores false under prompt_redownload_themes, the same key the batch
 * prompts write, then creates a LoadingDialog with the redownload loading text and a
 * RedownloadRetryClickListener that later reaches back through this object's owner to redownload
 * the one ThemeInfo.
 */
package com.nd.hilauncherdev.theme.shopdialog;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.view.View;
import android.widget.CheckBox;

import com.nd.hilauncherdev.datamodel.AppContextHolder;
import com.nd.hilauncherdev.framework.view.LoadingDialog;
import com.nd.hilauncherdev.shop.util.ShopPrefs;
import com.nd.hilauncherdev.theme.model.ThemeInfo;

final class RedownloadPromptConfirmListener implements
DialogInterface.OnClickListener {
final ThemeDownloadManager owner;
private final View view;
private final Context context;
private final Handler handler;
private final ThemeInfo resource;

RedownloadPromptConfirmListener(final ThemeDownloadManager owner, final View view,
		final Context context, final Handler handler, final ThemeInfo resource) {
	this.owner = owner;
	this.view = view;
	this.context = context;
	this.handler = handler;
	this.resource = resource;
}

@Override
public void onClick(DialogInterface dialog, int which) {
	// Needs a CheckBox with id dialog_check inside view, or isChecked is called on null.
	CheckBox check = (CheckBox) view.findViewById(R.id.dialog_check);
	if (check.isChecked()) { // 不再提醒
		ShopPrefs.putBooleanPref(AppContextHolder
				.getContext(), "prompt_redownload_themes",
				false);
	}
	new LoadingDialog(context, context.getResources()
			.getString(R.string.theme_redownload_loading),
			new RedownloadRetryClickListener(this, context,
					handler, resource));
}
}
