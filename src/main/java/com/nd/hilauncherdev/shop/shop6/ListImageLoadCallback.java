/*
 * Delivers asynchronously loaded images to list rows: the loader calls onImageLoaded with a tag,
 * the row ImageView carrying that tag is found in the ListView, and the drawable is set and faded
 * in.
 */
package com.nd.hilauncherdev.shop.shop6;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;
import android.widget.ListView;

import com.nd.hilauncherdev.shop.shop3.TagImageCallback;
import com.nd.hilauncherdev.shop.shop6.themelist.FadeInAnimation;

final class ListImageLoadCallback implements TagImageCallback {
    ListImageLoadCallback(ThemeShopV6ForDailyRecomment owner, ListView listView) {
        this.owner = owner;
        this.listView = listView;
    }

    final ThemeShopV6ForDailyRecomment owner;
    private final ListView listView;

    @Override
    public final void onImageLoaded(Drawable image, String tag) {
        if(listView != null) {
            // Returns null when no visible row carries this tag any more, so an image arriving
            // late is dropped.
            ImageView preview2 = (ImageView) listView.findViewWithTag(tag);
            if(preview2 != null && image != null) {
                preview2.setImageDrawable(image);
                // 添加渐隐效果
                preview2.startAnimation(FadeInAnimation.create());
            }
        }
    }
}
