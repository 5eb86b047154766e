/*
 * Completion callback for a product image load. When the loaded URL still matches the item's image
 * URL, it stores the bitmap on the item and sets it as the holder's image background.
 */
package com.nd.hilauncherdev.widget.taobao;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

/**
 * 图片加载完毕回调
 */
final class ProductImageCallback implements com.nd.hilauncherdev.launcher.navigation.inapp.thumbnail.ImageLoadCallback {

	private final ProductItem item;
    private final ViewHolder holder;

    final ProductAdapter adapter;
    
    /**
     * 构造
     * @param holder : 视图持有器
     */
	ProductImageCallback(ProductAdapter adapter, ProductItem item, ViewHolder holder) {
        this.adapter = adapter;
		this.item = item;
		this.holder = holder;
	}

	@Override
	public final void onImageLoaded(Bitmap bitmapArg, String url) {
		// The URL check drops a result for any other address, for example when the item's image
		// URL has changed since the load began.
		if(url.equals(item.imageUrl)) {
            item.image = bitmapArg;
            holder.image.setBackgroundDrawable(new BitmapDrawable(bitmapArg));
		}
	}
}
