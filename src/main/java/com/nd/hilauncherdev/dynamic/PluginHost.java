/*
 * Contract for a host that supplies a theme resource id, loads a plugin class with a startup
 * intent, and starts plugin activities and services.
 */
package com.nd.hilauncherdev.dynamic;

import android.content.ComponentName;
import android.content.Intent;

public interface PluginHost {
	int getThemeResId();

	void loadPlugin(String applicationClassName, String className,
			Intent startupIntent);

	void startPluginActivity(Intent intent, int requestCode,
			boolean fromOtherActivity);

	ComponentName startServiceForPlugin(Intent intent);

	boolean stopServiceForPlugin(Intent intent);
}
