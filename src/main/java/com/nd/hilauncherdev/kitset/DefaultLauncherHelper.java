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

	/**
	 * Opens the chooser of the launcher's screen that picks an application for the query
	 * (a search from the widget, say).
	 */
	public static void startResolverSelect(Context context, String query, String from) {
		android.content.Intent intent = new android.content.Intent();
		intent.setClassName(context, "com.nd.hilauncherdev.app.activity.AppResolverSelectActivity");
		intent.putExtra("query", query);
		intent.putExtra("from", from);
		com.nd.hilauncherdev.kitset.util.ActivityLauncher.startActivityNewTask(context, intent);
	}
}
