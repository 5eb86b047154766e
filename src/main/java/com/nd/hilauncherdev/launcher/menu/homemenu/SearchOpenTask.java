/*
 * Runnable that opens SearchActivity with a "from" extra, for a result with request code 11005,
 * and then logs event 63101801 with label "5".
 */
package com.nd.hilauncherdev.launcher.menu.homemenu;

import android.content.Intent;

import com.nd.hilauncherdev.datamodel.AppContextHolder;
import com.nd.hilauncherdev.kitset.stats.StatisticsUtil;
import com.nd.hilauncherdev.kitset.util.ActivityLauncher;
import com.nd.hilauncherdev.launcher.navigation.SearchActivity;

final class SearchOpenTask implements Runnable {
	final HomeMenuClickListener owner;

	SearchOpenTask(final HomeMenuClickListener owner) {
		this.owner = owner;
	}

	@Override
	public final void run() {
		Intent i = new Intent(this.owner.menu.getContext(),
				SearchActivity.class);
		i.putExtra("from", "open_from_launcher_hone_menu");
		// The launcher from AppContextHolder starts the activity, so the result returns to the
		// launcher, not to the menu.
		ActivityLauncher.startActivityForResultSafely(
				AppContextHolder.getLauncher(), i, 11005);
		StatisticsUtil.logEvent(this.owner.menu.getContext(),
				63101801, "5");
	}
}
