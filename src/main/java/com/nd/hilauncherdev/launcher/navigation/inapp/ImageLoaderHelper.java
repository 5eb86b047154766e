package com.nd.hilauncherdev.launcher.navigation.inapp;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import com.nd.hilauncherdev.launcher.navigation.inapp.thumbnail.ImageLoadCallback;
import com.nd.hilauncherdev.launcher.navigation.inapp.thumbnail.ThumbnailLoader;

/**
 * Puts an icon from the network into an image view; the view's tag keeps the address, so a
 * recycled row does not get another row's icon.
 */
final class ImageLoaderHelper {

	final void load(Context context, final ImageView view, final String url) {
		view.setTag(url);
		Bitmap cached = ThumbnailLoader.getInstance().loadImage(context, url, new ImageLoadCallback() {
			@Override
			public void onImageLoaded(Bitmap bitmap, String key) {
				if (bitmap != null && key != null && key.equals(view.getTag())) {
					view.setImageBitmap(bitmap);
				}
			}
		});
		if (cached != null) {
			view.setImageBitmap(cached);
		}
	}
}
