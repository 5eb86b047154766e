/*
 * Background task that passes a list of items to AppHideHelper.updateItems and then empties that
 * list.
 */
package com.nd.hilauncherdev.folder.animation;

import com.nd.hilauncherdev.datamodel.LauncherHelper;
import com.nd.hilauncherdev.drawer.prefs.AppHideHelper;

import java.util.List;

final class ListFlushTask implements Runnable {
	final FolderDrawerTransition owner;
	private final List items;

	ListFlushTask(final FolderDrawerTransition handler, final List items) {
		this.owner = handler;
		this.items = items;
	}

	@Override
	public final void run() {
		AppHideHelper.updateItems(LauncherHelper.getContext(), this.items);
		// Clears the list it was given, so callers hand it a copy rather than a list they still
		// use.
		this.items.clear();
	}
}
