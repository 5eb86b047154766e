/*
 * Handler for the local theme manager activity; only message 1 is acted on. It dismisses the
 * activity's showing dialog and toasts the timeout text. This happens only when arg1 equals the
 * dialog's start time cast to int.
 */
package com.nd.hilauncherdev.theme.localtheme;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

final class ThemeManagerHandler extends Handler {

	final LocalThemeManagerActivity managerActivity;
	
	ThemeManagerHandler(LocalThemeManagerActivity managerActivity) {
		this.managerActivity = managerActivity;
	}
	
	@Override
	public final void handleMessage(Message message) {
		switch (message.what) {
		case 1:
			// 此处用于处理应用主题超时逻辑
			if (managerActivity.dialog != null
					&& managerActivity.dialog.isShowing()) {
				if (message.arg1 == (int) managerActivity.dialog.getStartTime()) {
					managerActivity.dialog.dismiss();
					Toast.makeText(managerActivity.context,
							managerActivity.getString(R.string.apply_theme_time_out),
							Toast.LENGTH_SHORT).show();
				}
			}
			break;
		default:
			break;
		}
	}
}
