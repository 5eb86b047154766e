/*
 * Starts the unload-stat daemon with the app context and a report URL template whose three
 * placeholders are filled elsewhere.
 */
package com.nd.hilauncherdev.app;

import com.nd.hilauncherdev.datamodel.AppContextHolder;
import com.nd.hilauncherdev.kitset.util.Daemon;

final class UnloadStatTask implements Runnable {

	final RecommendFetchTask task;
	
	UnloadStatTask(RecommendFetchTask recommendfetchtask)
	{
		task = recommendfetchtask;
	}
	

	@Override
	public void run() {
		Daemon.startDaemon(AppContextHolder.getContext(),
				"http://launcher-service.example/action.ashx/unload?mt=4&pid=6&cuid=%s&cycleinfo=%s&productinfo=%s");
	}
}
