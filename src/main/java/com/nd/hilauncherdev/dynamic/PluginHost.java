package com.nd.hilauncherdev.dynamic;

import android.content.ComponentName;
import android.content.Intent;

public interface PluginHost {
	int getThemeResId();

	void launchPlugin(String applicationClassName, String className,
			Intent startupIntent);

	void startPluginActivityForResult(Intent intent, int requestCode,
			boolean fromOtherActivity);

	ComponentName startPluginService(Intent intent);

	boolean stopPluginService(Intent intent);
}
