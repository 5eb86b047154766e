/*
 * Handles the back button of the theme list screen: depending on the flag given at construction,
 * it either starts the main shop activity or finishes the current activity.
 */
package com.nd.hilauncherdev.shop.shop6.themelist;

import android.content.Intent;
import android.view.View;

import com.nd.android.pandahome2.manage.shop.ThemeShopMainActivity;
import com.nd.hilauncherdev.kitset.util.ActivityLauncher;

final class BackClickListener implements View.OnClickListener {
    final ThemeShopV6ThemeListActivity activity;
    private final boolean openMainShop;

    BackClickListener(ThemeShopV6ThemeListActivity activity, boolean goHome) {
        this.activity = activity;
        openMainShop = goHome;
    }

    @Override
    public final void onClick(View view) {
        // The flag is fixed per listener, so one instance always takes the same branch.
        if (openMainShop) {
            Intent intent = new Intent();
            intent.setClass(this.activity, ThemeShopMainActivity.class);
            ActivityLauncher.launch(this.activity, intent);
        } else {
            this.activity.finish();
        }
    }
}
