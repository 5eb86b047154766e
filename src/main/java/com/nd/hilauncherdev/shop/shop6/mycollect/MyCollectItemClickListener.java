/*
 * Click handler for one collected category row. It opens the theme store screen when the
 * category's clientMarker is "theme" and the module store screen for any other marker. Either way
 * it converts the category to a ModuleCategoryInfo through ThemeShopV6MyCollectActivity and starts
 * the screen from the adapter's activity context.
 */
package com.nd.hilauncherdev.shop.shop6.mycollect;

import android.content.Intent;
import android.view.View;

import com.nd.hilauncherdev.shop.model.CategoryType;
import com.nd.hilauncherdev.shop.shop6.ModuleCategoryInfo;
import com.nd.hilauncherdev.shop.shop6.themelist.ThemeShopV6ThemeStoreActivity;
import com.nd.hilauncherdev.shop.shop6.thememodule.ThemeShopV6ModuleStoreActivity;

/**
 * Item click listener. Opens the theme store for theme categories,
 * otherwise the module store.
 */
final class MyCollectItemClickListener implements View.OnClickListener {
    final ThemeShopV6MyCollectAdapter adapter;

    private final CategoryType item;

    MyCollectItemClickListener(ThemeShopV6MyCollectAdapter adapter, CategoryType item) {
        super();

        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public final void onClick(View v) {
        // Calling equals on the literal lets a null clientMarker fall through to the module store
        // instead of throwing. Both branches pass the same converted params under
        // "activity_para_obj"; only the target class differs.
        if ("theme".equals(item.clientMarker)) {
            Intent intent = new Intent().setClass(adapter.activity.context, ThemeShopV6ThemeStoreActivity.class);
            ModuleCategoryInfo params = ThemeShopV6MyCollectActivity.toModuleCategoryInfo(item);
            intent.putExtra("activity_para_obj", params);
            adapter.activity.context.startActivity(intent);
        } else {
            Intent intent = new Intent().setClass(adapter.activity.context, ThemeShopV6ModuleStoreActivity.class);
            ModuleCategoryInfo params = ThemeShopV6MyCollectActivity.toModuleCategoryInfo(item);
            intent.putExtra("activity_para_obj", params);
            adapter.activity.context.startActivity(intent);
        }

    }
}
