/*
 * Handler for LocalThemeManagerView. Message 1 dismisses the view's showing dialog with a timeout
 * toast, but only if arg1 equals the dialog's start time as an int. Message 2 sets the adapter on
 * the grid again and then moves the selection to selectedIndex.
 */
package com.nd.hilauncherdev.theme.localtheme;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

final class ThemeViewHandler extends Handler{
	
	final LocalThemeManagerView managerView;

	ThemeViewHandler(LocalThemeManagerView managerView) {
		this.managerView = managerView;
	}
	
	@Override
	public final void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			// 此处用于处理应用主题超时逻辑
			if (managerView.dialog != null
					&& managerView.dialog.isShowing()) {
				if (msg.arg1 == (int) managerView.dialog.getStartTime()) {
					managerView.dialog.dismiss();
					Toast.makeText(managerView.context,
							managerView.context.getString(R.string.apply_theme_time_out),
							Toast.LENGTH_SHORT).show();
				}
			}
			break;
		case 2:
			managerView.gridView.setAdapter(managerView.adapter);
			managerView.gridView.setSelection(managerView.selectedIndex);
		}
	}
}
