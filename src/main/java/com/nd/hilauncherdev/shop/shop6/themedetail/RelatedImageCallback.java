/*
 * Sets a related theme's thumbnail once it loads and fades it in. The target ImageView is fixed
 * when the callback is built, and a null view or drawable is ignored.
 */
package com.nd.hilauncherdev.shop.shop6.themedetail;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.nd.hilauncherdev.shop.shop3.ImageLoadCallback;
import com.nd.hilauncherdev.shop.shop6.themelist.FadeInAnimation;

final class RelatedImageCallback implements ImageLoadCallback {

    final ThemeShopV6DetailRelatedView view;
    private final ImageView imageView;

    RelatedImageCallback(ThemeShopV6DetailRelatedView view, ImageView imageView) {
        this.view = view;
        this.imageView = imageView;
    }

    @Override
    public final void onImageLoaded(Drawable drawable, String uri) {
        if (imageView != null && drawable != null) {
            imageView.setImageDrawable(drawable);
            imageView.startAnimation(FadeInAnimation.create());
        }
    }

}
