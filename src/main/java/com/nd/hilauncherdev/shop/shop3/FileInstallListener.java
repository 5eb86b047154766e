package com.nd.hilauncherdev.shop.shop3;

import android.view.View;
import android.widget.Toast;

import com.nd.hilauncherdev.kitset.util.StringUtils;
import com.nd.hilauncherdev.theme.ThemeHelper;
import com.nd.hilauncherdev.theme.ThemeManager;

/**
 * Installs and applies the theme file picked in the shop's file selector (run by the loading
 * dialog on its own thread).
 */
final class FileInstallListener implements View.OnClickListener {
	private final ThemeShopV2MainActivity activity;
	private final String path;

	FileInstallListener(ThemeShopV2MainActivity activity, String path) {
		this.activity = activity;
		this.path = path;
	}

	@Override
	public void onClick(View view) {
		final String themeId = ThemeManager.getInstance().getThemeIdByPath(path);
		activity.runOnUiThread(new Runnable() {
			public void run() {
				if (StringUtils.isEmpty(themeId)) {
					Toast.makeText(activity, R.string.shop_theme_install_failed, Toast.LENGTH_SHORT).show();
				} else {
					ThemeHelper.applyThemeSimple(activity, themeId, true, false);
				}
			}
		});
	}
}
