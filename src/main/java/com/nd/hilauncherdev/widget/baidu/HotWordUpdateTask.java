package com.nd.hilauncherdev.widget.baidu;

import android.content.Intent;

import com.nd.hilauncherdev.datamodel.LauncherHelper;
import com.nd.hilauncherdev.kitset.store.LauncherPrefs;
import com.nd.hilauncherdev.launcher.broadcast.HiBroadcastReceiver;

final class HotWordUpdateTask implements Runnable {

    final HotWordProvider provider;

    HotWordUpdateTask(HotWordProvider provider) {
	this.provider = provider;
    }

    @Override
    public final void run() {
	// Reuses the search engine change broadcast with SEARCH_ENGINE_CHANGE=false. Receivers reload
	// hot words without treating it as an engine switch.
	Intent intent = new Intent(HiBroadcastReceiver.ACTION_SEARCH_ENGINE_CHANGE);
	intent.putExtra("SEARCH_ENGINE_CHANGE", false);
	LauncherPrefs.getInstance();
	intent.putExtra("SEARCH_ENGINE_NEW", LauncherPrefs.getSearchEngine());
	LauncherHelper.getContext().sendBroadcast(intent);
    }
}
