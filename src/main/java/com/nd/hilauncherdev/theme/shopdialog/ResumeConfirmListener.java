/*
 * Dialog button listener for the resume prompt: if the dialog_check box in the given view is
 * ticked it stores false under prompt_redownload_themes, the key shared with the redownload
 * prompts; it then creates a LoadingDialog with the redownload loading text and a
 * ResumeRetryClickListener that calls recoverBatch for the stored items.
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

import java.util.List;

final class ResumeConfirmListener implements
DialogInterface.OnClickListener {

final ThemeDownloadManager owner;
private final View view;
private final Context context;
private final Handler handler;
private final List items;

ResumeConfirmListener(final ThemeDownloadManager owner, final View view, final Context context,
		final Handler handler, final List items) {
	this.owner = owner;
	this.view = view;
	this.context = context;
	this.handler = handler;
	this.items = items;
}

@Override
public void onClick(DialogInterface dialog, int which) {
	// findViewById returns null when the view lacks this id, and isChecked would then throw.
	CheckBox check = (CheckBox) view.findViewById(R.id.dialog_check);
	if (check.isChecked()) { // 不再提醒
		ShopPrefs.putBooleanPref(AppContextHolder
				.getContext(), "prompt_redownload_themes",
				false);
	}
	new LoadingDialog(context, context.getResources()
			.getString(R.string.theme_redownload_loading),
			new ResumeRetryClickListener(this, context,
					handler, items));
}
}
