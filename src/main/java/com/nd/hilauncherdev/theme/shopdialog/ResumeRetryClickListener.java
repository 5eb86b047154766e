/*
 * View click listener built by ResumeConfirmListener; each click calls
 * ThemeDownloadManager.recoverBatch with the manager read from that listener's owner field and
 * with the context, handler and item list captured at construction.
 */
package com.nd.hilauncherdev.theme.shopdialog;

import android.content.Context;
import android.os.Handler;
import android.view.View;

import java.util.List;

final class ResumeRetryClickListener implements View.OnClickListener {

final ResumeConfirmListener owner;
private final Context context;
private final Handler handler;
private final List items;

ResumeRetryClickListener(final ResumeConfirmListener owner, final Context context,
		final Handler handler, final List items) {
	this.owner = owner;
	this.context = context;
	this.handler = handler;
	this.items = items;
}

@Override
public void onClick(View v) {
	ThemeDownloadManager.recoverBatch(owner.owner, context, handler, items);
}
}
