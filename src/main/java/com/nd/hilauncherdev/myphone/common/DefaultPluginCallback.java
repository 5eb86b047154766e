package com.nd.hilauncherdev.myphone.common;

import android.content.Context;
import android.widget.Toast;

import com.baidu.android.launcher.R;

/** The launchers' callback until the screen sets its own: a failure is told in a toast. */
final class DefaultPluginCallback implements PluginCallback {
	@Override
	public void onPrepare() {
	}

	@Override
	public void onError(Context context) {
		Toast.makeText(context, R.string.cmd_apply_theme_error, Toast.LENGTH_LONG).show();
	}
}
