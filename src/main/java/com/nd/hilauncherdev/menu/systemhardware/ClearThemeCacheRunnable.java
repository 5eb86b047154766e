package com.nd.hilauncherdev.menu.systemhardware;

import com.nd.hilauncherdev.theme.cache.ThemeCacheCleaner;

/**
 * Removes the theme files kept as cache, then closes the progress dialog on the main thread.
 */
final class ClearThemeCacheRunnable implements Runnable {
	final ClearThemeCacheListener listener;

	ClearThemeCacheRunnable(ClearThemeCacheListener listener) {
		this.listener = listener;
	}

	@Override
	public final void run() {
		try {
			ThemeCacheCleaner.getInstance().cleanLocalThemeCache();
			ThemeCacheCleaner.getInstance().cleanThemeResources();
		} catch (Exception e) {
			e.printStackTrace();
		}
		final PandaHomeCheckMainActivity activity = listener.activity;
		activity.handler.post(new Runnable() {
			@Override
			public void run() {
				if (activity.progressDialog != null) {
					activity.progressDialog.dismiss();
				}
			}
		});
	}
}
