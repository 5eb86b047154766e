/*
 * Puts each loaded image into the ImageView in the series page cascade whose tag equals the image
 * URL, then fades it in. Nothing happens if the cascade is not set, no view carries that tag, or
 * the drawable is null.
 */
package com.nd.hilauncherdev.theme.localtheme;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.nd.hilauncherdev.shop.shop3.DetailImageLoadCallback;
import com.nd.hilauncherdev.shop.shop6.themelist.FadeInAnimation;

final class SeriesImageLoadListener implements DetailImageLoadCallback {
    final LocalThemeSeriesDetailActivity activity;

    SeriesImageLoadListener(LocalThemeSeriesDetailActivity imported) {
        activity = imported;
    }

    @Override
    public final void onImageLoaded(Drawable drawable, String url) {
        if (activity.pageCascade != null) {
            ImageView view = (ImageView) activity.pageCascade.findViewWithTag(url);
            if (view != null && drawable != null) {
                view.setImageDrawable(drawable);
                view.startAnimation(FadeInAnimation.create());
            }
        }
    }
}
