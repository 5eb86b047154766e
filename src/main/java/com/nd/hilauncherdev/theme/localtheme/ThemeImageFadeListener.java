/*
 * Delivers a loaded image to the ThemeGridAdapter's grid. It finds the ImageView whose tag equals
 * the given tag, sets the drawable and fades it from 70% to full opacity over one second.
 */
package com.nd.hilauncherdev.theme.localtheme;

import android.graphics.drawable.Drawable;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;

import com.nd.hilauncherdev.shop.shop3.ImageLoadCallback;

/**
 * 图片加载回调类，对返回的图片实现渐现效果
 */
final class ThemeImageFadeListener implements ImageLoadCallback {
    final ThemeGridAdapter host;
    ThemeImageFadeListener(ThemeGridAdapter param) {
        host = param;
    }

    @Override
    public final void onImageLoaded(Drawable drawable, String tag) {
        if (host.grid != null) {
            // Nothing is shown if the grid is unset, if no view still carries the tag after reuse,
            // or if the drawable is null.
            ImageView view = (ImageView) host.grid.findViewWithTag(tag);
            if (view != null) {
                if (drawable != null) {
                    view.setImageDrawable(drawable);
                    AlphaAnimation alphaAnimation = new AlphaAnimation(0.7f, 1.0f);
                    alphaAnimation.setDuration(1000);
                    view.startAnimation(alphaAnimation);
                }
            }
        }
    }
}
