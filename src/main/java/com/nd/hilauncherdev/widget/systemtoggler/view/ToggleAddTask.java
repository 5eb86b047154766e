package com.nd.hilauncherdev.widget.systemtoggler.view;

import com.nd.hilauncherdev.widget.systemtoggler.model.ToggleItem;
import com.nd.hilauncherdev.widget.systemtoggler.model.ToggleStore;

/**
 * 
 * 描述：保存新接受的Item的Runnable
 */
final class ToggleAddTask implements Runnable {

	final SystemSwitchSlidingView slidingView;
	private final ToggleItem item;

	ToggleAddTask(SystemSwitchSlidingView view, ToggleItem item) {
		slidingView = view;
		this.item = item;
	}

	/**
	 * Persists an item newly added to a page, off the UI thread.
	 */
	public final void run() {
		ToggleStore.saveItem(slidingView.getContext(), item);
	}
}
