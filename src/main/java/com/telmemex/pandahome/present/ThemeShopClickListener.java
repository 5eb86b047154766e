/*
 * Opens ThemeShopV2MainActivity with the extras init_showView_Id set to 1 and init_childView_Id
 * set to 0, launched through ActivityLauncher.startActivitySafely.
 */
package com.telmemex.pandahome.present;

import android.content.Intent;
import android.view.View;

import com.nd.hilauncherdev.kitset.util.ActivityLauncher;
import com.nd.hilauncherdev.shop.shop3.ThemeShopV2MainActivity;

final class ThemeShopClickListener implements View.OnClickListener {
    final PresentMainActivity activity;

    ThemeShopClickListener(PresentMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        Intent intent = new Intent();
        intent.putExtra("init_showView_Id", 1);
        intent.putExtra("init_childView_Id", 0);
        intent.setClass(activity, ThemeShopV2MainActivity.class);
        ActivityLauncher.startActivitySafely(activity, intent);
    }

}
