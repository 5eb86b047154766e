/*
 * Opens the shop's icons section on click by passing a fixed type code, the key "icons" and a
 * localized title string to ShopLauncher.startByTypeAndName.
 */
package com.nd.hilauncherdev.theme.iconreplace;

import android.view.View;

import com.nd.hilauncherdev.shop.helper.ShopLauncher;

final class ShopEntryClickListener implements View.OnClickListener {
    final IconReplaceActivity activity;

    ShopEntryClickListener(IconReplaceActivity iconreplaceactivity) {
        activity = iconreplaceactivity;
    }

    public final void onClick(View view) {
        ShopLauncher.startByTypeAndName(activity.context, 80002, "icons", activity.context.getString(R.string.theme_shop_icons_title));
    }
}
