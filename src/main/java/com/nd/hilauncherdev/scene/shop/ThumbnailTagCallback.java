/*
 * Sets a loaded thumbnail on the holder's view only when the view's current tag equals the image's
 * tag. A view whose tag has changed since the load began therefore keeps its picture.
 */
package com.nd.hilauncherdev.scene.shop;

import android.graphics.drawable.Drawable;

final class ThumbnailTagCallback implements DrawableLoadCallback {
    private final SceneItemHolder holder;

    ThumbnailTagCallback(SceneItemHolder sceneItemHolder) {
        this.holder = sceneItemHolder;
    }

    @Override
    public final void onImageLoaded(Drawable drawable, String tag) {
        if (drawable != null && holder.thumbView.getTag() != null && holder.thumbView.getTag().equals(tag)) {
            holder.thumbView.setImageDrawable(drawable);
        }
    }

}
