/*
 * Dialog click listener that opens the theme shop activity with extras asking for initial view 1
 * and child view 4. It does not read the dialog or the pressed button.
 */
package com.nd.hilauncherdev.launcher;

import android.content.DialogInterface;
import android.content.Intent;

import com.nd.hilauncherdev.shop.shop3.ThemeShopV2MainActivity;

/**
 * 弹出对话中点击事件监听
 */
final class OpenThemeShopListener implements DialogInterface.OnClickListener {

	final Launcher launcher;

	OpenThemeShopListener(Launcher launcher) {
		this.launcher = launcher;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		Intent intent = new Intent(launcher, ThemeShopV2MainActivity.class);
		intent.putExtra("init_showView_Id", 1);
		intent.putExtra("init_childView_Id", 4);
		launcher.startActivity(intent);
	}

}
