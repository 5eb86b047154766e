/*
 * Handles a back click for EventPlanActivity. It reads the isBackToThemeShop extra from the
 * activity's intent and either finishes the activity or starts ThemeShopV2MainActivity.
 */
package com.nd.hilauncherdev.shop.shop3.eventplan;

import android.content.Intent;
import android.view.View;

import com.nd.hilauncherdev.kitset.util.ActivityLauncher;
import com.nd.hilauncherdev.shop.shop3.ThemeShopV2MainActivity;

final class BackClickListener implements View.OnClickListener {
    final EventPlanActivity activity;

    BackClickListener(EventPlanActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        boolean isBackToThemeShop = false;
        if (activity.getIntent() != null) {
            isBackToThemeShop = activity.getIntent().getBooleanExtra("isBackToThemeShop", false);
        } else {
            isBackToThemeShop = false;
        }
        // A missing intent or extra counts as false, so the default is to finish. The shop branch
        // starts the main activity in a new task without finishing this one.
        if (!isBackToThemeShop) {
            activity.finish();
        } else {
            Intent intent = new Intent();
            intent.setClass(activity, ThemeShopV2MainActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            ActivityLauncher.startActivitySafe(activity, intent);
        }
    }
}
