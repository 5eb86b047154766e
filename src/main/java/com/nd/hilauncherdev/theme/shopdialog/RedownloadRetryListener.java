/*
 * View click listener created by RedownloadConfirmListener that, on each click, runs
 * ThemeDownloadManager.redownBatch for the stored item list, taking the manager from its creator's
 * owner field rather than keeping its own reference.
 */
package com.nd.hilauncherdev.theme.shopdialog;

import android.content.Context;
import android.os.Handler;
import android.view.View;

import java.util.List;

final class RedownloadRetryListener implements View.OnClickListener {
final RedownloadConfirmListener owner;
private final Context context;
private final Handler handler;
private final List items;

RedownloadRetryListener(final RedownloadConfirmListener owner, final Context context,
		final Handler handler, final List items) {
	this.owner = owner;
	this.context = context;
	this.handler = handler;
	this.items = items;
}

@Override
public void onClick(View v) {
	ThemeDownloadManager.redownBatch(owner.owner, context, handler, items);
}

}
