package com.nd.hilauncherdev.widget.systemtoggler.view;

import com.nd.hilauncherdev.widget.systemtoggler.model.SwitchItem;
import com.nd.hilauncherdev.widget.systemtoggler.model.SwitchManager;

/**
 * 
 * 描述：保存新接受的Item的Runnable
 */
final class SaveNewItemRunnable implements Runnable {

	final SystemSwitchSlidingView slidingView;
	private final SwitchItem item;

	SaveNewItemRunnable(SystemSwitchSlidingView view, SwitchItem item) {
		slidingView = view;
		this.item = item;
	}

	/**
	 * Persists an item newly added to a page, off the UI thread.
	 */
	public final void run() {
		SwitchManager.saveItem(slidingView.mContext, item);
	}
}
