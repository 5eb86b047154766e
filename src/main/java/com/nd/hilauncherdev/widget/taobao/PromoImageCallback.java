/*
 * Completion callback for a promotion tile's image. If the loaded URL matches the promotion's own,
 * the bitmap is passed to the bitmap helper's scale method with the argument 400, and the result
 * is set on the tile's image view.
 */
package com.nd.hilauncherdev.widget.taobao;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.nd.hilauncherdev.kitset.util.BitmapUtils;

/**
 * 图片加载回调
 */
final class PromoImageCallback implements com.nd.hilauncherdev.launcher.navigation.inapp.thumbnail.ImageLoadCallback {

    final MessageHandler handler;
    private final PromoItem item;
    private final ImageView imageView;

    PromoImageCallback(MessageHandler handler, PromoItem item, ImageView imageView) {
        this.handler = handler;
        this.item = item;
        this.imageView = imageView;
    }

    @Override
    public final void onImageLoaded(Bitmap bitmap, String url) {
        // A result for any other URL is ignored, and the view keeps its current image.
        if(url.equals(item.imageUrl)) {
            imageView.setImageBitmap(BitmapUtils.scaleBitmap(bitmap, 400.0f));
        }
    }
}
