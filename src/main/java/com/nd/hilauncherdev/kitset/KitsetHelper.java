package com.nd.hilauncherdev.kitset;

import android.content.Context;

/**
 * Download state of a theme that the shop fetches (8: waiting in the queue), by theme id.
 */
public final class KitsetHelper {

	public static void updateStatus(Context context, String themeId, int status) {
		context.getSharedPreferences("theme_download_state", Context.MODE_PRIVATE).edit().putInt(themeId, status).apply();
	}
}
