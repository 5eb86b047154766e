/*
 * Dialog button listener that ignores which button was pressed and creates a LoadingDialog with
 * the redownload loading text, passing a RetryClickListener that carries the url, index and flag
 * through unchanged so a later click can call retryDownload with them.
 */
package com.nd.hilauncherdev.theme.shopdialog;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;

import com.nd.hilauncherdev.framework.view.LoadingDialog;

final class RetryPromptListener implements
DialogInterface.OnClickListener {
final ThemeDownloadManager owner;
private final Context context;
private final Handler handler;
private final String url;
private final int index;
private final boolean flag;

RetryPromptListener(final ThemeDownloadManager owner, final Context context,
		final Handler handler, String url, int index, boolean flag) {
	this.owner = owner;
	this.context = context;
	this.handler = handler;
	this.url = url;
	this.index = index;
	this.flag = flag;
}

@Override
public void onClick(DialogInterface dialog, int which) {
	new LoadingDialog(context, context.getResources()
			.getString(R.string.theme_redownload_loading),
			new RetryClickListener(this, context, handler, url, index,
					flag));
}
}
