package com.nd.hilauncherdev.theme.localtheme;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Reads the favourite themes again when themes change, so shaking switches among the current ones.
 */
final class ThemeChangedReceiver extends BroadcastReceiver {

	final FavoriteThemeManager owner;

	ThemeChangedReceiver(FavoriteThemeManager owner) {
		this.owner = owner;
	}

	@Override
	public final void onReceive(Context context, Intent intent) {
		owner.loadFavorites();
	}
}
