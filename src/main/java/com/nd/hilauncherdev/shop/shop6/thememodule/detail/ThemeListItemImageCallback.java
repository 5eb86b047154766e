/*
 * Image-load callback for a theme list item: when a non-null drawable arrives and the item still
 * has an icon view, it sets the image and fades it in from 70% to full opacity over one second.
 */
package com.nd.hilauncherdev.shop.shop6.thememodule.detail;

import android.graphics.drawable.Drawable;
import android.view.animation.AlphaAnimation;

import com.nd.hilauncherdev.shop.shop3.TagImageCallback;

final class ThemeListItemImageCallback implements TagImageCallback {
    final ThemeListItem item;

    ThemeListItemImageCallback(ThemeListItem myThemeItem) {
        this.item = myThemeItem;
    }

    @Override
    public final void onImageLoaded(Drawable drawable, String imageUrl) {
        if (item.iconView != null && drawable != null) {
            item.iconView.setImageDrawable(drawable);
            final AlphaAnimation animation = new AlphaAnimation(0.7f, 1.0f);
            animation.setDuration(1000);
            item.iconView.startAnimation(animation);
        }
    }
}
