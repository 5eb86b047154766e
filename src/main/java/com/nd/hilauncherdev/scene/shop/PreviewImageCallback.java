/*
 * Places a loaded preview image into the view in the activity's preview container whose tag
 * matches. It then fades that view in from 0.7 to full opacity over 1000 ms.
 */
package com.nd.hilauncherdev.scene.shop;

import android.graphics.drawable.Drawable;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;

final class PreviewImageCallback implements DrawableLoadCallback {
    private final ScenePreviewActivity activity;
    private final ImageView imageView;

    PreviewImageCallback(ScenePreviewActivity activity, ImageView imageView) {
        this.activity = activity;
        this.imageView = imageView;
    }

    @Override
    public final void onImageLoaded(Drawable drawable, String tag) {
        ImageView aImage = (ImageView) activity.previewContainer.findViewWithTag(tag);
        // Nothing is shown if the drawable, the tagged view or the stored imageView is null.
        if (imageView != null && aImage != null && drawable != null) {
            aImage.setImageDrawable(drawable);
            AlphaAnimation animation = new AlphaAnimation(0.7f, 1.0f);
            animation.setDuration(1000);
            aImage.startAnimation(animation);
        }
    }

}
