/*
 * Dialog button listener for the batch redownload prompt: it reads the checkbox in the given view,
 * stores false under prompt_redownload_themes when that box is ticked, then creates a
 * LoadingDialog with the redownload loading text, passing it a RedownloadRetryListener that
 * carries this listener, the context, handler and items.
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

final class RedownloadConfirmListener implements
DialogInterface.OnClickListener {
final ThemeDownloadManager owner;
private final View view;
private final Context context;
private final Handler handler;
private final List items;

RedownloadConfirmListener(final ThemeDownloadManager owner, final View view, final Context context,
		final Handler handler, final List items) {
	this.owner = owner;
	this.view = view;
	this.context = context;
	this.handler = handler;
	this.items = items;
}

@Override
public void onClick(DialogInterface dialog, int which) {
	// The view must contain a CheckBox with id dialog_check, otherwise findViewById gives null and
	// isChecked throws.
	CheckBox check = (CheckBox) view.findViewById(R.id.dialog_check);
	if (check.isChecked()) { // 不再提醒
		ShopPrefs.putBooleanPref(AppContextHolder
				.getContext(), "prompt_redownload_themes",
				false);
	}
	new LoadingDialog(context, context.getResources()
			.getString(R.string.theme_redownload_loading),
			new RedownloadRetryListener(this, context,
					handler, items));
}
}
