package com.nd.hilauncherdev.widget.systemtoggler.view;

import com.nd.hilauncherdev.widget.systemtoggler.model.SwitchItem;
import com.nd.hilauncherdev.widget.systemtoggler.model.SwitchManager;

/**
 * 
 * 描述：保存变化的Item的Runnable
 */
final class SaveItemRunnable implements Runnable {

	final SystemSwitchSlidingView slidingView;
	private final SwitchItem item;

	SaveItemRunnable(SystemSwitchSlidingView view, SwitchItem item) {
		slidingView = view;
		this.item = item;
	}

	/**
	 * Persists an item placed into a slot during a drag, off the UI thread.
	 */
	public final void run() {
		SwitchManager.saveItem(slidingView.mContext, item);
	}
}
