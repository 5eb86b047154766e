/*
 * Starts applying wallpapers: it keeps the listener, initializes the manager with the context,
 * then hands a LoadWallpaperTask to ExecutorPools' cached pool.
 */
package com.nd.hilauncherdev.widget.wallpaper;

import android.content.Context;

import com.nd.hilauncherdev.kitset.util.ExecutorPools;
import com.nd.hilauncherdev.myphone.swapwallpaper.task.SwapWallpaperManager;

final class WallpaperApplier {
	
	WallpaperLoadCallback listener;

	public final void apply(Context context, SwapWallpaperManager manager, WallpaperLoadCallback listener) {
		
		// A null manager or listener makes the call a silent no-op, and the earlier listener stays
		// in place.
		if (manager == null || listener == null) {
			return;
		}
		
		this.listener = listener;
		manager.initialize(context);
		
		ExecutorPools.executeCached(new LoadWallpaperTask(this, manager, context));
	}
}
