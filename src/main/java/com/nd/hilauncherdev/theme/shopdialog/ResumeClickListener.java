/*
 * View click listener that passes its stored owner, context, handler and item list to
 * ThemeDownloadManager.recoverBatch on every click, mirroring RedownloadClickListener but calling
 * recoverBatch instead of redownBatch.
 */
package com.nd.hilauncherdev.theme.shopdialog;

import android.content.Context;
import android.os.Handler;
import android.view.View;

import java.util.List;

final class ResumeClickListener implements View.OnClickListener {

final ThemeDownloadManager owner;
private final Context context;
private final Handler handler;
private final List items;

ResumeClickListener(final ThemeDownloadManager owner, final Context context,
		final Handler handler, final List items) {
	this.owner = owner;
	this.context = context;
	this.handler = handler;
	this.items = items;
}

@Override
public void onClick(View v) {
	ThemeDownloadManager.recoverBatch(owner, context, handler, items);
}
}
