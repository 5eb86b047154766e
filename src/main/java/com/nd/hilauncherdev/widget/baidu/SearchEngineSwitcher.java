/*
 * Broadcasts a search-engine change event carrying a false change flag and the saved engine;
 * WidgetView registers a receiver for this action while it is attached.
 */
package com.nd.hilauncherdev.widget.baidu;

import android.content.Intent;

import com.nd.hilauncherdev.datamodel.AppContextHolder;
import com.nd.hilauncherdev.kitset.prefs.LauncherSettings;
import com.nd.hilauncherdev.launcher.broadcast.HiBroadcastReceiver;

final class SearchEngineSwitcher implements Runnable {
	final HotWordProvider provider;

	SearchEngineSwitcher(HotWordProvider controller) {
		provider = controller;
	}

	public final void run() {
		Intent local = new Intent(HiBroadcastReceiver.ACTION_SEARCH_ENGINE_CHANGE);
		local.putExtra("SEARCH_ENGINE_CHANGE", false);
		// The returned instance is not used; the engine comes from a static getter.
		LauncherSettings.getInstance();
		local.putExtra("SEARCH_ENGINE_NEW", LauncherSettings.getSearchEngine());
		AppContextHolder.getContext().sendBroadcast(local);
	}

}
