/*
 * View click listener created by RedownloadPromptConfirmListener; on click it passes that
 * listener's ThemeDownloadManager, plus the stored context, handler and ThemeInfo, to
 * ThemeDownloadManager.redownloadTheme.
 */
package com.nd.hilauncherdev.theme.shopdialog;

import android.content.Context;
import android.os.Handler;
import android.view.View;

import com.nd.hilauncherdev.theme.model.ThemeInfo;

final class RedownloadRetryClickListener implements View.OnClickListener {
final RedownloadPromptConfirmListener owner;
private final Context context;
private final Handler handler;
private final ThemeInfo resource;

RedownloadRetryClickListener(final RedownloadPromptConfirmListener owner,
		final Context context, final Handler handler, final ThemeInfo resource) {
	this.owner = owner;
	this.context = context;
	this.handler = handler;
	this.resource = resource;
}

@Override
public void onClick(View v) {
	// owner.owner must stay package-visible for this access to compile.
	ThemeDownloadManager.redownloadTheme(owner.owner, context, handler, resource);
}
}
