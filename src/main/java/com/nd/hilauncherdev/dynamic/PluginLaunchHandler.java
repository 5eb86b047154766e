/*
 * Contract for starting a plugin activity and starting or stopping a plugin service from an
 * intent.
 */
package com.nd.hilauncherdev.dynamic;

import android.content.ComponentName;
import android.content.Intent;

public interface PluginLaunchHandler {
	void startPluginActivity(Intent intent);
	
	ComponentName startPluginService(Intent intent);
	
	boolean stopPluginService(Intent intent);
}
