/*
 * Sets a given drawable on the thumbnail view of the holder owned by the cover load task, without
 * the tag check that ThumbnailLoadCallback makes.
 */
package com.nd.hilauncherdev.scene.shop;

import android.graphics.drawable.Drawable;

final class ThumbnailSetter implements Runnable {

    private final Drawable drawable;

    final SceneCoverLoadTask owner;

    ThumbnailSetter(SceneCoverLoadTask coverLoader, Drawable drawable) {
        owner = coverLoader;
        this.drawable = drawable;
    }

    @Override
    public final void run() {
        owner.owner.thumbView.setImageDrawable(drawable);
    }
}
