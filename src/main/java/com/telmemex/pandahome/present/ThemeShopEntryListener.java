/*
 * Default click handler for the theme tip, set in onCreate. It opens ThemeShopV2MainActivity with
 * show view 1 and child view 0, then finishes PresentMainActivity; DeepLinkDispatchTask may
 * replace it with TagEntryClickListener.
 */
package com.telmemex.pandahome.present;

import android.content.Intent;
import android.view.View;

import com.nd.hilauncherdev.kitset.util.ActivityLauncher;
import com.nd.hilauncherdev.shop.shop3.ThemeShopV2MainActivity;

final class ThemeShopEntryListener implements View.OnClickListener {

    final PresentMainActivity activity;

    ThemeShopEntryListener(PresentMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        Intent intent = new Intent();
        intent.putExtra("init_showView_Id", 1);
        intent.putExtra("init_childView_Id", 0);
        intent.setClass(activity, ThemeShopV2MainActivity.class);
        ActivityLauncher.startActivitySafely(activity, intent);
        activity.finish();
    }
}
