/*
 * Dialog button listener that, unlike the confirm variants, reads no checkbox and writes no
 * preference: it ignores which button was pressed and creates a LoadingDialog with the redownload
 * loading text, passing a RedownloadOkListener that redownloads the stored ThemeInfo through this
 * object's owner.
 */
package com.nd.hilauncherdev.theme.shopdialog;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;

import com.nd.hilauncherdev.framework.view.LoadingDialog;
import com.nd.hilauncherdev.theme.model.ThemeInfo;

final class RedownloadPromptListener implements
DialogInterface.OnClickListener {
final ThemeDownloadManager owner;
private final Context context;
private final Handler handler;
private final ThemeInfo resource;

RedownloadPromptListener(final ThemeDownloadManager owner, final Context context,
		final Handler handler, final ThemeInfo resource) {
	this.owner = owner;
	this.context = context;
	this.handler = handler;
	this.resource = resource;
}

@Override
public void onClick(DialogInterface dialog, int which) {
	new LoadingDialog(context, context.getResources()
			.getString(R.string.theme_redownload_loading),
			new RedownloadOkListener(this, context,
					handler, resource));
}
}
