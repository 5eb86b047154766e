/*
 * View click listener that hands its stored owner, context, handler and item list unchanged to the
 * static ThemeDownloadManager.redownBatch, so each click re-runs the batch redownload for the same
 * list.
 */
package com.nd.hilauncherdev.theme.shopdialog;

import android.content.Context;
import android.os.Handler;
import android.view.View;

import java.util.List;

final class RedownloadClickListener implements View.OnClickListener {
final ThemeDownloadManager owner;
private final Context context;
private final Handler handler;
private final List items;

RedownloadClickListener(final ThemeDownloadManager owner, final Context context,
		final Handler handler, final List items) {
	this.owner = owner;
	this.context = context;
	this.handler = handler;
	this.items = items;
}

@Override
public void onClick(View v) {
	ThemeDownloadManager.redownBatch(owner, context, handler, items);
}

}
