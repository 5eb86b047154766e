/*
 * Runnable that, when run, calls the given IconReplaceActivity's refreshImageAndModuleList; it is
 * posted to the activity's handler so the refresh runs on that handler's thread.
 */
package com.nd.hilauncherdev.theme.iconreplace;

// 调用Activity的刷新方法
final class ActivityRefreshRunnable implements Runnable{
	
	final IconReplaceActivity activity;
	
	// 参数不能为空
	ActivityRefreshRunnable(IconReplaceActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		activity.refreshImageAndModuleList();
	}
}
