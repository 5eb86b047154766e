/*
 * Fetches a tagged banner list from the shop API and converts it with the activity's
 * toRelatedThemes. It then posts a RelatedUpdater to the activity's handler, so the banner is
 * updated on that handler's thread rather than on the thread running this Runnable.
 */
package com.nd.hilauncherdev.shop.shop6.themedetail;

import com.nd.hilauncherdev.shop.api.ShopApi;
import com.nd.hilauncherdev.shop.api.ShopState;

import java.util.ArrayList;
import java.util.List;

final class RelatedLoader
    implements Runnable
{

    RelatedLoader(ThemeShopV6DetailActivity themeshopv6detailactivity)
    {
        activity = themeshopv6detailactivity;
    }

    @Override
    public final void run()
    {
        ShopState shopstate = ShopApi.getThemesByTagBanner(activity.context, "4");
        ThemeShopV6DetailActivity themeshopv6detailactivity = activity;
        List list = shopstate.items;
        ArrayList arraylist = ThemeShopV6DetailActivity.toRelatedThemes(themeshopv6detailactivity, list);
        activity.handler.post(new RelatedUpdater(this, arraylist));
    }

    final ThemeShopV6DetailActivity activity;
}
