package com.nd.hilauncherdev.theme.localtheme;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;

import com.nd.hilauncherdev.framework.view.LoadingDialog;

/**
 * The installed themes screen (opened from the edit screen and from the install notification):
 * the theme grid in manage mode.
 */
public class LocalThemeManagerActivity extends Activity {

	Context context;
	Handler handler;
	LoadingDialog dialog;
	private LocalThemeManagerView managerView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;
		handler = new ThemeManagerHandler(this);
		managerView = new LocalThemeManagerView(this);
		managerView.setManageMode(true);
		setContentView(managerView);
		managerView.loadData();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
		managerView.release();
	}
}
