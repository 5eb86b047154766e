/*
 * View click listener that calls ThemeDownloadManager.redownloadTheme for one ThemeInfo, taking
 * the manager from the RedownloadPromptListener that created it instead of keeping its own
 * reference.
 */
package com.nd.hilauncherdev.theme.shopdialog;

import android.content.Context;
import android.os.Handler;
import android.view.View;

import com.nd.hilauncherdev.theme.model.ThemeInfo;

final class RedownloadOkListener implements View.OnClickListener {
final RedownloadPromptListener owner;
private final Context context;
private final Handler handler;
private final ThemeInfo resource;

RedownloadOkListener(final RedownloadPromptListener owner, final Context context,
		final Handler handler, final ThemeInfo resource) {
	this.owner = owner;
	this.context = context;
	this.handler = handler;
	this.resource = resource;
}

@Override
public void onClick(View v) {
	// This relies on RedownloadPromptListener.owner being package-visible.
	ThemeDownloadManager.redownloadTheme(owner.owner, context, handler, resource);
}

}
