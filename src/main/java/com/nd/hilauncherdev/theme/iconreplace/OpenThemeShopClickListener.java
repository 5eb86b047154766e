/*
 * Opens the theme shop in response to a click, choosing which shop activity to start from
 * ShopPrefs.isProcessAlive.
 */
package com.nd.hilauncherdev.theme.iconreplace;

import android.content.Intent;
import android.view.View;

import com.nd.android.pandahome2.manage.shop.ThemeShopMainActivity;
import com.nd.hilauncherdev.shop.helper.ShopPrefs;
import com.nd.hilauncherdev.shop.shop3.ThemeShopV2MainActivity;

final class OpenThemeShopClickListener implements View.OnClickListener {
    final IconReplaceActivity activity;

    OpenThemeShopClickListener(IconReplaceActivity iconreplaceactivity) {
        activity = iconreplaceactivity;
    }

    public final void onClick(View view) {
        Intent intent = new Intent();
        // When isProcessAlive reports true ThemeShopV2MainActivity is started, otherwise
        // ThemeShopMainActivity; both get the same flags.
        if (ShopPrefs.isProcessAlive(activity.context)) {
            intent.setClass(activity.context, ThemeShopV2MainActivity.class);
        } else {
            intent.setClass(activity.context, ThemeShopMainActivity.class);
        }
        // The shop starts in its own task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Started with startActivity, so no result comes back to the icon picker.
        activity.startActivity(intent);
    }
}
