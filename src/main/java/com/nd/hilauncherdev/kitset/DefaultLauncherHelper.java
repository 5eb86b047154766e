package com.nd.hilauncherdev.kitset;

import android.content.Context;
import android.content.pm.ResolveInfo;

/**
 * The default home screen under the name its settings caller uses (see {@link DefaultLauncherResolver}).
 */
public class DefaultLauncherHelper extends DefaultLauncherResolver {

	public DefaultLauncherHelper(Context context) {
		super(context);
	}

	public ResolveInfo getCurrentHome() {
		return getDefaultLauncher();
	}
}
