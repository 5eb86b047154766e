/*
 * Applies a related-theme list to the activity's banner. A non-empty list makes the placeholder
 * visible, binds the items, clears tag data and starts auto-scrolling slides; an empty or null
 * list hides the placeholder.
 */
package com.nd.hilauncherdev.shop.shop6.themedetail;

import android.view.View;
import com.nd.hilauncherdev.shop.api.ShopState;

import java.util.ArrayList;

final class RelatedUpdater
    implements Runnable
{

    RelatedUpdater(RelatedLoader relatedloader, ArrayList arraylist)
    {
        loader = relatedloader;
        items = arraylist;
    }

    @Override
    public final void run()
    {
        // A null handler or banner means the activity's views are gone, so nothing is touched.
        if(loader.activity.handler == null || loader.activity.banner == null)
            return;
        if(items != null && items.size() > 0)
        {
            // An empty result hides the banner area.
            loader.activity.placeholderView.setVisibility(View.VISIBLE);
            loader.activity.banner.bindBanners(items);
            loader.activity.banner.bindTagData((ShopState)null);
            loader.activity.banner.setAutoScrollEnabled(true);
            loader.activity.banner.startSliding();
        }
        else
        {
            loader.activity.placeholderView.setVisibility(View.GONE);
        }
    }

    private final ArrayList items;
    final RelatedLoader loader;
}
