/*
 * Handles the back button on the theme detail screen by finishing the activity, after first
 * opening the shop main screen when the activity's flag is set.
 */
package com.nd.hilauncherdev.shop.shop6.themedetail;

import android.content.Intent;
import android.view.View;

import com.nd.hilauncherdev.shop.shop3.ThemeShopV2MainActivity;

/**
 * 返回按钮监听.
 */
final class BackClickListener implements View.OnClickListener {
    /**
     * The Activity.
     */
    final ThemeShopV6DetailActivity activity;

    BackClickListener(ThemeShopV6DetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // FLAG_ACTIVITY_NEW_TASK starts the main screen in a new task; finish() runs whether or
        // not the flag is set.
        if (activity.baiduInapp) {
            Intent intent = new Intent();
            intent.setClass(activity,
                    ThemeShopV2MainActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            activity
                    .startActivity(intent);
        }
        activity.finish();
    }
}
