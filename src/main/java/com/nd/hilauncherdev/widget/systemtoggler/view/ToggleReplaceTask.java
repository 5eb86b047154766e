package com.nd.hilauncherdev.widget.systemtoggler.view;

import com.nd.hilauncherdev.widget.systemtoggler.model.ToggleItem;
import com.nd.hilauncherdev.widget.systemtoggler.model.ToggleStore;

/**
 * 
 * 描述：保存变化的Item的Runnable
 */
final class ToggleReplaceTask implements Runnable {

	final SystemSwitchSlidingView slidingView;
	private final ToggleItem item;

	ToggleReplaceTask(SystemSwitchSlidingView view, ToggleItem item) {
		slidingView = view;
		this.item = item;
	}

	/**
	 * Persists an item placed into a slot during a drag, off the UI thread.
	 */
	public final void run() {
		ToggleStore.saveItem(slidingView.getContext(), item);
	}
}
