/*
 * View click listener built by RetryPromptListener that calls retryDownload on that listener's
 * ThemeDownloadManager, forwarding the url, index and flag it was given and always passing false
 * as the last argument.
 */
package com.nd.hilauncherdev.theme.shopdialog;

import android.content.Context;
import android.os.Handler;
import android.view.View;

final class RetryClickListener implements View.OnClickListener {
final RetryPromptListener owner;
private final Context context;
private final Handler handler;
private final String url;
private final int index;
private final boolean flag;

RetryClickListener(final RetryPromptListener owner, final Context context,
		final Handler handler, String url, int index, boolean flag) {
	this.owner = owner;
	this.context = context;
	this.handler = handler;
	this.url = url;
	this.index = index;
	this.flag = flag;
}

@Override
public void onClick(View v) {
	owner.owner.retryDownload(context, handler, url, index, flag, false);
}
}
