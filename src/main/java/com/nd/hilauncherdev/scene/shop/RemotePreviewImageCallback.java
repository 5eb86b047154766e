/*
 * Shows an image loaded for the preview screen. It finds the view with the matching tag in the
 * activity's preview container, sets the drawable on it, and fades it from 0.5 to full opacity
 * over 1000 ms.
 */
package com.nd.hilauncherdev.scene.shop;

import android.graphics.drawable.Drawable;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;

import com.nd.hilauncherdev.shop.shop3.ImageLoadCallback;

final class RemotePreviewImageCallback implements ImageLoadCallback {
    private final ScenePreviewActivity activity;

    RemotePreviewImageCallback(ScenePreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onDrawableLoaded(Drawable drawable, String tag) {
        // A load can finish while previewContainer is null, so the container is checked before the
        // lookup.
        if (activity.previewContainer != null) {
            ImageView aImage = (ImageView) activity.previewContainer.findViewWithTag(tag);
            if (aImage != null && drawable != null) {
                aImage.setImageDrawable(drawable);
                AlphaAnimation animation = new AlphaAnimation(0.5f, 1.0f);
                animation.setDuration(1000);
                aImage.startAnimation(animation);
            }
        }
    }

}
