package com.nd.hilauncherdev.myphone.common;

import android.content.Context;

/** Told when a plugin is about to be prepared for its start, and when that fails. */
public interface PluginCallback {
	void onPrepare();

	void onError(Context context);
}
