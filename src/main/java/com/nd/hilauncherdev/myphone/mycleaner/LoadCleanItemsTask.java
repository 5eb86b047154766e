/*
 * Background load for DepthCleanActivity: it lists the running apps, sorts them, then posts a
 * message so the handler can bind them.
 */
package com.nd.hilauncherdev.myphone.mycleaner;

import java.util.Collections;

final class LoadCleanItemsTask implements Runnable {

	final DepthCleanActivity activity;
	private final int position;

	LoadCleanItemsTask(DepthCleanActivity activity, int position) {

		this.activity = activity;
		// Despite its name, position holds the message what, 1 or 2, that loadItems passed in.
		this.position = position;
	}

	@Override
	public final void run() {

		activity.items = activity.scanner.listRunningApps();
		Collections.sort(activity.items, new DepthCleanItemComparator(activity, (byte) 0));
		// Posted only after the sort, so the handler never binds an unsorted list.
		activity.handler.sendEmptyMessage(position);
	}
}
