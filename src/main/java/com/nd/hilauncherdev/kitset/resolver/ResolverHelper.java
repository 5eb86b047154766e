package com.nd.hilauncherdev.kitset.resolver;

import android.content.Context;

/**
 * Keeps the launcher the default home screen when the screen locks (see {@link AppHideResolver}).
 */
public final class ResolverHelper {

	public static void update(Context context) {
		AppHideResolver.resolve(context);
	}
}
