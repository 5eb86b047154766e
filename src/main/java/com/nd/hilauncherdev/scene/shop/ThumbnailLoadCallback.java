/*
 * Sets a loaded thumbnail only if the view's tag still equals the image URL, so a recycled row
 * does not show another scene's image; a null drawable changes nothing.
 */
package com.nd.hilauncherdev.scene.shop;

import android.graphics.drawable.Drawable;

final class ThumbnailLoadCallback implements DrawableLoadCallback {

    final SceneItemHolder holder;

    ThumbnailLoadCallback(SceneItemHolder holder) {
        this.holder = holder;
    }

    @Override
    public final void onImageLoaded(Drawable drawable, String url) {
        if (drawable != null &&
            holder.thumbView.getTag() != null &&
            holder.thumbView.getTag().equals(url)) {
            holder.thumbView.setImageDrawable(drawable);
        }
    }
}
