/*
 * Closes the shop when the theme-market exit broadcast arrives naming a package other than this
 * app.
 */
package com.nd.hilauncherdev.shop.shop3;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class ThemeMarketExitReceiver extends BroadcastReceiver {
    final ThemeShopV2MainActivity activity;

    private ThemeMarketExitReceiver(ThemeShopV2MainActivity activity) {
        this.activity = activity;
    }

    ThemeMarketExitReceiver(ThemeShopV2MainActivity activity, byte unused) {
        this(activity);
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        String action = intent.getAction();

        // Appending through StringBuilder turns a missing extra into the text "null", so the
        // comparison below never sees a Java null.
        String extraValue =
                new StringBuilder().append(intent.getStringExtra("nd.pandahome.THEME_MARKET_EXIT_ACTION_PKGNAME_PARAM"))
                        .toString();
        String pkg = new StringBuilder().append(context.getPackageName()).toString();

        // A broadcast whose package extra equals this app's own package name is ignored; a missing
        // extra, read as "null", never matches, so it closes the shop.
        if ("com.baidu.android.launcher.THEME_MARKET_EXIT_ACTION".equalsIgnoreCase(action) && !pkg.equals(extraValue)) {
            activity.exitShop();
        }
    }
}
