/*
 * Opens the page for one entry of a collection when its icon is tapped; the collection and entry
 * are captured when the row is bound. Collections marked "theme", such as the one the activity
 * builds from hot modules, go to the theme detail screen. Any other marker goes through
 * ShopActivityLauncher with the entry id, the collection's type id and its marker.
 */
package com.nd.hilauncherdev.shop.shop6.mycollect;

import android.content.Intent;
import android.view.View;

import com.nd.hilauncherdev.shop.model.CategoryType;
import com.nd.hilauncherdev.shop.model.ThemeItem;
import com.nd.hilauncherdev.shop.shop6.themedetail.ThemeShopV6DetailActivity;
import com.nd.hilauncherdev.shop.util.ShopActivityLauncher;

final class ItemClickListener implements android.view.View.OnClickListener {
    final ThemeShopV6MyCollectActivity activity;
    private final CategoryType collection;
    private final ThemeItem item;

    ItemClickListener(ThemeShopV6MyCollectActivity activity, CategoryType collection, ThemeItem item) {
        this.activity = activity;
        this.collection = collection;
        this.item = item;
    }

    public final void onClick(View v) {
        //装扮
        if ("theme".equals(collection.clientMarker)) {
            Intent intent = new Intent().setClass(activity.context,
                    ThemeShopV6DetailActivity.class);
            // The detail screen receives the id as a string, built by concatenation.
            intent.putExtra("themeid", "" + item.id);
            intent.putExtra("placeId", 50000160);
            activity.context.startActivity(intent);
        } else {
            ShopActivityLauncher.openPageByTwoIds(
                    activity.context, item.id,collection.typeId,collection.clientMarker);
        }
    }
}
