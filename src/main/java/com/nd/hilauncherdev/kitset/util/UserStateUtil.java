package com.nd.hilauncherdev.kitset.util;

import android.content.Context;

/**
 * The user's state that the launcher keeps: the day it last ran.
 */
public final class UserStateUtil {

	public static void updateUserState(Context context) {
		context.getSharedPreferences("configsp", Context.MODE_PRIVATE).edit()
				.putLong("last_active_time", System.currentTimeMillis()).apply();
	}
}
