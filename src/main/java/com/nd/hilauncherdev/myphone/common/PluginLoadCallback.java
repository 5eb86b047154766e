package com.nd.hilauncherdev.myphone.common;

import android.content.Context;

/** Shows the progress of a plugin's installation and its failure. */
public interface PluginLoadCallback {
	void showProgressBar();

	void progressTo60();

	void progressTo80();

	void progressTo100();

	void showErrorToast(Context context);
}
