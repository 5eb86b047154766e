/*
 * Routes clicks from the new-theme banner. A tag image carrying a ThemeBase opens that theme's
 * detail page, and the 'more' layout opens the theme list for new themes. Both paths pass the same
 * placeId extra.
 */
package com.nd.hilauncherdev.shop.shop3.customview;

import android.content.Intent;
import android.view.View;

import com.nd.hilauncherdev.shop.model.ListType;
import com.nd.hilauncherdev.shop.model.ThemeBase;
import com.nd.hilauncherdev.shop.shop6.ModuleCategoryInfo;
import com.nd.hilauncherdev.shop.shop6.themedetail.ThemeShopV6DetailActivity;
import com.nd.hilauncherdev.shop.shop6.themelist.ThemeShopV6ThemeListActivity;

final class BannerNewThemeClickListener implements android.view.View.OnClickListener {

    final BannerNewThemeView owner;

    BannerNewThemeClickListener(BannerNewThemeView view) {
        owner = view;
    }

    @Override
    public final void onClick(View v) {
        // Any other view id falls through both branches and is ignored.
        if (v.getId() == R.id.tag_img_1 || v.getId() == R.id.tag_img_2
                || v.getId() == R.id.tag_img_3) {
            // The image's tag must be a ThemeBase or null; a null tag starts nothing.
            ThemeBase themeItem = (ThemeBase) v.getTag();
            Intent intent = null;
            if (themeItem != null) {
                intent = new Intent().setClass(owner.context,
                        ThemeShopV6DetailActivity.class);
                intent
                        .putExtra("placeId", 50000130);
                intent.putExtra("themeid", themeItem.getThemeId());
                owner.context.startActivity(intent);
            }

        } else if (v.getId() == R.id.custom_network_indicator_layout) {
            ModuleCategoryInfo item = new ModuleCategoryInfo();
            item.title = owner.context
                    .getString(R.string.theme_center_get_latest_theme);
            item.listType = ListType.NEW_THEME;
            Intent intent = new Intent(owner.context,
                    ThemeShopV6ThemeListActivity.class);
            // The title and the NEW_THEME list type travel to the list activity inside this
            // ModuleCategoryInfo extra.
            intent.putExtra("activity_para_obj", item);
            intent.putExtra("placeId", 50000130);
            owner.context.startActivity(intent);

        }
    }
}
